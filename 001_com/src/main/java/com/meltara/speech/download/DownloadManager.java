/*
 * Keeps one downloader per ad id in a static map, so every page that obtains the same ad shares
 * one file, one progress value and one listener list. resume streams the file through OkHttp on a
 * background thread. It continues from the existing file length with a Range header and posts
 * progress, pause and success to the main thread. On success it runs installAction or launches the
 * installer. installStarted then makes the next isInstalled check that finds the package report
 * onInstallSuccess once.
 */
package com.meltara.speech.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.voice.input.ApkInstallHelper;
import app.voice.input.FileNameUtils;
import app.voice.input.ToastUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一个广告一个下载：把应用文件下载到应用的下载目录（可断点续传），下载完成后安装，
 * 安装状态通过 PackageManager 判断。进度和结果在主线程交给各个监听。
 */
public class DownloadManager {

    /**
     * Every callback has an empty default, so a listener overrides only the events it uses.
     */
    public interface DownloadListener2 {
        default void onDownloadSuccess() {
        }

        default void onDownloadPause() {
        }

        default void onDownloadProgress(int progress) {
        }

        default void onInstallSuccess(String packageName) {
        }

        /** 已打开广告应用。 */
        default void onPageFinished() {
        }

        /** 已拉起安装器，提醒用户装好后回来。 */
        default void showReturnTip(String appName) {
        }
    }

    /**
     * This class never removes entries, so each manager, and the application context it holds,
     * stays for the life of the process.
     */
    private static final Map<String, DownloadManager> MANAGERS = new HashMap<>();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final Context context;
    public final String adId;
    public final String logId;
    public final String packageName;
    public String tagId;
    /** 下载完成后由它开始安装；为空时直接安装。 */
    public Runnable installAction;
    public DownloadInfo downloadInfo;
    /**
     * Copy-on-write: listeners may be added or removed while a notify loop runs, and each loop
     * iterates over a snapshot.
     */
    public final List<DownloadListener2> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A non-null call means a request is in flight. It blocks a second request and is cleared only
     * in paused and succeeded.
     */
    private Call call;
    /**
     * Set once the whole file is written. It blocks download and resume until a restart clears it.
     */
    private boolean finished;
    /**
     * Set when the installer is launched and cleared by the first isInstalled call that finds the
     * package.
     */
    private boolean installStarted;
    /**
     * Last posted percentage, written on the network thread, so progress is posted only when the
     * whole-number value changes.
     */
    private int progress;

    private DownloadManager(Context context, String adId, String logId, String packageName) {
        this.context = context;
        this.adId = adId;
        this.logId = logId;
        this.packageName = packageName;
    }

    /** 同一个广告得到同一个下载，页面之间共享进度。 */
    public static DownloadManager obtain(Context context, String adId, String logId, String packageName) {
        // Locking the map makes the lookup and insert one step, so two callers cannot create two
        // managers for one ad. A later call gets the existing manager with its original logId and
        // packageName.
        synchronized (MANAGERS) {
            DownloadManager manager = MANAGERS.get(adId);
            if (manager == null) {
                // The application context is stored, so the manager does not keep the calling
                // activity alive.
                manager = new DownloadManager(context.getApplicationContext(), adId, logId, packageName);
                MANAGERS.put(adId, manager);
            }
            return manager;
        }
    }

    public void addListener(DownloadListener2 listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener2 listener) {
        listeners.remove(listener);
    }

    /** 已安装；安装器拉起后第一次查到已安装时通知 onInstallSuccess。 */
    public boolean isInstalled() {
        // An empty packageName always counts as not installed.
        boolean installed = !TextUtils.isEmpty(packageName) && ApkInstallHelper.isAppInstalled(context, packageName);
        // Clearing the flag before notifying makes onInstallSuccess fire once per installer
        // launch, however often this is polled.
        if (installed && installStarted) {
            installStarted = false;
            for (DownloadListener2 listener : listeners) {
                listener.onInstallSuccess(packageName);
            }
        }
        return installed;
    }

    /** 下载已开始且未完成（含因失败暂停的）。 */
    public boolean isDownloading() {
        // A paused or failed download still counts, because downloadInfo stays set and finished
        // stays false.
        return downloadInfo != null && !finished;
    }

    /** 已下载完成、尚未安装。 */
    public boolean isInstallFinished() {
        // finished is set only after a download began, so downloadInfo is non-null whenever the
        // file check runs. Calling isInstalled here can also fire onInstallSuccess.
        return finished && new File(downloadInfo.savePath).exists() && !isInstalled();
    }

    /** 有一个还没装上的下载，不必再确认。 */
    public boolean isInstallPending() {
        // Like isInstallFinished, this goes through isInstalled and can fire onInstallSuccess.
        return downloadInfo != null && !isInstalled();
    }

    public void download(SingleAdDetailResult adDetail, boolean restart) {
        DownloadInfo info = new DownloadInfo();
        info.setTitle(adDetail.adName);
        info.setUrl(adDetail.downloadUrl);
        info.setDescription(adDetail.adContent);
        info.setAdId(adDetail.adId);
        info.setPackageName(adDetail.packageName);
        info.setLogId(adDetail.logId);
        info.setTagId(adDetail.tagId);
        // A restart clears finished and deletes the file at the derived path, so the download
        // starts from zero instead of resuming. A restart while a request is still in flight is
        // then ignored by the call check in download(info).
        if (restart && !TextUtils.isEmpty(info.url)) {
            finished = false;
            new File(savePath(info.url)).delete();
        }
        download(info);
    }

    /** 没有下载地址时没有可下载的。 */
    public void download(DownloadInfo info) {
        // Returns early while a request runs, after completion, or with no URL. In those cases
        // downloadInfo keeps its previous value.
        if (call != null || finished || TextUtils.isEmpty(info.url)) {
            return;
        }
        // A preset savePath is kept. Otherwise the path comes from the URL, so the same URL always
        // maps to the same file.
        if (TextUtils.isEmpty(info.savePath)) {
            info.setSavePath(savePath(info.url));
        }
        downloadInfo = info;
        resume();
    }

    /** 从已下载的长度继续。 */
    public void resume() {
        if (downloadInfo == null || call != null || finished) {
            return;
        }
        final File file = new File(downloadInfo.savePath);
        // Resume point: e.g. a 3,000,000-byte partial file sends Range: bytes=3000000-.
        final long start = file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(downloadInfo.url);
        if (start > 0) {
            request.header("Range", "bytes=" + start + "-");
        }
        call = CLIENT.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A network failure keeps the partial file, so the next resume continues from its
                // length.
                handler.post(() -> paused());
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // A 416 reply to a nonzero start is taken as a finished file, e.g. a retry
                    // after every byte was already written.
                    if (response.code() == 416 && start > 0) {
                        handler.post(() -> succeeded());
                        return;
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Only a 206 reply appends. A 200 means the server ignored the range, so
                    // counting restarts at 0 and the file is overwritten.
                    boolean append = response.code() == 206;
                    long done = append ? start : 0;
                    // Full size: e.g. start 3,000,000 plus a 206 body of 1,000,000 gives
                    // 4,000,000.
                    long total = done + response.body().contentLength();
                    file.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream();
                         FileOutputStream out = new FileOutputStream(file, append)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // The percentage is computed in long before narrowing, e.g. 2,000,000
                            // of 4,000,000 gives 50. A non-positive total reports 0.
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // Posting only on change limits main-thread messages to about one per
                            // percent. percent is a fresh local, so each posted lambda keeps its
                            // own value.
                            if (percent != progress) {
                                progress = percent;
                                handler.post(() -> {
                                    for (DownloadListener2 listener : listeners) {
                                        listener.onDownloadProgress(percent);
                                    }
                                });
                            }
                        }
                    }
                    // Success is posted only after the output stream has closed, so the file is
                    // complete when listeners and the installer see it.
                    handler.post(() -> succeeded());
                } catch (IOException e) {
                    handler.post(() -> paused());
                } finally {
                    // The response is closed on every path, which releases the connection.
                    response.close();
                }
            }
        });
    }

    /**
     * Clearing call lets resume start again. finished and the file are left as they are.
     */
    private void paused() {
        call = null;
        for (DownloadListener2 listener : listeners) {
            listener.onDownloadPause();
        }
    }

    /**
     * call is cleared and finished is set before listeners run, so they already see isDownloading
     * as false.
     */
    private void succeeded() {
        call = null;
        finished = true;
        for (DownloadListener2 listener : listeners) {
            listener.onDownloadSuccess();
        }
        if (installAction != null) {
            installAction.run();
        } else {
            startInstall(context, false);
        }
    }

    /** 拉起系统安装器；returnTip 时提醒用户装好后回来。 */
    public void startInstall(Context context, boolean returnTip) {
        if (downloadInfo == null) {
            return;
        }
        // The flag is set before the installer launches, so a later isInstalled can report the new
        // package.
        installStarted = true;
        ApkInstallHelper.installApk(context, downloadInfo.savePath);
        // Listeners get the ad title, so they can ask the user to come back after installing.
        if (returnTip) {
            for (DownloadListener2 listener : listeners) {
                listener.showReturnTip(downloadInfo.title);
            }
        }
    }

    /** 打开已安装的广告应用：url scheme 时打开 adUrl，否则打开应用的启动页。 */
    public void openUrl(boolean isUrlScheme, String adUrl) {
        // With urlScheme set but an empty adUrl, the launch intent is used. A package with no
        // launch activity yields null, and the resulting exception is caught and shown as the
        // failure toast.
        Intent intent = isUrlScheme && !TextUtils.isEmpty(adUrl)
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl))
                : context.getPackageManager().getLaunchIntentForPackage(packageName);
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("打开应用失败");
            return;
        }
        // Listeners are told only after the activity started without an exception.
        for (DownloadListener2 listener : listeners) {
            listener.onPageFinished();
        }
    }

    /**
     * The file name comes from FileNameUtils.fromUrl plus .apk, under this app's external
     * Downloads directory.
     */
    public String savePath(String url) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + File.separator + FileNameUtils.fromUrl(url) + ".apk";
    }
}
