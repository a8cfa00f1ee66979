package com.peltalix.duolasonghuo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.content.Context;

import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static final String PHONE = "13800000001";
    private StubServer server;
    private final Result[] reply = new Result[1];

    @Before
    public void setUp() {
        server = new StubServer();
        System.setProperty(MyApplication.SERVER_SETTING, server.start());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(MyApplication.SERVER_SETTING);
    }

    @Test
    public void logInTakesOnlyTheCodeSentToThePhone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApiClient.getVerifyCode(context, phoneAndCode(null), handler());
        await();
        String code = server.smsCode(PHONE);
        assertNotNull(code);

        ApiClient.login(context, phoneAndCode(code.equals("1234") ? "4321" : "1234"), handler());
        assertEquals(400, await().getCode());

        ApiClient.login(context, phoneAndCode(code), handler());
        Result result = await();
        assertEquals(200, result.getCode());
        assertEquals("signin", result.getError_text());
        assertEquals(server.user(PHONE).get("hash").getAsString(),
                com.google.gson.JsonParser.parseString(result.getResult()).getAsJsonObject().get("hash").getAsString());
    }

    private RequestCallback<Object> phoneAndCode(final String code) {
        return new RequestCallback<Object>() {
            @Override
            public void addParams(Map<String, String> params) {
                params.put("phone", PHONE);
                if (code != null) {
                    params.put("code", code);
                }
            }
        };
    }

    private RequestCallback<Object> handler() {
        reply[0] = null;
        return new RequestCallback<Object>() {
            @Override
            public void onSuccess(Result raw, String url, String data, int method, Object context) {
                reply[0] = raw;
            }

            @Override
            public void onFail(int statusCode, String message, Result raw, String url, int method, Object context) {
                reply[0] = raw != null ? raw : new Result(statusCode, null, message);
            }
        };
    }

    private Result await() throws InterruptedException {
        for (int i = 0; i < 500 && reply[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no reply", reply[0]);
        return reply[0];
    }
}
