/*
 * Shows a two-pane goods browser: a left list of child categories for the chosen top category and
 * a right, paged list of that category's goods, each with a price button. Each list load queues a
 * Volley POST and meanwhile shows the ACache copy; the network reply then replaces the cached rows
 * and rewrites the cache entry with a 60 * 60 lifetime. A successful left-list reply selects the
 * first child category and requests its goods, so the right pane follows the left. A MessageEvent
 * from EventBus switches the top category, and a price edited in another activity comes back
 * through onActivityResult.
 */
package com.peltalix.duolasonghuo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.ui.activity.orders.ChangePriceActivtiy;
import com.peltalix.duolasonghuo.activity.goods.SearchActivity;
import com.peltalix.duolasonghuo.adapter.LeftCategoryaAdapter;
import com.peltalix.duolasonghuo.adapter.RightGoodsAdapter;
import com.peltalix.duolasonghuo.base.BaseConfig;
import com.peltalix.duolasonghuo.base.BaseFragment;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.bean.CategoryChild;
import com.peltalix.duolasonghuo.bean.CategoryFrist;
import com.peltalix.duolasonghuo.customview.SelectKindPopWin;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListView;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListViewListener;
import com.peltalix.duolasonghuo.event.MessageEvent;
import com.peltalix.duolasonghuo.gson.Gson_Goods;
import com.peltalix.duolasonghuo.helper.ACache;
import com.peltalix.duolasonghuo.helper.GetTimeUtil;
import com.peltalix.duolasonghuo.helper.GsonHelper;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 商品界面的fragment
 */
public class GoodsFragment extends BaseFragment implements XListViewListener {
    private View view;
    private ViewPager viewPager;
    private ImageButton button_titlebar_right_search;
    private TextView titlebar_left;
    private TextView tv_category_name;
    private ListView listview_left;
    private XListView listview_right;
    private LeftCategoryaAdapter leftCategoryaAdapter;
    private RightGoodsAdapter rightGoodsAdapter;
    private TextView tv_bg_detail;
    private LinearLayout layout_show_kind,layout_show_goods;
    private Button priceButton;
    private TextView priceView;
    /**
     * Top category id sent as cid; it stays "1" until cached category data, a category reply or an
     * EventBus message replaces it.
     */
    private String parent_id = "1";
    private List<CategoryChild.Result> child_list;
    private List<Gson_Goods.Result> goods_list;
    private ACache aCache;
    private boolean isPrepared;
    private SelectKindPopWin  selectKindPopWin;
    private LinearLayout layout_empty;
    private Button bt_refresh_empty;
    /**
     * 1-based page sent with each goods request; onLoadMore raises it and a failed reply lowers it
     * again, never below 1.
     */
    private int page = 1;
    /**
     * Set by onLoadMore so a goods reply on top of network rows is appended instead of replacing
     * the list.
     */
    private boolean isRefresh;
    private String goods_id;
    /**
     * Last top category applied, compared against incoming events so a repeat of the same id is
     * ignored.
     */
    private String old_id = "";
    /**
     * Child category whose goods are shown; every goods request sends it as ccid.
     */
    private String ccid = "";
    /**
     * True while the left list shows cached rows, so the network reply clears them before adding
     * its own.
     */
    private boolean isLeftLocalData = true;
    /**
     * Same rule for the right list: true while goods_list holds cached rows.
     */
    private boolean isLocalData = true;
    /**
     * Set only after a category arrives through EventBus; from then on a category without children
     * shows the empty view.
     */
    private boolean isSelectCategory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_goods, container, false);
        // initView must run before initData because setTitleName creates aCache, which initData
        // reads at once.
        initView();
        initData();
        addListener();
        return view;
    }

    @Override
    protected void initView() {
        findViewByID();
        setTitleName();
    }


    private void setTitleName() {
        aCache = ACache.get(getActivity());
        // An absent or empty cached entry triggers a network fetch; a cached entry whose code is
        // not 200 leaves the title and parent_id untouched.
        String json = aCache.getAsString(BaseConfig.HOME_GRID_DATA);
        if (json == null || json.length() == 0) {
            getNetTitleInfo();
        } else {
            CategoryFrist categoryFrist = GsonHelper.getPerson(json, CategoryFrist.class);
            if (categoryFrist.getCode() == 200) {
                setCategoryName(categoryFrist);
            }
        }
    }

    /**
     * Takes the first top category as the default: its name becomes the title and its id becomes
     * both parent_id and old_id, so a later event with that id is ignored. The result list needs
     * at least one entry.
     */
    private void setCategoryName(CategoryFrist categoryFrist) {
        List<String> list_category = new ArrayList<>();
        for (int i = 0; i < categoryFrist.getResult().size(); i++) {
            list_category.add(categoryFrist.getResult().get(i).getName());
        }
        tv_category_name.setText(list_category.get(0));
        parent_id = categoryFrist.getResult().get(0).getId();
        old_id = parent_id;
    }

    /**
     * 请求网络数据
     */
    private void getNetTitleInfo() {
        // On code 200 the raw reply is cached under the key setTitleName reads, so later starts
        // skip this request. By the time it arrives, loadLeftData has already run with the
        // parent_id in place before it.
        StringRequest request_title = new StringRequest(Request.Method.POST, "https://api.shop-app.example/category", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CategoryFrist categoryFrist = GsonHelper.getPerson(response, CategoryFrist.class);
                if (categoryFrist.getCode() == 200) {
                    aCache.put(BaseConfig.HOME_GRID_DATA, response);
                    setCategoryName(categoryFrist);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "网络不佳", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("hash", MyApplication.getSharePrefsData("hash"));
                return params;
            }
        };
        MyApplication.requestQueue.add(request_title);
    }


    private void findViewByID() {
        // The ViewPager sits in the hosting activity's layout, not in this fragment's view, so it
        // is looked up through getActivity().
        viewPager = (ViewPager) getActivity().findViewById(R.id.viewpager_main);
        titlebar_left = (TextView) view.findViewById(R.id.button_titlebar_left);
        tv_category_name = (TextView) view.findViewById(R.id.title_text_center);
        listview_left = (ListView) view.findViewById(R.id.list_left);
        listview_right = (XListView) view.findViewById(R.id.list_right);
        tv_bg_detail = (TextView) view.findViewById(R.id.tv_bg_detail);
        layout_show_kind = (LinearLayout) view.findViewById(R.id.ll_goods_title_pop);
        layout_show_goods = (LinearLayout) view.findViewById(R.id.layout_show_goods);
        layout_empty = (LinearLayout) view.findViewById(R.id.layout_empty);
        bt_refresh_empty = (Button) view.findViewById(R.id.bt_refresh_empty);
        button_titlebar_right_search = (ImageButton)view.findViewById(R.id.button_titlebar_right_search);
    }

    @Override
    protected void initData() {
        getNetCategory();
        initListView();
        initListData();
    }

    /**
     * Only primes the title cache: the reply is stored but nothing on screen changes. It checks
     * for null only, so an empty cached string skips the request here.
     */
    private void getNetCategory() {
        String json = aCache.getAsString(BaseConfig.HOME_GRID_DATA);
        if (json == null) {
            StringRequest request_title = new StringRequest(Request.Method.POST, "https://api.shop-app.example/category", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (GsonHelper.getPerson(response, CategoryFrist.class).getCode() == 200) {
                        aCache.put(BaseConfig.HOME_GRID_DATA, response);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    map.put("hash", MyApplication.getSharePrefsData("hash"));
                    return map;
                }
            };
            MyApplication.requestQueue.add(request_title);
        }
    }

    private void initListView() {
        // Both adapters hold these same list instances, so later code clears and fills them in
        // place and then notifies instead of reassigning them.
        child_list = new ArrayList<>();
        leftCategoryaAdapter = new LeftCategoryaAdapter(getActivity(), child_list);
        listview_left.setAdapter(leftCategoryaAdapter);
        //初始化右侧listView
        listview_right.setPullLoadEnable(true);
        listview_right.setPullRefreshEnable(false);//禁止下拉刷新
        goods_list = new ArrayList<>();
        rightGoodsAdapter = new RightGoodsAdapter(getActivity(), goods_list);
        listview_right.setAdapter(rightGoodsAdapter);
        listview_right.setXListViewListener(this);
    }


    private void initListData() {
        loadLeftData();
    }

    /**
     * 加载右边listView的数据
     */
    private void loadRightData(String c_id) {
        // The request is only queued here; Volley delivers the reply later on the main thread, so
        // the cached rows loaded next are shown first and then replaced.
        getRightNetData(c_id);
        getRightLocalData(c_id);
    }

    private void getRightLocalData(String ccid) {
        // Marks the list as cached so the network reply clears it instead of appending.
        isLocalData = true;
        String json = aCache.getAsString(BaseConfig.LISTVIEW_RIGHT_DATA + ccid);
        // Cleared even when no cache entry exists, so switching category removes the old goods at
        // once.
        goods_list.clear();
        if (json != null && !"".equals(json)) {
            Gson_Goods gson_goods = GsonHelper.getPerson(json, Gson_Goods.class);
            getRightDataSource(json, gson_goods);
        }
    }

    private void getRightNetData(final String ccid) {
        StringRequest request_goods = new StringRequest(Request.Method.POST, "https://api.shop-app.example/goods", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        // The cache key holds only the child id, so a load-more page also
                        // overwrites the stored copy for that category.
                        aCache.put(BaseConfig.LISTVIEW_RIGHT_DATA + ccid, response, 60 * 60);
                        Gson_Goods gson_goods = GsonHelper.getPerson(response, Gson_Goods.class);
                        // Replaces the list unless this reply extends network rows through
                        // load-more; e.g. after onLoadMore, isLocalData is false and isRefresh
                        // true, so page 2 is appended to page 1.
                        if (isLocalData || !isRefresh) {
                            goods_list.clear();
                        }
                        isLocalData = false;
                        getRightDataSource(response, gson_goods);
                    } else {
                        Toast.makeText(getActivity(), "访问失败", Toast.LENGTH_LONG).show();
                        // Undoes the increment from onLoadMore so the next pull retries the same
                        // page; e.g. a failed page 3 goes back to 2, while page 1 stays 1.
                        page = Math.max(1, page - 1);
                        onLoad();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_LONG).show();
                // Only the goods pane is hidden here; the empty view with its retry button is not
                // shown.
                layout_show_goods.setVisibility(View.INVISIBLE);
                page = Math.max(1, page - 1);
                onLoad();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads these params when it builds the POST body, so they carry the
                // current ccid and page fields; the ccid argument only names the cache key.
                Map<String, String> map = setRightParams();
                return map;
            }
        };
        MyApplication.requestQueue.add(request_goods);
    }

    private Map<String, String> setRightParams() {
        Map<String, String> map = new HashMap<>();
        map.put("hash", MyApplication.getSharePrefsData("hash"));
        map.put("ccid", ccid);
        map.put("page", page + "");
        // The limit of 20 matches the threshold in getRightDataSource that decides whether more
        // pages exist.
        map.put("limit", 20 + "");
        return map;
    }


    /**
     * Appends the parsed goods and toggles load-more: a reply of 20 rows keeps it enabled, one of
     * 7 rows disables it. The left adapter is redrawn too, and onLoad ends any loading indicator.
     */
    private void getRightDataSource(String response, Gson_Goods gson_goods) {
        if (gson_goods.getResult().size() < 20) {  //不足20条，就是没有数据了。
            listview_right.setPullLoadEnable(false);
        } else {
            listview_right.setPullLoadEnable(true); //有数据
        }
        goods_list.addAll(gson_goods.getResult());
        rightGoodsAdapter.notifyDataSetChanged();
        leftCategoryaAdapter.notifyDataSetChanged();
        onLoad();
    }

    /**
     * 加载左侧listview的数据
     */
    private void loadLeftData() {
        // Same order as the right list: the request is queued, and the cached children are shown
        // until its reply arrives.
        loadLeftNetData();
        getLeftLocalData();
    }

    private void getLeftLocalData() {
        isLeftLocalData = true;
        // The key includes parent_id, so each top category has its own cached children; without an
        // entry the current children stay until the reply.
        String json = aCache.getAsString(BaseConfig.LISTVIEW_LEFT_DATA + parent_id);
        if (json != null && !"".equals(json)) {
            CategoryChild childCategoryBean = GsonHelper.getPerson(json, CategoryChild.class);
            child_list.clear();
            getLeftListDataSource(json, childCategoryBean);
        }
    }

    /**
     * 填写网络数据源
     */
    private void loadLeftNetData() {
        StringRequest request_listView = new StringRequest(Request.Method.POST, "https://api.shop-app.example/category/child", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CategoryChild childCategoryBean = GsonHelper.getPerson(response, CategoryChild.class);
                if (childCategoryBean.getCode() == 200) {
                    // parent_id is read when the reply arrives, so if it changed in the meantime
                    // the reply is stored under the newer id.
                    aCache.put(BaseConfig.LISTVIEW_LEFT_DATA + parent_id, response, 60 * 60);
                    if (isLeftLocalData){
                        child_list.clear();
                    }
                    isLeftLocalData = false;
                    getLeftListDataSource(response, childCategoryBean);
                    // Goods are requested only here, after a successful reply, using the first
                    // child id just placed in ccid; the cached path does not request goods.
                    loadRightData(ccid);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the empty view, whose button runs loadLeftData again.
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_LONG).show();
                layout_show_goods.setVisibility(View.GONE);
                layout_empty.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = setLeftParams();
                return map;
            }
        };
        MyApplication.requestQueue.add(request_listView);
    }

    /**
     * Adds the children, chooses which pane to show and selects the first row. Before any EventBus
     * selection an empty list still shows the goods pane; afterwards it shows the empty view. With
     * no children, ccid keeps its previous value.
     */
    private void getLeftListDataSource(String response, CategoryChild childCategoryBean) {
        child_list.addAll(childCategoryBean.getResult());
        if (child_list.size() < 1 && isSelectCategory ) {
            layout_show_goods.setVisibility(View.GONE);
            layout_empty.setVisibility(View.VISIBLE);
        } else {
            layout_show_goods.setVisibility(View.VISIBLE);
            layout_empty.setVisibility(View.GONE);
        }
        if (child_list != null && child_list.size() > 0) {
            ccid = child_list.get(0).getId();
        }
        leftCategoryaAdapter.changeSelected(0);  //默认选择 0
    }

    private Map<String, String> setLeftParams() {
        Map<String, String> map = new HashMap<>();
        map.put("hash", MyApplication.getSharePrefsData("hash"));
        map.put("cid", parent_id);
        return map;
    }

    /**
     * 添加监听
     */
    @Override
    protected void addListener() {
        titlebar_left.setOnClickListener(new View.OnClickListener() { //菜单
            @Override
            public void onClick(View v) {
                // Switches the activity's pager to index 1.
                viewPager.setCurrentItem(1);
            }
        });
        layout_show_kind.setOnClickListener(new View.OnClickListener() { //显示弹窗
            @Override
            public void onClick(View v) {
                showWindow();
            }
        });
        listview_left.setOnItemClickListener(new AdapterView.OnItemClickListener() { //选中左侧listView
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leftCategoryaAdapter.changeSelected(position);
                // page goes back to 1 so the new category starts at its first page; its cached
                // goods show first, then the reply replaces them.
                ccid = child_list.get(position).getId();
                page = 1;
                loadRightData(ccid);

            }
        });
        rightGoodsAdapter.setOnPriceButtonClickLinstener(new RightGoodsAdapter.OnPriceButtonClickLinstener() { //更新商品价格
            @Override
            public void OnPriceButtonClick(View button, View price, String id) { //回调接口
                // The current price text goes along to the edit screen; onActivityResult checks
                // only the result code, not the request code 0.
                goods_id = id;
                Intent intent = new Intent(getActivity(), ChangePriceActivtiy.class);
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("price", ((TextView) price).getText());
                priceButton = (Button) button;
                priceView = (TextView) price;
                startActivityForResult(intent, 0);
                // Zero for both animations makes the screen switch without a transition.
                getActivity().overridePendingTransition(0, 0);
            }
        });
        bt_refresh_empty.setOnClickListener(new View.OnClickListener() { //空数据点击刷新
            @Override
            public void onClick(View v) {
                // Restore the goods pane before retrying; a failed left request hides it again.
                layout_show_goods.setVisibility(View.VISIBLE);
                layout_empty.setVisibility(View.GONE);
                loadLeftData();
            }
        });

        button_titlebar_right_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchPageHelper.startOtherActivityInRight(getActivity(), SearchActivity.class);
            }
        });
    }

    /**
     * 修改商品价格的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is read only on RESULT_OK. Every row whose id matches the returned goods_id gets
        // the new price, and the adapter redraws from the shared goods_list.
        if (resultCode == Activity.RESULT_OK) {
            String goods_id = data.getStringExtra("goods_id");
            String price = data.getStringExtra("price");
            for (int i = 0; i < goods_list.size(); i++) {
                if (goods_id.equals(goods_list.get(i).getId())) {
                    goods_list.get(i).setQuoted_price(price);
                    rightGoodsAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 显示窗口
     */
    private void showWindow() {
        // Built once and reused until onStop drops it; its data is reloaded on every show.
        if (selectKindPopWin == null){
            selectKindPopWin = new SelectKindPopWin(getActivity(),tv_category_name,tv_bg_detail);
        }
        selectKindPopWin.addNetData();
        selectKindPopWin.showPopWin(layout_show_kind);
    }

    /**
     * EventBus 接受消息
     *
     * @param event 选中的分类id
     */
    public void onEventMainThread(MessageEvent event) {
        // EventBus finds onEventMainThread by its name and calls it on the main thread for each
        // posted MessageEvent. The id already shown and the "isClick" message are skipped; a new
        // id resets paging, enables the empty view for categories without children and reloads the
        // left list.
        if (!old_id.equals(event.getMessage()) && !event.getMessage().equals("isClick")) { //选中的位置发生改变
            parent_id = event.getMessage();
            old_id = parent_id;
            page = 1;
            isLocalData = false;
            isSelectCategory = true;
            loadLeftData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered in onAttach and unregistered in onDestroy, so events keep arriving while the
        // fragment is stopped.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping the popup makes showWindow build a new one once the fragment is shown again.
        selectKindPopWin = null;
    }

    /**
     * Left empty because pull-to-refresh is disabled in initListView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Asks the network for the next page only; isRefresh and the cleared isLocalData make its
        // reply append to the list.
        page++;
        isLocalData = false;
        isRefresh = true;
        getRightNetData(ccid);
    }

    private void onLoad() {
        // Stops both indicators because the same call ends a first load, a load-more and a
        // failure.
        listview_right.stopRefresh();
        listview_right.stopLoadMore();
        listview_right.setRefreshTime(GetTimeUtil.getTime());
    }
}
