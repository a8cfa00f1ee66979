package com.peltalix.duolasonghuo;

import org.junit.After;
import org.junit.Before;

import com.peltalix.duolasonghuo.stub.StubServer;

/** Base of the tests that run against the server stand-in: a fresh server for each test. */
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        TestSupport.stopServer(server);
    }
}
