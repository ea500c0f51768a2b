/*
 * Connects the vault video-album detail presenter to background work. It reads the album from the
 * launching Intent and starts delete or unlock tasks over a list of selected items. It holds at
 * most one delete task and one unlock task, and starting another of the same kind cancels the
 * earlier one first. Results go back through a single GetVideoAlbumInVaultResult callback. That
 * callback must be set before the album is read, or the album is dropped without any callback.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.model;

import android.content.Context;
import android.content.Intent;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.DeleteMediaFilesTask;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.UnlockMediaFileFromVaultTask;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

public class DetailAlbumVideoInVaultHelper {
    private static final String TAG = DetailAlbumVideoInVaultHelper.class.getSimpleName();
    private Context mContext;
    private DeleteMediaFilesTask mDeleteFilesTask;
    private UnlockMediaFileFromVaultTask unLockMediaFileTask;
    private GetVideoAlbumInVaultResult mGetVideoAlbumInVaultResult;


    public DetailAlbumVideoInVaultHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Cancels both pending tasks and clears their references, so the next deleteVideos or
     * unLockVideos starts fresh. A task that was never started is skipped.
     */
    public void cancelAllTasks() {
        if (mDeleteFilesTask != null) {
            mDeleteFilesTask.cancel(true);
            mDeleteFilesTask = null;
        }
        if (unLockMediaFileTask != null) {
            unLockMediaFileTask.cancel(true);
            unLockMediaFileTask = null;
        }
    }

    public void deleteVideos(ArrayList<MediaObj> mListVideoSelected) {
        if (mDeleteFilesTask != null) {
            mDeleteFilesTask.cancel(true);
            mDeleteFilesTask = null;
        }
        // Completion is reported only if a result callback is registered when the task succeeds.
        mDeleteFilesTask = new DeleteMediaFilesTask(mContext, new DeleteMediaFilesTask.DeleteFilesListenter() {
            @Override
            public void onSuccess() {
                if (mGetVideoAlbumInVaultResult != null) mGetVideoAlbumInVaultResult.deleteVideoSelectedComplete();
            }
        });
        mDeleteFilesTask.execute(mListVideoSelected);
    }

    public void getAlbumFromIntent(Intent intent) {
        if (intent == null) return;
        // Expects the album under the "video_album" extra as a Serializable MediaAlbum. A null
        // intent or a missing extra ends the call without any callback.
        MediaAlbum mVideoAlbum = (MediaAlbum) intent.getSerializableExtra("video_album");
        if (mVideoAlbum == null) return;

        if (mGetVideoAlbumInVaultResult != null) {
            // Two callbacks, in this order: first the album itself, then its name for the title.
            mGetVideoAlbumInVaultResult.onSuccess(mVideoAlbum);
            mGetVideoAlbumInVaultResult.getAlbumNameComplete(mVideoAlbum.getName());
        }
    }

    public void setGetVideoAlbumInVaultResult(GetVideoAlbumInVaultResult mGetVideoAlbumInVaultResult) {
        this.mGetVideoAlbumInVaultResult = mGetVideoAlbumInVaultResult;
    }

    public void unLockVideos(ArrayList<MediaObj> mListVideoSelected) {
        if (unLockMediaFileTask != null) {
            unLockMediaFileTask.cancel(true);
            unLockMediaFileTask = null;
        }
        unLockMediaFileTask = new UnlockMediaFileFromVaultTask(mContext);
        // Unlike the delete path, this callback calls the result listener without a null check, so
        // setGetVideoAlbumInVaultResult must have been called before the task finishes.
        unLockMediaFileTask.setUnlockMediaFilesFromVaultListenter(new UnlockMediaFileFromVaultTask.UnlockMediaFilesFromVaultListenter() {
            @Override
            public void unlockAllPhotoSuccess() {
                mGetVideoAlbumInVaultResult.unlockVideoSelectedComplete();
            }
        });
        unLockMediaFileTask.execute(mListVideoSelected);
    }
}
