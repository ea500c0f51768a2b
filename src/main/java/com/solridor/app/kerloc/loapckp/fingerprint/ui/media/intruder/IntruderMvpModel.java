/*
 * Runs intruder-photo loading and copying on RxJava Singles, which do the work on the io scheduler
 * and hand their one result to a Consumer on the Android main thread. Deletion goes through
 * DeleteMediaFilesTask, and a helper turns a set of selected indexes into the media objects that
 * deletion or copying then takes.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.intruder;

import android.annotation.SuppressLint;
import android.content.Context;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.DeleteMediaFilesTask;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.DeviceMediaManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.MediaHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Vector;

public class IntruderMvpModel {

    @SuppressLint("CheckResult")
    public static void getIntruderPhotos(Consumer<MediaAlbum> onGetIntruderPhotosSuccess) {
        // Only a success consumer is subscribed, so an exception thrown inside this lambda goes to
        // RxJava's global error handler and never reaches the callback.
        Single.create((SingleEmitter<MediaAlbum> emitter) -> {
            MediaAlbum intruderMedia = DeviceMediaManager.getIntruderAlbumsInPrivate();
            // Sorts the album's own media list in place by MediaObj's natural ordering, so the
            // callback gets the album already ordered.
            Collections.sort(intruderMedia.getMediaList());
            emitter.onSuccess(intruderMedia);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onGetIntruderPhotosSuccess);
    }

    @SuppressLint("CheckResult")
    public static void copyPhotosToGallery(Vector<MediaObj> intruders, Consumer<Boolean> callback) {
        Single.create((SingleEmitter<Boolean> emitter) -> {
            emitter.onSuccess(MediaHelper.copyIntruderPhotoToGallery(intruders));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);

    }

    static void deleteMediaFiles(Context context, Vector<MediaObj> medias, Consumer<Boolean> callback) {
        // The callback always receives true. The checked Exception that Consumer.accept may throw
        // is caught and printed here rather than escaping the task's completion lambda.
        DeleteMediaFilesTask deleteMediaFiles = new DeleteMediaFilesTask(context, () -> {
            try {
                callback.accept(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Hands the task a new ArrayList copy, so later changes to medias do not change the list
        // being deleted.
        deleteMediaFiles.execute(new ArrayList<>(medias));
    }
    /**
     * The result follows the HashSet's iteration order, not ascending index order. An index
     * outside mediasList throws ArrayIndexOutOfBoundsException. For example, indexes {0, 2} over
     * [a, b, c] yield a and c.
     */
    static Vector<MediaObj> selectMediaByIndexes(Vector<MediaObj> mediasList, HashSet<Integer> indexes) {
        Vector<MediaObj> selectedMedias = new Vector<>();
        for (Integer index : indexes) {
            selectedMedias.add(mediasList.get(index));
        }
        return selectedMedias;
    }



}
