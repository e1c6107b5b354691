/*
 * A string map of ad extras built by chained calls, which callers read through getExtra with a
 * default. When it is made with an ad context, fillMaterialId looks up the ad's slot configuration
 * and stores its material id. build returns the same instance, so the builder is itself the
 * finished extras object.
 */
package ad;

import android.text.TextUtils;

import com.talmetec.sdk.client.AdExtras;
import com.talmetec.sdk.config.AdSlotConfig;
import com.talmetec.sdk.service.ServiceManager2;
import com.talmetec.sdk.c.hittest.AdRequestService;

import app.model.AdContext;
import errors.GetServiceNotInitException;
import errors.ServiceNotFoundException;

import java.util.HashMap;
import java.util.Map;

public final class ExtrasBuilder implements AdExtras {
    private final Map<String, String> extras = new HashMap();
    private AdContext ad;

    private ExtrasBuilder() {
    }

    public static ExtrasBuilder create() {
        return new ExtrasBuilder();
    }

    public static ExtrasBuilder of(AdContext ad) {
        ExtrasBuilder builder = create();
        builder.ad = ad;
        return builder;
    }

    @Override
    public String getExtra(String key, String defValue) {
        // Returns the default when the map is empty, the key is missing, or the stored value is
        // null or empty: a key stored as "" still yields defValue.
        if (this.extras.size() == 0) {
            return defValue;
        }
        if (this.extras.containsKey(key)) {
            String value = this.extras.get(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return defValue;
    }

    public ExtrasBuilder setMaterialId(String value) {
        return put("ext.MATERIAL_ID", value);
    }

    public ExtrasBuilder put(String key, String value) {
        this.extras.put(key, value);
        return this;
    }

    public ExtrasBuilder fillMaterialId() {
        // Without an ad context there is no slot to look up, so the builder is returned unchanged.
        if (this.ad == null) {
            return this;
        }
        try {
            AdSlotConfig slotConfig = ((AdRequestService) ServiceManager2.getService(AdRequestService.class))
                    .getSlotConfig(this.ad.getAdRequest().getSlotId());
            // Disabled slots and empty material ids leave the extras untouched.
            if (!slotConfig.isDisabled()) {
                String materialId = slotConfig.getMaterialId();
                if (!TextUtils.isEmpty(materialId)) {
                    setMaterialId(materialId);
                }
            }
        } catch (ServiceNotFoundException | GetServiceNotInitException ex) {
            // A missing or uninitialised service is printed and ignored, so the builder is still
            // returned without a material id.
            ex.printStackTrace();
        }
        return this;
    }

    public ExtrasBuilder build() {
        return this;
    }
}
