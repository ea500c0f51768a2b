/*
 * Decodes images from a file path or a resource at a reduced size. Each method first reads only
 * the bounds, then picks a power-of-two sampling factor from them, then decodes the pixels.
 */
package com.obralix.lock.themes.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ThemeImageUtils {

    public static Bitmap createBitmap(Context context, String path, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A height of 0 means only the width limits sampling.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, 0);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Doubles the factor while half the image, divided by the factor, still meets the requested
     * size, so the decoded image is never smaller than requested. Example: width 4000 and reqWidth
     * 1000 give halfWidth 2000; 2000/1≥1000 gives 2, 2000/2≥1000 gives 4, and 2000/4=500 stops, so
     * the factor is 4 and the decoded width is 1000. A reqWidth of 0 or less returns 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        while (reqWidth > 0 && halfWidth / inSampleSize >= reqWidth
                && (reqHeight <= 0 || halfHeight / inSampleSize >= reqHeight)) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
