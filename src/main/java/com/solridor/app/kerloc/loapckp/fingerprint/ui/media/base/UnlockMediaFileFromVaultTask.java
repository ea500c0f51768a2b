/*
 * Moves media items out of the vault and back to a gallery folder on a background thread while a
 * progress dialog is shown. Each item with a known original folder gets up to four attempts in
 * order. These are a rename into that folder, a byte copy into it, an SD-card copy through
 * DeviceMediaManager on versions above API 19, and finally a byte copy into the Downloads path.
 * Each item that lands somewhere is published so the dialog shows its real name. After the loop,
 * the dialog is dismissed and the listener is told the unlock finished. Each successful step also
 * triggers a media scan of both source and destination.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.utility.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Only the first list in the varargs is read; Progress is the item just restored.
 */
public class UnlockMediaFileFromVaultTask extends AsyncTask<ArrayList<? extends MediaObj>, MediaObj, Boolean> {

    private static final String TAG = "UnlockPhotosTask";

    private DataManager mDataManager;
    private ProgressDialog mPrDialog;
    private Context mContext;

    /**
     * Notified once when the loop ends, with no per-item outcome.
     */
    private UnlockMediaFilesFromVaultListenter mListener;

    public void setUnlockMediaFilesFromVaultListenter(UnlockMediaFilesFromVaultListenter listener) {
        this.mListener = listener;
    }

    public interface UnlockMediaFilesFromVaultListenter {
        void unlockAllPhotoSuccess();

    }

    public UnlockMediaFileFromVaultTask(Context context) {
        this.mContext = context;
        this.mDataManager = ApplicationModules.getInstant().getDataManager();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Asycn Task
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mPrDialog = new ProgressDialog(mContext);
        mPrDialog.setMessage(mContext.getString(R.string.msg_start_move_media));
        mPrDialog.setCanceledOnTouchOutside(false);
        mPrDialog.show();
    }


    @Override
    protected Boolean doInBackground(ArrayList<? extends MediaObj>... folerAllPhotos) {
        return moveMediaFiles(folerAllPhotos);
    }

    protected Boolean moveMediaFiles(ArrayList<? extends MediaObj>... lst) {
        // A null array or null first list returns false; finishUnlock still runs and notifies the
        // listener.
        if (lst == null || lst[0] == null) return false;
        // res is never cleared in the shown loop, so per-item outcomes show only through progress
        // updates.
        boolean res = true;
        ArrayList<? extends MediaObj> photos = lst[0];
        AppLogger.d("move: size:  | " + photos.size());
        for (MediaObj photo : photos) {
            // use the original gallery folder of the media file
            String path = photo.getOriginalFolderInGalleryPath();

            // Items with no recorded original folder are skipped entirely: no attempt is made and
            // no progress is published.
            if (path != null) {
                boolean isSuccess = moveFileFromVaultToGalleryFast(photo, path);

                if (!isSuccess) {
                    // fall back to copying the file
                    isSuccess = moveFileFromVaultToGallery(photo, path);
                }

                if (!isSuccess) {
                    // KITKAT is API 19, so the SD-card route is tried only on API 20 and above.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        isSuccess = moveFileFromVaultToSdcardV21(photo, path);
                    }
                }

                if (!isSuccess) {
                    // try to move to picture
                    path = FileManager.getDownloadsPath();
                    isSuccess = moveFileFromVaultToGallery(photo, path);

                }

                AppLogger.d("move: " + " | " + photo.getName() + "|old_path:" + path + " result: " + isSuccess);
                if (isSuccess) {
                    publishProgress(photo);
                }
            }
        }

        return res;
    }

    private boolean moveFileFromVaultToSdcardV21(MediaObj mediaFile, String path) {
        // This repeats the caller's version check, so the method returns false if called on its
        // own on older versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return false;
        }

        try {
            File sourceFile = new File(mediaFile.getUri());
            // outPutPath is used only for rescanning; the copy call gets the folder and the name
            // separately.
            String outPutPath = path + "/" + mediaFile.getRealName();

            boolean isGetData = DeviceMediaManager.copyFileToSDCardV21(
                    mContext, sourceFile, path, mediaFile.getRealName());
            if (isGetData) {
                // del old file
                sourceFile.delete();
                sendBroadCastRefreshGallery(sourceFile);
                sendBroadCastRefreshGallery(new File(outPutPath));
            }
            return isGetData;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(MediaObj... values) {
        updateProgress(values);
    }

    protected void updateProgress(MediaObj... values) {
        super.onProgressUpdate(values);

        // getRealName is shown here, matching the name the file was restored under.
        mPrDialog.setMessage(mContext.getString(R.string.msg_move_item_success) + " " + values[0].getRealName());
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        finishUnlock(isSuccess);
    }

    protected void finishUnlock(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        mPrDialog.dismiss();
        // Called regardless of how many items were restored.
        if (mListener != null) mListener.unlockAllPhotoSuccess();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Move
    ///////////////////////////////////////////////////////////////////////////

    private boolean moveFileFromVaultToGalleryFast(MediaObj mediaFile, String destPath) {
        //Check destPath folder exist or not , if not create new one
        File f = new File(destPath);
        // The mkdirs result is ignored; an existing folder is fine.
        f.mkdirs();

        DebugLog.logd("Media profile:" + "\n" +
                "Uri: " + mediaFile.getUri() + "\n" +
                "Name: " + mediaFile.getName());
        String inputPath = mediaFile.getUri();
        // photoKey stays empty unless the input path contains that fixed segment; otherwise it is
        // appended to the output name.
        String photoKey = "";
        if (inputPath.contains("/ZG9udF9yZW1vdmU=/")) {
            File file1 = new File(inputPath);

            // FileManager derives the key from the name of the folder two levels above the file,
            // plus its type and name.
            photoKey = FileManager.getSavedFileExtension(file1.getParentFile().getParentFile().getName(), mediaFile.getFileType(), mediaFile.getName(), true);
        }

        String outPutPath = destPath + "/" + mediaFile.getRealName() + photoKey;
        DebugLog.logd("outputPath: " + outPutPath);

        File sourceFile = new File(inputPath);
        File targetplace = new File(outPutPath);

        // An existing target makes this false without renaming, so nothing in the gallery is
        // overwritten.
        boolean isSucess = !targetplace.exists() && sourceFile.renameTo(targetplace);
        if (isSucess) {
            AppLogger.d("2 test: File is moved successful!");
            sendBroadCastRefreshGallery(new File(inputPath));
            sendBroadCastRefreshGallery(new File(outPutPath));

            return true;
        } else {
            AppLogger.d("2 test: File is failed to move");
            // On failure, photoKey is appended to the shared item's name; with an empty key, the
            // name is unchanged.
            mediaFile.setName(mediaFile.getName() + photoKey);
            return false;
        }
    }

    private boolean moveFileFromVaultToGallery(MediaObj mediaFile, String destPath) {
        //Check destPath folder exist or not , if not create new one
        File f = new File(destPath);
        f.mkdirs();

        String inputPath = mediaFile.getUri();
        // Unlike the rename path, no photoKey is appended to the name here.
        String outPutPath = destPath + "/" + mediaFile.getRealName();
        AppLogger.d("outPut path: " + outPutPath);
        // An existing file at the target gives false without copying, so the caller moves on to
        // its next destination.
        if (new File(outPutPath).exists()) return false;

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(inputPath);
            out = new FileOutputStream(outPutPath);

            byte[] buffer = new byte[1024];
            int read;

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            out = null;

            // delete the original file
            new File(inputPath).delete();
            // The source has just been deleted, so both rescans update the gallery to the new
            // location.
            sendBroadCastRefreshGallery(new File(inputPath));
            sendBroadCastRefreshGallery(new File(outPutPath));

            return true;
        } catch (FileNotFoundException fnfe1) {
            Log.e(TAG, " FileNotFoundException: " + fnfe1.getMessage());
            // Any failure returns false, so the caller tries its next destination.
            return false;
        } catch (Exception e) {
            Log.e(TAG, "Exeption: " + e.getMessage());
            return false;
        } finally {
            MediaHelper.closeQuietly(in);
            MediaHelper.closeQuietly(out);
        }

    }
    ///////////////////////////////////////////////////////////////////////////
    // Tool
    ///////////////////////////////////////////////////////////////////////////

    private void sendBroadCastRefreshGallery(File file) {
        // On API 19 and above only the single file is scanned; older versions broadcast a remount
        // of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            mContext.sendBroadcast(mediaScanIntent);
        } else {
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

}
