/*
 * Loads vault albums on a background thread, for a photo, video or combined request string. It can
 * show a progress dialog in onPreExecute. The main thread then dismisses the dialog and hands the
 * vector to the listener, if one is set. doInBackground and onPostExecute only delegate to
 * loadAlbums and showResult.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base;

import android.content.Context;
import android.os.AsyncTask;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;

import java.util.Vector;

public class GetMediaInDeviceTask extends AsyncTask<Void, Void, Vector<MediaAlbum>> {

    private static final String TAG = "GetMediaInDeviceTask";
    private ItfMediaInDeviceListener mListener;
    private boolean isShowLoading = true;
    private String mNameAlbumOriginal;
    private Context mContext;
    private String mTypeVideoGet;
    private DataManager mDataManager;

    /**
     * context is used for the progress dialog and its message; isShowLoading decides whether the
     * dialog is shown at all.
     */
    public GetMediaInDeviceTask(String type, Context context, boolean isShowLoading) {
        mContext = context;
        mTypeVideoGet = type;
        this.isShowLoading=isShowLoading;
    }

    /**
     * Any other request string, null included, yields an empty vector, so the listener never
     * receives null from this method.
     */
    protected Vector<MediaAlbum> loadAlbums(Void... uris) {
        if ("GET_PRIVATE_PHOTO".equals(mTypeVideoGet)) {
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(".photo");
        } else if ("GET_PRIVATE_VIDEO".equals(mTypeVideoGet)) {
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(".video");
        }else if ("GET_PRIVATE_VIDEO_AND_PHOTO".equals(mTypeVideoGet)) {
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(".photo",".video");
        }
        return new Vector<>();
    }


    protected void showResult(Vector<MediaAlbum> result) {
        super.onPostExecute(result);
        // The dismiss runs whether or not a dialog was shown.
        Utils.dismissProgress();
        // Set the listener before the task finishes; otherwise the result is discarded.
        if (mListener != null) {
            mListener.onGetComplete(result);
        }
    }

    @Override
    protected Vector<MediaAlbum> doInBackground(Void... uris) {
        return loadAlbums(uris);
    }

    @Override
    protected void onPostExecute(Vector<MediaAlbum> result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isShowLoading) {
            Utils.showProgress(mContext, mContext.getString(R.string.msg_loading));
        }
    }

    public void setItfMediaInDeviceListener(ItfMediaInDeviceListener mListener) {
        this.mListener = mListener;
    }

    public interface ItfMediaInDeviceListener {
        void onGetComplete(Vector<MediaAlbum> result);
    }
}
