/*
 * Rotates one image by a fixed number of degrees given at construction. It first rewrites the
 * image's EXIF orientation tag. If that throws, it falls back to decoding the bitmap, rotating it,
 * inserting it into MediaStore and renaming the inserted file over the original path. A progress
 * indicator from Utils is shown before the work and dismissed after. The file is then rescanned
 * and rotateAllSuccess is called. Only the first item passed to execute is handled.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;

import java.io.File;
import java.io.IOException;

/**
 * Params are media items but only the first is used; Result is that item's path, which
 * finishRotate rescans.
 */
public class RotateImageTask extends AsyncTask<MediaObj, MediaObj, String> {

    private static final String TAG = "RotateImageTask";
    private Context mContext;
    /**
     * Added to the image's current EXIF angle; it may be negative, and the sum is normalised
     * before it is written.
     */
    private float mDegrees;

    /**
     * finishRotate calls rotateAllSuccess on it; when it is null, no one is notified.
     */
    private RotateImageListener mListener;

    public void setRotateImageListener(RotateImageListener listener) {
        this.mListener = listener;
    }

    public interface RotateImageListener {
        void rotateAllSuccess();

        void rotateSuccess(MediaObj mediaObj);
    }


    public RotateImageTask(Context context, float degrees) {
        this.mContext = context;
        mDegrees = degrees;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Utils.showProgress(mContext);
    }


    @Override
    protected String doInBackground(MediaObj... mediaObjs) {
        return rotateMediaFiles(mediaObjs);
    }

    protected String rotateMediaFiles(MediaObj... mediaObjs) {
        // Requires at least one item; an empty call throws ArrayIndexOutOfBoundsException on the
        // background thread.
        MediaObj mediaObj = mediaObjs[0];
        // The path is read before rotating; the fallback renames its new file back onto this same
        // path, so the returned path is the one to rescan in both cases.
        String newPath = mediaObj.getUri();

        boolean isSuccess = rotateImage(mediaObj);
        AppLogger.d("rotateImage: " + isSuccess);
        // The fallback runs only when the EXIF step threw an IOException, and its own outcome is
        // not checked.
        if (!isSuccess) {
            rotateImage3(mediaObj);
        }

        return newPath;
    }

    @Override
    protected void onProgressUpdate(MediaObj... values) {
        updateProgress(values);
    }


    protected void updateProgress(MediaObj... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String newPath) {
        finishRotate(newPath);
    }

    protected void finishRotate(String newPath) {
        super.onPostExecute(newPath);
        Utils.dismissProgress();

        sendBroadCastRefreshGallery(new File(newPath));

        if (mListener != null) mListener.rotateAllSuccess();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Rotate By ExifInterface
    ///////////////////////////////////////////////////////////////////////////

    public boolean rotateImage(MediaObj mediaObj) {
        String newPath = mediaObj.getUri();
        AppLogger.d("rotateImage: " + newPath);
        try {
            ExifInterface exif = new ExifInterface(newPath);

            // The tag is read as a numeric string; a missing tag gives null, which
            // getCurrDegressImage turns into 0.
            String curDegreeStr = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

            // add current rotation to orientation degress
            int newDegrees = (int) (getCurrDegressImage(curDegreeStr) + mDegrees) % 360;
            // Negative results are shifted up for the item's rotation field, so -90 is stored as
            // 270.
            mediaObj.setRotation(newDegrees > 0 ? newDegrees : 360 + newDegrees);
            // Delivered on the UI thread to updateProgress, which only calls the superclass.
            publishProgress(mediaObj);

            // setExifRotation normalises again, so -90 becomes 270 and maps to
            // ORIENTATION_ROTATE_270.
            int exifRotation = setExifRotation(newDegrees);

            AppLogger.d("curDegreeStr: newDegrees: " + curDegreeStr + "|" + newDegrees + "|" + mediaObj.getRotation());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + exifRotation);
            // Writes the tag back into the file; an IOException here also sends the caller to the
            // bitmap fallback.
            exif.saveAttributes();

            String exifUpdate = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            AppLogger.d("Orientation: udate: " + exifUpdate);
            return true;
        } catch (IOException e) {
            AppLogger.d("rotateImage: ERROR: " + e.getMessage());
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Maps EXIF codes 3, 6 and 8 to clockwise degrees; null, non-numeric and any other code,
     * mirrored ones included, yield 0.
     */
    private int getCurrDegressImage(String curDegreeStr) {
        int curDegree = 0;
        try {
            int currDegress = Integer.parseInt(curDegreeStr);
            switch (currDegress) {
                case 3: // 180
                    curDegree = 180;
                    break;
                case 6: // 90
                    curDegree = 90;
                    break;
                case 8: // 270
                    curDegree = 270;
                    break;
            }
        } catch (Exception e) {

        }
        return curDegree;
    }

    // convert degress to orientation
    private static int setExifRotation(int degrees) {
        int exifRotation;
        try {
            // Any multiple of 90 is brought into 0..359, for example 450 to 90 and -90 to 270;
            // values that are not multiples of 90 map to ORIENTATION_NORMAL.
            degrees %= 360;
            if (degrees < 0) degrees += 360;
            switch (degrees) {
                case 90:
                    exifRotation = ExifInterface.ORIENTATION_ROTATE_90;
                    break;
                case 180:
                    exifRotation = ExifInterface.ORIENTATION_ROTATE_180;
                    break;
                case 270:
                    exifRotation = ExifInterface.ORIENTATION_ROTATE_270;
                    break;
                default:
                    exifRotation = ExifInterface.ORIENTATION_NORMAL;
                    break;
            }
        } catch (Exception e) {
            exifRotation = ExifInterface.ORIENTATION_NORMAL;
        }
        return exifRotation;
    }

    /////////////////////////////////
    public void saveNewRotateDegress(String oldPath, int degress) {
        File oldFile = new File(oldPath);
        String newPath = new File(oldFile.getParentFile(), "r" + degress + "r" + oldFile.getName()).getPath();
        oldFile.renameTo(new File(newPath));

        AppLogger.d("saveNewRotateDegress: " + newPath + new File(newPath).exists());
    }

    ///////////////////////////////////////////////////////////////////////////
    // Rotate image use createBitmap and insertImage
    ///////////////////////////////////////////////////////////////////////////

    protected ContentResolver contentResolver;

    /**
     * getBitmapRotate runs first because it sets contentResolver, which insertImage needs.
     */
    public void rotateImage3(MediaObj mediaObj) {
        String newPath = mediaObj.getUri();
        Bitmap bmp = getBitmapRotate(newPath);

        // The empty title and description add a new MediaStore image; a null URL means the insert
        // failed, and the original file is left untouched.
        String savedURL = MediaStore.Images.Media.insertImage(contentResolver, bmp, "", "");
        AppLogger.d("rotate savedURL: " + savedURL);
        if (savedURL == null) return;
        // The content URI is resolved to a file path through the DATA column, so it can be
        // renamed.
        String newpath = getRealPathFromURI(mContext, Uri.parse(savedURL));
        AppLogger.d("rotate savedURL 2: " + newpath);

        File file1 = new File(newpath);
        File file2 = new File(newPath);
        // Renaming the inserted file onto the original path replaces the original with the rotated
        // pixels.
        file1.renameTo(file2);
    }


    public Bitmap getBitmapRotate(String imagePath) {
        AppLogger.d("rotateImage2: " + imagePath);

        if (contentResolver == null) contentResolver = mContext.getContentResolver();

        Matrix matrix = new Matrix();

        AppLogger.d("rotate: " + mDegrees);
        // Only mDegrees is applied, not the EXIF angle, because this path rotates the pixels
        // themselves.
        matrix.postRotate(mDegrees);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The whole image is decoded at full size, so large images hold their full bitmap in
        // memory.
        options.inJustDecodeBounds = false;

        Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);
        // decodeFile returns null for an unreadable or non-image file.
        if (bmp == null) return null;
        // A filtered copy is created through the matrix; for 90 or 270 degrees, its width and
        // height come out swapped.
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

        return bmp;
    }

    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // getColumnIndexOrThrow throws IllegalArgumentException if DATA is absent; the finally
            // block still closes the cursor.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The first row is taken as the match for the single inserted image.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void sendBroadCastRefreshGallery(File file) {
        // 19 is KITKAT, the same split as in the other tasks: scan one file, or remount-broadcast
        // on older versions.
        if (Build.VERSION.SDK_INT >= 19) {
            Intent mediaScanIntent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            mContext.sendBroadcast(mediaScanIntent);
        } else {
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }
}
