/*
 * Starts background tasks that delete or unlock lists of vault media and reads the album handed
 * over in an intent. Every outcome goes to one GetPhotoAlbumInVaultResult receiver, which must be
 * set with setGetPhotoAlbumInVaultResult before results are wanted. Each kind of task keeps at
 * most one live instance: starting a new delete or unlock cancels the previous one of that kind.
 * cancelAllTasks cancels both.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.model;

import android.content.Context;
import android.content.Intent;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.DeleteMediaFilesTask;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.UnlockMediaFileFromVaultTask;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

public class DetailAlbumPhotoInVaultHelper {

    private static final String TAG = DetailAlbumPhotoInVaultHelper.class.getSimpleName();
    private Context mContext;
    /**
     * Receiver for all results. It is null until the setter is called.
     */
    private GetPhotoAlbumInVaultResult mGetPhotoAlbumInVaultResult;
    private UnlockMediaFileFromVaultTask unLockPhotosTask;
    private DeleteMediaFilesTask mDeleteFilesTask;

    public DetailAlbumPhotoInVaultHelper(Context context) {
        this.mContext = context;
    }

    public void cancelAllTasks() {
        if (mDeleteFilesTask != null) {
            mDeleteFilesTask.cancel(true);
            mDeleteFilesTask = null;
        }
        if (unLockPhotosTask != null) {
            unLockPhotosTask.cancel(true);
            unLockPhotosTask = null;
        }
    }

    /**
     * Any earlier delete is cancelled with interruption allowed, so only the newest list's
     * completion is reported.
     */
    public void deletePhotos(ArrayList<MediaObj> list) {
        if (mDeleteFilesTask != null) {
            mDeleteFilesTask.cancel(true);
            mDeleteFilesTask = null;
        }
        mDeleteFilesTask = new DeleteMediaFilesTask(mContext, new DeleteMediaFilesTask.DeleteFilesListenter() {
            @Override
            public void onSuccess() {
                // Checked for null because the receiver may never have been set.
                if (mGetPhotoAlbumInVaultResult != null)
                    mGetPhotoAlbumInVaultResult.deletePhotoSelectedComplete();

            }
        });
        mDeleteFilesTask.execute(list);
    }

    public void getAlbumFromIntent(Intent intent) {
        if (intent != null) {
            // The extra "photo_album" must hold a serializable MediaAlbum; a missing extra yields
            // null and nothing is reported.
            MediaAlbum album = (MediaAlbum) intent.getSerializableExtra("photo_album");
            if (album != null && mGetPhotoAlbumInVaultResult != null) {
                // The receiver gets the whole album first, then its name, in that order.
                mGetPhotoAlbumInVaultResult.onSuccess(album);
                mGetPhotoAlbumInVaultResult.getAlbumNameComplete(album.getName());
            }
        }

    }

    public void setGetPhotoAlbumInVaultResult(GetPhotoAlbumInVaultResult getPhotoAlbumInVaultResult) {
        this.mGetPhotoAlbumInVaultResult = getPhotoAlbumInVaultResult;
    }

    public void unLockPhotos(ArrayList<MediaObj> list) {
        if (unLockPhotosTask != null) {
            unLockPhotosTask.cancel(true);
            unLockPhotosTask = null;
        }
        // The completion listener is attached before execute so the task cannot finish without a
        // listener in place.
        unLockPhotosTask = new UnlockMediaFileFromVaultTask(mContext);
        unLockPhotosTask.setUnlockMediaFilesFromVaultListenter(new UnlockMediaFileFromVaultTask.UnlockMediaFilesFromVaultListenter() {
            @Override
            public void unlockAllPhotoSuccess() {
                mGetPhotoAlbumInVaultResult.unlockPhotoSelectedComplete();
            }
        });
        unLockPhotosTask.execute(list);
    }
}
