/*
 * Runs the data work for the vault video detail screen and reports outcomes through a
 * VideoDetailResult. It reads the album and focus index from the launching intent and hands them
 * back at once. It also starts background tasks that unlock or delete one video, calling back when
 * each succeeds. At most one task is held: starting either operation first cancels whatever unlock
 * or delete is still held. The result listener must be set before any call, since results that
 * arrive while it is null are dropped.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.video.model;

import android.content.Context;
import android.content.Intent;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.DeleteMediaFilesTask;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.UnlockMediaFileFromVaultTask;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;

import java.util.ArrayList;

public class DetailVideoHelper {

    private static final String TAG = "DetailVideoHelper";

    private Context mContext;
    private VideoDetailResult mVideoDetailResult;

    //task mo khoa video khoi vault
    private UnlockMediaFileFromVaultTask mUnLockFileFromVaultTask = null;
    private DeleteMediaFilesTask mDeleteFileTask;

    public DetailVideoHelper(Context c){
        mContext = c;
    }

    /**
     * Cancels with interruption and clears both references, so the next operation starts with no
     * pending task; a reference that is already null is skipped.
     */
    public void cancelTask(){
        if(mUnLockFileFromVaultTask!=null){
            mUnLockFileFromVaultTask.cancel(true);
            mUnLockFileFromVaultTask = null;
        }
        if(mDeleteFileTask!=null){
            mDeleteFileTask.cancel(true);
            mDeleteFileTask = null;
        }
    }

    /**
     * trong intent thi chua album va vi tri can hien thi anh
     * @param intent intent chua album va vi tri
     */
    @SuppressWarnings("unchecked")
    public void getAlbumAndVideoFocusFromIntent(Intent intent){
        if(intent==null){
            return;

        }

        MediaAlbum va = (MediaAlbum) intent.getSerializableExtra("video_album");
        // A missing index defaults to 0, meaning the first item of the album's full media list,
        // not of its videos alone.
        int idF = intent.getIntExtra("indexFocus",0);
        AppLogger.d("idFocus: "+idF);
        if(va!=null) {

            if (mVideoDetailResult != null)
                mVideoDetailResult.getVideoComplete(va, idF);
        }
    }

    public void unlockVideoFromVault(final MediaObj video){
        cancelTask();

        //dang ky asynctask cho viec doi vi tri file
        mUnLockFileFromVaultTask = new UnlockMediaFileFromVaultTask(mContext);
        mUnLockFileFromVaultTask.setUnlockMediaFilesFromVaultListenter(new UnlockMediaFileFromVaultTask.UnlockMediaFilesFromVaultListenter() {
            @Override
            public void unlockAllPhotoSuccess() {
                if(mVideoDetailResult!=null)
                    mVideoDetailResult.unlockVideoComplete(video);
            }
        });

        // The task takes a list, so the single video is wrapped in a one-element list; removeVideo
        // does the same for deletion.
        ArrayList<MediaObj> aF = new ArrayList<>();
        aF.add(video);

        mUnLockFileFromVaultTask.execute(aF);
    }

    public void removeVideo(final MediaObj video){
        cancelTask();

        //dang ky asynctask cho viec xoa video nay
        mDeleteFileTask = new DeleteMediaFilesTask(mContext, new DeleteMediaFilesTask.DeleteFilesListenter() {
            @Override
            public void onSuccess() {
                if(mVideoDetailResult!=null){
                    mVideoDetailResult.removeVideoComplete(video);
                }
            }
        });

        ArrayList<MediaObj> praInfos = new ArrayList<MediaObj>();
        praInfos.add(video);

        //khoi tao tac vu
        mDeleteFileTask.execute(praInfos);
    }

    public void setVideoDetailResult(VideoDetailResult r){
        mVideoDetailResult = r;
    }
}
