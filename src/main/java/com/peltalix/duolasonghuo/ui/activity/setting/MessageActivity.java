/*
 * Shows the user's messages in a pull-to-refresh list. `initView` finds the views and binds the
 * adapter to the `messages` list. `initData` and every pull-to-refresh call `loadMessages`. A
 * code-200 reply replaces the list with Gson-mapped entries and shows the empty layout when the
 * array is empty. Other codes show the reply's "error_text". `stopRefresh` ends the header
 * animation and dismisses the loading dialog after every reply.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.MessageAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.gson.Gson_Message;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListView;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListViewListener;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.DateUtils;
import com.peltalix.duolasonghuo.util.StringUtils;
import com.peltalix.duolasonghuo.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements XListViewListener {

    XListView messageList;
    /**
     * Mutated in place and redrawn with `notifyDataSetChanged`, since the adapter was given this
     * same list.
     */
    List<Gson_Message.Result> messages;
    MessageAdapter messageAdapter;
    LinearLayout emptyLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onRefresh() {
        loadMessages();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public String getTitleText() {
        return "消息";
    }

    @Override
    public void initView() {
        findViews();
        initList();
    }

    private void findViews() {
        messageList = (XListView) findViewById(R.id.lv_message);
        emptyLayout= (LinearLayout) findViewById(R.id.layout_no_message);
    }

    private void initList() {
        // Refresh on, load-more off: the server's whole result set comes in one reply.
        messageList.setPullRefreshEnable(true);
        messageList.setPullLoadEnable(false);
        messages = new ArrayList<>();
        messageAdapter = new MessageAdapter(this, messages);
        messageList.setAdapter(messageAdapter);
    }

    @Override
    public void initListener() {
        messageList.setXListViewListener(this);
    }

    @Override
    public void initData() {
        loadMessages();
    }

    @Override
    public void onClick(View v, int id) {
    }

    private void loadMessages() {
        showLoading();
        // The session key comes from `StringUtils.getKey()`; there is no paging parameter.
        ApiClient.getMessages(this, StringUtils.getKey(), new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject reply = new JSONObject(content);
                    if (reply.getInt("code") == 200) {
                        // The empty layout is hidden first and shown again only for an empty
                        // array, so a non-empty reply after an empty one clears it.
                        emptyLayout.setVisibility(View.GONE);
                        JSONArray array = reply.getJSONArray("result");
                        if (array.length() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        Gson gson = new Gson();
                        // Cleared before parsing; a `JSONException` partway leaves only the
                        // entries parsed so far.
                        messages.clear();
                        for (int i = 0; i < array.length(); i++) {
                            Gson_Message.Result message = gson.fromJson(array.getJSONObject(i).toString(), Gson_Message.Result.class);
                            messages.add(message);
                        }
                        messageAdapter.notifyDataSetChanged();
                    } else {
                        // `optString` yields an empty string when "error_text" is missing, so the
                        // toast is then blank.
                        ToastUtils.show(MessageActivity.this, reply.optString("error_text"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Whatever the reply, the refresh header and the loading dialog stop.
                stopRefresh();
            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.show(MessageActivity.this, errorMessage);
                stopRefresh();
            }
        });
    }

    final void stopRefresh() {
        // Called by both callback branches. It stops the header and footer, stamps the refresh
        // time and closes the dialog.
        messageList.stopRefreshing();
        messageList.stopLoadingMore();
        messageList.setRefreshTime(DateUtils.getCurrentTime());
        loadingDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
