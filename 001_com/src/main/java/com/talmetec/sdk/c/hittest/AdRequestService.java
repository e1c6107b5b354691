/*
 * Client for the ad server's three form-POST endpoints, all built on the blocking post helper.
 * requestConfig fetches a slot's configuration and list of sources and caches the slot part by
 * slot id. getSlotConfig reads that cache and falls back to AdSlotConfig.DISABLED for a slot that
 * was never configured, so requestConfig must run first for the slot to be enabled. requestAds
 * asks one source for ads, and report sends one event with free-form parameters. Every failure
 * arrives as AdException: server errors keep the server's code and message, while transport and
 * parse errors use code 13.
 */
package com.talmetec.sdk.c.hittest;

import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.config.AdSdkConfig;
import com.talmetec.sdk.config.AdSlotConfig;

import app.error.AdException;
import app.log.Logger;
import app.model.AdConfig;
import app.model.AdResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 与广告服务通信：取广告位配置（talm/config）、向一个广告源要广告（talm/ad）、上报曝光点击等事件（talm/event）；
 * 记下服务端下发的广告位配置
 */
public class AdRequestService {

    /**
     * ConcurrentHashMap lets background requests write while other threads read.
     */
    private final Map<String, AdSlotConfig> slotConfigs = new ConcurrentHashMap<>();

    public AdSlotConfig getSlotConfig(String slotId) {
        AdSlotConfig config = slotConfigs.get(slotId);
        return config == null ? AdSlotConfig.DISABLED : config;
    }

    /**
     * 广告位配置：按顺序尝试的广告源。阻塞请求，在后台线程调用
     */
    public AdResponse requestConfig(AdRequest adRequest) throws AdException {
        StringBuilder form = new StringBuilder();
        append(form, "appId", AdSdkConfig.getInstance().getAppId());
        append(form, "slotId", adRequest.getSlotId());
        append(form, "adType", adRequest.getAdType().name());
        append(form, "count", String.valueOf(adRequest.getAdRequestCount()));
        JSONObject data = post("talm/config", form.toString());
        // The slot part is cached before the response is built, so getSlotConfig sees it as soon
        // as requestConfig returns.
        slotConfigs.put(adRequest.getSlotId(), AdSlotConfig.fromJson(data.optJSONObject("slot")));
        return AdResponse.fromJson(data);
    }

    /**
     * 向一个广告源要 getAdRequestCount() 条广告，返回素材列表（可能为空）。阻塞请求，在后台线程调用
     */
    public JSONArray requestAds(AdRequest adRequest, AdConfig adConfig) throws AdException {
        StringBuilder form = new StringBuilder();
        append(form, "appId", AdSdkConfig.getInstance().getAppId());
        append(form, "slotId", adRequest.getSlotId());
        append(form, "adType", adRequest.getAdType().name());
        append(form, "source", adConfig.getName());
        append(form, "count", String.valueOf(adRequest.getAdRequestCount()));
        // A reply without an ads array gives an empty array rather than null, so callers can
        // iterate without a check.
        JSONArray ads = post("talm/ad", form.toString()).optJSONArray("ads");
        return ads == null ? new JSONArray() : ads;
    }

    /**
     * 阻塞上报一条事件
     */
    public void report(String event, Map<String, String> params) throws AdException {
        StringBuilder form = new StringBuilder();
        append(form, "event", event);
        // Each parameter is URL-encoded like the fixed fields, and null values are sent as empty
        // strings.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            append(form, entry.getKey(), entry.getValue());
        }
        post("talm/event", form.toString());
    }

    /**
     * Builds application/x-www-form-urlencoded text: it puts & between pairs, encodes key and
     * value as UTF-8, and sends null as empty. For example, slotId "a b" followed by count 2 gives
     * slotId=a+b&count=2.
     */
    private static void append(StringBuilder form, String key, String value) {
        if (form.length() > 0) {
            form.append('&');
        }
        try {
            form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to happen; it is
            // rethrown unchecked to keep the signature simple.
            throw new IllegalStateException(e);
        }
    }

    private JSONObject post(String path, String form) throws AdException {
        HttpURLConnection connection = null;
        try {
            // getServerUrl must end with a slash; the path is joined as api/talm/....
            URL url = new URL(AdSdkConfig.getInstance().getServerUrl() + "api/" + path);
            connection = (HttpURLConnection) url.openConnection();
            // Connect and read are each limited to 10 s, so a server that hangs fails in bounded
            // time as AdException 13.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the output stream completes the request body before getResponseCode waits
            // for the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // For 4xx and 5xx, getInputStream would throw, so the error stream is read instead to
            // keep the server's JSON message. It may be null; the loop then leaves the body empty,
            // and parsing that fails as code 13.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while (in != null && (n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            // The body must be a JSON object; anything else throws JSONException, which the catch
            // below turns into code 13.
            JSONObject answer = new JSONObject(body.toString("UTF-8"));
            int code = answer.optInt("code");
            // Success is judged by the JSON code, not the HTTP status: an HTTP 200 whose body
            // carries a different code still throws with the server's message.
            if (code != 200) {
                throw new AdException(code, answer.optString("message"));
            }
            JSONObject data = answer.optJSONObject("data");
            // Missing data becomes an empty object, so callers' opt lookups simply find nothing.
            return data == null ? new JSONObject() : data;
        } catch (AdException e) {
            throw e;
        } catch (Exception e) {
            Logger.error("ADREQ", "request %s failed: %s", path, e);
            throw new AdException(13, e);
        } finally {
            if (connection != null) {
                // disconnect runs on every path, success or failure.
                connection.disconnect();
            }
        }
    }
}
