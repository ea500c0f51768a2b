/*
 * Deletes a list of media files on a background thread while a progress dialog is shown.
 * onPreExecute opens the dialog, and doInBackground removes each file and publishes its name.
 * onProgressUpdate rewrites the dialog message with that name, and onPostExecute closes the dialog
 * and calls the listener.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;

import java.io.File;
import java.util.ArrayList;

public class DeleteMediaFilesTask extends AsyncTask<ArrayList<? extends MediaObj>, String, Void> {
    private static final String TAG = "DeleteMediaFilesTask";
    private Context mContext;
    private ProgressDialog mPrDialog;
    private DeleteFilesListenter mListenter;
    private DataManager mDataManager;
    public DeleteMediaFilesTask(Context context, DeleteFilesListenter itfDeletefile) {
        this.mContext = context;
        this.mListenter = itfDeletefile;
        this.mDataManager = ApplicationModules.getInstant().getDataManager();
    }

    @Override
    protected Void doInBackground(ArrayList<? extends MediaObj>... lstIdeosDel) {
        // Only the first list passed to execute is processed; any further lists are ignored.
        if (lstIdeosDel == null || lstIdeosDel[0] == null) {
            return null;
        }

        for (MediaObj obj:lstIdeosDel[0]){
            File delFile = new File(obj.getUri());
            // A file that cannot be deleted is skipped with no broadcast and no progress update,
            // so its name never appears in the dialog.
            if (!delFile.delete()) {
                continue;
            }
            // Tell the media scanner the file is gone so the gallery
            // no longer shows it.
            sendBroadCastRefreshGallery(delFile);
            publishProgress(obj.getName());

        }
        return null;
    }


    private void sendBroadCastRefreshGallery(File delFile){
        // From KitKat on, a scan request for just the deleted file is sent. Older versions get a
        // media-mounted broadcast for the whole external storage directory instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // KITKAT
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(delFile);
            mediaScanIntent.setData(contentUri);
            mContext.sendBroadcast(mediaScanIntent);
        } else {
            mContext.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        mPrDialog.dismiss();
        if (mListenter != null) {
            // onSuccess is called once the loop has finished, whether or not every file was
            // actually deleted.
            mListenter.onSuccess();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mPrDialog = new ProgressDialog(mContext);
        //Customize Dialog
        mPrDialog.setMessage(mContext.getString(R.string.msg_start_delete_media));
        // Touches outside the dialog do not close it, so it stays up until onPostExecute dismisses
        // it.
        mPrDialog.setCanceledOnTouchOutside(false);
        mPrDialog.show();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // The message is the success text formatted with the name of the file just deleted, as
        // passed to publishProgress.
        mPrDialog.setMessage(MyTextUtils.format(mContext.getString(
                R.string.msg_deleting_item_success), values[0]));
    }

    public interface DeleteFilesListenter {
        void onSuccess();
    }
}
