/*
 * Runs one HTTP exchange on its own thread. The setters fill method, body, headers and callback
 * before start. run then opens the connection, sends the body if there is one, and reads the whole
 * reply on HTTP 200. Every outcome goes through deliver, which posts exactly one onResult or
 * onError to the main looper, and the connection is always disconnected in finally.
 */
package cn.telvebex.sdk.network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import cn.telvebex.gamebilling.constants.BillingConstants;
import cn.telvebex.sdk.callback.ResultCallback;
import cn.telvebex.sdk.dialog.SdkConstants;
import cn.telvebex.sdk.dialog.SdkUtil;

/**
 * 在自己的线程上执行的 HTTP 请求，使用 SDK 的连接与读取超时。结果（回复的字节或错误）在主线程交给回调；
 * 没有回调时结果被丢弃。
 */
public class HttpRequest extends Thread {

    private final String url;
    private String method = SdkConstants.METHOD_GET;
    private byte[] body;
    /**
     * Setting a header again under the same name replaces its earlier value.
     */
    private final Map<String, String> headers = new HashMap<String, String>();
    private ResultCallback callback;

    public HttpRequest(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * All setters must be called before start, because run reads these fields on the worker thread
     * without locking.
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(BillingConstants.CONNECT_TIMEOUT);
            conn.setReadTimeout(BillingConstants.READ_TIMEOUT);
            conn.setRequestMethod(method);
            for (Map.Entry<String, String> header : headers.entrySet())
                conn.setRequestProperty(header.getKey(), header.getValue());
            if (body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Any other status, even a 2xx such as 204, reaches onError as "HTTP 204", and its
                // body is not read.
                deliver(null, "HTTP " + code);
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1, buffering the whole reply in memory.
            for (int n; (n = in.read(buffer)) > 0; )
                reply.write(buffer, 0, n);
            in.close();
            deliver(reply.toByteArray(), null);
        } catch (Exception e) {
            SdkUtil.log("Network", "Request " + url + " failed: " + e);
            // Timeouts and other I/O errors land here. getMessage may be null, so onError then
            // receives the string "null".
            deliver(null, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    private void deliver(final byte[] reply, final String error) {
        // Without a callback the result is dropped and nothing is posted.
        if (callback == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // An empty 200 reply is a non-null empty array, so it still counts as success.
                if (reply != null)
                    callback.onResult(reply);
                else
                    callback.onError(error);
            }
        });
    }
}
