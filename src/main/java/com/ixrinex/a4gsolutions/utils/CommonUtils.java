package com.ixrinex.a4gsolutions.utils;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The signed-in account, shared by every screen and task, and the app's message dialogs.
 * SplashScreen fills the account from the app's account setting.
 */
public class CommonUtils {

    /** The user id sent with every request. */
    public static String userId;
    public static String pinEnc;
    public static String role;
    public static String type;
    public static String access_token;
    /** This device's id, set at start. */
    public static String IMEI;
    /** The money transfer type chosen on the money transfer screen: "dmt1" or "dmt2". */
    public static String moneyType = "dmt1";
    public static String deleteReqId;

    public static void showFaliedDialog(Context context, String message) {
        showDialog(context, SweetAlertDialog.ERROR_TYPE, "Failed!!", message);
    }

    public static void showSuccessDialog(Context context, String message) {
        showDialog(context, SweetAlertDialog.SUCCESS_TYPE, "Success!!", message);
    }

    public static void showMessage(Context context, String message) {
        showDialog(context, SweetAlertDialog.NORMAL_TYPE, "Message", message);
    }

    private static void showDialog(Context context, int alertType, String title, String message) {
        new SweetAlertDialog(context, alertType)
                .setTitleText(title)
                .setContentText(message)
                .show();
    }
}
