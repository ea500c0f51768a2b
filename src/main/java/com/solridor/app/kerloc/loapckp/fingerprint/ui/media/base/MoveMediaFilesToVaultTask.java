/*
 * Moves a list of media items into vault folders on a background thread while a progress dialog is
 * shown. For each item, a vault folder is built from FileManager. A rename is tried first, and if
 * it fails the file is copied byte by byte and the source is deleted. Each moved item is published
 * so the dialog can name it. When the loop ends, the dialog is dismissed and the listener gets
 * true only if every item moved. The dialog is created in onPreExecute and used by the later
 * callbacks, so they rely on AsyncTask calling them in that order.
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
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.utility.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Params is a varargs of lists, but only the first list is read; Progress carries the item just
 * moved, and Result is the all-moved flag.
 */
public class MoveMediaFilesToVaultTask extends AsyncTask<ArrayList<? extends MediaObj>, MediaObj, Boolean> {

    private static final String TAG = "MoveMediaToVaultTask";

    private DataManager mDataManager;
    /**
     * Created in onPreExecute and dismissed in finishMove; updateProgress assumes it already
     * exists.
     */
    private ProgressDialog mPrDialog;
    private Context mContext;

    /**
     * Optional; when it is null, the final result is simply dropped.
     */
    private MoveMediaFilesListener mListener;

    public void setMoveMediaFilesListener(MoveMediaFilesListener listener) {
        this.mListener = listener;
    }

    public interface MoveMediaFilesListener {
        void onMoveAllSuccess(boolean isSuccess);
    }

    public MoveMediaFilesToVaultTask(Context context) {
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
        // Only outside touches are blocked here; the dialog itself stays cancelable.
        mPrDialog.setCanceledOnTouchOutside(false);
        mPrDialog.show();
    }


    @Override
    protected Boolean doInBackground(ArrayList<? extends MediaObj>... folerAllPhotos) {
        return moveMediaFiles(folerAllPhotos);
    }

    protected Boolean moveMediaFiles(ArrayList<? extends MediaObj>... lst) {
        // A null varargs array or a null first list gives false, which still reaches finishMove,
        // so the dialog is dismissed; an empty list gives true.
        if (lst == null || lst[0] == null) return false;
        boolean res = true;
        for (MediaObj photo : lst[0]) {

            // get the new folder path in vault
            String pathFolder = FileManager.getVaultPath(FileManager.newNameFolderInVault(photo), photo.getFileType());
            // try the fast way first, then fall back to copying
            boolean isSuccess = moveFileToPhotoVaultFast(photo, pathFolder);
            // The copy path is reached only when the rename path reports failure for this item.
            if (!isSuccess) {
                isSuccess = moveFileToPhotoVault(photo, pathFolder);
            }

            AppLogger.d("move: " + photo.getId() + " | " + photo.getName() + " result: " + isSuccess);
            if (isSuccess) {
                // Only successes are published, so the dialog message always names an item that
                // actually moved.
                publishProgress(photo);
            }

            // One failure clears the overall flag but the loop carries on; for example, with
            // results true, false, true, res ends false after two progress updates.
            if (!isSuccess) res = false;
        }

        return res;
    }

    @Override
    protected void onProgressUpdate(MediaObj... values) {
        updateProgress(values);
    }

    protected void updateProgress(MediaObj... values) {
        super.onProgressUpdate(values);

        // values[0] is the single item handed to publishProgress in moveMediaFiles.
        mPrDialog.setMessage(MyTextUtils.format(mContext.getString(R.string.msg_move_item_success), values[0].getName()));
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        finishMove(isSuccess);
    }

    protected void finishMove(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        mPrDialog.dismiss();
        if (mListener != null) mListener.onMoveAllSuccess(isSuccess);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Move
    ///////////////////////////////////////////////////////////////////////////

    private boolean moveFileToPhotoVault(MediaObj photo, String destPath) {
        if (photo == null) return true;
        //Check destPath folder exist or not , if not create new one
        File f = new File(destPath);
        // The result of mkdirs is ignored; it returns false when the folder already exists, which
        // is harmless here.
        f.mkdirs();
        String inputPath = photo.getUri();

        // The file name is appended without a separator, so destPath must already end with one for
        // the file to land inside the folder.
        String outPutPath = destPath + FileManager.newNameFileInVault(photo);

        File sourceFile = new File(inputPath);
        File targetplace = new File(outPutPath);

        // File.length() returns 0 both for a missing file and for an empty one, so both are
        // rejected, and any target left from an earlier try is removed.
        long fileSize = sourceFile.length();
        if (fileSize == 0) {
            if (targetplace.exists()) {
                // del new file
                try {
                    targetplace.delete();
                } catch (Exception e) {
                    // doing nothing
                }
            }
            return false;
        }

        // create new file
        if (!targetplace.exists()) {
            try {
                // A failure here is only printed; FileOutputStream below creates the file anyway
                // when it can.
                targetplace.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DebugLog.loge("outputPath:" + "\n" + outPutPath);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(inputPath);
            out = new FileOutputStream(outPutPath);

            // copy file
            byte[] buffer = new byte[1024];
            int read;

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Setting each stream to null after closing it leaves the finally block only the
            // streams an exception left open.
            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            out = null;

            // if new file equal old file, del old file, then return true
            if (targetplace.exists() && (fileSize == 0 || targetplace.length() > 0)) {
                if (targetplace.length() == fileSize) {
                    // del old file
                    File fileDel = new File(inputPath);
                    // If a plain delete fails, DeviceMediaManager.deleteFileV21 is tried with the
                    // context; success is reported either way, because the vault copy is complete.
                    boolean isDel = fileDel.delete();
                    if (!isDel) {
                        DeviceMediaManager.deleteFileV21(MoveMediaFilesToVaultTask.this.mContext, fileDel);
                    }
                    // Both paths are rescanned, so the gallery drops the old entry and indexes the
                    // new one.
                    sendBroadCastRefreshGallery(new File(inputPath));
                    sendBroadCastRefreshGallery(new File(outPutPath));
                    return true;
                }
            }

        } catch (FileNotFoundException fnfe1) {
            Log.e(TAG, " FileNotFoundException: " + fnfe1.getMessage());
            DebugLog.loge(fnfe1);
            // Any failure removes the partial target, so no half-written copy stays in the vault.
            targetplace.delete();
            return false;
        } catch (Exception e) {
            Log.e(TAG, "Exeption: " + e.getMessage());
            targetplace.delete();
            return false;
        } finally {
            MediaHelper.closeQuietly(in);
            MediaHelper.closeQuietly(out);
        }

        // del new file
        try {
            // Reached when the copied length differs from the source, so the mismatched copy is
            // discarded and failure is reported.
            targetplace.delete();
        } catch (Exception e) {
            // doing nothing
        }

        return false;
    }


    // move file by renaming it
    private boolean moveFileToPhotoVaultFast(MediaObj photo, String destPath) {
        // A null item counts as moved without touching the disk.
        if (photo == null) return true;
        //Check destPath folder exist or not , if not create new one
        File f = new File(destPath);
        f.mkdirs();
        String inputPath = photo.getUri();

        String outPutPath = destPath + FileManager.newNameFileInVault(photo);

        File sourceFile = new File(inputPath);
        File targetplace = new File(outPutPath);

        long fileSize = sourceFile.length();
        if (fileSize == 0) {
            if (targetplace.exists()) {
                // del new file
                try {
                    targetplace.delete();
                } catch (Exception e) {
                    // doing nothing
                }
            }
            return false;
        }

        // File.renameTo cannot cross filesystems and returns false there, which sends the caller
        // to the copy path.
        boolean isSucess = sourceFile.renameTo(targetplace);
        if (isSucess) {
            // if new file has the old file's size, return true
            if (targetplace.exists() && (targetplace.length() > 0)) {
                if (targetplace.length() == fileSize) {
                    AppLogger.d("2 test: File is moved successful!");
                    sendBroadCastRefreshGallery(new File(inputPath));
                    sendBroadCastRefreshGallery(new File(outPutPath));
                    return true;
                }
            }

            // del new file
            try {
                // On a size mismatch the renamed file is deleted and false is returned.
                targetplace.delete();
            } catch (Exception e) {
                // doing nothing
            }

            return false;
        } else {
            AppLogger.d("2 test: File is failed to move");
            return false;
        }
    }

    private void sendBroadCastRefreshGallery(File file) {
        // On API 19 and above, only the single file is scanned; older versions broadcast a remount
        // of the whole external storage instead.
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
