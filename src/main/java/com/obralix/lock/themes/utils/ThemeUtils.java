/*
 * Static helpers for package lookup, connectivity, list checks, view updates and vibration. The
 * view and vibration helpers skip a null view, context or service instead of throwing.
 */
package com.obralix.lock.themes.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.List;

public class ThemeUtils {
    /**
     * One static instance that fades from full to half opacity; no duration is set here.
     */
    public static final Animation ANIM_BTN_CLICKED = new AlphaAnimation(1f, 0.5f);

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            // getPackageInfo throws NameNotFoundException when no package has this name, and that
            // case returns false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isConnectInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so a missing service
        // or a missing network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static <T> boolean isNotNullOrEmpty(List<T> list) {
        return list != null && !list.isEmpty();
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) view.setBackground(drawable);
    }

    public static void setVisibility(int visibility, View... view) {
        // A null varargs array and null entries are skipped, so callers can pass optional views.
        if (view == null) return;
        for (View v : view) {
            if (v != null) v.setVisibility(visibility);
        }
    }

    public static void vibrate(Context context, int duration) {
        if (context == null) return;
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The duration is in milliseconds.
        if (v != null) v.vibrate(duration);
    }
}
