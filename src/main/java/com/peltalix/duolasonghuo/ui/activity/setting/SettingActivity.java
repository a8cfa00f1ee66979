/*
 * Settings hub: its rows open AppraisalActivity or VersionActivity or dial customer service, and
 * the logout button leads through a confirmation dialog. findViews stores the four views,
 * bindListeners makes this activity their click listener, and onClick routes by view id.
 * Confirming logout sends the logout request and then, straight away rather than from a callback,
 * opens the phone verification screen, resets two stored preferences, finishes and hands an
 * ExitEvent to EventBus. initData fills in the version label.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.event.ExitEvent;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallbackWithFinish;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.util.ActivityNavigator;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.PreferenceUtil;
import com.peltalix.duolasonghuo.util.StringUtils;
import com.peltalix.duolasonghuo.ui.activity.login.VerificationPhoneActivity;
import com.peltalix.duolasonghuo.ui.view.MyDialog;
import com.ypy.eventbus.EventBus;

/**
 * 设置
 * 
 * onCreate() 无内容
 *
 */

public class SettingActivity extends BaseActivity {

    /**
     * Each field is assigned in findViews and registered in bindListeners, so a missing id would
     * make bindListeners throw on a null view.
     */
    LinearLayout layoutService;
    LinearLayout layoutOther;
    /**
     * layoutOther is registered for clicks; onClick opens 关于我们 (the version screen) from it.
     */
    LinearLayout layoutAppraisal; //评价通知
    Button logoutButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_setting;
    }
    
    /**
     * 显示退出登录对话框
     * @param context
     */
    public void showLogoutDialog(Context context) {  
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_logout,null);
        TextView dialogTitle = (TextView)dialogView.findViewById(R.id.dialog_title);
        TextView dialogMessage = (TextView)dialogView.findViewById(R.id.dialog_message);
        dialogTitle.setText("提示");
        dialogMessage.setText("您是否确定退出该账号?");
        final MyDialog dialog = new MyDialog(context, dialogView, R.style.dialog);
        dialog.show();
        TextView cancelButton = (TextView)dialogView.findViewById(R.id.btn_cancel);
        TextView  confirmButton = (TextView)dialogView.findViewById(R.id.btn_confirm);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
                dialog.cancel();
            }
        });
    }

    @Override
    public String getTitleText() {
        return "设置";
    }

    @Override
    public void initViews() {
        findViews();
    }
    
    private void findViews() {
        layoutService = (LinearLayout)findViewById(R.id.layout_service);
        logoutButton = (Button)findViewById(R.id.btn_logout);
        layoutOther = (LinearLayout)findViewById(R.id.layout_other);
        layoutAppraisal = (LinearLayout)findViewById(R.id.layout_appraisal);
    }

    @Override
    public void bindListeners() {
        layoutService.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        layoutOther.setOnClickListener(this);
        layoutAppraisal.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showVersion();
    }
    
    
    /**
     * 退出登录
     */
    final void logout() {
        // Two callbacks are passed: logoutCallback(), whose success handler is empty, and a
        // failure handler that toasts the server message, or a fixed fallback when that message is
        // empty.
        ApiClient.logout(this,logoutCallback(),new BaseJsonHttpRequestCallbackWithFinish(this) {
            public void onFail(int statusCode, String message, Result rawJsonResponse, 
                    String url, int method, Object context) {
                message = message.equals("") ? "注销退出登录功能失败" : message;
                Toast.makeText(SettingActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
        // Runs as soon as ApiClient.logout returns, not from either callback, so the user is sent
        // to the login screen whatever the request's outcome.
        exitToLogin();
    }
    
    
    /**
     * Returns a new callback on each call; its onSuccess does nothing.
     */
    private RequestCallback logoutCallback() {
        return new RequestCallback() {

            @Override
            public void onSuccess(Result rawJsonResponse, String url, String data, int method, Object context) {
                
            }
        };
    }
    
    
    /**
     * 显示当前版本号
     */
    private void showVersion() {
        TextView versionView = (TextView)findViewById(R.id.version);
        // The fixed base-address string checked below does not contain "apitest", so the else
        // branch runs; for example, a version name of 1.3 is shown as V1.3.
        String version = StringUtils.getVersionName(this);
        //判断是测试版还是正式版
        if ("http://api.sample.example/".contains("apitest")) {
            versionView.setText("测试版"+ version);
        } else {
            versionView.setText("V" + version);
        }
    }
    
    
    /**
     * 打开评价通知
     */
    private void openAppraisal() {
        ActivityNavigator.startActivity(this,AppraisalActivity.class);
    }
    
    
    /**
     * 退出并转到登录界面
     */
    private void exitToLogin() {   //退出并转到登录界面
        // Order of steps: start the login screen, set guide_activity to "true", store null for
        // register_id, finish this screen, then pass an ExitEvent("exit") to EventBus.a().c.
        ActivityNavigator.startActivity(this,VerificationPhoneActivity.class);
        PreferenceUtil.putString("guide_activity", "true");
        PreferenceUtil.putString("register_id", null);
        finish();
        //发布退出状态
        EventBus.a().c(new  ExitEvent("exit"));
        
    }
    
    @Override
    public void onClick(View v, int id) {
        switch (v.getId()) {
        case R.id.layout_appraisal: //评价通知
            openAppraisal();
            break;
            
        case R.id.layout_other: // 关于我们
            ActivityNavigator.startActivity(this, VersionActivity.class);
            break;
            
        case R.id.layout_service: // 联系客服
            // Dials the same fixed service number that SendMethodActivity's dialog uses.
            StringUtils.callPhone(this, "400-000-0000");
            break;
            
        case R.id.btn_logout:   //退出登录
            showLogoutDialog(this);
            break;
        }
    }
}
