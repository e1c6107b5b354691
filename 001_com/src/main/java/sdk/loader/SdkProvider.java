/*
 * Builds the ISdk by asking PluginLoader for a class loader and then for the SDK through it,
 * turning every failure into a RuntimeException.
 */
package sdk.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.api.ISdk;

public class SdkProvider {

    private SdkProvider() {
    }

    public static SdkProvider getInstance() {
        return SdkProviderHolder.getInstance();
    }

    @NonNull
    public ISdk createSdk(Context context) throws RuntimeException {
        try {
            ISdk sdk = PluginLoader.getInstance().loadSdk(
                    PluginLoader.getInstance().createPluginClassLoader(context)
            );
            // This message never leaves the method: the catch below replaces it, like any other
            // failure, with "初始化失败" and drops the cause.
            if (sdk == null) throw new RuntimeException("实例化失败");
            return sdk;
        } catch (Throwable throwable) {
            throw new RuntimeException("初始化失败");
        }
    }

    public static class SdkProviderHolder {
        public final static SdkProvider INSTANCE = new SdkProvider();

        public static SdkProvider getInstance() {
            return INSTANCE;
        }
    }

}
