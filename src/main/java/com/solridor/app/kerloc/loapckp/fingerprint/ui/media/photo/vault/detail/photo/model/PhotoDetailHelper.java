/*
 * Runs the photo detail screen's work on one MediaObj at a time and reports the outcome to a
 * PhotosDetailResult. Its jobs are reading the album and focus index from an Intent, and
 * unlocking, deleting or rotating a photo through separate task objects. Results go through
 * mGetPhotoDetailResult, which setGetPhotosDetailResult must set before any operation starts.
 * Unlock, remove and rotate-left call cancelTask first, so starting one of them aborts whichever
 * task was still held.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo.model;

import android.content.Context;
import android.content.Intent;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.DeleteMediaFilesTask;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.RotateImageTask;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.UnlockMediaFileFromVaultTask;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;

import java.util.ArrayList;

public class PhotoDetailHelper {
    private static final String TAG = "PhotoDetailHelper";

    /**
     * Passed to every task this helper creates.
     */
    private Context mContext;

    /**
     * Receiver of all results; the unlock, delete and intent paths skip the callback when it is
     * null.
     */
    private PhotosDetailResult mGetPhotoDetailResult;
    private RotateImageTask mRotateImageTask;
    private UnlockMediaFileFromVaultTask mUnLockFileFromVaultTask;
    private DeleteMediaFilesTask mDeleteFileTask;
    public PhotoDetailHelper(Context context) {
        this.mContext=context;
    }

    /**
     * Each task still held gets cancel(true), and its reference is cleared so a later call skips
     * it.
     */
    public void cancelTask() {
        if(mRotateImageTask!=null){
            mRotateImageTask.cancel(true);
            mRotateImageTask=null;
        }

        if(mUnLockFileFromVaultTask!=null){
            mUnLockFileFromVaultTask.cancel(true);
            mUnLockFileFromVaultTask=null;
        }

        if(mDeleteFileTask!=null){
            mDeleteFileTask.cancel(true);
            mDeleteFileTask=null;
        }


    }

    public void setGetPhotosDetailResult(PhotosDetailResult result){
        this.mGetPhotoDetailResult = result;
    }

    public void getAlbumAndPhotoFocusFromIntent(Intent intent) {
        if(intent!=null){
            // A missing "indexFocus" extra defaults to 0, and a missing album means no callback at
            // all; the index counts positions in the album's full media list.
            MediaAlbum album = (MediaAlbum) intent.getSerializableExtra("photo_album");
            int idFocus = intent.getIntExtra("indexFocus",0);
            AppLogger.d("idFocus: "+idFocus);
            if(album!=null && mGetPhotoDetailResult != null){
                mGetPhotoDetailResult.getPhotosComplete(album,idFocus);
            }
        }
    }

    /**
     * cancelTask runs first, so starting an unlock aborts a pending rotate or delete.
     */
    public void unlockPhotoFromVault(final MediaObj mediaObj) {
        cancelTask();

        mUnLockFileFromVaultTask=new UnlockMediaFileFromVaultTask(mContext);
        // The listener captures mediaObj, so the receiver learns which photo left the vault.
        mUnLockFileFromVaultTask.setUnlockMediaFilesFromVaultListenter(new UnlockMediaFileFromVaultTask.UnlockMediaFilesFromVaultListenter() {
            @Override
            public void unlockAllPhotoSuccess() {
                if(mGetPhotoDetailResult != null){
                    mGetPhotoDetailResult.unlockPhotoComplete(mediaObj);
                }
            }
        });

        // The task takes a list, so the single photo is wrapped in a one-element list.
        ArrayList<MediaObj> photos=new ArrayList<>() ;
        photos.add(mediaObj);
        mUnLockFileFromVaultTask.execute(photos);
    }

    public void removePhoto(final MediaObj mediaObj) {
        cancelTask();

        // Unlike the unlock task, the delete listener is supplied through the constructor.
        mDeleteFileTask= new DeleteMediaFilesTask(mContext, new DeleteMediaFilesTask.DeleteFilesListenter() {
            @Override
            public void onSuccess() {
                if(mGetPhotoDetailResult != null){
                    mGetPhotoDetailResult.removePhotoComplete(mediaObj);
                }
            }
        });

        ArrayList<MediaObj> photos = new ArrayList<>();
        photos.add(mediaObj);
        mDeleteFileTask.execute(photos);
    }

    public void rotateLeftPhoto(MediaObj mediaObj) {
        cancelTask();

        // Left rotation passes -90f; rotateRightPhoto passes 90f.
        mRotateImageTask = new RotateImageTask(mContext,-90f);
        mRotateImageTask.setRotateImageListener(new RotateImageTask.RotateImageListener() {
            // rotateAllSuccess asks for a whole-list refresh, while rotateSuccess refreshes only
            // the given photo.
            @Override
            public void rotateAllSuccess() {
                mGetPhotoDetailResult.reloadPhotos();
            }

            @Override
            public void rotateSuccess(MediaObj mediaObj) {
                mGetPhotoDetailResult.reloadPhoto(mediaObj);
            }
        });
        mRotateImageTask.execute(mediaObj);
    }

    /**
     * Does not call cancelTask first, so mRotateImageTask is simply replaced by the new task.
     */
    public void rotateRightPhoto(MediaObj mediaObj) {

        mRotateImageTask = new RotateImageTask(mContext,90f);
        mRotateImageTask.setRotateImageListener(new RotateImageTask.RotateImageListener() {
            @Override
            public void rotateAllSuccess() {
                mGetPhotoDetailResult.reloadPhotos();
            }

            @Override
            public void rotateSuccess(MediaObj mediaObj) {
                mGetPhotoDetailResult.reloadPhoto(mediaObj);
            }
        });
        mRotateImageTask.execute(mediaObj);
    }
}
