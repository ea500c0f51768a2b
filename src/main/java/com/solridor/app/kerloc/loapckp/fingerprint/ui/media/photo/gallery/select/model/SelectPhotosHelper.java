/*
 * Model side of the select screen: reads the chosen album from the launching intent and runs the
 * move of selected items into the vault, reporting both through a GetAlbumAndMoveToVaultResult
 * listener. setGetAlbumFromIntentResult must be called before either operation, since both report
 * through that listener.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select.model;

import android.content.Context;
import android.content.Intent;

import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.MoveMediaFilesToVaultTask;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

public class SelectPhotosHelper {

    public static final String TAG = "SelectPhotosHelper";
    private Context mContext;
    private DataManager mDataManager;
    private String mNameAlbum;
    private GetAlbumAndMoveToVaultResult mGetAlbumAndMoveToVaultResult;
    private MoveMediaFilesToVaultTask movePhotosTask;

    public SelectPhotosHelper(Context context) {
        mContext = context;
        mDataManager = ApplicationModules.getInstant().getDataManager();
    }

    /**
     * A null intent or a missing "photo_album" extra produces no callback; otherwise the name is
     * stored and reported before the album itself.
     */
    public void getAlbumFromIntent(Intent intentValue) {
        if (intentValue != null) {
            MediaAlbum album = (MediaAlbum) intentValue.getSerializableExtra("photo_album");
            if (album != null) {
                mNameAlbum = album.getName();
                mGetAlbumAndMoveToVaultResult.getAlbumNameComplete(mNameAlbum);
                mGetAlbumAndMoveToVaultResult.onSuccess(album);
            }
        }
    }

    public void movePhotosToPrivateVault(ArrayList<MediaObj> listPhotos) {
        // Cancelling first means at most one move task is held; a later call replaces the earlier
        // task.
        onCancelTask();
        movePhotosTask = new MoveMediaFilesToVaultTask(mContext);
        // The task's boolean result maps to exactly one of the success or failure callbacks.
        movePhotosTask.setMoveMediaFilesListener(isSuccess -> {
            if (isSuccess) {
                mGetAlbumAndMoveToVaultResult.moveAllPhotoToVaultSuccess();
            } else {
                mGetAlbumAndMoveToVaultResult.moveAllPhotoToVaultFailed();
            }
        });
        movePhotosTask.execute(listPhotos);
    }

    public void onCancelTask() {
        // With no task held this does nothing; after cancelling, the reference is dropped so the
        // next move starts fresh.
        if (movePhotosTask != null) {
            movePhotosTask.cancel(true);
            movePhotosTask = null;
        }
    }

    public void setGetAlbumFromIntentResult(GetAlbumAndMoveToVaultResult getAlbumAndMoveToVaultResult) {
        mGetAlbumAndMoveToVaultResult = getAlbumAndMoveToVaultResult;
    }

}
