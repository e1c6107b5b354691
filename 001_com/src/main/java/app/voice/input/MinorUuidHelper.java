/*
 * Returns one stable random UUID for the minor-data identifier, mirrored in SharedPreferences
 * under "minor_uuid" and in hidden ".xz.txt" files. With write permission, three files on shared
 * storage are read; without it, only the file in the app's documents directory. A file value wins
 * over the preferences value, which wins over a newly generated UUID, and the chosen value is
 * written back to the places that lacked it.
 */
package app.voice.input;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 解析未成年人数据标识的多存储位置同步和生成逻辑。
 */
public class MinorUuidHelper {
    
    /**
     * 解析并同步未成年人数据标识
     * <p>
     * 该方法处理多存储位置的未成年人数据标识读取、一致性校验和自动生成。
     * 当存储权限可用时，优先从外部存储读取，不可用时只从内部存储读取。
     *
     * @param context 应用上下文
     * @return 未成年人数据标识
     */
    public static String resolveMinorUuid(Context context) {
        // App-specific documents directory: the only source without permission, and an extra write
        // target with it.
        List<File> internalStorage = Collections.singletonList(
                new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), ".xz.txt"));
        //有存储权限
        if (PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
            //获取外部存储路径
            List<File> externalStorage = Arrays.asList(
                    new File(sdcard, ".xz.txt"),
                    new File(sdcard + File.separator + "Android", ".xz.txt"),
                    new File(sdcard + File.separator + "DCIM", ".xz.txt")
            );
            //读取未成年数据标识索引
            String uuid = readMinorUuid(externalStorage);
            // Read after the file scan, which has already rewritten any shared file that held a
            // different value.
            String storedUuid = SpHelper.prefs().getString("minor_uuid", "");
            // When a shared file supplies the value, only the preferences are updated; the
            // app-specific file is left unchanged.
            if (!TextUtils.isEmpty(uuid)) {
                if (!TextUtils.equals(uuid, storedUuid)) {
                    SpHelper.prefs().edit()
                            .putString("minor_uuid", uuid)
                            .apply();
                }
            } else {
                if (!TextUtils.isEmpty(storedUuid)) {
                    uuid = storedUuid;
                    writeMinorUuid(externalStorage, uuid);
                    writeMinorUuid(internalStorage, uuid);
                } else {
                    // Neither the files nor the preferences hold a value, so a new UUID is stored
                    // in preferences first and then in every file.
                    uuid = UUID.randomUUID().toString();
                    SpHelper.prefs().edit()
                            .putString("minor_uuid", uuid)
                            .apply();
                    writeMinorUuid(externalStorage, uuid);
                    writeMinorUuid(internalStorage, uuid);
                }
            }
            return uuid;
        }
        //无存储权限，只读取内部存储
        String uuid = readMinorUuid(internalStorage);
        // Same order of precedence as above, limited to the app-specific file.
        String storedUuid = SpHelper.prefs().getString("minor_uuid", "");
        if (!TextUtils.isEmpty(uuid)) {
            if (!TextUtils.equals(uuid, storedUuid)) {
                SpHelper.prefs().edit()
                        .putString("minor_uuid", uuid)
                        .apply();
            }
        } else {
            if (!TextUtils.isEmpty(storedUuid)) {
                uuid = storedUuid;
                writeMinorUuid(internalStorage, uuid);
            } else {
                uuid = UUID.randomUUID().toString();
                SpHelper.prefs().edit()
                        .putString("minor_uuid", uuid)
                        .apply();
                writeMinorUuid(internalStorage, uuid);
            }
        }
        return uuid;
    }

    /**
     * 读取第一个非空的标识，并将其同步写入内容不一致的文件；全部为空时返回空字符串
     */
    public static String readMinorUuid(List<File> files) {
        List<String> texts = new ArrayList<>(files.size());
        String successRes = null;
        for (File file : files) {
            String text = FileIo.readText(file);
            texts.add(text);
            // The first non-empty text in list order wins. Files holding "", "x" and "y" return
            // "x", and "x" is written to the first and third.
            if (TextUtils.isEmpty(successRes) && !TextUtils.isEmpty(text)) {
                successRes = text;
            }
        }

        if (TextUtils.isEmpty(successRes)) {
            return "";
        }

        for (int i = 0; i < texts.size(); i++) {
            if (!TextUtils.equals(successRes, texts.get(i))) {
                FileIo.writeText(files.get(i), successRes, false);
            }
        }

        return successRes;
    }

    public static void writeMinorUuid(List<File> files, String text) {
        for (int i = 0; i < files.size(); i++) {
            FileIo.writeText(files.get(i), text, false);
        }
    }
}
