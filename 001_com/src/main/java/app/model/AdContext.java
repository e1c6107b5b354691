/*
 * Carries one ad request through the handler chain. Alongside the request it holds the server
 * response, optional bid price info, and a table of long values keyed by string, such as ad_count.
 * The request is fixed at construction; the response and price info are set later through setters.
 */
package app.model;

import com.talmetec.sdk.client.AdRequest;

import price.PriceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次广告请求在处理链中的上下文：请求、服务端应答、过程中记下的数值
 */
public class AdContext {

    private final AdRequest adRequest;
    private AdResponse adResponse;
    private final Map<String, Long> values = new HashMap<>();
    private PriceInfo priceInfo;

    public AdContext(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public void setAdResponse(AdResponse adResponse) {
        this.adResponse = adResponse;
    }

    /**
     * 竞价信息，没有时为 null
     */
    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(PriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    /**
     * 记下这次返回的广告条数（ad_count），返回自身
     */
    public AdContext withCount(int count) {
        putLong("ad_count", count);
        return this;
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public long getLong(String key, long defaultValue) {
        Long value = values.get(key);
        // A missing key returns defaultValue, so a caller can detect absence only by passing a
        // default that cannot occur. For example, getLong("ad_count", -1) returns -1 until
        // withCount runs.
        return value == null ? defaultValue : value;
    }
}
