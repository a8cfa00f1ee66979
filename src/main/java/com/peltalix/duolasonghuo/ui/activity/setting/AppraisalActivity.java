/*
 * Shows a store's ratings: a list header with the average score, a star bar and the comment count,
 * and a list of comments below it. `initData` builds the header and adapter, then fires the score
 * request and the comments request independently. Each callback fills only its own part, so either
 * can arrive first. Comments are copied from JSON into string maps whose keys the adapter reads.
 * The comments request shows a loading dialog that `stopRefresh` closes.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.AppraisalAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.ui.view.MyRatingBar;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListView;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListViewListener;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.AppHelper;
import com.peltalix.duolasonghuo.util.DateUtils;
import com.peltalix.duolasonghuo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppraisalActivity extends BaseActivity implements XListViewListener {
    
    MyRatingBar ratingBar;
    TextView averageScoreView;
    TextView commentCountView;
    
    XListView commentList;
    /**
     * One map per comment. Its keys are id, store_id, user_id, reply, reply_time, creat_time (from
     * "time"), appraisal (from "content"), phone, score, score1-3, scoreAverage, user_name,
     * user_thumb and reply_name.
     */
    List<Map<String, String>> comments;
    AppraisalAdapter commentAdapter;
    
    LinearLayout emptyLayout;
    
    int pageSize = 20;
    int page = 1;
    
    String shopId;
    
    boolean loadingMore = false;
    
    float scoreValue;


    @Override
    public int getLayoutId() {
        return R.layout.activity_appraisal;
    }

    @Override
    public String getTitleText() {
        return "商家评价";
    }

    @Override
    public void initView() {
        findViews();
    }

    @Override
    public void initListener() {
        commentList.setXListViewListener(this);
    }

    @Override
    public void initData() {
        initHeaderAndAdapter();
        loadScore();
        loadComments();
    }

    private void findViews() {
        commentList = (XListView) findViewById(R.id.lv_comment);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_no_comment);
    }

    @Override
    public void onClick(View v, int id) {
        
    }

    @Override
    public void onRefresh() {
        
    }

    @Override
    public void onLoadMore() {
        page ++;
        loadingMore= true;
        loadComments();
    }
    
    private void initHeaderAndAdapter() {
        // The header views are looked up inside the inflated header, not the activity layout, so
        // the three fields point into the list's header row.
        View header = getLayoutInflater().inflate(R.layout.item_header_appraisal, null);
        averageScoreView = (TextView) header.findViewById(R.id.tv_average_score);
        ratingBar = (MyRatingBar) header.findViewById(R.id.rb_score);
        commentCountView = (TextView) header.findViewById(R.id.tv_comment_count);
        
        commentList.addHeaderView(header);
        comments = new ArrayList<>();
        commentAdapter = new AppraisalAdapter(this, comments);
        // Both pull-to-refresh and pull-to-load are turned off for this list.
        commentList.setPullLoadEnable(false);
        commentList.setPullRefreshEnable(false);
        commentList.setAdapter(commentAdapter);
    }

    /**
     * A loading dialog is shown here; stopRefresh closes it when the reply or the error comes.
     */
    private void loadComments() {
        showLoadingDialog("正在读取评论...");
        // Posts the session key and user id; the callback replaces the whole list.
        ApiClient.getStoreComments(this, newCommentsCallback(), new ApiClient.ParamsBuilder(this) {
            @Override
            protected Map<String, String> getParams() {
                Map<String , String> params = new HashMap<>();
                params.put("key", prefs.getString(AppHelper.THIRD_SESSION));
                params.put("user_id", prefs.getString(AppHelper.USERID));
                return params;
            }

            @Override
            protected String getUrl() { return "https://api.shop.example/user/storeEvaList"; }

            @Override
            protected Integer getMethod() { return Request.Method.POST; }
        });
    }

    private RequestCallback newCommentsCallback() {
        return new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject reply = new JSONObject(content);
                    if (reply.getInt("code") == 200) {
                        if (reply.getJSONObject("result").getInt("total_count") == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            JSONArray array = reply.getJSONObject("result").getJSONArray("list");
                            comments.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonComment = array.getJSONObject(i);
                                Map<String , String> comment = new HashMap<>();
                                comment.put("id", jsonComment.getString("id"));
                                comment.put("store_id", jsonComment.getString("store_id"));
                                comment.put("user_id", jsonComment.getString("user_id"));
                                // A JSON null reply is stored as an empty string; the other fields
                                // are copied as strings and must be present, or the whole parse
                                // stops with a `JSONException`.
                                if (jsonComment.isNull("reply")) {
                                    comment.put("reply", "");
                                } else {
                                    comment.put("reply", jsonComment.getString("reply"));
                                }
                                comment.put("reply_time", jsonComment.getString("reply_time"));
                                comment.put("creat_time", jsonComment.getString("time"));
                                comment.put("appraisal", jsonComment.getString("content"));
                                comment.put("phone", jsonComment.getString("phone"));

                                comment.put("score", jsonComment.getString("score"));
                                comment.put("score1", jsonComment.getString("score1"));
                                comment.put("score2", jsonComment.getString("score2"));
                                comment.put("score3", jsonComment.getString("score3"));
                                comment.put("scoreAverage", jsonComment.getString("scoreAverage"));
                                comment.put("user_name", jsonComment.getString("user_name"));
                                comment.put("user_thumb", jsonComment.getString("user_thumb"));
                                comment.put("reply_name", jsonComment.getString("reply_name"));

                                comments.add(comment);
                            }
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success and after a JSON error, so the loading dialog closes in both
                // cases.
                stopRefresh();
            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.show(AppraisalActivity.this, errorMessage);
                stopRefresh();
            }
        };
    }
    
    /**
     * Shared by both branches of the comments callback. It dismisses the dialog opened in
     * `loadComments`, in addition to stopping the list's header and footer.
     */
    final void stopRefresh() {
        commentList.stopRefreshing();
        commentList.stopLoadingMore();
        commentList.setRefreshTime(DateUtils.getCurrentTime());
        loadingDialog.dismiss();
    }

    private void loadScore() {
        // The store's id sent here is the user id saved in prefs; failures only show a toast.
        ApiClient.getStoreScore(this, newScoreCallback(), new ApiClient.ParamsBuilder(this) {
            @Override
            protected Map<String, String> getParams() {
                Map<String , String> params = new HashMap<>();
                params.put("key", prefs.getString(AppHelper.THIRD_SESSION));
                params.put("store_id", prefs.getString(AppHelper.USERID));
                return params;
            }

            @Override
            protected String getUrl() { return "https://api.shop.example/user/storeScore"; }

            @Override
            protected Integer getMethod() { return Request.Method.POST; }
        });
    }

    private RequestCallback newScoreCallback() {
        return new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject reply = new JSONObject(content);
                    // Only code 200 fills the header. The same `score_average` string feeds both
                    // the text and the star bar.
                    if (reply.getInt("code") == 200) {
                        JSONObject jsonResult = reply.getJSONObject("result");
                        averageScoreView.setText("评分:" + jsonResult.getString("score_average"));
                        // A null, empty or non-numeric score_average throws NumberFormatException,
                        // caught below like a JSON error.
                        ratingBar.setRating(Float.parseFloat(jsonResult.getString("score_average")));
                        commentCountView.setText(jsonResult.getString("comment_num") + "个评论");
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.show(AppraisalActivity.this, errorMessage);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
