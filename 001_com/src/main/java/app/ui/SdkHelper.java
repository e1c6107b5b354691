/*
 * Static helpers around the ad SDK that scale bid prices from slot or response configuration and
 * keep flags, tap points and a packed click record in an AdRequest's extras. They also build
 * string keys from slot ids, look up strategy and ad type names in the SDK's strategy store, and
 * test view visibility, package names and numeric ranges. Several methods return null or an empty
 * string once AdManager reports the SDK released. Click records live under "clk_info" and tap
 * points under "point", and each write replaces any earlier value.
 */
package app.ui;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.talmetec.sdk.client.AdManager;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.ExtraBundle;
import com.talmetec.sdk.common.runtime.MainThreadPoster;
import com.talmetec.sdk.common.util.DefaultValues;
import com.talmetec.sdk.common.util.ViewUtils;
import com.talmetec.sdk.config.AdSdkConfig;
import com.talmetec.sdk.config.AdSlotConfig;
import com.talmetec.sdk.service.ServiceManager2;
import com.talmetec.sdk.c.hittest.AdRequestService;
import com.talmetec.sdk.view.strategy.AdRenderer;
import com.talmetec.sdk.view.strategy.StrategyConstants;
import com.talmetec.sdk.view.strategy.StrategyIds;

import app.error.AdException;
import app.log.Logger;
import app.model.AdConfig;
import app.model.AdContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkHelper {
    //////////////////////////////////////广告相关的操作/////////////////////////////////////////////
    public static Handler getHandler() {
        return AdManager.isReleased() ? null : MainThreadPoster.getMainHandler();
    }

    /**
     * Negative prices pass through unchanged. With a slot ratio in (0, 1] the price is scaled and
     * truncated, e.g. 500 at 0.8 gives 400. Any other ratio replaces the price with the response's
     * current factor times 100, e.g. factor 3 gives 300. The price stays as given when there is no
     * slot config, or when the current config throws or is null.
     */
    public static int adjustPrice(int price, AdContext adContext) {
        if (price >= 0) {
            if (null != adContext
                    && null != adContext.getAdRequest()) {
                AdRequestService adRequestService =
                        ServiceManager2.requireService(AdRequestService.class);
                AdSlotConfig adSlotConfig =
                        adRequestService.getSlotConfig(adContext.getAdRequest().getSlotId());

                if (null != adSlotConfig) {
                    double ratio = adSlotConfig.getRatio();
                    Logger.debug("SdkHelper", "er  " + ratio);
                    if (ratio > 0d && ratio <= 1d) {
                        price = (int) (price * ratio);
                    } else {
                        // no usable ratio: take the configured value scaled by 100
                        if (adContext.getAdResponse() != null) {
                            AdConfig adConfig = null;
                            try {
                                adConfig = adContext.getAdResponse().getCurrentConfig();
                            } catch (AdException e) {
                                e.printStackTrace();
                            }
                            if (null != adConfig) {
                                int factor = adConfig.getFactor();
                                price = factor * 100;
                            }
                        }
                    }
                }
            }
        }
        Logger.debug("SdkHelper", "price  " + price);
        return price;
    }

    public static boolean hasPoint(AdRequest request) {
        return request.getExtras().containsKey("point");
    }

    public static boolean hasClickInfo(AdRequest request) {
        return request.getExtras().containsKey("clk_info");
    }

    public static void clearClickInfo(AdRequest request) {
        request.getExtras().remove("clk_info");
    }

    public static void clearPoint(AdRequest request) {
        request.getExtras().remove("point");
    }

    public static String getClickInfo(AdRequest request) {
        return (String) request.getExtras().getObject("clk_info");
    }

    /**
     * Removes first, then stores, so only the latest tap point is kept.
     */
    public static void savePoint(AdRequest request, PointF pointF) {
        if (hasPoint(request)) {
            clearPoint(request);
        }
        request.getExtras().putObject("point", pointF);
    }

    public static PointF getPoint(AdRequest request) {
        return (PointF) request.getExtras().getObject("point");
    }

    /**
     * A missing key counts as false.
     */
    public static boolean isNextRequest(AdRequest request) {
        ExtraBundle extraBundle = request.getExtras();
        if (extraBundle.containsKey("next_request")) {
            return extraBundle.getBoolean("next_request");
        }
        return false;
    }

    /**
     * Returns a request built from a Builder seeded with the given one plus the flag set to true;
     * the argument itself is not modified here.
     */
    public static AdRequest withNextRequestFlag(AdRequest adRequest) {
        return new AdRequest.Builder(adRequest).putExtra("next_request", true).build();
    }

    /**
     * Key is the app id, an underscore, then the slot id.
     */
    public static String getAppSlotKey(AdRequest request) {
        return AdSdkConfig.getInstance().getAppId() + "_" + request.getSlotId();
    }

    /**
     * Returns an empty string when the SDK is released, the names table id is unset (0), or the id
     * is negative or above 71; otherwise the strategy store maps the id to its name.
     */
    public static String getStrategyName(int strategyId) {
        if (!AdManager.isReleased()
                && StrategyConstants.strategyNamesId != 0l
                && strategyId >= 0) {
            if (strategyId > 71) return "";
            return AdManager.getStrategyStore()
                    .getStrategyValue(StrategyConstants.strategyNamesId, strategyId);
        } else {
            return "";
        }
    }

    /**
     * Same gate as getStrategyName, with a ceiling of 24 for ad type values.
     */
    public static String getAdTypeName(int adType) {
        if (!AdManager.isReleased()
                && StrategyConstants.adTypeNamesId != 0l
                && adType >= 0) {
            if (adType > 24) return "";
            return AdManager.getStrategyStore().getStrategyValue(
                    StrategyConstants.adTypeNamesId,
                    adType);
        } else {
            return "";
        }
    }

    /**
     * Reads every declared field of StrategyIds statically as an Integer and sorts the values
     * ascending. It then writes one "id:name" line for each value after a leading newline, so ids
     * outside the name range show an empty name.
     */
    public static String dumpStrategies() {
        Field[] fs = StrategyIds.class.getDeclaredFields();
        StringBuilder sb = new StringBuilder();
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < fs.length; i++) {
            Field f = fs[i];
            // Lets reflection read non-public constants; a field that still cannot be read is
            // skipped after its stack trace is printed.
            f.setAccessible(true);
            try {
                list.add((Integer) f.get(null));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(list);
        sb.append("\n");
        for (int i = 0; i < list.size(); i++) {
            int sId = list.get(i);
            sb.append(sId);
            sb.append(":");
            sb.append(getStrategyName(sId));
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Mirrors dumpStrategies for StrategyIds.AdTypes and names the values through getAdTypeName.
     */
    public static String dumpAdTypes() {
        Field[] fs = StrategyIds.AdTypes.class.getDeclaredFields();
        StringBuilder sb = new StringBuilder();
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < fs.length; i++) {
            Field f = fs[i];
            f.setAccessible(true);
            try {
                list.add((Integer) f.get(null));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(list);
        sb.append("\n");
        for (int i = 0; i < list.size(); i++) {
            int sId = list.get(i);
            sb.append(sId);
            sb.append(":");
            sb.append(getAdTypeName(sId));
            sb.append("\n");
        }
        return sb.toString();
    }

    public static String getDownloadPermission() {
        return AdManager.isReleased() ?
                null : "android.intent.permission.DOWNLOAD_COMPLETE";
    }

    /**
     * Trimmed text that starts with "{" or "[" is reparsed and indented by four spaces. Other
     * text, or text that fails to parse, comes back trimmed but otherwise unchanged. Null or empty
     * input gives an empty string.
     */
    public static String formatJson(Object objJson) {
        if (objJson == null) {
            return "";
        }
        String text = String.valueOf(objJson);
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            text = text.trim();
            if (text.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(text);
                text = jsonObject.toString(4);
            }
            // Once an object has been formatted the text starts with "{", so this branch runs only
            // for array input.
            if (text.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(text);
                text = jsonArray.toString(4);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return text;
    }

    public static String buildRequestKeyText(String keyPrefix, AdContext adContext) {
        return "" + buildRequestKey(adContext.getAdRequest(), keyPrefix);
    }

    /**
     * E.g. slot "s1" with prefix "load" gives "s1_load".
     */
    public static String buildRequestKey(AdRequest request, String keyPrefix) {
        return request.getSlotId() + "_" + keyPrefix;
    }

    /**
     * A null context or an empty response source falls back to the SDK default.
     */
    public static String getSource(AdContext adContext) {
        if (null == adContext) {
            return DefaultValues.getDefault();
        } else {
            String source = adContext.getAdResponse().getSource();
            return TextUtils.isEmpty(source) ? DefaultValues.getDefault() : source;
        }
    }

    /**
     * Appends the response key text to the request key, e.g. "s1_load_k9". If reading the key text
     * throws, it stays empty and the result ends in an underscore.
     */
    public static String buildPricedKey(String keyPrefix, AdContext adContext) {
        StringBuilder sb = new StringBuilder();
        String keyText = "";
        try {
            keyText = adContext.getAdResponse().getKeyText();
        } catch (AdException e) {
            e.printStackTrace();
        }
        sb.append(buildRequestKey(adContext.getAdRequest(), keyPrefix)).append("_").append(keyText);
        return sb.toString();
    }


    public static void recordViewClick(AdRequest request, AdRenderer adRenderer, Rect rect,
                                       PointF pointF) {
        recordViewClickDetail(request, adRenderer, rect, pointF, "");
    }

    /**
     * View size comes from the renderer view's hit rect; without a renderer or view, 0 x 0 is
     * recorded.
     */
    public static void recordViewClickDetail(AdRequest request, AdRenderer adRenderer, Rect rect,
                                             PointF pointF, String detail) {
        int w = 0;
        int h = 0;
        if (null != adRenderer
                && null != adRenderer.getView()) {
            Rect hitRect = new Rect();
            adRenderer.getView().getHitRect(hitRect);
            w = hitRect.width();
            h = hitRect.height();
        }
        recordClickDetail(request, w, h, rect, pointF, detail);
    }

    public static void recordClick(AdRequest request, int w, int h, Rect rect, PointF pointF) {
        recordClickDetail(request, w, h, rect, pointF, "");
    }

    /**
     * Packs screen size, view size, click rect and tap point into one dash-separated string stored
     * as "clk_info". Screen and view sizes, rect width, rect bottom and the truncated tap
     * coordinates are written in hex; rect height, left, top and right are decimal. Detail is
     * appended with no separator. E.g. a 1080 x 1920 screen starts the string with "438-780-".
     */
    public static void recordClickDetail(AdRequest request, int w, int h,
                                         Rect rect, PointF pointF, String detail) {
        try {
            // Clearing first means a failure below leaves no stale record behind.
            if (SdkHelper.hasClickInfo(request)) {
                SdkHelper.clearClickInfo(request);
            }
            Context context = AdManager.getContext();
            String ms = String.format("%x-%x-%x-%x-%x-%s-%s-%s-%s-%x-%x-%x%s",
                    ViewUtils.getScreenWidth(context),
                    ViewUtils.getScreenHeight(context),
                    w, h,
                    rect.width(), rect.height(),
                    rect.left, rect.top, rect.right, rect.bottom,
                    (int) pointF.x, (int) pointF.y,
                    TextUtils.isEmpty(detail) ? "" : detail);
            Logger.error("SdkHelper", "clkInfo = %s", ms);
            request.getExtras().putObject("clk_info", ms);
        } catch (Exception e) {
            Logger.error("SdkHelper", "CI err %s", e);
            if (SdkHelper.hasClickInfo(request)) {
                SdkHelper.clearClickInfo(request);
            }
        }
    }

    public static boolean isNotMeizuEbook(Context context) {
        return !"com.meizu.media.ebook".equals(context.getPackageName());
    }

    /**
     * True only when both arguments are non-null, the config has a non-empty name and value and a
     * positive version code, and the name differs from this app's package name.
     */
    public static boolean isExternalPackage(Context context,AdConfig adConfig) {
        if (context != null && adConfig != null) {
            String pkgName = context.getPackageName();
            String adName = adConfig.getName();
            int adVersionCode = adConfig.getVersionCode();
            String adUrl = adConfig.getValue();

            if (TextUtils.isEmpty(adName) || TextUtils.isEmpty(adUrl)
                    || adVersionCode <= 0) {
                return false;
            }
            if (!pkgName.equals(adName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * All three must hold: the view itself is VISIBLE, isShown confirms every ancestor is visible,
     * and getGlobalVisibleRect reports some part on screen.
     */
    public static boolean isViewVisible(View view) {
        if (null == view) {
            return false;
        }

        boolean isVisible = view.getVisibility() == View.VISIBLE;
        boolean isShown = view.isShown();
        boolean isVisibleRect = view.getGlobalVisibleRect(new Rect());

        Logger.debug("SdkHelper", "isShown enter , isVisible = " + isVisible + " , isShown = " + isShown + " , isVisibleRect = " + isVisibleRect);

        return isVisible && isShown && isVisibleRect;
    }
    public static boolean isViewShown(AdRenderer adRenderer) {
        if (null != adRenderer
                && null != adRenderer.getView()) {
            boolean isShow = isViewVisible(adRenderer.getView());
            Logger.error("SdkHelper", "isShown ext = %s", isShow);
            return isShow;
        } else {
            return false;
        }
    }

    /**
     * Compares the raw action, so pointer actions with an index in the upper bits fall through to
     * "unknow".
     */
    public static String actionName(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (MotionEvent.ACTION_DOWN == action) {
            return "down";
        } else if (MotionEvent.ACTION_UP == action) {
            return "up";
        } else if (MotionEvent.ACTION_MOVE == action) {
            return "move";
        } else if (MotionEvent.ACTION_CANCEL == action) {
            return "cancel";
        } else {
            return "unknow";
        }
    }
    /**
     * nextInt(end) needs a positive end. E.g. start 1, end 5: nextInt gives 0..4, modulo 5 keeps
     * that range, and adding 1 gives 1..5.
     */
    public static int randomInt(int start, int end) {
        Random random = new Random();
        return random.nextInt(end) % (end - start + 1) + start;
    }

    /**
     * Returns whether end is at least start, e.g. "3","5" gives true and "5","3" gives false. An
     * empty argument or a parse failure yields true.
     */
    public static boolean isValueWithinRange(String startCount, String endCount) {
        Logger.error("SdkHelper", "HEL ss %s, as %s", startCount, endCount);
        try {
            if (!TextUtils.isEmpty(endCount)
                    && !TextUtils.isEmpty(startCount)) {
                int s = Integer.parseInt(startCount);
                int a = Integer.parseInt(endCount);
                Logger.error("SdkHelper", "HEL s %s, a %s", s, a);
                return a >= s;
            } else {
                return true;
            }
        } catch (Exception e) {
            Logger.error("SdkHelper", "HEL ERR %s", e);
            return true;
        }
    }

    public static int identityHash(Object object) {
        return System.identityHashCode(object);
    }
}
