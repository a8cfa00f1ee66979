package com.peltalix.duolasonghuo;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

import com.google.gson.JsonObject;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.javabean.UserInfor;
import com.peltalix.duolasonghuo.stub.StubServer;
import com.peltalix.duolasonghuo.util.JsonUtils;
import com.peltalix.duolasonghuo.util.LocationHelper;

/** Shared by the tests: the server stand-in, and waiting for replies that arrive off the main thread. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the server stand-in and points the app at it. */
    public static StubServer startServer() {
        StubServer server = new StubServer();
        // start() returns the value the app finds under this system property.
        System.setProperty(MyApplication.SERVER_SETTING, server.start());
        return server;
    }

    public static void stopServer(StubServer server) {
        server.stop();
        // Cleared so no later test picks up the address of a stopped server.
        System.clearProperty(MyApplication.SERVER_SETTING);
    }

    /** Starts logged in as the phone's user: a session, and its user record kept as a log-in keeps it. */
    public static void logIn(StubServer server, String phone) {
        // deepCopy keeps the hash added below out of the server's own user record.
        JsonObject result = server.user(phone).deepCopy();
        result.addProperty("hash", server.logIn(phone));
        // Wrapped with code 200 and the user under result, the same shape a log-in reply is read
        // from.
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.add("result", result);
        LocationHelper.setUserInfo(JsonUtils.fromJson(body.toString(), UserInfor.class));
    }

    /** Adds copies of the goods with the id, under new ids from 100 on, so that lists run past a page. */
    public static void addGoodsCopies(StubServer server, String id, int count) {
        for (int i = 0; i < count; i++) {
            // Each copy is a separate object, so changing its id leaves the original goods and the
            // other copies alone. Eighteen copies get ids 100 to 117.
            JsonObject copy = server.goodsById(id).deepCopy();
            copy.addProperty("id", String.valueOf(100 + i));
            server.goods().add(copy);
        }
    }

    /** Runs the main looper until the condition holds, for at most fifteen seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 1500 rounds with a 10 ms sleep each come to about 15 s, plus the time the looper and the
        // condition take.
        for (int i = 0; i < 1500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // One last check after the time is up, so a condition reached during the final sleep still
        // passes.
        assertTrue("condition not reached in 15 s", condition.call());
    }
}
