/*
 * Finds the SDK implementation class and keeps one class loader and one ISdk for the process.
 * createPluginClassLoader tries three sources in order: a jar saved for a higher stored version
 * that passes PluginFiles.verify, the host's own loader, and the jar bundled for this version,
 * which is recopied once if loading fails. Each attempt ends in loadSdk, which builds the ISdk
 * through a static method on the found class. A null result tells callers to use the host's
 * loader.
 */
package sdk.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.IPD;
import com.garlaren.ipdsdk.api.ISdk;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

import storage.PluginFiles;
import storage.PrefStore;

public class PluginLoader {

    public DexClassLoader pluginLoader;
    public ISdk sdk;

    /**
     * Compared with the stored version and saved after each successful host or bundled load.
     * getSavedVersion falls back to it when nothing is stored, so the newer-jar branch is skipped.
     */
    public final int version = 1000200;

    public PluginLoader() {
    }

    public static PluginLoader getInstance() {
        return PluginLoaderHolder.getInstance();
    }

    public synchronized ISdk loadSdk(ClassLoader loader) throws Throwable {
        // The first ISdk found is cached, so later calls return it whatever loader they pass.
        if (sdk == null) {
            Class<?> clazz = null;
            // try the given loader first, then the default one
            if (loader != null) {
                try {
                    clazz = loader.loadClass("com.garlaren.ipdsdk.internal.sdk.IPDImpl");
                } catch (Throwable e) {
                }
            }
            // Reached when no loader was given or it could not find the class; Class.forName then
            // uses the loader that defined PluginLoader.
            if (clazz == null) {
                clazz = Class.forName("com.garlaren.ipdsdk.internal.sdk.IPDImpl");
            }
            Method factoryMethod = clazz.getDeclaredMethod("a");
            Object sdkInstance = factoryMethod.invoke(null);
            // Any other result, including null, is rejected with its class name or "null" in the
            // message.
            if (sdkInstance instanceof ISdk) {
                sdk = (ISdk) sdkInstance;
            } else {
                String instance = sdkInstance != null ? sdkInstance.getClass().getName() : "null";
                throw new ClassCastException("error instance of " + instance);
            }
        }
        return sdk;
    }

    public ClassLoader createPluginClassLoader(@NonNull Context context) {
        synchronized (this) {
            // A loader built earlier is returned at once. The lock also covers the nested loadSdk
            // calls, which take the same monitor again.
            if (pluginLoader == null) {
                if (version < getSavedVersion(context)) {
                    //本地已缓存更新版本插件
                    String originSign = getSavedPath(context);
                    String savedPluginPath = PluginFiles.getDir(context, getSavedVersion(context));
                    String fullJarPath = savedPluginPath + File.separator + "ipd_ad.jar";

                    if (PluginFiles.verify(fullJarPath, originSign)) {
                        try {
                            //尝试使用本地版本
                            pluginLoader = new DexClassLoader(fullJarPath, savedPluginPath, null, context.getClassLoader());
                            // Any failure here falls through silently to the next source.
                            loadSdk(pluginLoader);
                            return pluginLoader;
                        } catch (Throwable e) {
                        }
                    }
                }

                //尝试直接从宿主类加载器加载
                try {
                    // Success means the implementation is on the host's own loader, and null is
                    // returned so callers use that loader.
                    loadSdk(null);
                    saveVersion();
                    return null;
                } catch (Throwable e) {
                }

                //优先当前版本
                String savedPluginPath = PluginFiles.getDir(context, version);
                String fullJarPath = savedPluginPath + File.separator + "ipd_ad.jar";
                File file = new File(fullJarPath);
                try {
                    // The bundled jar is copied out only when the file is newly created, so an
                    // existing file is reused as is.
                    if (!file.exists()) {
                        boolean newFile = file.createNewFile();
                        if (newFile) {
                            PluginFiles.copyBundledJar(context, file);
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                try {
                    // use current version
                    pluginLoader = new DexClassLoader(fullJarPath, savedPluginPath, null, context.getClassLoader());
                    loadSdk(pluginLoader);
                    saveVersion();
                } catch (Throwable userVersionError) {
                    userVersionError.printStackTrace();
                    try {
                        // recopy the bundled jar and retry
                        if (file.exists()) {
                            boolean delete = file.delete();
                            if (delete) {
                                boolean newFile = file.createNewFile();
                                if (!newFile) {
                                    System.out.println("create new file failed");
                                }
                            }
                        }
                        PluginFiles.copyBundledJar(context, new File(fullJarPath));
                        pluginLoader = new DexClassLoader(fullJarPath, savedPluginPath, null, context.getClassLoader());
                        loadSdk(pluginLoader);
                        saveVersion();
                    } catch (Throwable bytecodeVersionError) {
                        try {
                            // If this also fails, the error is logged through android.util.Log
                            // found by reflection, and the method returns whatever pluginLoader
                            // then holds.
                            Class<?> aClass = Class.forName("android.util.Log");
                            Method e = aClass.getDeclaredMethod("e", String.class, String.class, Throwable.class);
                            e.invoke(null, IPD.class.getSimpleName(), "load ipd plug error", bytecodeVersionError);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return pluginLoader;
        }
    }

    public static class PluginLoaderHolder {
        public final static PluginLoader INSTANCE = new PluginLoader();

        public static PluginLoader getInstance() {
            return INSTANCE;
        }
    }

    public final String getSavedPath(Context context) {
        return PrefStore.getInstance(context).getString("ps", "");
    }

    public final void saveVersion() {
        PrefStore.getInstance(null).putInt("pv", version);
    }

    public final int getSavedVersion(Context context) {
        return PrefStore.getInstance(context).getInt("pv", version);
    }

}
