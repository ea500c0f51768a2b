/*
 * Builds a video thumbnail from a file path off the main thread and puts it into an ImageView. The
 * view is held through a WeakReference, so a discarded view can still be collected while the task
 * runs. The two-argument constructor chooses a micro or mini thumbnail size.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class LoadThumbnailVideoTask extends AsyncTask<String, Void, Bitmap> {

    private WeakReference<ImageView> imageViewReference;
    private boolean mIsGetMiCroThumbnail;

    public LoadThumbnailVideoTask(ImageView img) {
        imageViewReference = new WeakReference<>(img);
    }

    public LoadThumbnailVideoTask(ImageView img,boolean isGetMiCroThumbnail){
        this(img);
        mIsGetMiCroThumbnail = isGetMiCroThumbnail;
    }

    /**
     * Only params[0], the video path, is used. createVideoThumbnail may return null, and
     * setThumbnail ignores a null bitmap.
     */
    protected Bitmap createThumbnail(String... params) {

        if (mIsGetMiCroThumbnail){
            return ThumbnailUtils.createVideoThumbnail(params[0], MediaStore.Images.Thumbnails.MICRO_KIND);
        }
        return ThumbnailUtils.createVideoThumbnail(params[0], MediaStore.Images.Thumbnails.MINI_KIND);
    }


    protected void setThumbnail(Bitmap thumb) {

        // A cancelled task, a collected view, or a null bitmap leaves the ImageView's current
        // image in place.
        if (isCancelled()) {
            thumb = null;
        }
        if (imageViewReference != null) {
            ImageView imageView = imageViewReference.get();
            if (imageView != null) {
                if (thumb != null) {
                    imageView.setImageBitmap(thumb);
                }
            }
        }
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return createThumbnail(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        setThumbnail(bitmap);
    }
}
