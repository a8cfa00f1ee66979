/*
 * Shows the About screen with four entries: common questions, feedback, a contact-number dialog
 * and logout. Logout first asks for confirmation in a dialog. On confirm it posts a logout request
 * carrying the stored hash and register_id. It then clears local state and returns to the
 * phone-verification screen without waiting for the server's reply, and broadcasts an ExitEvent so
 * other EventBus subscribers can react.
 */
package com.peltalix.duolasonghuo.activity.about;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.activity.login.VerificationPhoneActivity;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.ui.view.MyDialog;
import com.peltalix.duolasonghuo.event.ExitEvent;
import com.peltalix.duolasonghuo.helper.CommonHelper;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends BaseActivity {

    /**
     * The three layouts and the button are assigned in findViewByID and get their click listeners
     * in initListener.
     */
    private LinearLayout layout_question_about;//常见问题
    private LinearLayout layout_feedback_about;//意见反馈
    private LinearLayout layout_phone_about;//联系我们
    private Button bt_exit_about;//推出登陆


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_about;
    }

    @Override
    public String getTitleContent() {
        return "关于我们";
    }

    @Override
    public void initView() {

        findViewByID();
    }

    private void findViewByID() {
        layout_question_about = (LinearLayout) findViewById(R.id.layout_question_about);
        layout_feedback_about = (LinearLayout) findViewById(R.id.layout_feedback_about);
        layout_phone_about = (LinearLayout) findViewById(R.id.layout_phone_about);
        bt_exit_about= (Button) findViewById(R.id.bt_exit_about);
    }

    @Override
    public void initListener() {
        // Relies on initView having run first; if these fields were still null, setOnClickListener
        // would throw a NullPointerException.
        layout_feedback_about.setOnClickListener(this);
        layout_question_about.setOnClickListener(this);
        layout_phone_about.setOnClickListener(this);
        bt_exit_about.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view, int id) {
        // Dispatches on view.getId() rather than the id parameter; ids not listed here are
        // ignored.
        switch (view.getId()) {

            case R.id.layout_question_about://问题
                SwitchPageHelper.startOtherActivityInRight(this, QuestionActivity.class);
                break;
            case R.id.layout_feedback_about://反馈意见
                SwitchPageHelper.startOtherActivityInRight(this, FeedbackActivity.class);
                break;
            case R.id.layout_phone_about://联系我们
                CommonHelper.showPhoneDialog(this, "400-000-0000");
                break;
            case R.id.bt_exit_about://退出登陆
                showExitDialog(this);
                break;
        }
    }

    /**
     * Reuses the phone-call dialog layout, overwriting its title and number text with a logout
     * prompt. Cancel only dismisses the dialog. Confirm dismisses it and then calls exitLogin.
     */
    public void showExitDialog(Context m_activity) {
        View mView = LayoutInflater.from(m_activity).inflate(R.layout.make_phone_dialog, null);
        final TextView tv_telnum = (TextView) mView.findViewById(R.id.tv_number);
        final TextView tv_concel = (TextView) mView.findViewById(R.id.bt_concel_dialog);
        final TextView tv_sure = (TextView) mView.findViewById(R.id.bt_sure_dialog);
        TextView tv_makecall_dialog = (TextView) mView.findViewById(R.id.tv_makecall_dialog);
        tv_makecall_dialog.setText("提示");
        tv_telnum.setText("您是否确定退出该账号?");
        final MyDialog builder = new MyDialog(m_activity, mView, R.style.dialog);
        builder.show();
        tv_concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                exitLogin();
            }
        });
    }

    private void exitLogin() {
        // exit() clears register_id before the request's params are built, so read it now
        final String registerId = MyApplication.getSharePrefsData("register_id");
        // The server's reply is ignored. A network error only shows a toast.
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.delivery.example/user/ajax_logout", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(AboutActivity.this, "网络异常", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // hash is read when Volley builds the request body, not when the request is
                // queued. exit() leaves hash untouched, so the value is still available at that
                // point.
                map.put("hash", MyApplication.getSharePrefsData("hash"));
                map.put("register_id", registerId);
                return map;
            }
        };

        MyApplication.requestQueue.add(request);
        // Runs right after the request is queued. The user is therefore logged out locally
        // whatever the server answers.
        exit();
    }

    private void exit() {
        //用于点击退出后返回登陆界面
        SwitchPageHelper.startOtherActivityInRight(this, VerificationPhoneActivity.class);
        // Sets guide_activity to "true" and clears register_id. These are the prefs that exitLogin
        // reads before it calls this method.
        MyApplication.updataSharePrefsData("guide_activity","true");
        MyApplication.updataSharePrefsData("register_id",null);
        finish();
        // Posted after finish() so that other screens subscribed to ExitEvent can close as well.
        EventBus.getDefault().post(new ExitEvent("exit"));
      }
}
