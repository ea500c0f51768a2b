/*
 * Static helpers that start view animations, with three approaches. Resource-based methods load an
 * animation by resource id through AnimationUtils and start it on one view. Paired methods start a
 * hide on one view and a show on another together. Slide methods build a TranslateAnimation in
 * code whose distance is the view's current width or height. No method changes visibility,
 * attaches listeners or keeps a handle to the running animation.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.solridor.app.kerloc.loapckp.fingerprint.R;

public class MyAnimationUtils {

    /**
     * One shared instance fades from full to half opacity; no duration or fill is set here, so a
     * caller must configure it.
     */
    public static final AlphaAnimation ANIM_BTN_CLICKED = new AlphaAnimation(1f, 0.5f);
    /**
     * Duration in milliseconds used only by the four slide methods.
     */
    private static int sDurationAnimate = 200;

    /**
     * animation show/hide verticalAlign
     */

    //show
    public static void showToTop(Context context, View view) {
        // A new Animation is loaded on every call, so concurrent calls never share animation
        // state.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_show_to_top);
        view.startAnimation(animation);
    }

    public static void showToTopFrom50Percent(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_show_to_top_from_50);
        view.startAnimation(animation);
    }

    //hide
    public static void hideToBottom(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_hide_to_bottom);
        view.startAnimation(animation);
    }

    public static void hideToBottomFrom50Percent(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_hide_to_bottom_to_50);
        view.startAnimation(animation);
    }

    /**
     * END verticalAlign
     */


    /**
     * animation show/hide horizontalAlign
     */
    //show
    public static void leftToRightShow(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_left_to_right_show);
        view.startAnimation(animation);
    }

    //hide
    public static void rightToLeftHide(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_right_to_left_hide);
        view.startAnimation(animation);
    }

    /**
     * END horizontalAlign
     */

    /**
     * animation show/hide horizontalAlign with 2 viewer and reverse
     */

    public static void startRightToLeft(Context context, View base, View other) {
        // The variable names do not match the resources: base plays the hide resource and other
        // plays the show resource, both started in the same call.
        Animation animShowToTop = AnimationUtils.loadAnimation(context, R.anim.anim_right_to_left_show);
        Animation animHideToBottom = AnimationUtils.loadAnimation(context, R.anim.anim_left_to_right_hide);
        base.startAnimation(animHideToBottom);
        other.startAnimation(animShowToTop);
    }

    public static void startLeftToRight(Context context, View base, View other) {
        // Same pairing as startRightToLeft with the directions swapped.
        Animation animShowToTop = AnimationUtils.loadAnimation(context, R.anim.anim_left_to_right_show);
        Animation animHideToBottom = AnimationUtils.loadAnimation(context, R.anim.anim_right_to_left_hide);
        base.startAnimation(animHideToBottom);
        other.startAnimation(animShowToTop);
    }
    /**
     * END 2 viewer Animation show/hide horizontalAlign
     */

    /**
     * animation slide
     */
    public static void slideToBottom(View view){
        // Offsets are in pixels from the view's current position; getHeight() returns 0 before
        // layout, so an unmeasured view does not move.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                view.getHeight());
        animate.setDuration(sDurationAnimate);
        // setFillAfter keeps the view drawn at the end offset, but its layout position and touch
        // area stay where they were.
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public static void slideToTop(View view){
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                -view.getHeight());
        animate.setDuration(sDurationAnimate);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public static void slideToLeft(View view){
        TranslateAnimation animate = new TranslateAnimation(
                0,
                -view.getWidth(),
                0,
                0);
        animate.setDuration(sDurationAnimate);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public static void slideToRight(View view){
        TranslateAnimation animate = new TranslateAnimation(
                0,
                view.getWidth(),
                0,
                0);
        animate.setDuration(sDurationAnimate);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }
}
