/*
 * Sends a form-encoded POST and returns the response body as UTF-8 text. The constructor opens the
 * connection, then headers and parameters are added, post() sends them once, and release()
 * disconnects. A header added after post() throws IllegalStateException because the connection is
 * already made.
 */
package com.peltalix.duolasonghuo.helper;

import com.peltalix.duolasonghuo.base.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 短信验证接口的HTTP客户端：表单参数以POST发出，返回响应文本
 */
public class MobClient {
    private final HttpURLConnection conn;
    private final StringBuilder params = new StringBuilder();

    public MobClient(String url) throws IOException {
        conn = (HttpURLConnection) new URL(MyApplication.rewrite(url)).openConnection();
    }

    public MobClient addParam(String key, String value) throws IOException {
        if (params.length() > 0) {
            params.append('&');
        }
        // Form encoding example: addParam("a", "x y") followed by addParam("b", "1") gives
        // "a=x+y&b=1".
        params.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        return this;
    }

    public MobClient addRequestProperty(String key, String value) {
        conn.addRequestProperty(key, value);
        return this;
    }

    public String post() throws IOException {
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(params.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For status 400 and above the body comes from the error stream, so the server's error
        // text is returned as well. The status code itself is not passed back.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }

    public void release() {
        conn.disconnect();
    }
}
