/*
 * Loads photo albums on a background thread, either from the device gallery through the context or
 * from the private vault. A progress dialog is always shown first, because isShowLoading is never
 * changed. On the main thread the dialog is dismissed and the vector goes to the listener, if one
 * is set.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base;

import android.content.Context;
import android.os.AsyncTask;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;

import java.util.Vector;

public class GetPhotoInDeviceTask extends AsyncTask<Void, Void, Vector<MediaAlbum>> {

    private static final String TAG = "GetPhotoInDeviceTask";
    private GetPhotoInDeviceListener mListener;
    private boolean isShowLoading = true;
    private String mNameAlbumOriginal;
    private Context mContext;
    private String mTypeVideoGet;
    private DataManager mDataManager;

    public GetPhotoInDeviceTask(String type, Context context) {
        mContext = context;
        mTypeVideoGet = type;
    }

    /**
     * Unknown request strings return an empty vector rather than null.
     */
    protected Vector<MediaAlbum> loadAlbums(Void... uris) {
        if ("GET_GALLERY_PHOTO".equals(mTypeVideoGet)) {
            return DeviceMediaManager.getMediaAlbumsInDevice(mContext);
        } else if ("GET_PRIVATE_PHOTO".equals(mTypeVideoGet)) {
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(".photo");
        }
        return new Vector<>();
    }


    protected void showResult(Vector<MediaAlbum> result) {
        super.onPostExecute(result);
        Utils.dismissProgress();
        // Without a listener set before completion, the loaded albums are dropped.
        if (mListener != null) {
            mListener.onGetPhotoComplete(result);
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

    public void setGetPhotoInDeviceListener(GetPhotoInDeviceListener mListener) {
        this.mListener = mListener;
    }

    public interface GetPhotoInDeviceListener {
        void onGetPhotoComplete(Vector<MediaAlbum> result);
    }
}
