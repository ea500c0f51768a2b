/*
 * Wraps DeviceMediaManager's album query for the gallery screen, holding a Context and the
 * listener that will receive the albums.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.model;

import android.content.Context;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.DeviceMediaManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.GetAlbumMediaResults;

public class GalleryMediaHelper {

    private Context mContext;
    private GetAlbumMediaResults mGetPhotoResult;

    public GalleryMediaHelper(Context context) {
        mContext = context;
    }

    /**
     * Passes whichever listener was last set through setGetAlbumPhotoResult, so that setter must
     * run before this call.
     */
    public void getGalleryAlbums(String projectionType) {
        DeviceMediaManager.getMediaAlbumsInDevice(mContext,projectionType, mGetPhotoResult);
    }

    public void setGetAlbumPhotoResult(GetAlbumMediaResults getPhotoResult) {
        mGetPhotoResult = getPhotoResult;
    }
}
