// Stands in for MobTech's SMSSDK (SMS sign-in codes). No SMS is sent: the code for a phone is
// drawn at random and written to the log, as an SMS would reach the phone. Only the last code
// sent to a phone passes checkCode, which the SMS service's verify side (the server stand-in)
// asks.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
    private static final Map<String, String> codes = new HashMap<String, String>();
    private static final SecureRandom random = new SecureRandom();

    private SMSSDK() {
    }

    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (SMSSDK.class) {
            codes.put(country + " " + phone, code);
        }
        String sms = "SMS to +" + country + " " + phone + ": verification code " + code;
        System.out.println(sms);
        Log.i("SMSSDK", sms);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<EventHandler> told;
                synchronized (SMSSDK.class) {
                    told = new ArrayList<EventHandler>(handlers);
                }
                for (EventHandler h : told) {
                    // Always success, with FALSE data (no smart verification); SMSSDK can instead
                    // report RESULT_ERROR with a Throwable.
                    h.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
                }
            }
        });
    }

    /** Whether code is the last one sent to this phone (country code without "+"). */
    public static synchronized boolean checkCode(String country, String phone, String code) {
        return code != null && code.equals(codes.get(country + " " + phone));
    }
}
