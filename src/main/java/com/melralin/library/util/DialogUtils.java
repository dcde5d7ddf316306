/*
 * Builds platform AlertDialogs. createDialog sets the title, message and cancelable flag and
 * returns the Builder. The two show methods add their buttons to that Builder and display the
 * dialog at once.
 */
package com.melralin.library.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框
 */
public class DialogUtils {

    /**
     * 建好标题和内容的对话框，按钮由调用方添加
     */
    public static AlertDialog.Builder createDialog(Context context, String title, boolean cancelable, String message) {
        // The Builder is returned unshown so that callers can chain their own buttons before
        // calling show().
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setCancelable(cancelable)
                .setMessage(message);
    }

    /**
     * 只有一个按钮的提示框
     */
    public static void showAlertDialog(Context context, String title, boolean cancelable, String message,
                                       String buttonText, DialogInterface.OnClickListener listener) {
        // When cancelable is false, the back key and outside taps do not close the dialog, so the
        // user has to press the button.
        createDialog(context, title, cancelable, message)
                .setPositiveButton(buttonText, listener)
                .show();
    }

    /**
     * 确认框：取消按钮只关闭对话框，确定按钮调用 listener
     */
    public static void showConfirmDialog(Context context, String title, boolean cancelable, String message,
                                         String negativeText, String positiveText,
                                         DialogInterface.OnClickListener listener) {
        createDialog(context, title, cancelable, message)
                .setNegativeButton(negativeText, null)
                .setPositiveButton(positiveText, listener)
                .show();
    }
}
