/*
 * Static helpers that copy an AdRequest for a retry and read or write objects in its extras.
 */
package app.ui;

import com.talmetec.sdk.client.AdRequest;

/**
 * 复制请求（重试）与在请求上挂数据
 */
public final class AdRequestUtils {

    private AdRequestUtils() {
    }

    /**
     * 以原请求为模板建新请求，共用原请求的重试策略；sourceCode 记在附加数据 "source_code"（-1 不记）
     */
    public static AdRequest copyRequest(AdRequest request, int sourceCode, boolean keepCache) {
        // The copy starts from the original through its builder. supportCache is set to false
        // unless keepCache is true, in which case it keeps whatever the builder took from the
        // original.
        AdRequest.Builder builder = new AdRequest.Builder(request);
        if (!keepCache) {
            builder.setSupportCache(false);
        }
        AdRequest copy = builder.build();
        // The stored response data under ad_request_response_data is removed from the copy's
        // extras, so the new request is built without it.
        copy.getExtras().remove("ad_request_response_data");
        // -1 means "do not record"; any other code, including 0, is written under source_code.
        if (sourceCode != -1) {
            copy.getExtras().putInt("source_code", sourceCode);
        }
        return copy;
    }

    public static void putData(AdRequest request, String key, Object value) {
        request.getExtras().putObject(key, value);
    }

    public static <T> T getData(AdRequest request, String key) {
        return request.getExtras().getObject(key);
    }

    public static String toDebugString(AdRequest request) {
        return "AdRequest{slotId=" + request.getSlotId() + ", type=" + request.getAdType()
                + ", count=" + request.getAdRequestCount() + "}";
    }
}
