/*
 * Drops a category list under an anchor view; choosing a row writes the category name into the
 * caller's label, posts its id on EventBus as a MessageEvent, closes the popup and recolors the
 * rows. addNetData builds the rows from cached home-grid category data and sets the adapter, so it
 * has to run for the list to have entries. While the popup is open the caller's backdrop view is
 * visible, and any dismissal, including a touch outside, hides it again.
 */
package com.peltalix.duolasonghuo.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.GroupAdapter;
import com.peltalix.duolasonghuo.base.BaseConfig;
import com.peltalix.duolasonghuo.bean.CategoryFrist;
import com.peltalix.duolasonghuo.event.MessageEvent;
import com.peltalix.duolasonghuo.helper.ACache;
import com.peltalix.duolasonghuo.helper.GsonHelper;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 种类选择弹出框
 */
public class SelectKindPopWin extends PopupWindow {

    //布局
    private View mMenuView;
    //列表
    private ListView listView;

    private TextView tv_kind;
    private TextView tv_bg_detail;
    //上下文信息
    private FragmentActivity context;
    //设置列表数据
    private List<Map<String, String>> groups_catogry;
    //种类名字
    private String kind_name;

    public SelectKindPopWin(FragmentActivity context, TextView tv_kind, TextView tv_bg) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwindow_category_menu, null);
        listView = (ListView) mMenuView.findViewById(R.id.listview);
        this.tv_kind = tv_kind;
        this.context = context;
        this.tv_bg_detail = tv_bg;
        // Listeners are attached before content is set; the row listener reads groups_catogry only
        // at click time, by which point addNetData has filled it.
        addListener(listView, this);

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        int h = context.getWindowManager().getDefaultDisplay().getHeight();

        // Width is five twelfths of the display width, e.g. 1080 px gives 450; focusable plus
        // outside-touchable lets a tap outside close the popup.
        this.setWidth(w * 5 / 12);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置点击外除可销毁
        this.setOutsideTouchable(true);
        //设置背景
        this.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.bg_popupwindow));
    }

    /**
     * 绑定监听事件
     *
     * @param listView
     * @param selectKindPopWin
     */
    private void addListener(ListView listView, final SelectKindPopWin selectKindPopWin) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes groups_catogry directly, which holds because the adapter was
                // built from that same list.
                tv_kind.setText(groups_catogry.get(position).get("name"));
                kind_name = groups_catogry.get(position).get("name");//记载种类名字

                // The posted value is the entry's own id, stored under the "parent_id" key in
                // addNetData.
                EventBus.getDefault().post(new MessageEvent(groups_catogry.get(position).get("parent_id")));
                if (selectKindPopWin != null) {
                    selectKindPopWin.dismiss();
                }
                // Runs after dismiss, recoloring the rows the list still holds so the new choice
                // is highlighted.
                resetTextColor();//重置颜色

            }
        });
        selectKindPopWin.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                tv_bg_detail.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Matches visible child j to data item first visible position + j.
     */
    private void resetTextColor() {
        for (int j = 0; j < listView.getChildCount(); j++) {
            TextView tv = (TextView) listView.getChildAt(j).findViewById(R.id.tv_item_popupwindow);
            // Rows are matched by name text, so two categories with the same name are both
            // highlighted.
            if (groups_catogry.get(listView.getFirstVisiblePosition() + j).get("name").equals(tv_kind.getText().toString())) {
                //当前name相同
                ColorStateList colorStateList = context.getResources().getColorStateList(R.color.base);
                tv.setTextColor(colorStateList);
            } else {
                ColorStateList colorStateList = context.getResources().getColorStateList(R.color.black);
                tv.setTextColor(colorStateList);
            }
        }
    }

    /**
     * Builds the category list only from the cached home-grid data; missing or empty cache leaves
     * the list empty.
     */
    public void addNetData() {

        //准备缓存数据
        ACache aCache = ACache.get(context);
        String cacheGoods = aCache.getAsString(BaseConfig.HOME_GRID_DATA);
        /**
         * 解析分类数据
         */
        CategoryFrist category = GsonHelper.getPerson(cacheGoods,
                CategoryFrist.class);

        groups_catogry = new ArrayList<Map<String, String>>();

        HashMap<String, String> map_temp = null;
        // The null check ends the loop before any call on a missing category object.
        for (int i = 0; category != null && i < category.getResult().size(); i++) {
            map_temp = new HashMap<String, String>();
            map_temp.put("name", category.getResult().get(i).getName());
            map_temp.put("parent_id", category.getResult().get(i).getId());
            groups_catogry.add(map_temp);

        }

        // GroupAdapter also receives tv_kind, the same label the click listener writes to.
        GroupAdapter groupAdapter = new GroupAdapter(context, groups_catogry, tv_kind);
        listView.setAdapter(groupAdapter);

    }

    public void showPopWin(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Shifts the popup left by half its width and right by half the anchor's, centering it
        // under the anchor: popup 450 and anchor 200 give -225 + 100 = -125 px, placed 4 px below.
        int xPos = -getWidth() / 2 + view.getWidth() / 2;
        showAsDropDown(view, xPos, 4);
        // The backdrop is shown only if the popup actually opened.
        if (isShowing()) {
            tv_bg_detail.setVisibility(View.VISIBLE);
        }
    }

}
