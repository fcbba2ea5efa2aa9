/*
 * Requests an OAuth access token from the Baidu cloud token endpoint using the client_credentials
 * grant. The request URL is built from the host returned by BdUtils.host plus the key pair as
 * query parameters. The request is sent as a POST with no body. The whole response is read into
 * one string and parsed with fastjson for the "access_token" field. Any failure is logged to
 * stderr and returns null.
 */
package com.example.shixun1.Tools;

import com.alibaba.fastjson.JSONObject;
import com.example.shixun1.Handle.BdUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaiduOCR {

    public static String getAuth() {
        // 官网获取的 API Key 更新为你注册的
        String clientId = "官网获取你的 API Key";
        // 官网获取的 Secret Key 更新为你注册的
        String clientSecret = "官网获取你的 Secret Key";
        // Passes the two credential strings defined inside this method to the two-argument
        // overload.
        return getAuth(clientId, clientSecret);
    }

    /**
     * 获取API访问token
     *
     * @param ak - 百度云官网获取的 API Key
     * @param sk - 百度云官网获取的 Secret Key
     * @return access_token，失败时返回null
     */
    public static String getAuth(String ak, String sk) {
        // 获取token地址
        String authHost = BdUtils.host("https://aip.baidubce.com/oauth/2.0/token?");
        String getAccessTokenUrl = authHost
                // 1. grant_type为固定参数
                + "grant_type=client_credentials"
                // 2. 官网获取的 API Key
                + "&client_id=" + ak
                // 3. 官网获取的 Secret Key
                + "&client_secret=" + sk;
        try {
            URL realUrl = new URL(getAccessTokenUrl);
            // 打开和URL之间的连接
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            // All parameters travel in the query string, so nothing is written to the request
            // body.
            connection.setRequestMethod("POST");
            connection.connect();
            connection.getHeaderFields();
            String result = "";
            String line;
            // 定义 BufferedReader输入流来读取URL的响应，读完或出错都关闭它并断开连接
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                while ((line = in.readLine()) != null) {
                    result += line;
                }
            } finally {
                connection.disconnect();
            }
            // Any exception from connecting, reading or parsing is caught below, so callers get
            // null rather than an exception.
            return JSONObject.parseObject(result).getString("access_token");
        } catch (Exception e) {
            System.err.printf("获取token失败！");
            e.printStackTrace(System.err);
        }
        return null;
    }
}
