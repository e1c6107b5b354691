/*
 * Keeps a device identifier in a hidden file named ".o_a" in two places: the app's internal files
 * directory and a ".xlx" folder at the root of shared external storage. Each read goes to one
 * location. writeDeviceId always writes the internal copy, and writes the external copy only while
 * write permission is held. File access is delegated to FileIo. Also converts string lists to and
 * from comma-separated text.
 */
package app.voice.input;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设备标识文件存储工具，提供设备ID的多源存储读写、内外存同步以及列表序列化功能。
 */
public class DeviceIdFileStore {

    /**
     * 读取外部存储中的设备标识文件。
     *
     * @return 设备标识字符串
     */
    public static String readExternalDeviceId() {
        String baseStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        File sdcardXlDeviceIdFile = new File(baseStorageDirectory + File.separator + ".xlx", ".o_a");
        return FileIo.readText(sdcardXlDeviceIdFile);
    }

    /**
     * 读取内部存储中的设备标识文件。
     *
     * @param context 用于获取应用内部存储路径的上下文
     * @return 设备标识字符串
     */
    public static String readInternalDeviceId(Context context) {
        File internalXlDeviceIdFile = new File(context.getFilesDir(), ".o_a");
        return FileIo.readText(internalXlDeviceIdFile);
    }

    /**
     * 将字符串列表序列化为逗号分隔的字符串。
     *
     * @param values 待序列化的字符串列表
     * @return 逗号分隔的字符串，特殊字符需调用方自行处理
     */
    public static String joinWithComma(List<String> values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            // No separator goes before the first element, so ["a","b","c"] becomes "a,b,c" and an
            // empty list becomes "".
            builder.append(i == 0 ? "" : ",").append(values.get(i));
        }
        return builder.toString();
    }

    /**
     * 将逗号分隔的字符串还原为字符串列表。
     *
     * @param text 待解析的逗号分隔字符串
     * @return 解析后的字符串列表，入参为空时返回空列表
     */
    public static List<String> splitByComma(String text) {
        List<String> items = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return items;
        }
        // String.split keeps inner empty fields but drops trailing ones, so "a,,b," yields [a, "",
        // b]. Values containing commas do not survive a round trip through joinWithComma.
        items.addAll(Arrays.asList(text.split(",")));
        return items;
    }

    /**
     * 将设备标识同步写入内部存储，并在有权限时同步写入外部存储。
     *
     * @param context  用于获取应用内部存储路径的上下文
     * @param deviceId 待写入的设备标识
     */
    public static void writeDeviceId(Context context, String deviceId) {
        // Without the permission only the internal copy is written, so the two copies can end up
        // holding different values.
        if (PermissionUtils.hasPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String baseStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
            File sdcardXlDeviceIdFile = new File(
                    baseStorageDirectory + File.separator + ".xlx", ".o_a");
            FileIo.writeText(sdcardXlDeviceIdFile, deviceId, false);
        }

        File internalXlDeviceIdFile = new File(context.getFilesDir(), ".o_a");
        FileIo.writeText(internalXlDeviceIdFile, deviceId, false);
    }

}
