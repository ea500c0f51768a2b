/*
 * Shows a rating dialog with a five-star RatingBar and sends the Rate click either to the store or
 * to a feedback mail. A private preferences file holds a rated flag that is written on the Rate
 * click and checked before each show. Close only dismisses the dialog. The static sStopped flag is
 * false while a dialog is on screen and true otherwise, and isStopped exposes it to callers.
 */
package com.obralix.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.obralix.lock.themes.R;

/**
 * Rate screen: stars, "Rate" and "Close". "Rate" opens the store page, or a feedback mail for a
 * score below the high-score threshold; once rated the screen is not shown again.
 */
public class AppSelfLib {
    private static final String PREF_NAME = "com.obralix.lib.rate";
    private static final String KEY_RATED = "KEY_RATED";
    /**
     * Starts true, so isStopped reports no open dialog before the first show. It is static and
     * shared by every call.
     */
    private static boolean sStopped = true;

    /**
     * Returns false without showing anything when the activity is finishing or the rated flag is
     * already set, and returns true once the dialog is shown. highScore is compared against a
     * whole-star rating: with highScore 4, a rating of 4 or 5 goes to the store and a rating of 1
     * to 3 goes to the feedback mail.
     */
    public static boolean showRateActivityNewStyleHighScore(final Activity activity, final int highScore, final String supportMail, final String appName) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (activity.isFinishing() || prefs.getBoolean(KEY_RATED, false)) {
            return false;
        }
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        // A step of 1 keeps ratings to whole stars, from 0 to 5.
        ratingBar.setStepSize(1f);
        LinearLayout container = new LinearLayout(activity);
        container.setGravity(android.view.Gravity.CENTER);
        container.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Set just before show. The dismiss listener sets it back, so it is false only while this
        // dialog is up.
        sStopped = false;
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.rate_lib_title, appName))
                .setMessage(R.string.rate_lib_message)
                .setView(container)
                .setPositiveButton(R.string.rate_lib_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written before routing, so the dialog is not offered again
                        // even if neither the store nor a mail app can be opened.
                        prefs.edit().putBoolean(KEY_RATED, true).apply();
                        // A rating of 0, meaning no star was touched, is routed to the store just
                        // like a high score.
                        if (ratingBar.getRating() == 0 || ratingBar.getRating() >= highScore) {
                            openStore(activity);
                        } else {
                            sendFeedback(activity, supportMail, appName);
                        }
                    }
                })
                .setNegativeButton(R.string.rate_lib_close, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        sStopped = true;
                    }
                })
                .show();
        return true;
    }

    public static boolean isStopped() {
        return sStopped;
    }

    private static void openStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // Tries the market: scheme first. When no app handles it, the
            // ActivityNotFoundException leads to the store's web page, opened with ACTION_VIEW.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static void sendFeedback(Activity activity, String supportMail, String appName) {
        // ACTION_SENDTO with a mailto: Uri targets mail apps, and the app name becomes the
        // subject. With no mail app installed, the exception is swallowed and nothing happens.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportMail));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
