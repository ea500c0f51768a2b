/*
 * Static helpers for an Android UI layer, in five groups: support-library fragment transactions,
 * image loading through Glide or Picasso with different cache and crop policies, intents that open
 * settings, the store, the dialer or a media viewer, view and keyboard state, and mapping file
 * paths to shareable Uris through MediaStore. Overloads that take a plain Context check that it is
 * an AppCompatActivity and forward to the AppCompatActivity overload; any other Context does
 * nothing. openInGalleryApp and openWithMediaFile both go through getUriFromPath, which picks a
 * file Uri or a MediaStore content Uri by SDK level. Two static fields hold state shared by every
 * caller in the process: the double-click throttle time and the last keyboard visibility seen.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.service.GuideEnableUsageAccessService;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION;
import static android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

public class MyViewUtils {

    /**
     * Elapsed-realtime timestamp of the last click that isFastDoubleClick accepted; it is static,
     * so all buttons in the app share one throttle window.
     */
    private static long lastClickTime;
    /**
     * Last keyboard visibility seen by any listener that setUpAdsIfShowKeyBoard registered; it is
     * static, so listeners on different screens read and write the same flag.
     */
    public static boolean isPreKeyBoardShow = false;

    /**
     * Removes each fragment in its own transaction; null entries are skipped by removeFragment.
     */
    public static void removeFragments(AppCompatActivity context, Fragment... fragments) {
        for (Fragment f : fragments)
            removeFragment(context, f);
    }

    /**
     * Context variant; it only has an effect when the Context is an AppCompatActivity, through the
     * removeFragment(Context, Fragment) overload.
     */
    public static void removeFragments(Context context, Fragment... fragments) {
        for (Fragment f : fragments)
            removeFragment(context, f);
    }

    /**
     * Ignores any Context that is not an AppCompatActivity, such as an application or service
     * context.
     */
    public static void removeFragment(Context context, Fragment fragment) {
        if (context instanceof AppCompatActivity)
            removeFragment((AppCompatActivity) context, fragment);

    }

    public static void removeFragment(AppCompatActivity context, Fragment fragment) {
        // A null fragment is a no-op; commit() schedules the removal asynchronously and, as with
        // any commit, throws IllegalStateException if the activity has already saved its state.
        if (fragment != null)
            context.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    /**
     * Adds the fragment on top of whatever the container already holds, without a back-stack
     * entry, so the back button will not remove it.
     */
    public static void addFragmentToForeGround(AppCompatActivity context, int idRootFragmentContainer, Fragment newFragment) {
        context.getSupportFragmentManager().beginTransaction()
                .add(idRootFragmentContainer, newFragment)
                .commit();
    }

    /**
     * Records the add on the back stack under the given tag, so a back press or popBackStack with
     * that tag undoes it.
     */
    public static void addFragmentToBackStack(AppCompatActivity context, int idRootFragmentContainer, Fragment newFragment, String tag) {
        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(idRootFragmentContainer, newFragment);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    /**
     * Replaces every fragment currently in the container, also without a back-stack entry.
     */
    public static void loadFragmentToForeGround(AppCompatActivity context, int idRootFragmentContainer, Fragment frToDisplay) {
        context.getSupportFragmentManager().beginTransaction()
                .replace(idRootFragmentContainer, frToDisplay)
                .commit();
    }

    /**
     * Forwards only when the Context is an AppCompatActivity; other contexts show nothing.
     */
    public static void showDialogFragment(Context context, DialogFragment dialogFragment, String tag) {
        if (context instanceof AppCompatActivity)
            showDialogFragment((AppCompatActivity) context, dialogFragment, tag);
    }

    public static void showDialogFragment(AppCompatActivity context, DialogFragment dialogFragment, String tag) {
        // The removal of an earlier dialog with the same tag and the new show happen in one
        // transaction, so at most one dialog per tag is on screen.
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        Fragment prev = context.getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        // The back-stack entry lets a back press pop the dialog; show(ft, tag) commits the
        // transaction, so ft must not be committed elsewhere.
        ft.addToBackStack(null);
        dialogFragment.show(ft, tag);
    }

    public static void removeDialogByTag(Context context, String tagFragment) {
        if (context instanceof AppCompatActivity)
            removeDialogByTag((AppCompatActivity) context, tagFragment);
    }

    public static void removeDialogByTag(AppCompatActivity context, String tagFragment) {
        Fragment prev = context.getSupportFragmentManager().findFragmentByTag(tagFragment);
        // The fragment found under this tag must be a DialogFragment, otherwise the cast throws
        // ClassCastException; a missing tag is a no-op.
        if (prev != null) ((DialogFragment) prev).dismiss();
    }

    public static void removeAllFragment(AppCompatActivity context) {
        // Every fragment the manager returns is removed in a separate transaction; null slots in
        // the list are skipped.
        List<Fragment> list = context.getSupportFragmentManager().getFragments();
        if (list != null) {
            for (Fragment f : list) {
                if (f != null)
                    context.getSupportFragmentManager()
                            .beginTransaction()
                            .remove(f)
                            .commit();
            }
        }
    }


    /**
     * Loads a local file path into the view with Picasso, fit and centre-cropped, skipping the
     * memory-cache lookup; a null Context or ImageView, or a path that MyTextUtils.isEmpty
     * rejects, returns without loading.
     */
    public static void test(final Context context, final String photo_path, ImageView mImageView) {
        if (context == null || MyTextUtils.isEmpty(photo_path) || mImageView == null) {
            return;
        }

        Picasso.with(context)
                .load("file:" + photo_path)
                .fit()
                .centerCrop()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .rotate(0)
                .into(mImageView);
    }

    /**
     * Loads a drawable resource, centre-cropped; fit() waits until the view has been measured
     * before decoding to its size.
     */
    public static void loadImage(Context context, int resId, ImageView mImageView) {
        if (context == null || mImageView == null) {
            return;
        }

        Picasso.with(context)
                .load(resId)
                .centerCrop()
                .fit()
                .into(mImageView);
    }

    /**
     * Picks the Glide loader with no memory or disk cache when noCache is true, and the cached
     * centre-crop Glide loader otherwise.
     */
    public static void loadPhotoExifRotateWithRefreshFlag(final Context context, String photo_path, ImageView mImageView, int rotateInExif, boolean noCache) {
        if (noCache) {
            loadPhotoNoCache(context, photo_path, mImageView);
        } else {
            loadPhoto(context, photo_path, mImageView);
        }

    }

    /**
     * Same choice for a MediaObj: the Picasso no-cache variant when noCache is true, the normal
     * Picasso variant otherwise.
     */
    public static void loadPhotoWithRefreshFlag(final Context context, MediaObj mediaObj, ImageView mImageView, boolean noCache) {
        if (noCache) {
            loadPhotoNoCache(context, mediaObj, mImageView);
        } else {
            loadPhoto(context, mediaObj, mImageView);
        }
    }

    public static void loadPhotoWithRefreshFlag(final Context context, String photo_path, ImageView mImageView, boolean noCache) {
        loadPhotoFitXyNoCache(context, photo_path, mImageView);
    }

    public static void loadPhotoWithExifNoCache(final Context context, String photo_path, ImageView mImageView, final int rotateInExif) {
        if (context == null || MyTextUtils.isEmpty(photo_path) || mImageView == null) {
            return;
        }

        Picasso.with(context)
                .load("file:" + photo_path)
                .fit()
                .centerCrop()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(mImageView);
    }

    public static void loadPhoto(final Context context, MediaObj mediaObj, ImageView mImageView) {
        // A null MediaObj, Context or ImageView returns without loading.
        if (mediaObj == null) {
            return;
        }

        if (context == null || mImageView == null) {
            return;
        }
        RequestCreator requestCreator;
        // A rotation of 0 or more is applied as-is with no fit or crop, so the image keeps its own
        // size; any value of -1 or below takes the fit plus centre-crop path instead. For example
        // rotation 90 rotates, rotation -1 crops.
        if (mediaObj.getRotation() > -1) {
            requestCreator = Picasso.with(context).load("file:" + mediaObj.getUri())
                    .rotate(mediaObj.getRotation());
        } else {
            requestCreator = Picasso.with(context).load("file:" + mediaObj.getUri())
                    .centerCrop()
                    .fit();
        }

        requestCreator.into(mImageView);
    }

    /**
     * Glide takes the path string directly and crops to the view's bounds using its default
     * caching.
     */
    public static void loadPhoto(final Context context, String photo_path, ImageView mImageView) {
        if (context == null || MyTextUtils.isEmpty(photo_path) || mImageView == null) {
            return;
        }

        Glide.with(context)
                .load(photo_path)
                .centerCrop()
                .into(mImageView);
    }

    public static void loadPhotoWithPicasso(Context context, String photo_path, ImageView mImageView) {
        if (context == null || MyTextUtils.isEmpty(photo_path) || mImageView == null) {
            return;
        }

        Picasso.with(context)
                .load(photo_path)
                .into(mImageView);
    }

    /**
     * DiskCacheStrategy.RESULT caches only the transformed (cropped) image on disk, not the
     * original file.
     */
    public static void loadPhotoWithGlide(Context context, String photo_path, ImageView mImageView) {
        if (context == null || MyTextUtils.isEmpty(photo_path) || mImageView == null) {
            return;
        }
        Glide.with(context)
                .load(photo_path)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(mImageView);
    }

    /**
     * Same as the three-argument variant but shows the given drawable while the load runs.
     */
    public static void loadPhotoWithGlide(Context context, String photo_path, ImageView mImageView, Drawable pl) {
        if (context == null || MyTextUtils.isEmpty(photo_path) || mImageView == null) {
            return;
        }

        Glide.with(context)
                .load(photo_path)
                .placeholder(pl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(mImageView);
    }

    /**
     * Placeholder given as a resource id; the Drawable overload below is otherwise identical.
     */
    public static void loadPhotoWithPicasso(Context context, String photo_path, ImageView mImageView, int placeHolder) {
        if (context == null || MyTextUtils.isEmpty(photo_path) || mImageView == null) {
            return;
        }

        Picasso.with(context)
                .load(photo_path)
                .placeholder(placeHolder)
                .into(mImageView);
    }

    public static void loadPhotoWithPicasso(Context context, String photo_path, ImageView mImageView, Drawable ph) {
        if (context == null || MyTextUtils.isEmpty(photo_path) || mImageView == null) {
            return;
        }

        Picasso.with(context)
                .load(photo_path)
                .placeholder(ph)
                .into(mImageView);
    }


    /**
     * Disk caching off and memory cache skipped, so every call decodes the file again; use it when
     * the file at the same path may have changed.
     */
    public static void loadPhotoNoCache(final Context context, String photo_path, ImageView mImageView) {
        if (context == null
                || MyTextUtils.isEmpty(photo_path)
                || mImageView == null) {
            return;
        }

        Glide.with(context)
                .load(photo_path)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(mImageView);
    }

    /**
     * No crop transform, so the view's own scaleType decides the fit; DiskCacheStrategy.ALL keeps
     * both the original and the resized result on disk.
     */
    public static void loadPhotoFitXyCache(final Context context, String photo_path, ImageView mImageView) {
        if (context == null
                || MyTextUtils.isEmpty(photo_path)
                || mImageView == null) {
            return;
        }

        Glide.with(context)
                .load(photo_path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mImageView);
    }

    /**
     * dontAnimate() drops the crossfade, and with both caches disabled the image is always read
     * fresh from the path.
     */
    public static void loadPhotoFitXyNoCache(final Context context, String photo_path, ImageView mImageView) {
        if (context == null
                || MyTextUtils.isEmpty(photo_path)
                || mImageView == null) {
            return;
        }

        Glide.with(context)
                .load(photo_path)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mImageView);
    }

    /**
     * Chooses the uncached variant when noCache is true, the SOURCE-cached variant otherwise;
     * neither applies a crop.
     */
    public static void loadPhotoFitxyWithRefreshFlag(final Context context, String photo_path, ImageView mImageView, boolean noCache) {
        if (noCache) {
            loadPhotoFitXyNoCache(context, photo_path, mImageView);
        } else {
            loadPhotoFitxy(context, photo_path, mImageView);
        }
    }

    public static void loadPhotoFitxy(final Context context, String photo_path, ImageView mImageView) {
        if (context == null
                || MyTextUtils.isEmpty(photo_path)
                || mImageView == null) {
            return;
        }

        // DiskCacheStrategy.SOURCE keeps only the original data on disk, so resizing for a
        // different view reuses it.
        Glide.with(context)
                .load(photo_path)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mImageView);
    }


    public static void loadPhotoNoCache(final Context context, MediaObj mediaObj, ImageView mImageView) {
        // A null MediaObj, Context or ImageView returns without loading.
        if (mediaObj == null) {
            return;
        }

        if (context == null || mImageView == null) {
            return;
        }

        RequestCreator requestCreator;
        // Both branches skip the Picasso memory-cache lookup; only a rotation of 0 or more is
        // applied, and neither branch fits or crops.
        if (mediaObj.getRotation() > -1) {
            requestCreator = Picasso.with(context).load("file:" + mediaObj.getUri()).memoryPolicy(MemoryPolicy.NO_CACHE)
                    .rotate(mediaObj.getRotation());
        } else {
            requestCreator = Picasso.with(context).load("file:" + mediaObj.getUri())
                    .memoryPolicy(MemoryPolicy.NO_CACHE);
        }

        requestCreator.into(mImageView);
    }

    /**
     * Opens the usage access system settings so the user can grant usage access
     * to the app.
     */
    public static void startUsageAccessSettings(Activity context) {
        if (context == null) {
            return;
        }

        // The guide service is started 200 ms later through a Handler, so it runs after the
        // settings screen below has been launched.
        MyViewUtils.startGuideEnableUseAccess(context);
        try {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            // Some devices have no activity for the usage-access action; the general settings
            // screen is used instead so the call still opens something.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            }

            context.startActivity(intent);
        } catch (Exception ignored) {
            // in case no activity can handle the settings intent
            Utils.showToast(context, context.getString(R.string.please_try_again));
        }
    }

    /**
     * Returns a fixed fifteen-minute span from TimeSpan.fromMinutes; every caller gets the same
     * value.
     */
    public static long timeAlarmReceive() {
        return TimeSpan.fromMinutes(15);
    }

    public static void startGuideEnableUseAccess(final Activity context) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread; any failure to start the service is swallowed.
        new Handler().postDelayed(() -> {
            try {
                ContextCompat.startForegroundService(context, new Intent(context, GuideEnableUsageAccessService.class));
            } catch (Exception ex) {
            }
        }, 200);
    }

    /**
     * Opens the store page through a market: Uri; FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * Context start it, and a failure such as no store app is only logged.
     */
    public static void openAppInStoreFromOutSizeActivity(Context context, String appPackageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ex) {
            AppLogger.d("ERROR_OPEN_APP_INSTORE: " + ex.getMessage());
        }
    }

    /**
     * Same store intent without FLAG_ACTIVITY_NEW_TASK, so the Context should be an Activity.
     */
    public static void openAppInStore(Context context, String appPackageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (Exception ex) {
            AppLogger.d("ERROR_OPEN_APP_INSTORE: " + ex.getMessage());
        }
    }

    public static void openAppInstalled(Context context, String appPackageName) {
        try {
            // getLaunchIntentForPackage returns null for a package with no launcher entry; the
            // failing startActivity is then swallowed and nothing opens.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(appPackageName));
        } catch (Exception ex) {
        }
    }

    public static boolean isMaskedPassword(EditText editText) {
        // Exact comparison: an input type with any extra flag, such as no-suggestions, counts as
        // not masked.
        return editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public static void showHidePassWord(EditText edtPassword) {
        // Toggles between the masked text-password type and the visible-password type.
        edtPassword.setInputType((MyViewUtils.isMaskedPassword(edtPassword) ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Changing the input type can move the cursor, so it is put back after the last character.
        edtPassword.setSelection(edtPassword.length());
    }

    /**
     * A null array returns at once and null entries are skipped, so optional views can be passed
     * directly.
     */
    public static void setVisibility(int visibility, View... view) {
        if (view == null) return;
        for (View v : view) {
            if (v != null) v.setVisibility(visibility);
        }
    }

    /**
     * Same null rules as setVisibility.
     */
    public static void setEnabledAllViews(boolean enable, View... view) {
        if (view == null) return;
        for (View v : view) {
            if (v != null)
                v.setEnabled(enable);
        }
    }

    public static void setBackground(final View view, int drawable) {
        // Resolves the drawable resource through ContextCompat; the deprecated
        // setBackgroundDrawable is used below Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            view.setBackground(ContextCompat.getDrawable(view.getContext(), drawable));
        else
            view.setBackgroundDrawable(ContextCompat.getDrawable(view.getContext(), drawable));
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Only layout params that carry margins are changed; other params leave the view
        // untouched, and requestLayout applies the new values.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }


    public static void setOnlyTextForAllTextView(String mark, TextView... views) {
        // Unlike the neighbouring helpers there is no null check, so a null TextView throws
        // NullPointerException.
        for (TextView tv : views)
            tv.setText(mark);
    }

    public static void setUnderlineTextView(TextView... views) {
        for (TextView tv : views) {
            // ORs in the underline flag, keeping any paint flags already set.
            if (tv != null)
                tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public static void setUpAdsIfShowKeyBoard(View root, final ViewGroup layoutAds) {

        // Returns without registering a listener when AdsUtils.isRemoveAds() reports true.
        if (AdsUtils.isRemoveAds())
            return;

        // The listener is never removed and runs on every layout pass of the root, so the ad
        // layout only changes when visibility flips against isPreKeyBoardShow.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - (r.bottom - r.top);

                // The keyboard counts as shown when it hides more than a third of the root height.
                // Example: root 2000 px with visible frame 0..1200 gives 800 > 666, so shown;
                // frame 0..1900 gives 100, so hidden.
                boolean isKeyBoardVisible = keypadHeight > screenHeight / 3;
                if (isKeyBoardVisible != isPreKeyBoardShow) {
                    if (isKeyBoardVisible) {
                        if (layoutAds != null) layoutAds.setVisibility(View.GONE);
                    } else {
                        // The ads reappear 250 ms after the keyboard closes, not at once, which
                        // gives the layout time to settle.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (layoutAds != null) layoutAds.setVisibility(View.VISIBLE);
                            }
                        }, 250);
                    }
                    // Updated only on a change, so repeated layouts with the same keyboard state
                    // do nothing.
                    isPreKeyBoardShow = isKeyBoardVisible;
                }
            }
        });

    }


    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long timeD = time - lastClickTime;
        // A gap of 0 ms, or of 500 ms or more, is accepted. Example: clicks at 1000 and 1300 give
        // 300, rejected; a third at 1600 is measured from 1000, gives 600 and is accepted.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        // Only accepted clicks move the timestamp, so a burst of rapid taps is measured from the
        // first accepted one.
        lastClickTime = time;
        return false;
    }

    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        // quality is ignored by lossless formats such as PNG; for JPEG it ranges from 0 to 100.
        image.compress(compressFormat, quality, byteArrayOS);
        // Base64.DEFAULT wraps the output with line breaks, so callers that need a single line
        // must strip them.
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    public static void dialCallPhone(Context context, String phoneNumber) {
        // An empty or null number returns without opening anything.
        if ((TextUtils.isEmpty(phoneNumber)))
            return;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills the dialer with the number; the user still has to place the call,
        // so no call permission is needed.
        intent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }


    public static void showKeyboardFrom(Context context, View view) {
        // The keyboard is requested only when the view actually takes focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Dispatches to showKeyboardFrom or hideKeyboardFrom by the flag.
     */
    public static void showHideKeyboadFrom(Context context, View view, boolean isShowKeyboard) {
        if (isShowKeyboard)
            showKeyboardFrom(context, view);
        else
            hideKeyboardFrom(context, view);
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Turning focusable off clears the view's focus, and turning focusable-in-touch-mode back
        // on makes it focusable again, so a later tap can refocus it.
        view.setFocusable(false);
        view.setFocusableInTouchMode(true);
    }

    public static void hideSoftKeyBoard(Activity activity) {
        // Uses whichever view holds focus in the window; with no focused view the keyboard is left
        // as it is.
        View currentFocus = activity.getWindow().getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }


    public static int pxToDp(Context context, int px) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Divides by the display density and rounds to nearest. Example: 45 px at density 2.0
        // gives 22.5, rounded to 23 dp.
        float dp = px / metrics.density;
        return Math.round(dp);
    }

    public static int dpToPx(Context context, int dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Multiplies by density and rounds. Example: 16 dp at density 2.625 gives 42 px.
        float px = dp * metrics.density;
        return Math.round(px);
    }

    public static void hideShowFabEditWhenScrollRview(RecyclerView rv, final FloatingActionButton fab) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the content scrolled toward the end, which hides the button;
                // negative dy shows it; dy of 0, as after a layout change, leaves it as it is.
                if (dy > 0) {
                    if (fab.isShown()) {
                        fab.hide();
                    }

                } else if (dy < 0) {
                    if (!fab.isShown()) {
                        fab.show();
                    }
                }
            }
        });
    }

    // Turns off the shifting mode of the bottom navigation through reflection.
    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
        // Assumes the menu view is the navigation view's first child; the cast fails otherwise.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {

            // The private field is looked up by name; if the support library has no such field,
            // the NoSuchFieldException branch only logs and the items are left as they were.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Access is turned back off once the value has been written.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                // Each item view has its own shifting setting, so clearing the menu-level field
                // alone is not enough.
                item.setShifting(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e("disableShiftMode", "Unable to get shift mode field");
        } catch (IllegalAccessException e) {
            Log.e("disableShiftMode", "Unable to change value of shift mode");
        }
    }

    public static void loadThumbnailVideo(Context context, File mFileThumbnailVideo, ImageView image) {
    }

    public static void openInGalleryApp(Context context, String path, boolean is_video) {
        // Runs only for an Activity Context, since no new-task flag is added; any failure to build
        // or start the intent is silently dropped.
        if (context instanceof Activity) {
            try {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                File file = new File(path);
                // Goes through getUriFromPath so that Android N and later receive a content Uri;
                // the MIME type is chosen from the is_video flag.
                intent.setDataAndType(getUriFromPath(context, file.getAbsolutePath()), is_video ? "video/*" : "image/*");
                intent.addFlags(FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    public static Uri getUriFromPath(@NonNull Context _context, String imgPath) {
        try {
            // A null or empty path returns null, and so does any exception thrown while building
            // the Uri.
            if (imgPath == null || imgPath.isEmpty()) return null;
            Uri photoURI = null;
            // Before Android N a plain file Uri can be handed to another app; from N on, sharing a
            // file Uri throws FileUriExposedException, so a MediaStore content Uri is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                photoURI = Uri.fromFile(new File(imgPath));
            } else {
                photoURI = getUriFromFile(imgPath, _context);
            }

            return photoURI;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    public static Uri getUriFromFile(String filePath, Context context) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = null;

        String[] projection = new String[]{MediaStore.Files.FileColumns._ID};
        // Looks for the MediaStore row whose DATA column equals the exact path, newest by
        // date_added first.
        Cursor cursor = cr.query(MediaStore.Files.getContentUri("external"), projection,
                MediaStore.Files.FileColumns.DATA + " = ?", new String[]{filePath}, "date_added desc");
        // Only the first row is read; the loop breaks after one pass, so with duplicate rows for
        // one path the newest wins.
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            int idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
            int id = cursor.getInt(idIndex);
            // Builds the content Uri by appending the row id to the external files Uri, for
            // example id 42 gives that Uri followed by /42.
            uri = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), Integer.toString(id));

            break;
        }

        cursor.close();

        // When no row matches, a new MediaStore row is inserted for the path, and insert's result
        // becomes the returned Uri.
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.DATA, filePath);
            uri = cr.insert(MediaStore.Files.getContentUri("external"), values);
        }

        return uri;
    }


    public static void openWithMediaFile(Context context, MediaObj media) {
        // A null Uri, when the path cannot be mapped, returns without starting anything.
        Uri mUri = getUriFromPath(context, new File(media.getUri()).getAbsolutePath());
        if (mUri == null) return;

        Intent intent = new Intent();
        // From Android N the receiving app is granted read and write access to the content Uri;
        // below N only the new-task flag is set.
        intent.addFlags(Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? FLAG_ACTIVITY_NEW_TASK : FLAG_ACTIVITY_NEW_TASK | FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION);
        if (media.isVideo()) {
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(mUri, "video/*");
        } else if (media.isPhoto()) {
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(mUri, "image/*");
        }
        try {
            // Always shows an app chooser; if starting it fails, a toast is shown instead.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.lbl_choose_app)));
        } catch (Exception e) {
            ToastUtils.show(R.string.feature_not_avaiable);
        }
    }


    public static void setSizeOfDialog(DialogFragment dialog) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Uses the full display width; getActivity() and getDialog() must both be non-null, so
        // call this once the dialog exists, for example from onStart.
        dialog.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;

        Window window = dialog.getDialog().getWindow();
        // The dialog spans the screen width and takes only the height its content needs, centred
        // vertically.
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * A null Context returns without vibrating.
     */
    public static void vibrate(Context context, long duration) {
        if (context == null) {
            return;
        }

        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The duration is in milliseconds; the app needs the VIBRATE permission for this call to
        // work.
        v.vibrate(duration);
    }

}
