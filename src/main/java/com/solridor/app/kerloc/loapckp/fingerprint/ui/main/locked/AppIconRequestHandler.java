/*
 * getUri builds an "app-icon:<package>" URI, and canHandleRequest lets Picasso route only that
 * scheme here. load then asks the PackageManager for the icon and turns it into a bitmap.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.main.locked;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Picasso request handler that loads the launcher icon of an installed app from its package name.
 */
public class AppIconRequestHandler extends RequestHandler {
    private static final String SCHEME = "app-icon";
    private final PackageManager mPackageManager;

    public AppIconRequestHandler(Context context) {
        mPackageManager = context.getPackageManager();
    }

    public static Uri getUri(String packageName) {
        // fromParts puts the package name in the scheme-specific part, which is exactly what load
        // reads back.
        return Uri.fromParts(SCHEME, packageName, null);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        try {
            Drawable icon = mPackageManager.getApplicationIcon(request.uri.getSchemeSpecificPart());
            return new Result(toBitmap(icon), Picasso.LoadedFrom.DISK);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package surfaces as an IOException, which Picasso reports as a failed
            // load.
            throw new IOException(e);
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        // A bitmap drawable already holds a bitmap, so it is returned without drawing.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size report -1, which would make createBitmap throw; clamping gives
        // a 1 by 1 bitmap instead.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
