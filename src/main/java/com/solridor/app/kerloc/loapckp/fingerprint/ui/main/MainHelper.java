/*
 * Static helpers that send the user out of the app through intents. rateApp shows
 * ConfirmRatingDialogFragment and routes a like to the store page and a dislike to a feedback
 * mail. shareApp sends a text that carries the store link, and moreApp opens a list of other apps.
 * Each helper takes the BaseActivity that starts the intents, and none of them keeps state.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.view.ConfirmRatingDialogFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;

/**
 * Rate, share and more-apps actions shared by the drawer and the flavor settings screen.
 */
public class MainHelper {
    /**
     * Package id used both for the store page and for the link in the share text.
     */
    private static final String APP_ID = "com.solridor.app.kerloc.loapckp.fingerprint";

    public static void rateApp(final BaseActivity activity) {
        ConfirmRatingDialogFragment dialog = new ConfirmRatingDialogFragment();
        dialog.setListener(new ConfirmRatingDialogFragment.OnUserConfirmRatingListener() {
            @Override
            public void onUserConfirm() {
                MyViewUtils.openAppInStore(activity, APP_ID);
            }

            @Override
            public void onUserClickDislike() {
                // A mailto URI with ACTION_SENDTO limits the chooser to mail apps; the subject is
                // the feedback prefix, a space, then the app name.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_for_app) + " " + activity.getString(R.string.app_name));
                activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.title_choose_one)));
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "");
    }

    public static void shareApp(BaseActivity activity) {
        // Returns early on a second tap in quick succession, so two choosers are not stacked.
        if (MyViewUtils.isFastDoubleClick()) return;
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + activity.getString(R.string.msg_share_app) + "\n\n"
                + "https://play.google.com/store/apps/details?id=" + APP_ID + "\n\n");
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.title_choose_one)));
    }

    public static void moreApp(BaseActivity activity) {
        String link = activity.getDataManager().getLinkToMoreApps();
        // A configured link wins, and an empty or null one falls back to the store's market
        // scheme. If no app can open the chosen URI, the catch retries with the store's web page.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TextUtils.isEmpty(link) ? "market://developer?id=Example+Developer" : link)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
        }
    }
}
