/*
 * Shows a two-level product category browser: a list of parent categories beside a grid of child
 * categories. initData first builds two adapters over shared lists, then sends a network request
 * for all categories, then fills the lists straight from a cached JSON copy so something shows
 * before any reply arrives. Both the cache path and refreshCategories write into the same
 * parentItems and childItems lists and then notify the adapters. Click handling sits in separate
 * listener classes, and the fragment itself is handed to each of them.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.CategoryAdapter;
import com.peltalix.duolasonghuo.adapter.ParentCatograyAdapter;
import com.peltalix.duolasonghuo.base.BaseFragment;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.AppHelper;
import com.peltalix.duolasonghuo.util.JsonUtils;
import com.peltalix.duolasonghuo.util.StringUtils;
import com.peltalix.duolasonghuo.gson.Gson_Category_all;
import com.peltalix.duolasonghuo.ui.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {
    private LinearLayout footerLayout;
    private LinearLayout headerLayout;
    MyGridView childGridView;
    ListView parentListView;

    /**
     * Key-value store used only to read the cached "category_all_baojia" JSON; it is set in
     * initView, so initView must run before loadCachedCategories.
     */
    AppHelper dataCache;
    List<Gson_Category_all.ResultEntity> parentItems;
    ParentCatograyAdapter parentAdapter;
    List<Gson_Category_all.ResultEntity.ChildrenEntity> childItems;
    CategoryAdapter childAdapter;
    /**
     * When true, refreshCategories replaces the list contents; when false it appends.
     * loadCachedCategories sets it back to true before every cache load.
     */
    boolean firstLoad=true;
    String defaultCategory="饮料";

    /**
     * Ignores a null payload or a null result list. Otherwise it fills the parents with every
     * result entry and the children with the first parent's children only, so the grid starts on
     * the first category. The json argument is not read here.
     */
    void refreshCategories(String json,Gson_Category_all category) {
        if (category == null || category.getResult() == null) {
            return;
        }
        if (firstLoad) {
            parentItems.clear();
            childItems.clear();
        }
        parentItems.addAll(category.getResult());
        if (category.getResult().size() > 0) {
            // This guard lets an empty result list through, which leaves the grid empty.
            childItems.addAll(category.getResult().get(0).getChildren());
        }

        parentAdapter.notifyDataSetChanged();
        childAdapter.notifyDataSetChanged();
    }

    private void initAdapters() {
        parentItems = new ArrayList<>();
        parentAdapter = new ParentCatograyAdapter(getActivity(), parentItems);
        parentListView.setAdapter(parentAdapter);

        childItems = new ArrayList<>();
        childAdapter = new CategoryAdapter(getActivity(), childItems);
        childGridView.setAdapter(childAdapter);
    }

    private void loadCachedCategories() {
        firstLoad=true;

        // A null or "" cache entry skips everything below, leaving the lists empty until the
        // network reply comes in.
        String cachedJson = dataCache.getAsString("category_all_baojia");

        if (cachedJson != null && !"".equals(cachedJson)) {
            Gson_Category_all category = JsonUtils.fromJson(cachedJson, Gson_Category_all.class);
            refreshCategories(cachedJson, category);

            // After refreshCategories has already filled the lists, a 200 code clears and refills
            // them from the same result, so they hold the cached data once. With any other code,
            // the lists keep what refreshCategories added.
            if (category != null && category.getCode() == 200) {

                parentItems.clear();
                childItems.clear();
                parentItems.addAll(category.getResult());

                if(category.getResult()!=null&&category.getResult().size()>0) {
                    //这里需要进行判断：防止result为null的情况。
                    childItems.addAll(category.getResult().get(0).getChildren());
                    childAdapter.notifyDataSetChanged();
                }


                parentAdapter.notifyDataSetChanged();
            }
        }

    }

    private void requestCategories() {

        ApiClient.getCategoryAll(getActivity(),
                StringUtils.getToken(),
                new CategoryCallback(this, context));
    }

    @Override protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override protected void initView() {
        headerLayout = (LinearLayout) contentView.findViewById(R.id.llayout_buy_tobuy);
        footerLayout = (LinearLayout) contentView.findViewById(R.id.layout_footer);
        parentListView = (ListView) contentView.findViewById(R.id.lv_parent);
        childGridView = (MyGridView) contentView.findViewById(R.id.gv_child);

        dataCache = AppHelper.getInstance(getActivity());
    }

    @Override protected void initData() {
        // Adapters must exist before either load path runs, because both write into the lists the
        // adapters wrap.
        initAdapters();

        requestCategories();

        loadCachedCategories();
    }

    @Override protected void initListener() {
        parentListView.setOnItemClickListener(new ParentItemClickListener(this));
        childGridView.setOnItemClickListener(new ChildItemClickListener(this));
        headerLayout.setOnClickListener(new ParentBackClickListener(this));
        footerLayout.setOnClickListener(new ChildBackClickListener(this));
    }


}
