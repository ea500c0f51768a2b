/*
 * Loads media albums for a category on a background task and reports them through a
 * GetAlbumMediaResults callback. A null or empty result goes to emptyAlbumMedia and anything else
 * goes to getAlbumMediaSuccess. Starting a new load cancels the previous task first, so only one
 * task is held at a time.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media;

import android.content.Context;
import android.os.AsyncTask;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.GetMediaInDeviceTask;

public class PrivateMediaHelper {
    private Context mContext;
    private GetAlbumMediaResults mGetMediaResults;
    private GetMediaInDeviceTask mGetMediaTask;

    public PrivateMediaHelper(Context context) {
        this.mContext = context;
    }

    public void getPrivateMedia(String category, boolean isGroupAll) {
        onCancelTask();
        mGetMediaTask = new GetMediaInDeviceTask(category, mContext, isGroupAll);
        mGetMediaTask.setItfMediaInDeviceListener(vector -> {
            if (vector == null || vector.isEmpty()) {
                // mGetMediaResults has to be set through setGetAlbumMediaResults before the task
                // delivers its result.
                mGetMediaResults.emptyAlbumMedia();
            } else {
                mGetMediaResults.getAlbumMediaSuccess(vector);
            }
        });
        // The shared thread pool lets this load run alongside other AsyncTasks instead of queuing
        // behind them on the serial executor.
        mGetMediaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onCancelTask() {
        if (mGetMediaTask != null) {
            mGetMediaTask.cancel(true);
            mGetMediaTask = null;
        }
    }

    public void setGetAlbumMediaResults(GetAlbumMediaResults results) {
        this.mGetMediaResults = results;
    }
}
