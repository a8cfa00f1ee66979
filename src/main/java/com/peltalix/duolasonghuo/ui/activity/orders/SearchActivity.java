/*
 * Edits and searches goods by keyword and shows the results as a paged list. Before any search, a
 * brand panel is shown instead. A search comes from the keyboard's search action or the search
 * button; both set `keyword` and call `loadGoods`. `newGoodsCallback` then either replaces or
 * appends the rows, depending on `loadingMore`, and turns the pull-to-load footer on or off by
 * comparing `page` with the server's `total_page`. On the first window focus, the brand list is
 * requested and the brand JSON cached under "brand" is drawn; tapping a brand trims the loaded
 * goods to that brand. `page`, `loadingMore`, `keyword` and `goodsList` are shared by the request
 * builder, the reply callback and the adapter.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.BrandAdapter;
import com.peltalix.duolasonghuo.adapter.RightGoodsAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.bean.BrandBean;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.gson.Gson_Brand;
import com.peltalix.duolasonghuo.gson.Gson_Goods;
import com.peltalix.duolasonghuo.listener.MyOnClickListener;
import com.peltalix.duolasonghuo.ui.view.MyGridView;
import com.peltalix.duolasonghuo.ui.view.ReboundScrollView;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListView;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListViewListener;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.AppHelper;
import com.peltalix.duolasonghuo.util.DateUtils;
import com.peltalix.duolasonghuo.util.JsonUtils;
import com.peltalix.duolasonghuo.util.StringUtils;
import com.peltalix.duolasonghuo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements XListViewListener{
    
    /**
     * Pull-to-load list of results; `initGoodsList` enables the footer and disables
     * pull-to-refresh.
     */
    XListView goodsListView;
    /**
     * Backing list handed to `goodsAdapter`. It is mutated in place, then `notifyDataSetChanged`
     * redraws the rows. A row index in this list doubles as the request code for the detail
     * screen.
     */
    List<Gson_Goods.ResultEntity> goodsList;
    RightGoodsAdapter goodsAdapter;
    /**
     * One-based page counter, sent with each request; a new search sets it to 1, onLoadMore raises
     * it before requesting, and it is compared against the server's total_page to stop paging.
     */
    int page = 1;
    /**
     * Set only by onLoadMore and cleared when its reply arrives; while true, results are appended
     * instead of replacing the list.
     */
    private boolean loadingMore = false;
    
    EditText searchInput;
    
    ImageView clearButton;
    
    private TextView searchButton;

    private LinearLayout loadingLayout;


    TextView emptyView;


    ReboundScrollView historyScrollView;
    private LinearLayout contentLayout;


    boolean searching = false;
    

    /**
     * Two-second gate between searches. `lockSearch` clears it when a search starts, and a
     * background thread sets it again after 2000 ms; while it is false, taps and keyboard search
     * actions do nothing.
     */
    boolean canSearch = true;

    /**
     * Assigned in `initData`; `loadBrandsFromCache` reads it when the window first gets focus.
     */
    AppHelper prefs;

    
    /**
     * Brands parsed from the cached "brand" JSON; created empty by `initBrandData` and refilled on
     * each cache load.
     */
    List<BrandBean> brandList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_simplify;
    }

    @Override
    public String getTitleText() {
        return "搜索";
    }

    @Override
    public void initView() {
        findViews();
        initBrandData();
        initGoodsList();
        setState(STATE_DEFAULT);

    }

    @Override
    public void initListener() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the input holds at least one character, so
                // clearing the text hides it again.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        goodsAdapter.setMyOnClickListener(new MyOnClickListener() {
            @Override
            public void onClick(View v, Object o) {
            }
        });

        goodsAdapter.setMyOnClickListener(new MyOnClickListener() {
            @Override
            public void onClick(View v, Object o) {
                // The adapter passes the row index as the Object argument. It selects the goods to
                // show and is also the request code, though `onActivityResult` matches rows by
                // `goods_id` rather than by this code.
                int position = (int) o;
                Intent intent = new Intent(SearchActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goods", goodsList.get(position));
                startActivityForResult(intent, position);
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed: it returns true even when the input is
                // empty, while other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchInput.getText().length() == 0) {
                        Toast.makeText(SearchActivity.this, "请输入您要搜索的内容", Toast.LENGTH_LONG).show();
                    } else {
                        if (canSearch) {
                            lockSearch();
                            searching = true;
                            StringUtils.hideKeyboard(SearchActivity.this, searchInput);
                            // The query is captured once here, so later load-more pages reuse it
                            // even if the input text changes afterwards.
                            keyword = searchInput.getText().toString();
                            loadGoods();
                            // allow the next search after two seconds
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        sleep(2 * 1000);
                                        canSearch = true;
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }
                    }
                    return true;
                }
                return false;
            }
        });


        // The back button is routed to `onClick(View)` below.
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        prefs = AppHelper.getInstance(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On `RESULT_OK`, the detail screen is expected to return `goods_id`, `price` and
        // `is_sale` extras. Every row whose id equals `goods_id` gets the new quoted price and
        // sale flag; other results leave the list unchanged.
        if (resultCode == RESULT_OK) {
            String goods_id = data.getStringExtra("goods_id");
            String price = data.getStringExtra("price");
            String is_sale = data.getStringExtra("is_sale");
            for (int i  = 0 ; i < goodsList.size(); i ++) {
                if (goods_id.equals(goodsList.get(i).getId())) {
                    goodsList.get(i).setQuoted_price(price);
                    goodsList.get(i).setIs_sale(is_sale);
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Handles back, the search button and the clear icon; the search branch repeats the
        // keyboard search steps.
        switch(v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.tv_search:
                if (searchInput.getText().length() == 0) {
                    Toast.makeText(SearchActivity.this, "请输入您要搜索的内容", Toast.LENGTH_LONG).show();
                } else {
                    if (canSearch) {
                        lockSearch();
                        searching = true;
                        StringUtils.hideKeyboard(this, searchInput);
                        keyword = searchInput.getText().toString();
                        loadGoods();
                        // allow the next search after two seconds
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(2 * 1000);
                                    canSearch = true;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                }

                break;
            case R.id.iv_clear:
                // Clearing the text fires `onTextChanged` with length 0, which hides the clear
                // icon.
                searchInput.getText().clear();
                break;
        }
    }

    private void findViews() {
        searchInput = (EditText) findViewById(R.id.et_content);
        searchButton = (TextView) findViewById(R.id.tv_search);
        clearButton = (ImageView) findViewById(R.id.iv_clear);

        loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        historyScrollView = (ReboundScrollView) findViewById(R.id.historyScrollView);

        contentLayout = (LinearLayout) findViewById(R.id.lay_content);
        goodsListView = (XListView) findViewById(R.id.lv_goods);
    }

    /**
     * View states for `setState`: brand panel, full-screen loading, empty result, and result list.
     */
    private final static int STATE_DEFAULT = 0;
    private final static int STATE_LOADING = 1;
    private final static int STATE_EMPTY_ITEM = 2;
    private final static int STATE_LOADING_ITEM = 3;

    // shows exactly one of the loading, empty, list and brand views
    public void setState(int state) {
        if (state == STATE_DEFAULT) {
            loadingLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            goodsListView.setVisibility(View.GONE);
            historyScrollView.setVisibility(View.VISIBLE);
        }

        if (state == STATE_LOADING) {
            loadingLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            goodsListView.setVisibility(View.GONE);
            historyScrollView.setVisibility(View.GONE);
        }

        if (state == STATE_EMPTY_ITEM) {
            loadingLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            goodsListView.setVisibility(View.GONE);
            historyScrollView.setVisibility(View.GONE);
        }

        if (state == STATE_LOADING_ITEM) {
            loadingLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            goodsListView.setVisibility(View.VISIBLE);
            historyScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Only closes the gate; reopening is done by the delayed thread started after each search.
     */
    private synchronized void lockSearch() {
        canSearch = false;
    }


    /**
     * The adapter keeps the same list object that `loadGoods`' callback and the brand filter later
     * mutate.
     */
    private void initGoodsList() {
        goodsListView.setPullLoadEnable(true);
        goodsListView.setPullRefreshEnable(false);
        goodsList = new ArrayList<>();
        goodsAdapter = new RightGoodsAdapter(this, goodsList);
        goodsListView.setAdapter(goodsAdapter);
        goodsListView.setXListViewListener(this);
    }

    /**
     * Query sent as "q"; empty until the first search.
     */
    String keyword = "";

    @Override
    public void onClick(View v, int id) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;

        }
    }

    @Override
    public void onRefresh() {}

    @Override
    public void onLoadMore() {
        page++;
        loadingMore = true;
        loadGoods();
    }

    /**
     * Only a fresh search shows the full-screen spinner and starts again at page 1; a load-more
     * keeps the current list visible.
     */
    final void loadGoods() {
        if (!loadingMore) {
            page = 1;
            setState(STATE_LOADING);
        }
        // Sends the key, the query as "q" and the one-based page number as a GET request to the
        // goods index.
        ApiClient.searchGoods(this, newGoodsCallback(), new ApiClient.ParamsBuilder(this) {
            @Override
            protected Map<String, String> getParams() {
                Map<String , String> params = new HashMap<>();
                params.put("key", StringUtils.getKey());
                params.put("q", keyword);
                params.put("page", String.valueOf(page));
                return params;
            }

            @Override
            protected String getUrl() { return "https://api.shop.example/goods/index"; }

            @Override
            protected Integer getMethod() { return Request.Method.GET; }
        });
    }

    private RequestCallback newGoodsCallback() {
        // Only a reply with code 200 changes the list or the visible state. For any other code, or
        // a JSON error, only the list's header and footer are stopped by `onRefreshComplete`.
        return new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject objJson = new JSONObject(content);
                    if (objJson.getInt("code") == 200) {
                        // The list view is made visible even when the page is empty; the empty
                        // view is shown only by `onFailure`.
                        setState(STATE_LOADING_ITEM);
                        int totalPage = objJson.getJSONObject("result").getInt("total_page");
                        JSONArray arrJson= objJson.getJSONObject("result").getJSONArray("list");
                        // `loadingMore` is cleared before parsing, so the next search starts from
                        // page 1 again.
                        if (loadingMore) {
                            loadingMore = false;
                            List<Gson_Goods.ResultEntity> list = new ArrayList<>();
                            for (int i = 0; i < arrJson.length(); i++) {
                                Gson_Goods.ResultEntity goodsBean = JsonUtils.fromJson(arrJson.getJSONObject(i).toString(), Gson_Goods.ResultEntity.class);
                                list.add(goodsBean);
                            }
                            goodsList.addAll(list);
                        } else {
                            // A fresh search drops earlier rows before adding page 1.
                            goodsList.clear();
                            for (int i = 0; i < arrJson.length(); i++) {
                                Gson_Goods.ResultEntity goodsBean = JsonUtils.fromJson(arrJson.getJSONObject(i).toString(), Gson_Goods.ResultEntity.class);
                                goodsList.add(goodsBean);
                            }
                        }
                        // Example: with `total_page` 3, page 2 keeps the footer and page 3 removes
                        // it. A server reporting 0 pages also removes it at page 1.
                        if (page >= totalPage) {
                            goodsListView.setPullLoadEnable(false);
                        } else {
                            goodsListView.setPullLoadEnable(true);
                        }

                        goodsAdapter.notifyDataSetChanged();
                        goodsListView.stopRefreshing();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success and after a JSON error alike, so the footer's loading state
                // never stays stuck.
                onRefreshComplete();
            }

            @Override
            public void onFailure(String errorMessage) {
                // Failure shows the empty view and ends a load-more, so the next search starts at
                // page 1 and replaces the list; the pull footer stays as it was.
                loadingMore = false;
                setState(STATE_EMPTY_ITEM);
                ToastUtils.show(SearchActivity.this, errorMessage);
            }
        };
    }

    final void onRefreshComplete() {
        // Stops both the header and the footer animation and stamps the current time as the last
        // refresh.
        goodsListView.stopRefreshing();
        goodsListView.stopLoadingMore();
        goodsListView.setRefreshTime(DateUtils.getCurrentTime());
    }

    private void initBrandData() {
        // Starts empty; `loadBrandsFromCache` fills it.
        brandList = new ArrayList<>();

    }


    /**
     * Makes brand loading happen on the first window focus only, not on each later return to the
     * screen.
     */
    private boolean firstFocus = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstFocus == true) {
            firstFocus = false;
            // The request and the cache read run back to back, so the cache read draws whatever
            // was stored under "brand" at that moment.
            fetchBrands();
            loadBrandsFromCache();
        }
    }

    /**
     * Draws one inflated section per brand category, each with a title and a grid of its brand
     * items. `contentLayout` is emptied first, so a second call replaces the sections instead of
     * adding to them.
     */
    private void showBrands(List<BrandBean> brands) {
        BrandAdapter adapter;
        contentLayout.removeAllViews();
        for (int i = 0; i < brands.size(); i++) {
            View gridView = getLayoutInflater().inflate(R.layout.item_grid_brand, null);
            MyGridView grid = (MyGridView) gridView.findViewById(R.id.grid_brand);
            TextView categoryView = (TextView) gridView.findViewById(R.id.tv_item_category);
            categoryView.setText(brands.get(i).getCategory());
            final List<Gson_Brand.BrandItem> list = brands.get(i).getItems();
            Log.i("test", list.size()+"=="+list.toString());
            adapter = new BrandAdapter(this,list);
            grid.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            contentLayout.addView(gridView);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Keeps only loaded goods whose brand id equals the tapped brand's id.
                    for (int i = goodsList.size() - 1; i >= 0; i--) {
                        Log.i("searchactivity","goodsList.get(i).brand.id:" + goodsList.get(i).getBrand().getId() + "list.get(position).getId():" + list.get(position).getId() );

                        // The list is walked from its end so that removing index i does not shift
                        // entries not yet visited. For example, with 3 rows where rows 0 and 2
                        // have another brand, row 2 is removed first and then row 0, leaving the
                        // former row 1. The rows removed here are only restored by a new search.
                        if (!goodsList.get(i).getBrand().getId().equals(list.get(position).getId())) {
                            goodsList.remove(i);
                            goodsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadBrandsFromCache() {
        // Reads the brand JSON stored under "brand" in prefs and draws it. A missing value does
        // nothing.
        String cache = prefs.getString("brand");
        if (cache != null) {
            try {
                JSONObject response = new JSONObject(cache);
                if (response.getInt("code") == 200) {
                    // On code 200 the brands are replaced. An empty result array still calls
                    // `showBrands`, which then clears the panel.
                    brandList.clear();
                    JSONArray array = response.getJSONArray("result");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            BrandBean brand = JsonUtils.fromJson(array.getJSONObject(i).toString(), BrandBean.class);
                            brandList.add(brand);
                        }
                    }
                    showBrands(brandList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void fetchBrands() {
        // Sends the key to the brand-list endpoint as a GET; no reply handling is passed from this
        // class.
        ApiClient.getBrandList(this, StringUtils.getKey(), new ApiClient.ParamsBuilder(this) {
            @Override
            protected Map<String, String> getParams() {
                Map<String , String> params = new HashMap<>();
                params.put("key", StringUtils.getKey());
                return params;
            }

            @Override
            protected String getUrl() { return "https://api.shop.example/brand/brandList"; }

            @Override
            protected Integer getMethod() { return Request.Method.GET; }
        });
    }


}
