package ad;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import app.model.AdContext;

/**
 * 第三方广告网络按来源初始化一次
 */
public final class SdkInitializer {

    private static final SdkInitializer INSTANCE = new SdkInitializer();

    private final Set<String> initialized = new HashSet<>();

    private SdkInitializer() {
    }

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    private static String key(AdContext adContext) {
        return adContext.getAdResponse() == null ? "" : adContext.getAdResponse().getSource();
    }

    public synchronized boolean needsInit(AdContext adContext) {
        return !initialized.contains(key(adContext));
    }

    public synchronized void init(Activity activity, AdContext adContext) {
        initialized.add(key(adContext));
    }
}
