package com.google.b.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.k;

/**
 * Stand-in for the Play Games sign-in helper: it resolves a failed connection and tells the player
 * why a sign-in activity failed.
 */
public final class a {
    private static final String TAG = "SignInHelper";

    private a() {
    }

    /**
     * Starts the failure's resolution for requestCode and answers true; with no resolution, or one
     * that cannot start, it shows the message and answers false.
     */
    public static boolean a(Activity activity, k apiClient, com.google.android.gms.common.a result,
            int requestCode, String message) {
        Log.i(TAG, "connection failed: " + result);
        if (result.a()) {
            try {
                result.a(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                Log.w(TAG, "resolution could not start", e);
            }
        }
        show(activity, message);
        return false;
    }

    /** Shows why the sign-in activity answered resultCode. */
    public static void a(Activity activity, int requestCode, int resultCode, int messageRes) {
        Log.i(TAG, "request " + requestCode + " failed with " + resultCode);
        int text;
        switch (resultCode) {
            case 10002:
                text = c.gamehelper_sign_in_failed;
                break;
            case 10003:
                text = c.gamehelper_license_failed;
                break;
            case 10004:
                text = c.gamehelper_app_misconfigured;
                break;
            default:
                text = messageRes;
                break;
        }
        show(activity, activity.getString(text));
    }

    private static void show(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
    }
}
