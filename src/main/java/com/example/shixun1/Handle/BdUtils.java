/*
 * Wraps HTTP POSTs to the Baidu AI endpoints: translate2 and translate3 shape the request body,
 * request runs send on a pooled background thread and checks the JSON answer for error_code, then
 * posts the outcome to the main looper, where the two wrappers turn the JSON into newline-joined
 * lines. Every address passes through host first, so one system property redirects all calls at
 * once. Listeners are therefore called on the main thread, except when translate3 cannot encode
 * its body and reports at once on the calling thread.
 */
package com.example.shixun1.Handle;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls Baidu's AI services off the main thread and reports on the main thread.
 */
public class BdUtils {
    /**
     * A cached pool gives each concurrent request its own thread and reuses idle ones.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper so listener callbacks may touch views.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnTranslateListener {
        void result(boolean isSuccess, String data);
    }

    /**
     * The one place that reads the system property baidu.host: when set (e.g.
     * http://127.0.0.1:8080), every Baidu address goes to that host instead.
     */
    public static String host(String url) {
        String host = System.getProperty("baidu.host");
        return host == null ? url : url.replace("https://aip.baidubce.com", host);
    }

    /**
     * Text translation: body is the JSON request; the result is the translated lines.
     */
    public static void translate2(String url, String body, String extra, OnTranslateListener listener) {
        request(url, "application/json;charset=utf-8", body, new OnTranslateListener() {
            @Override
            public void result(boolean isSuccess, String data) {
                // Runs on the main thread; on success it takes result.trans_result and joins each
                // entry's dst, and on failure data is already the error text and passes through
                // unchanged.
                listener.result(isSuccess, isSuccess ? lines(JSONObject.parseObject(data).getJSONObject("result").getJSONArray("trans_result"), "dst") : data);
            }
        });
    }

    /**
     * Text recognition of a base64 picture; the result is the recognised lines.
     */
    public static void translate3(String url, String base64Image, String extra, OnTranslateListener listener) {
        String body;
        try {
            // Base64 text can hold +, / and =, which must be percent-encoded inside a form body;
            // an encoding failure reports at once on the calling thread and sends nothing.
            body = "image=" + URLEncoder.encode(base64Image, "UTF-8");
        } catch (Exception e) {
            listener.result(false, e.toString());
            return;
        }
        request(url, "application/x-www-form-urlencoded", body, new OnTranslateListener() {
            @Override
            public void result(boolean isSuccess, String data) {
                // Each words_result entry carries one recognised line under words, so two entries
                // A and B become "A\nB".
                listener.result(isSuccess, isSuccess ? lines(JSONObject.parseObject(data).getJSONArray("words_result"), "words") : data);
            }
        });
    }

    /**
     * Joins the key's value of each object with newline separators and no trailing one; an empty
     * array gives an empty string.
     */
    private static String lines(JSONArray array, String key) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.size(); i++) {
            if (i > 0) builder.append("\n");
            builder.append(array.getJSONObject(i).getString(key));
        }
        return builder.toString();
    }

    /**
     * POSTs the body and reports the whole JSON answer, or the error: error_code 19 as
     * 请求总量超限额！！！, any other its error_msg.
     */
    public static void request(String url, String contentType, String body, OnTranslateListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays false unless the answer parsed as JSON without error_code; any exception
                // from sending or parsing leaves it false and reports the exception text instead.
                boolean success = false;
                String data;
                try {
                    data = new String(send(url, contentType, body), StandardCharsets.UTF_8);
                    JSONObject json = JSONObject.parseObject(data);
                    if (json.containsKey("error_code")) {
                        // Baidu reports failures inside an ordinary answer body, so the JSON must
                        // be inspected: code 19 gets a fixed message, any other code its
                        // error_msg.
                        data = json.getIntValue("error_code") == 19 ? "请求总量超限额！！！" : json.getString("error_msg");
                    } else {
                        success = true;
                    }
                } catch (Exception e) {
                    data = e.toString();
                }
                // Copied into finals so the posted Runnable can capture them.
                final boolean isSuccess = success;
                final String result = data;
                // Delivery hops back to the main thread, so the listener may update the UI
                // directly.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.result(isSuccess, result);
                    }
                });
            }
        });
    }

    /**
     * Sends the request (a GET when body is null) and returns the answer's bytes.
     */
    public static byte[] send(String url, String contentType, String body) throws Exception {
        // Only the POST path sets a method; without a body HttpURLConnection defaults to GET.
        HttpURLConnection connection = (HttpURLConnection) new URL(host(url)).openConnection();
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            // The body must be written before getInputStream, which completes the request and
            // reads the answer.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // An HTTP error status makes getInputStream throw, which request turns into a failure
        // carrying the exception text.
        try (InputStream in = connection.getInputStream()) {
            return readAll(in);
        }
    }

    /**
     * Reads the stream to its end.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read no longer returns a positive count.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
