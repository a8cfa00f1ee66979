/*
 * Shows a merchant's ratings: the score and comment count come from the launching Intent's extras,
 * and the individual comments are fetched with a Volley POST and listed. initData fills the
 * header, creates the list and adapter around appraisal_list, then starts the request. The
 * response appends one map per comment to that list and notifies the adapter. The request sends
 * the hash and wholesaler_id saved in shared preferences.
 */
package com.peltalix.duolasonghuo.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.AppraisalAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.ui.view.MyListView;
import com.peltalix.duolasonghuo.ui.view.MyRatingBar;
import com.peltalix.duolasonghuo.ui.view.ReboundScrollView;
import com.peltalix.duolasonghuo.gson.Gson_Appraisal;
import com.peltalix.duolasonghuo.helper.GsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppraisalActivity extends BaseActivity {

    private TextView tv_score;

    private MyRatingBar myRatingBar;

    private TextView tv_count_appraisal;

    private MyListView listView;

    private ReboundScrollView layout_appraisal;

    private LinearLayout layout_empty_appraisal;

    private AppraisalAdapter appraisalAdapter;

    /**
     * Backing list shared with appraisalAdapter; each map holds the keys phone, creat_time,
     * appraisal and score.
     */
    private List<Map<String,String>> appraisal_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_appraisal;
    }

    @Override
    public String getTitleContent() {
        return "商家评价";
    }

    @Override
    public void initView() {
        findViewByID();
    }

    private void findViewByID() {
        //评价分数
        tv_score = (TextView) findViewById(R.id.tv_score_appraisal);
        myRatingBar = (MyRatingBar) findViewById(R.id.rb_starnum);
        //评论数量
        tv_count_appraisal = (TextView) findViewById(R.id.tv_count_appraisal);

        listView = (MyListView) findViewById(R.id.list_appraisal);
        layout_appraisal = (ReboundScrollView) findViewById(R.id.layout_appraisal);
        layout_empty_appraisal = (LinearLayout) findViewById(R.id.layout_empty_appraisal);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        // Order matters: the response listener in loadNetData writes into appraisal_list and
        // appraisalAdapter, which initListView creates.
        setData2View();
        initListView();
        loadNetData();
    }

    /**
     * 设置头部评分和几条评论
     */
    private void setData2View() {
        Bundle bundle = getIntent().getExtras();

        // Bundle.getFloat returns 0 for a missing key; a score of 4.5 puts 4.5 on the bar and
        // "4.5分" in the text.
        float score = bundle.getFloat("score");

        myRatingBar.setRating(score);

        tv_score.setText(score + "分");

        // The count arrives as a String and is shown as sent, so "12" gives "12条评论"; it is not
        // compared with the number of loaded comments.
        String appraisal_num = bundle.getString("appraisal_num");

        tv_count_appraisal.setText(appraisal_num + "条评论");

    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        //初始化数据源
        appraisal_list = new ArrayList<>();
        //初始化适配器
        appraisalAdapter = new AppraisalAdapter(this, appraisal_list);
        //加载到Listview
        listView.setAdapter(appraisalAdapter);
    }

    /**
     * 加载网络数据
     */
    private void loadNetData() {

        StringRequest request = new StringRequest(Request.Method.POST, "https://api.shop.example/appraisal",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject object = new JSONObject(s);

                            // Only code 200 is handled; other codes leave the list and layouts as
                            // they are.
                            if (object.getInt("code") == 200) {

                                //解析评价数据
                                Gson_Appraisal appraisal = GsonHelper.getPerson(s, Gson_Appraisal.class);
                                List<Gson_Appraisal.Result> list = appraisal.getResult();
                                //添加到数据源
                                for (int i = 0; i < list.size(); i++) {
                                    // creat_time is taken from the comment's user object rather
                                    // than from the comment itself.
                                    Map<String, String> map = new HashMap<>();
                                    map.put("phone", list.get(i).getUser().getPhone());
                                    map.put("creat_time", list.get(i).getUser().getCreate_time());
                                    map.put("appraisal", list.get(i).getAppraisal());
                                    map.put("score", list.get(i).getScore());
                                    appraisal_list.add(map);
                                }

                                //判断是否为空
                                if (appraisal_list.size() <= 0) {
                                    layout_appraisal.setVisibility(View.GONE);
                                    layout_empty_appraisal.setVisibility(View.VISIBLE);
                                } else {
                                    layout_appraisal.setVisibility(View.VISIBLE);
                                    layout_empty_appraisal.setVisibility(View.GONE);
                                }

                                appraisalAdapter.notifyDataSetChanged();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network failure only shows a toast; the layouts keep their initial
                        // visibility.
                        Toast.makeText(AppraisalActivity.this, "网路不给力哦..", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return setParams();
            }
        };

        MyApplication.requestQueue.add(request);

    }

    /**
     * 准备请求参数
     *
     * @return
     */
    private Map<String, String> setParams() {
        // Both values come from shared preferences, where VerificationPhoneActivity stores them
        // after sign-in.
        Map<String, String> map = new HashMap<>();
        map.put("hash", MyApplication.getSharePrefsData("hash"));
        map.put("wholesaler_id", MyApplication.getSharePrefsData("wholesaler_id"));
        return map;
    }

    @Override
    public void onClick(View v, int id) {

    }
}
