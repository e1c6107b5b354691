/*
 * Turns a URL into a stable file name by hashing it.
 */
package app.voice.input;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 下载文件名：地址的 MD5，同一地址总落在同一个文件。
 */
public class FileNameUtils {

    public static String fromUrl(String url) {
        try {
            StringBuilder sb = new StringBuilder();
            // Each of the 16 digest bytes becomes two lowercase hex digits, giving a 32-character
            // name. Without MD5, the fallback is the decimal hashCode, which may be negative.
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }
}
