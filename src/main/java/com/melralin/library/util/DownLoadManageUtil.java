/*
 * Downloads an update APK with the system DownloadManager and opens the installer when it
 * finishes. startDownload queues the request and keeps its id in the static sDownloadId. The
 * static receiver, attached by register and detached by unregister, compares each completion
 * broadcast against that id, so only the most recently started download launches the installer. A
 * second startDownload replaces the id, and the earlier download's completion is then ignored.
 * register has to be called before the download completes, or the broadcast is missed.
 */
package com.melralin.library.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * 用系统 DownloadManager 下载新版本 APK，下载成功后打开安装
 */
public class DownLoadManageUtil {

    /**
     * Holds the id of the last queued download, or -1 if no download has been queued.
     */
    private static long sDownloadId = -1;

    private static final BroadcastReceiver sCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == sDownloadId) {
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // 下载失败时没有文件，不打开安装
                Uri apk = manager.getUriForDownloadedFile(id);
                if (apk == null) return;
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, "application/vnd.android.package-archive");
                // NEW_TASK is required because the receiver's context may not be an Activity. The
                // read grant lets the installer open the content URI that DownloadManager returns.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            }
        }
    };

    /**
     * 注册下载完成的广播 (广播由下载服务发出，故为 EXPORTED)
     */
    public static void register(Context context) {
        context.registerReceiver(sCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Context.RECEIVER_EXPORTED);
    }

    public static void unregister(Context context) {
        context.unregisterReceiver(sCompleteReceiver);
    }

    /**
     * 开始下载，文件存到应用的外部下载目录，文件名带版本号
     */
    public static void startDownload(Context context, String title, String description, String url, String version) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setDescription(description)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update_" + version + ".apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        sDownloadId = manager.enqueue(request);
    }
}
