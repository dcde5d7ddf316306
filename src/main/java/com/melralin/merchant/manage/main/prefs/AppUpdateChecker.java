/*
 * Asks the server whether a newer app version exists and, if so, asks the user whether to download
 * it. getInstance stores the given Context in a static field and returns the single shared
 * instance, so startCheckUpdate and the dialog use whichever Context was passed last. A declined
 * version is saved under "isIgnoreVersion". Later silent checks skip that version, checks that
 * show loading progress still offer it, and starting a download clears it.
 */
package com.melralin.merchant.manage.main.prefs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.melralin.library.util.DialogUtils;
import com.melralin.library.util.DownLoadManageUtil;
import com.melralin.library.util.NetworkUtil;
import com.melralin.library.util.PreferenceUtil;
import com.melralin.library.util.ToastUtil;
import com.melralin.merchant.manage.main.api.CheckUpdateApi;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.CheckUpdateDataModel;

/**
 * 检查更新功能封装到此类
 */

public class AppUpdateChecker {

    private static AppUpdateChecker ourInstance = new AppUpdateChecker();
    /**
     * Shared by every use of the singleton and replaced on each getInstance call.
     */
    private static Context context ;

    private AppUpdateChecker() {

    }


    /**
     * Call this before startCheckUpdate, because the check and its dialog read the static context
     * set here.
     */
    public static AppUpdateChecker getInstance(Context context) {
        AppUpdateChecker.context = context ;
        return ourInstance;
    }

    /**
     * When isShowLoadingProgress is true, the check counts as user-requested: it shows a progress
     * message, reports when the app is already current, and ignores the saved declined version.
     */
    public void startCheckUpdate(final boolean isShowLoadingProgress){

        final CheckUpdateApi checkUpdateApi = new CheckUpdateApi(context);

        if (isShowLoadingProgress){
            checkUpdateApi._showLoadingProgress("检查更新中");
        }

        checkUpdateApi.checkUpdate(new BaseApi.ApiCallback<CheckUpdateDataModel>(){
            @Override
            protected void onSuccess(CheckUpdateDataModel model) {
                super.onSuccess(model);
                if (model.isSuccess()) {
                    // A successful reply without data shows nothing, even for a user-requested
                    // check.
                    if (model.getData() != null) {
                        // A negative result means the server's version is newer; for example,
                        // installed "2.3" and latest "2.3.1" match on both shared segments, so the
                        // segment counts decide: 2 - 3 = -1, and the dialog is considered.
                        if (compareVersion(NetworkUtil.getVersionName(context), model.getData().getLastVersion()) < 0) {
                            // Prompts unless this exact version was declined before, and always
                            // prompts for a user-requested check.
                            if (!model.getData().getLastVersion().equals(PreferenceUtil.getInstance(context).getString("isIgnoreVersion"))||isShowLoadingProgress) {
                                showUpdateDialog(model);
                            }
                        } else if (isShowLoadingProgress) {
                            ToastUtil.show(context, "已是最新版本！");
                        }
                    }
                } else {
                    ToastUtil.show(context,model.getErrMsg());
                }
            }
        });

    }

    /** 逐段比较版本号，段内位数多的数大，如 1.10.0 比 1.9.0 新 */
    private static int compareVersion(String installed, String latest) {
        String[] installedParts = installed.split("\\."), latestParts = latest.split("\\.");
        for (int i = 0; i < Math.min(installedParts.length, latestParts.length); i++) {
            // For digit-only segments of the same length, text order equals numeric order, which
            // is why the length test comes first.
            int diff = installedParts[i].length() != latestParts[i].length() ? installedParts[i].length() - latestParts[i].length() : installedParts[i].compareTo(latestParts[i]);
            if (diff != 0) {
                return diff;
            }
        }
        // When all shared segments match, the version with more segments counts as newer, and
        // equal counts give 0.
        return installedParts.length - latestParts.length;
    }

    private void showUpdateDialog(final CheckUpdateDataModel checkUpdateDataModel) {
        DialogUtils.createDialog(context, "",true, "检测到新版本，是否更新？")
                .setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Storing the declined version makes later silent checks skip it until the
                        // server offers a different one.
                        PreferenceUtil.getInstance(context).putString("isIgnoreVersion", checkUpdateDataModel.getData().getLastVersion());
                    }
                })
                .setPositiveButton("马上更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 开始下载
                        String downloadUrl = checkUpdateDataModel.getData().getDownloadUrl();
                        String lastVersion = checkUpdateDataModel.getData().getLastVersion();
                        // An empty version falls back to the installed version name before being
                        // passed to the downloader.
                        if(TextUtils.isEmpty(lastVersion)) {
                            lastVersion = NetworkUtil.getVersionName(context);
                        }
                        // The download starts only for a non-empty http or https URL that ends in
                        // ".apk"; any other URL gets an error toast instead.
                        if (!TextUtils.isEmpty(downloadUrl) && URLUtil.isNetworkUrl(downloadUrl) && downloadUrl.endsWith(".apk")) {
                            ToastUtil.show(context, "开始下载…");
                            // Clearing the declined version lets a later silent check prompt for
                            // any newer version again.
                            PreferenceUtil.getInstance(context).putString("isIgnoreVersion", "");
                            DownLoadManageUtil.startDownload(context, "更新中", "示例应用", downloadUrl, lastVersion);
                        } else {
                            ToastUtil.show(context, "更新地址有误，无法完成更新！");
                        }
                    }
                })
                .create().show();
    }

}
