package com.garlerex.core.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import java.security.MessageDigest;

/**
 * String helpers, the app's signing-certificate fingerprints and Google Play helpers.
 */
public class BNUtils {

    /** The string without one trailing comma; null gives "". */
    public static String cutLastComma(String s) {
        if (s == null) {
            return "";
        }
        return s.endsWith(",") ? s.substring(0, s.length() - 1) : s;
    }

    /** The string with all whitespace (spaces, tabs, line breaks) removed; null gives "". */
    public static String gTrim(String s) {
        return s == null ? "" : s.replaceAll("\\s+", "");
    }

    /** SHA-1 of the signing certificate as upper-case hex pairs joined by ':'; "" when unsigned. */
    public static String getSHA1(Context context) {
        byte[] digest = certificateDigest(context);
        if (digest == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** The Facebook-style key hash: Base64 of the certificate's SHA digest; "" when unsigned. */
    public static String getKeyHash(Context context) {
        byte[] digest = certificateDigest(context);
        return digest == null ? "" : Base64.encodeToString(digest, Base64.NO_WRAP);
    }

    /** SHA-1 of the package's first signing certificate, or null when there is none. */
    @SuppressWarnings("deprecation")
    private static byte[] certificateDigest(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            } else {
                signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            return MessageDigest.getInstance("SHA").digest(signatures[0].toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether Google Play services (com.google.android.gms) is installed. */
    public static boolean isSupportGoogleServices(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens this app's store page, or its Google Play web page when no store app answers. */
    public static void openMarketDetailPage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
