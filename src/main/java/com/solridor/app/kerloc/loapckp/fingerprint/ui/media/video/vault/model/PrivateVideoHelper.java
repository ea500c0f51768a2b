/*
 * Loads the private videos as albums on a background task and hands the outcome to a results
 * listener, as either an empty result or a list of albums. Only one load is kept at a time:
 * starting a new one cancels the one before it, and onCancelTask can stop it from outside. The
 * results listener must be set before a load completes.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.model;

import android.content.Context;
import android.os.AsyncTask;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.GetVideoInDeviceTask;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

public class PrivateVideoHelper {

    private static final String TAG = "PrivateVideoHelper";

    private Context mContext;

    private GetAlbumMediaResults mGetAlbumMediaResults;

    public PrivateVideoHelper(Context context) {
        mContext = context;
    }

    /**
     * Cancels any running load first, so a late result from an older task cannot reach the
     * listener after a newer request.
     */
    public void getPrivateVideos() {
        onCancelTask();
        mGetVideoInDeviceTask = new GetVideoInDeviceTask("GET_PRIVATE_VIDEO", mContext);
        mGetVideoInDeviceTask.setGetVideoInDeviceListener(new GetVideoInDeviceTask.GetVideoInDeviceListener() {
            @Override
            public void onGetVideosComplete(Vector<MediaAlbum> mAlbums) {
                // A null and an empty result are both reported as empty, so the listener never
                // receives an empty album list.
                if (mAlbums == null || mAlbums.isEmpty()) {
                    mGetAlbumMediaResults.emptyAlbumMedia();
                } else {
                    mGetAlbumMediaResults.getAlbumMediaSuccess(mAlbums);
                }
            }
        });
        // Runs on the shared thread pool rather than the serial executor, so it does not wait
        // behind other tasks.
        mGetVideoInDeviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private GetVideoInDeviceTask mGetVideoInDeviceTask;

    /**
     * Requests cancellation with interrupt and forgets the task; a second call does nothing.
     */
    public void onCancelTask() {
        if (mGetVideoInDeviceTask != null) {
            mGetVideoInDeviceTask.cancel(true);
            mGetVideoInDeviceTask = null;
        }
    }

    public void setGetAlbumMediaResults(GetAlbumMediaResults listener) {
        mGetAlbumMediaResults = listener;
    }
}
