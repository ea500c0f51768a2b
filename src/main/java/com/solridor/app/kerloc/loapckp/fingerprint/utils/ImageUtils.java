/*
 * Loads a URL into an ImageView through Glide bound to the application instance, not to any
 * activity.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;

public class ImageUtils {

    public static void displayImage(ImageView imageView, String url) {
        Glide.with(BaseApplication.getInstance()).load(url).into(imageView);
    }
}
