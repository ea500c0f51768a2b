/*
 * Loads the device's video albums on request and passes the outcome to a registered
 * GetAlbumMediaResults receiver. Each getGalleryAlbums call cancels any held task, then starts a
 * new GetVideoInDeviceTask whose completion callback reports either an empty result or the album
 * list, so setGetAlbumMediaResults must be called before a task completes.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.model;

import android.content.Context;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.GetVideoInDeviceTask;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

public class GalleryVideoHelper {

    private GetAlbumMediaResults mGetAlbumMediaResults;
    private GetVideoInDeviceTask mGetVideoInDeviceTask;
    private Context mContext;

    public GalleryVideoHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Cancelling first keeps at most one task referenced here, so a repeated request replaces the
     * earlier one instead of running beside it.
     */
    public void getGalleryAlbums() {
        onCancelTask();
        mGetVideoInDeviceTask = new GetVideoInDeviceTask("GET_GALLERY_VIDEO", mContext);
        mGetVideoInDeviceTask.setGetVideoInDeviceListener(new GetVideoInDeviceTask.GetVideoInDeviceListener() {
            @Override
            public void onGetVideosComplete(Vector<MediaAlbum> videoList) {
                // A null list counts as empty, so the receiver gets a success call only with at
                // least one album.
                if (videoList == null || videoList.isEmpty()) {
                    mGetAlbumMediaResults.emptyAlbumMedia();
                } else {
                    mGetAlbumMediaResults.getAlbumMediaSuccess(videoList);
                }
            }
        });
        mGetVideoInDeviceTask.execute();
    }

    public void onCancelTask() {
        if (mGetVideoInDeviceTask != null) {
            mGetVideoInDeviceTask.cancel(true);
            mGetVideoInDeviceTask = null;
        }
    }

    public void setGetAlbumMediaResults(GetAlbumMediaResults albumMediaResults) {
        this.mGetAlbumMediaResults = albumMediaResults;
    }
}
