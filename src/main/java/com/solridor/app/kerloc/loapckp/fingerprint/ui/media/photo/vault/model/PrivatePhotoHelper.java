/*
 * Loads private photo albums in the background and reports the result through a
 * GetAlbumMediaResults callback. A null or empty result goes to emptyAlbumMedia, and anything else
 * goes to getAlbumMediaSuccess. Each getPrivatePhotos call first cancels any task still held, so
 * only the latest load is tracked. setGetAlbumPhotoResults must be called before a load completes.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.model;

import android.content.Context;
import android.os.AsyncTask;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.GetPhotoInDeviceTask;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

public class PrivatePhotoHelper {
    private Context mContext;
    private GetPhotoInDeviceTask mGetPhotoInDeviceTask;
    private GetAlbumMediaResults mGetPrivatePhotoResults;

    public PrivatePhotoHelper(Context context) {
        mContext = context;
    }

    public void getPrivatePhotos() {
        // Asks any earlier task to stop and drops the reference to it before a new one replaces
        // it.
        onCancelTask();
        mGetPhotoInDeviceTask = new GetPhotoInDeviceTask("GET_PRIVATE_PHOTO", mContext);
        mGetPhotoInDeviceTask.setGetPhotoInDeviceListener(new GetPhotoInDeviceTask.GetPhotoInDeviceListener() {
            @Override
            public void onGetPhotoComplete(Vector<MediaAlbum> listPhotoAlbum) {
                // Null and empty results both count as no albums.
                if (listPhotoAlbum == null || listPhotoAlbum.isEmpty()) {
                    mGetPrivatePhotoResults.emptyAlbumMedia();
                } else {
                    mGetPrivatePhotoResults.getAlbumMediaSuccess(listPhotoAlbum);
                }
            }
        });
        mGetPhotoInDeviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onCancelTask() {
        if (mGetPhotoInDeviceTask != null) {
            // Passing true lets the running task be interrupted, not just flagged as cancelled.
            mGetPhotoInDeviceTask.cancel(true);
            mGetPhotoInDeviceTask = null;
        }
    }

    public void setGetAlbumPhotoResults(GetAlbumMediaResults getPrivatePhotoResults) {
        mGetPrivatePhotoResults = getPrivatePhotoResults;
    }
}
