/*
 * Reads a third-party native ad's eCPM, compares it with the current config's floor and writes it
 * into the ad's extras. A price of -1 means no price throughout and turns every check and write
 * off.
 */
package price;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NativeResponse;

import ad.ExtrasBuilder;
import app.error.AdException;
import app.model.AdConfig;
import app.model.AdContext;
import app.ui.SdkHelper;

/**
 * 第三方广告的出价：读取、与底价比较、写进附加信息
 */
public final class PriceUtils {

    private PriceUtils() {
    }

    /**
     * 第三方返回的 eCPM（分），读不出时为 -1
     */
    public static int getPrice(NativeResponse response) {
        if (response == null || TextUtils.isEmpty(response.getECPMLevel())) {
            return -1;
        }
        // Only whole numbers parse: "350" gives 350, while "3.5" or "abc" give -1.
        try {
            return Integer.parseInt(response.getECPMLevel());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 低于这一层配置的底价（factor × 100）；没有出价或没有底价时不算低于
     */
    public static boolean isBelowFloor(AdContext adContext, int price) {
        if (price < 0 || adContext == null || adContext.getAdResponse() == null) {
            return false;
        }
        try {
            AdConfig config = adContext.getAdResponse().getCurrentConfig();
            // With factor 5 the floor is 500, so 480 is below it and 500 is not. A factor of 0 or
            // less means there is no floor.
            return config.getFactor() > 0 && price < config.getFactor() * 100;
        } catch (AdException e) {
            return false;
        }
    }

    /**
     * 写入真实出价与按广告位比例调整后的出价
     */
    public static void applyPrice(ExtrasBuilder builder, int price, AdContext adContext) {
        if (price < 0) {
            return;
        }
        // REAL_ECPM keeps the raw price; ECPM holds what SdkHelper.adjustPrice returns for this
        // adContext.
        builder.put("ext.REAL_ECPM", String.valueOf(price));
        builder.put("ext.ECPM", String.valueOf(SdkHelper.adjustPrice(price, adContext)));
    }
}
