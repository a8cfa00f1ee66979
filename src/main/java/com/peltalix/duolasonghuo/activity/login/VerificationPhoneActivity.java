/*
 * Logs a user in by phone number and SMS code. initData sets up the SMS SDK, routes its callbacks
 * into handler and registers on EventBus. The code button starts a countdown and asks the SDK to
 * send a code for zone 86. The login button checks the fields, then a worker thread posts the code
 * to the SMS verification service. On a "200" status the phone number goes to the sign endpoint
 * through Volley, and the reply stores the user profile and opens MainActivity or
 * RegisterActivity, while message carries failure text from the worker thread to handler.
 */
package com.peltalix.duolasonghuo.activity.login;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peltalix.duolasonghuo.ui.MainActivity;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.base.BaseConfig;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.customview.MyCountTimer;
import com.peltalix.duolasonghuo.customview.ZProgressHUD;
import com.peltalix.duolasonghuo.event.ExitEvent;
import com.peltalix.duolasonghuo.gson.Gson_User;
import com.peltalix.duolasonghuo.helper.GsonHelper;
import com.peltalix.duolasonghuo.helper.MobClient;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;
import com.peltalix.duolasonghuo.helper.WarmHelper;
import com.peltalix.duolasonghuo.ui.activity.login.LegalStatementActivity;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationPhoneActivity extends BaseActivity {

    private Button button_getCode;

    /**
     * Last number read by getPhoneCode; submitCode reads the input field again rather than this
     * value.
     */
    private String phString;

    private EditText et_phone_verify;

    private EditText et_code_phone;

    /**
     * Created anew by showZProgress on each login attempt; handler and the Volley listeners
     * dismiss whichever instance is current, so it is set only after a submit has started.
     */
    private ZProgressHUD zProgressHUD;

    /**
     * Failure text written by the worker thread in submitCode just before it posts to handler,
     * which reads it to label the failed progress box.
     */
    private String message;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_verification_phone;
    }

    @Override
    public String getTitleContent() {
        return "登录";
    }

    @Override
    public void initView() {
        button_getCode = (Button) findViewById(R.id.bt_verification);
        et_phone_verify = (EditText) findViewById(R.id.et_phone_verify);
        et_code_phone = (EditText) findViewById(R.id.et_code_phone);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The SDK must be initialized with the app key and secret before getVerificationCode in
        // getPhoneCode can send a code.
        SMSSDK.initSDK(this, BaseConfig.APPKEY, BaseConfig.APPSECRET);
        EventHandler eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {

                // Packs event, result and payload into a Message so the SDK callback is processed
                // on the looper of handler.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);

            }

        };

        // 注册回调监听接口
        SMSSDK.registerEventHandler(eh);// 注册短信回调
        EventBus.getDefault().register(this);
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on the
     * main thread; both SDK events and submitCode failures arrive here.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            // Only arg1 == 0 is acted on; the failure paths in submitCode send messages with arg1
            // 0, either set explicitly or left at its default by obtainMessage, and the stored
            // message becomes the failure text.
            if (event == 0) {
                zProgressHUD.dismissWithFailure(message);
            }
        }
    };

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.bt_verification://发送验证码
                getPhoneCode();
                break;
            case R.id.bt_start_phone://登录
                // inforIsPerfect checks for empty and short input; submitCode then repeats the
                // code check and adds the format check of isMobileNO.
                if (inforIsPerfect()) {
                    submitCode();
                }
                break;
            case R.id.tv_screat_login://跳转到隐私声明
                SwitchPageHelper.startOtherActivityInRight(this, LegalStatementActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void getPhoneCode() {
        phString = et_phone_verify.getText().toString();
        // Numbers shorter than 11 characters get their own message; longer ones reach isMobileNO,
        // whose pattern accepts exactly 11 digits and which shows its own dialog on failure.
        if (phString.length() < 11) {
            WarmHelper.showFailWarmDialog(this, "手机号长度小于11位");
        } else if (isMobileNO(phString)) {
            // The countdown on the code button starts only once the format check passes; "86" is
            // sent as the zone with the number.
            MyCountTimer timeCount = new MyCountTimer(button_getCode, Color.RED, 0xffb4b4b4);
            timeCount.start();
            SMSSDK.getVerificationCode("86", phString);

        }

    }

    /**
     * 检测用户信息是否完整
     * @return true 完整 false 不完整
     */
    private boolean inforIsPerfect() {
        String phone, code;
        boolean isPerfect = false;

        phone = et_phone_verify.getText().toString();
        code = et_code_phone.getText().toString();
        //1、检测手机号是否存在
        if (phone.length() <= 0) {
            WarmHelper.showFailWarmDialog(this, "手机号不能为空");
        }
        //2、检测手机号长度是否合法
        else if (phone.length() < 11) {
            WarmHelper.showFailWarmDialog(this, "手机号长度不能小于11位");
        }
        //3、验证码是否合法
        else if (code.length() <=0 ) {
            WarmHelper.showFailWarmDialog(this, "验证码不能为空");
        } else
            isPerfect = true;

        return isPerfect;
    }

    /**
     * 提交短信验证码
     */
    private void submitCode() {
        final String phone = et_phone_verify.getText().toString();
        // An empty code returns silently; a malformed number makes isMobileNO show its dialog.
        if ( !TextUtils.isEmpty(et_code_phone.getText().toString()) && isMobileNO(phone) ){
            showZProgress();
            // Verification is a blocking HTTP call, so it runs on a new thread after the progress
            // box is shown on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = checkcode(phone, "86",et_code_phone.getText().toString());
                        JSONObject object = new JSONObject(result);
                        String status = object.getString("status");
                        // The service's status is compared as the string "200"; any other value is
                        // turned into text by WarmHelper.getErrMessage and sent to handler with
                        // arg1 0.
                        if (status.equals("200")) {
                            // Called from the worker thread; the request is only queued, and
                            // Volley delivers its listeners on the main thread.
                            sendPhoneToService(phone);
                        }else{
                            message = WarmHelper.getErrMessage(status);
                            Message msg = handler.obtainMessage();
                            msg.arg1 = 0;
                            handler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message = "网络不佳";
                        handler.sendMessage(handler.obtainMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        message = "网络不佳";
                        handler.sendMessage(handler.obtainMessage());
                    }
                }
            }).start();
        }
    }

    /**
     * 显示加载框
     */
    private void showZProgress(){
        zProgressHUD = new ZProgressHUD(this, 1);
        zProgressHUD.setSpinnerType(0);
        zProgressHUD.setMessage("正在验证..");
        zProgressHUD.show();
    }

    /**
     * 请求登录
     * @param params
     */
    private void sendPhoneToService(final String params){
        // Posts the verified phone number to the sign endpoint. The integer code in the reply
        // picks the branch: 200 signs in or leads to registration, 400 shows the server's
        // error_text, and other codes match neither check.
        StringRequest stringRequest  = new StringRequest( Request.Method.POST, "https://api.shop.example/sign",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("code") == 200) {
                                Gson_User userInfo = GsonHelper.getPerson(s, Gson_User.class);
                                zProgressHUD.dismiss();
                                // The profile is saved before any navigation, whichever screen
                                // opens next.
                                setSharedPrefrence(userInfo);
                                // An error_text of "signin" with a wholesaler_id other than "0"
                                // clears the guide flag, opens MainActivity and finishes this
                                // screen; every other combination opens RegisterActivity and
                                // leaves this screen on the stack.
                                if (userInfo.getError_text().equals("signin")) {
                                    if (!userInfo.getResult().getWholesaler_id().equals("0")) {
                                        MyApplication.updataSharePrefsData("guide_activity","false");
                                        SwitchPageHelper.startOtherActivityInRight(VerificationPhoneActivity.this, MainActivity.class);
                                        finish();
                                    }else{
                                        SwitchPageHelper.startOtherActivityInRight(VerificationPhoneActivity.this, RegisterActivity.class);
                                    }
                                }else{//signup
                                    SwitchPageHelper.startOtherActivityInRight(VerificationPhoneActivity.this, RegisterActivity.class);
                                }
                            }
                            if (object.getInt("code") == 400) {
                                String errInfo =  object.getString("error_text");
                                zProgressHUD.dismiss();
                                WarmHelper.showFailWarmDialog(VerificationPhoneActivity.this, errInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            zProgressHUD.dismissWithFailure("网络不佳");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        zProgressHUD.dismissWithFailure("网络不佳");
                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("phone", params);
                map.put("register_id", JPushInterface.getRegistrationID(VerificationPhoneActivity.this));
                MyApplication.updataSharePrefsData("register_id",JPushInterface.getRegistrationID(VerificationPhoneActivity.this));
                map.put("from", "w");
                return map;
            }
        };
        MyApplication.requestQueue.add(stringRequest);
    }

    /**
     * 判断手机号是否合法
     * @param mobiles
     * @return
     */
    public boolean isMobileNO(String mobiles) {
        String telRegex = "[1][34578]\\d{9}";
        //"[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (!mobiles.matches(telRegex)) {
            WarmHelper.showFailWarmDialog(this, "请输入合法手机号");
        }
        return mobiles.matches(telRegex);
    }

    /**
     * 存入用户信息
     * @param userInfo
     */
    private void setSharedPrefrence(Gson_User userInfo){

        // Stores the profile under fixed keys that other screens read back, such as hash and
        // wholesaler_id, which AppraisalActivity and BindingCardActivity send as request
        // parameters.
        MyApplication.updataSharePrefsData("id",userInfo.getResult().getId()+"");
        MyApplication.updataSharePrefsData("sign",userInfo.getError_text());
        MyApplication.updataSharePrefsData("phone",userInfo.getResult().getPhone());
        MyApplication.updataSharePrefsData("hash",userInfo.getResult().getHash());
        MyApplication.updataSharePrefsData("name",userInfo.getResult().getName());
        MyApplication.updataSharePrefsData("code",userInfo.getCode()+"");
        MyApplication.updataSharePrefsData("wholesaler_id", userInfo.getResult().getWholesaler_id());
        MyApplication.updataSharePrefsData("location",userInfo.getResult().getLocation());
        MyApplication.updataSharePrefsData("id", userInfo.getResult().getId());

    }

    /**
     * 校验短信验证码
     * @param phone
     * @param zone
     * @param code
     * @return
     * @throws Exception
     */
    public String checkcode(String phone,String zone, String code) throws Exception {
        // Sends appkey, phone, zone and code as a form-encoded POST to the SMS verification
        // service and returns the raw reply body, which submitCode parses for its status field.
        MobClient client = null;
        try {
            client = new MobClient("https://api.sms.mob.com/sms/verify");
            client.addParam("appkey", BaseConfig.APPKEY)
                    .addParam("phone", phone)
                    .addParam("zone", zone)
                    .addParam("code", code);
            client.addRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.addRequestProperty("Accept", "application/json");
            return client.post();
        } finally {
            // Runs whether post returns or throws.
            client.release();
        }
    }

    //消息接收
    public void onEventMainThread(ExitEvent event){
        // EventBus calls this on the main thread because of its method name; only "finish_login"
        // closes the screen, and other messages are ignored.
        String message = event.getMessage();
        if(message.equals("finish_login")){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁回调监听接口
        SMSSDK.unregisterAllEventHandler();
        // Pairs with the register call in initData so no ExitEvent reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
