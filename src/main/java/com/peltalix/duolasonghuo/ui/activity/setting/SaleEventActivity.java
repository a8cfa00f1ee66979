/*
 * Lets the shop edit, publish or withdraw its promotion notice. The current notice is read from
 * the shared result held by the LocationHelper singleton when the views are built. Publishing
 * sends the editor text through ApiClient.updateShopInfo; on success it writes that text back to
 * the shared result and closes the screen. Withdrawing calls ApiClient.removeNotice; on success it
 * empties both the shared notice and the local field and resets the editor to its hint. The shared
 * result changes only in success callbacks, so a failed request leaves it as it was.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallback;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.LocationHelper;
import com.peltalix.duolasonghuo.util.StringUtils;

import java.util.Map;

/**
 * 活动公告
 */

public class SaleEventActivity extends BaseActivity {

    /**
     * Local copy of the notice taken in initViews. To decide whether there is anything to take
     * down, withdrawal checks the shared result, not this field.
     */
    private String notice;  //活动公告
    
    EditText noticeEdit;
    
    private TextView offShelfButton;
    private TextView publishButton;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_sale_event;
    }
    
    /**
     * An EditText's text is normally an Editable, which is Spannable, so the cursor is placed
     * after the last character; a 5-character notice puts it at offset 5. Text that is not
     * Spannable is left unchanged.
     */
    public void moveCursorToEnd(EditText view) {
        CharSequence content =view.getText();
        if (content instanceof Spannable){
            Spannable spanText = (Spannable)content;
            Selection.setSelection(spanText,content.length());
        }
    }

    @Override
    public String getTitleText() {
        return "活动公告";
    }

    @Override
    public void initViews() {
        // getResult() is dereferenced directly, so the shared result must already be set when this
        // screen opens.
        notice = LocationHelper.getInstance().getResult().getNotice();
        
        noticeEdit = (EditText)findViewById(R.id.edit_notice);
        //设置默认内容
        if (StringUtils.isEmpty(notice)) {
            // An empty or null notice shows the prompt as a hint, not as text, so the field stays
            // empty and publishing is refused until something is typed.
            noticeEdit.setHint("适当的促销活动将大大提升您的订单量。");
        } else {
            noticeEdit.setText(notice);
        }
        
        moveCursorToEnd(noticeEdit);
        
        offShelfButton = (TextView)findViewById(R.id.btn_off_shelf);
        publishButton = (TextView)findViewById(R.id.btn_publish);
    }

    @Override
    public void bindListeners() {
        offShelfButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {
        switch (v.getId()) {
        case R.id.btn_off_shelf:
            onOffShelfClick();
            break;
        case R.id.btn_publish:   //发布公告
            onPublishClick();
            break;
        }
        
    }
    
    /**
     * Reads the shared notice at click time. An empty one stops here with a toast and sends no
     * request.
     */
    private void onOffShelfClick() {    //下架活动
        //判断是否可下架
        if (StringUtils.isEmpty(LocationHelper.getInstance().getResult().getNotice()) ) {
            Toast.makeText(this, "您暂无可下架活动", Toast.LENGTH_LONG).show();
        }else {
            requestOffShelf();
        }
    }
    
    private void requestOffShelf() {    //下架请求
        RequestCallback callback = new BaseJsonHttpRequestCallback(this) {

            public void onFail(int statusCode, String message, Result rawJsonResponse, String url, int method,
                    Object context) {
                // An empty server message is replaced by a fixed fallback text before the toast.
                message = message.equals("") ? "注销活动公告功能下架操作失败" : message;
                Toast.makeText(SaleEventActivity.this, message, Toast.LENGTH_SHORT).show();
            };
            
            @Override
            public void onSuccess(Result rawJsonResponse, String url, String data, int method, Object context) {
                // Clears the shared notice first, then the local field and the editor, and
                // restores the same hint that initViews uses, so the screen looks as if no notice
                // had been set.
                LocationHelper.getInstance().getResult().setNotice("");
                Toast.makeText(SaleEventActivity.this, "已删除活动公告，可在货管中下架商品", 1000).show();
                notice = "";
                noticeEdit.setText(notice);
                noticeEdit.setHint("适当的促销活动将大大提升您的订单量。");
            }
        };
        ApiClient.removeNotice(StringUtils.getUserId(),callback);
    }
    
    
    /**
     * Only a zero-length field is refused. Whitespace-only text passes and is sent as typed.
     */
    private void onPublishClick() { //发布公告
        //判断输入框是否有内容
        if (noticeEdit.getText().toString().length() == 0) {
            Toast.makeText(this, "请输入活动内容", Toast.LENGTH_LONG).show();
        } else {
            publish();
        }
    }
    
    /**
     * 发布活动公告
     */
    private void publish() {
        RequestCallback callback = new BaseJsonHttpRequestCallback(this) {

            @Override
            public void onSuccess(Result rawJsonResponse, String url, String data, int method, Object context) {
                // Stores the editor's text as it is when the response arrives, not when the
                // request was sent, then finishes the screen.
                LocationHelper.getInstance().getResult().setNotice(noticeEdit.getText().toString());
                //活动公告设置成功并返回
                Toast.makeText(SaleEventActivity.this, "发布成功", Toast.LENGTH_LONG).show();
                finish();
            }
            
            @Override
            public void onFail(int statusCode, String message, Result rawJsonResponse, String url, 
                    int method, Object context) {
                message = message.equals("") ? "注销活动公告功能设置失败" : message;
                Toast.makeText(SaleEventActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        };
        
        // The first callback sends the notice; success and failure are handled by the second one.
        ApiClient.updateShopInfo(new RequestCallback() {

            @Override
            public void addParams(Map params) {
                // The notice is read from the editor at the moment the request parameters are
                // built.
                params.put("notice", noticeEdit.getText().toString());
            }

            @Override
            public void onSuccess(Result rawJsonResponse, String url, String data, int method, Object context) {
                
            }
        }, callback);
    }
}
