/*
 * Stateless helpers for the plugin's files. getDir gives each version its own folder, verify
 * hashes a file and compares the hash with a hex signature, and copyBundledJar writes the assets
 * copy to a given file.
 */
package storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * Files of the IPD plugin: one private folder per plugin version, the bundled "ipd_ad.jar" from
 * assets, and the check of a cached jar against its saved signature (the jar's MD5 in hex).
 */
public class PluginFiles {

    public static final String BUNDLED_JAR = "ipd_ad.jar";

    private PluginFiles() {
    }

    /**
     * @return 该版本插件的存放目录（不存在时创建）
     */
    public static String getDir(Context context, int version) {
        // Context.getDir creates app_ipd_plugin in the app's data folder, so version 12 gives
        // .../app_ipd_plugin/12. A failed mkdirs is not reported and the path is returned anyway.
        File dir = new File(context.getDir("ipd_plugin", Context.MODE_PRIVATE), String.valueOf(version));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * @return 文件存在且MD5与签名一致
     */
    public static boolean verify(String path, String sign) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(sign)) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        // Hashed in 8 KB reads, so a large jar is never held in memory whole. Any read or digest
        // error makes the check fail.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // & 0xff turns each byte into 0..255, so it prints as two hex digits: 10 gives 0a
                // and -1 gives ff. The comparison ignores case, so an upper-case signature
                // matches.
                hex.append(String.format("%02x", b & 0xff));
            }
            return sign.equalsIgnoreCase(hex.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 将assets中内置的插件复制到目标文件
     */
    public static void copyBundledJar(Context context, File target) throws IOException {
        try (InputStream in = context.getAssets().open(BUNDLED_JAR);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
