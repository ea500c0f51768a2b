/*
 * Reads a video album from an Intent and runs the task that moves chosen videos into the vault,
 * reporting each step through a GetAlbumVideoAndMoveToVaultResult. The result listener must be set
 * with setGetAlbumVideoAndMoveToVaultResult before getAlbumFromIntent is called or a move
 * completes, since neither path checks it for null. At most one move task is held at a time:
 * starting a new move or calling onCancelTask cancels the held one.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.select.model;

import android.content.Context;
import android.content.Intent;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.MoveMediaFilesToVaultTask;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

public class SelectVideosHelper {
    private static final String TAG = SelectVideosHelper.class.getSimpleName();

    private String mNameAlbum;
    private Context mContext;

    private MoveMediaFilesToVaultTask moveVideoToVaultTask;

    private GetAlbumVideoAndMoveToVaultResult mGetAlbumVideoAndMoveToVaultResult;

    public SelectVideosHelper(Context context) {
        this.mContext = context;
    }

    public void getAlbumFromIntent(Intent intent) {
        if (intent == null)
            return;

        // The album travels as a Serializable extra under the key video_album; a missing extra
        // yields null and nothing is reported.
        MediaAlbum album = (MediaAlbum) intent.getSerializableExtra("video_album");

        if (album != null) {
            mNameAlbum = album.getName();
            // The name is reported before onSuccess so a receiver can store it before the album's
            // list arrives, as the presenter does for its toolbar title.
            mGetAlbumVideoAndMoveToVaultResult.getAlbumNameComplete(mNameAlbum);
            mGetAlbumVideoAndMoveToVaultResult.onSuccess(album);
        }
    }

    public void moveVideosToPrivateVault(ArrayList<MediaObj> listVideos) {

        onCancelTask();

        moveVideoToVaultTask = new MoveMediaFilesToVaultTask(mContext);

        moveVideoToVaultTask.setMoveMediaFilesListener(success -> {
            if (success) {
                mGetAlbumVideoAndMoveToVaultResult.moveAllVideoToVaultSuccess();
            } else {
                mGetAlbumVideoAndMoveToVaultResult.moveAllVideoToVaultFailed();
            }
        });

        moveVideoToVaultTask.execute(listVideos);
    }

    public void onCancelTask() {
        if (moveVideoToVaultTask != null) {
            moveVideoToVaultTask.cancel(true);
            moveVideoToVaultTask = null;
        }
    }

    public void setGetAlbumVideoAndMoveToVaultResult(GetAlbumVideoAndMoveToVaultResult mGetAlbumVideoAndMoveToVaultResult) {
        this.mGetAlbumVideoAndMoveToVaultResult = mGetAlbumVideoAndMoveToVaultResult;
    }
}
