/*
 * Shows the wholesaler's stock grouped by category and opens a detail page for a category when it
 * is tapped. On each onResume the last cached server reply is shown at once and a request carrying
 * the stored hash is posted. A reply with code 200 is written to the cache and replaces the list.
 * Both paths fill the one list the adapter shares, then call setPageState to switch between the
 * list and the empty layout. aCache and the list are created in initData, which must run before
 * onResume.
 */
package com.peltalix.duolasonghuo.activity.my;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.MyShelfAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.base.BaseConfig;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.ui.view.MyListView;
import com.peltalix.duolasonghuo.gson.Gson_shelf;
import com.peltalix.duolasonghuo.helper.ACache;
import com.peltalix.duolasonghuo.helper.GsonHelper;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的仓库
 */
public class ShelfActivity extends BaseActivity {

    private MyListView listview_Replenishment_order;
    private MyShelfAdapter adapter;
    private List<Gson_shelf.Result> list;
    private LinearLayout layout_empty;
    private TextView lines_shelf;
    private ScrollView scrollView;
    private ACache aCache;
    /**
     * Set to true while cached data is shown and to false once a server reply has been applied.
     */
    private boolean isLocalData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_shelf;
    }

    @Override
    public String getTitleContent() {
        return "我的仓库";
    }

    @Override
    public void initView() {
        findViewByID();
    }

    private void findViewByID() {
        listview_Replenishment_order = (MyListView) findViewById(R.id.listview_Replenishment_order);
        layout_empty = (LinearLayout) findViewById(R.id.layout_empty_shelf);
        lines_shelf = (TextView) findViewById(R.id.lines_shelf);
        scrollView = (ScrollView) findViewById(R.id.scrollView_shelf);

        // Over-scroll mode exists from API 9 on. NEVER removes the edge glow and bounce on the
        // scroll view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    public void initListener() {
        listview_Replenishment_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The detail screen gets the category name for its title and that category's goods
                // serialized back to JSON, which it parses again.
                bundle.putString("category", list.get(position).getName());
                String json = GsonHelper.object2Json(list.get(position).getGoods());
                bundle.putString("json_goods", json);
                SwitchPageHelper.startOtherActivityInRight(ShelfActivity.this, ShelfDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        aCache = ACache.get(this);
        initListView();
    }

    private void initListView() {
        list = new ArrayList<>();
        adapter = new MyShelfAdapter(this, list);
        listview_Replenishment_order.setAdapter(adapter);
    }

    /**
     * This runs asynchronously and its response arrives later on the main thread, so the cached
     * rows from loadLocalShelfData are already on screen by then. A code other than 200, a network
     * error or malformed JSON leaves the cache and the list as they were.
     */
    private void loadNetShlefData() {
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.shop.example/shelf/wholesaler",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // The raw reply is cached before it is parsed, so the next
                                // onResume can show it before the network answers.
                                aCache.put(BaseConfig.LISTVIEW_SHELF_DATA, s);
                                Gson_shelf gsonData = GsonHelper.getPerson(s, Gson_shelf.class);
                                list.clear();
                                if (isLocalData) {
                                    list.clear();
                                }
                                isLocalData = false;
                                // The list was emptied first, so the reply replaces the cached
                                // rows instead of being appended to them.
                                list.addAll(gsonData.getResult());
                                adapter.notifyDataSetChanged();
                                setPageState();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("hash", MyApplication.getSharePrefsData("hash"));
                return map;
            }
        };
        MyApplication.requestQueue.add(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is only queued here, so the cached copy loaded next is drawn first and the
        // server copy overwrites it when it arrives.
        loadNetShlefData();
        loadLocalShelfData();
    }


    private void loadLocalShelfData() {
        isLocalData = true;
        String local = aCache.getAsString(BaseConfig.LISTVIEW_SHELF_DATA);
        // Nothing is shown until a first successful reply has been cached. A null or empty cache
        // entry leaves the list and the page state unchanged.
        if (local != null && local.length() > 0) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(local);
                int code = jsonObject.getInt("code");
                if (code == 200) {
                    Gson_shelf gsonData = GsonHelper.getPerson(local, Gson_shelf.class);
                    list.clear();
                    list.addAll(gsonData.getResult());
                    adapter.notifyDataSetChanged();
                    setPageState();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private void setPageState() {
        // An empty result hides the list and its divider text and shows the empty layout; any
        // other result does the reverse.
        if (list.size() < 1) {
            layout_empty.setVisibility(View.VISIBLE);
            listview_Replenishment_order.setVisibility(View.GONE);
            lines_shelf.setVisibility(View.GONE);
        } else {
            layout_empty.setVisibility(View.GONE);
            listview_Replenishment_order.setVisibility(View.VISIBLE);
            lines_shelf.setVisibility(View.VISIBLE);
        }
    }
}
