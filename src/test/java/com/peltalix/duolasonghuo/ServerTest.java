package com.peltalix.duolasonghuo;

import org.junit.After;
import org.junit.Before;

import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.stub.StubServer;

/** Base of the tests that run against the server stand-in: a fresh server for each test. */
public abstract class ServerTest {

    protected StubServer server;

    /**
     * A new server for each test, because the tests change its records (order states, user
     * settings, feedback) and expect the starting ones.
     */
    @Before
    public void startServer() {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        // A reply still on its way would otherwise reach the main looper while the next test starts.
        if (MyApplication.requestQueue != null) {
            MyApplication.requestQueue.cancelAll(request -> true);
        }
        TestSupport.stopServer(server);
    }
}
