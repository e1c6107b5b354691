/*
 * Collects device identifiers and screen facts for the SDK. getDeviceIds joins, with commas, the
 * IMEI-style ids that the telephony service returns from up to five lookups, and skips failed
 * lookups and repeated values. getOaid starts an asynchronous OAID lookup, caches the result in
 * the static oaid field, merges it into the device-id lists that DeviceIdFileStore keeps, and
 * passes it to an optional callback. getDeviceId caches what MinorUuidHelper resolves, and
 * getScreenHeight and hasSim read the window manager and the SIM state.
 */
package app.voice.input;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.meltara.speech.voicereadsdk.oaid.IGetter;
import com.meltara.speech.voicereadsdk.oaid.impl.OAIDFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息工具类（IMEI、OAID、屏幕等）
 */
public class DeviceInfoUtils {

    /**
     * Stays null until a lookup completes. The error path sets it to an empty string, which is
     * non-null, so getOaid starts no further lookup after that.
     */
    public static volatile String oaid = null;
    /**
     * Filled lazily by getDeviceId. A null or empty value counts as unset and is resolved again.
     */
    public static volatile String deviceId;

    @SuppressLint("MissingPermission")
    public static String getDeviceIds(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        StringBuilder stringBuilder = new StringBuilder();
        String imei;
        try {
            // Any exception here, such as a missing permission or a null manager, is swallowed,
            // and that source adds nothing.
            imei = tm.getDeviceId();
            if (imei != null) {
                stringBuilder.append(imei);
            }
        } catch (Exception e) {
        }

        try {
            // getImei(int) is found by reflection and called for slots 0 and 1. A device without
            // this method throws, and that slot is skipped.
            Method method = tm.getClass().getMethod("getImei", int.class);
            String imei1 = (String) method.invoke(tm, 0);
            if (imei1 != null) {
                // The substring check on the joined text keeps repeats out. For example, if
                // getDeviceId() returns A and slot 0 also yields A, the result stays "A" and does
                // not become "A,A".
                if (!stringBuilder.toString().contains(imei1)) {
                    stringBuilder.append(",").append(imei1);
                }
            }
        } catch (Exception e) {
        }
        try {
            Method method = tm.getClass().getMethod("getImei", int.class);
            String imei2 = (String) method.invoke(tm, 1);
            if (imei2 != null) {
                if (!stringBuilder.toString().contains(imei2)) {
                    stringBuilder.append(",").append(imei2);
                }
            }
        } catch (Exception e) {
        }


        // The same lookup is then tried through getDeviceId(int) for indexes 1 and 2, on a second
        // manager fetched from the context.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method method = manager.getClass().getMethod("getDeviceId", int.class);
            String imei2 = (String) method.invoke(manager, 1);
            if (imei2 != null) {
                if (!stringBuilder.toString().contains(imei2)) {
                    stringBuilder.append(",").append(imei2);
                }
            }
        } catch (Exception e) {
        }

        try {
            Method method = manager.getClass().getMethod("getDeviceId", int.class);
            String imei2 = (String) method.invoke(manager, 2);
            if (imei2 != null) {
                if (!stringBuilder.toString().contains(imei2)) {
                    stringBuilder.append(",").append(imei2);
                }
            }
        } catch (Exception e) {
        }
        // Returns an empty string when every lookup fails. Each id after the first source is added
        // with a comma in front, so a null from getDeviceId() followed by X from slot 0 gives
        // ",X".
        return stringBuilder.toString();
    }

    public static String getOaid(Context context, ValueCallback<String> onGetCallback){
        // Records whether this call started the lookup. If it did, the listener delivers the
        // callback; otherwise the callback fires synchronously at the end of the method.
        boolean isGetting = false;
        // The check is repeated under the class lock, and the field is volatile so the unlocked
        // first check reads the latest value.
        if (oaid == null) {
            synchronized (DeviceInfoUtils.class) {
                if (oaid == null) {
                    isGetting = true;
                    OAIDFactory.create(context).doGet(new IGetter() {
                        @Override
                        public void onOAIDGetComplete(String result) {
                            try {
                                // A null or empty result skips the file work, but it is still
                                // stored in oaid and passed to the callback.
                                if(!TextUtils.isEmpty(result)){
                                    // 判断存储权限是否授予，没有的话不进行读写
                                    if(PermissionUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
                                        // 外部存储读取设备id
                                        String id2 = DeviceIdFileStore.readExternalDeviceId();
                                        // With storage read permission, the external and internal
                                        // comma-separated id lists are both read so they can be
                                        // compared.
                                        List<String> lis2 = DeviceIdFileStore.splitByComma(id2);
                                        // 内部存储读取设备id
                                        String id = DeviceIdFileStore.readInternalDeviceId(context);
                                        List<String> lis = DeviceIdFileStore.splitByComma(id);
                                        // 判断内部存储与外部存储列表一致
                                        boolean isSameList = false;
                                        // The lists count as the same only when their sizes match
                                        // and every internal entry also appears externally. For
                                        // example, [a,b] and [b,a] count as the same.
                                        if(lis.size() == lis2.size()){
                                            boolean allContained = true;
                                            for (String s : lis) {
                                                if (!lis2.contains(s)) {
                                                    allContained = false;
                                                    break;
                                                }
                                            }
                                            // A mismatch, or an internal list without this result,
                                            // leads to the merged write below. When the lists
                                            // agree and already hold the result, nothing is
                                            // written.
                                            if(allContained){
                                                isSameList = true;
                                            }
                                        }
                                        // 列表不一致或内部存储不包含本次获取值时，合并后写入
                                        if(!isSameList || !lis.contains(result)){
                                            // 获取合并后的列表
                                            List<String> mergedList = new ArrayList<>(lis2);
                                            // 将lis中的元素添加到mergedList中，确保不会重复
                                            for (String item : lis) {
                                                // The merged list puts external entries first, then
                                                // the internal entries not yet in it, then the new
                                                // result. For example, external [a], internal [b]
                                                // and result c are written as "a,b,c".
                                                if (!mergedList.contains(item)) {
                                                    mergedList.add(item);
                                                }
                                            }
                                            // 检查result是否已经在mergedList中，如果不在，则添加
                                            if (!mergedList.contains(result)) {
                                                mergedList.add(result);
                                            }
                                            // 写入合并后的值
                                            id = DeviceIdFileStore.joinWithComma(mergedList);
                                            DeviceIdFileStore.writeDeviceId(context, id);
                                        }
                                    }else{
                                        // 只根据内部存储的列表更新
                                        String id = DeviceIdFileStore.readInternalDeviceId(context);
                                        // Without read permission only the internal list is used:
                                        // the result is added if it is missing, and the list is
                                        // written back.
                                        List<String> lis = DeviceIdFileStore.splitByComma(id);
                                        if (!lis.contains(result)) {
                                            lis.add(result);
                                            id = DeviceIdFileStore.joinWithComma(lis);
                                            DeviceIdFileStore.writeDeviceId(context, id);
                                        }
                                    }
                                }
                            }catch (Exception e){
                                // A failure in the file work is only printed, so the result is
                                // still cached and delivered below.
                                e.printStackTrace();
                            }
                            Log.i("MyLogger","onOAIDGetComplete: "+result);
                            // Set only after the file work, so callers see the new value once that
                            // work is done.
                            oaid = result;
                            if(onGetCallback != null){
                                onGetCallback.onReceiveValue(oaid);
                            }
                        }

                        @Override
                        public void onOAIDGetError(Exception error) {
                            Log.i("MyLogger","onOAIDGetError");
                            // The empty string is non-null, so later calls return it with no new
                            // lookup.
                            oaid = "";
                            if(onGetCallback != null){
                                onGetCallback.onReceiveValue(oaid);
                            }
                        }
                    });
                }
            }
        }

        // A call that found a cached value gets the callback synchronously, with that value.
        if(!isGetting && onGetCallback != null){
            onGetCallback.onReceiveValue(oaid);
        }

        // Returns only what is known at call time, so the result is an empty string while oaid is
        // still null, for example while the lookup this call started is still running.
        return oaid == null ? "" : oaid;
    }
    /**
     * On API 17 and later, getRealSize gives the full physical height in pixels. Older versions
     * use getSize. A result of -1 means there is no window manager.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    /**
     * Double-checked on the class lock. An empty result from the helper is resolved again on the
     * next call.
     */
    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            synchronized (DeviceInfoUtils.class) {
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = MinorUuidHelper.resolveMinorUuid(context);
                }
            }
        }

        return deviceId;
    }

    public static boolean hasSim(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int status = manager.getSimState();
            // Any state other than absent or unknown counts as having a SIM, including states such
            // as PIN required. A missing telephony service throws, and the method returns false.
            return status != TelephonyManager.SIM_STATE_ABSENT && status != TelephonyManager.SIM_STATE_UNKNOWN;
        } catch (Throwable e) {
            return false;
        }
    }
}
