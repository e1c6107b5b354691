/*
 * Server reply for one ad request. It holds an ordered list of source layers and a retryCount that
 * selects the layer being tried. fromJson fills the list from the configs array. getCurrentConfig,
 * getSourceCode, getSource and describe all pick the layer the same way: index 0 when the list
 * holds exactly one entry, retryCount otherwise.
 */
package app.model;

import com.talmetec.sdk.client.AdSource;

import app.error.AdException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次广告请求的服务端应答：按顺序尝试的广告源配置，当前尝试到第几层（retryCount）
 */
public class AdResponse {

    private List<AdConfig> configList = new ArrayList<>();
    private int retryCount;
    private AdSource adSource = AdSource.SDK;
    private boolean cacheEnabled;
    private boolean retryApi;

    public AdResponse() {
    }

    public AdResponse(AdResponse other) {
        // A new ArrayList is made, so adding or removing layers on the copy leaves the original
        // list unchanged. The AdConfig elements themselves are the same instances in both.
        this.configList = new ArrayList<>(other.configList);
        this.retryCount = other.retryCount;
        this.adSource = other.adSource;
        this.cacheEnabled = other.cacheEnabled;
        this.retryApi = other.retryApi;
    }

    public static AdResponse fromJson(JSONObject data) {
        AdResponse response = new AdResponse();
        response.cacheEnabled = data.optBoolean("cacheEnabled");
        response.retryApi = data.optBoolean("canRetryApi");
        JSONArray configs = data.optJSONArray("configs");
        // A missing configs array leaves the list empty; getCurrentConfig then throws and
        // getSource returns an empty string.
        if (configs != null) {
            for (int i = 0; i < configs.length(); i++) {
                response.configList.add(AdConfig.fromJson(configs.optJSONObject(i)));
            }
        }
        return response;
    }

    /**
     * 第 index 层配置，没有时为 null
     */
    public AdConfig getConfig(int index) {
        // Out-of-range indexes, including negative ones, return null instead of throwing. For
        // example, with 3 layers, index 3 gives null.
        return index >= 0 && index < configList.size() ? configList.get(index) : null;
    }

    public List<AdConfig> getConfigList() {
        return configList;
    }

    /**
     * 当前尝试的这一层；重试时只留一层的应答取第一层
     */
    public AdConfig getCurrentConfig() throws AdException {
        // With a single layer, index 0 is used whatever retryCount is. A one-layer list with
        // retryCount 2 still returns layer 0. Three layers with retryCount 3 throw AdException
        // with code 12.
        AdConfig config = getConfig(configList.size() == 1 ? 0 : retryCount);
        if (config == null) {
            throw new AdException(12, "no ad config");
        }
        return config;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public void setAdSource(AdSource adSource) {
        this.adSource = adSource;
    }

    /**
     * 当前层的来源编号（statusCode），API 为 10086
     */
    public int getSourceCode() {
        AdConfig config = getConfig(configList.size() == 1 ? 0 : retryCount);
        return config == null ? 0 : config.getStatusCode();
    }

    /**
     * 还能否转走 API 重试：服务端允许，且当前不是已经在走 API
     */
    public boolean canRetryApi() {
        // When no layer exists, getSourceCode returns 0. Since 0 is not 10086, the result then
        // depends only on the server's canRetryApi flag.
        return retryApi && getSourceCode() != 10086;
    }

    /**
     * 当前这一层广告源的名字
     */
    public String getSource() {
        AdConfig config = getConfig(configList.size() == 1 ? 0 : retryCount);
        // Returns an empty string when there is no current layer, so callers can compare names
        // without a null check.
        return config == null ? "" : config.getName();
    }

    /**
     * 当前这一层的键：名字_来源编号
     */
    public String getKeyText() throws AdException {
        AdConfig config = getCurrentConfig();
        // Unlike getSource, this throws AdException with code 12 when no layer exists, because it
        // goes through getCurrentConfig. For example, name a and sourceId 7 give a_7.
        return config.getName() + "_" + config.getSourceId();
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public String describe() {
        AdConfig config = getConfig(configList.size() == 1 ? 0 : retryCount);
        return "AdResponse{retryCount=" + retryCount + ", source=" + adSource.getStringValue()
                + ", config=" + (config == null ? "null" : config.getName()) + ", configs=" + configList.size() + "}";
    }
}
