/*
 * Creates an intruder folder inside the vault. It copies intruder photos from their stored paths
 * into a "Intruder selfie" folder under the public Pictures directory. It then asks the media
 * scanner to refresh both the source and the copy, with closeQuietly releasing streams on every
 * path.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class MediaHelper {
    private static final String TAG = "MediaHelper";

    public static void createPrivateIntruderFolder() {
        File intruderFolder = new File(FileManager.pathPrivateVaultFolder("/dont_remove/.intruder/"));
        intruderFolder.mkdirs();
    }

    /**
     * The non-short-circuit &= still attempts every photo after a failure. The result is true only
     * if all copies succeed, and an empty vector gives true.
     */
    public static boolean copyIntruderPhotoToGallery(Vector<MediaObj> photos) {
        boolean success = true;
        for (int i = 0; i < photos.size(); i++) {
            success &= copyIntruderPhotoToGallery(photos.get(i));
        }
        return success;
    }

    private static boolean copyIntruderPhotoToGallery(MediaObj photo) {
        File file = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String path = new File(file, "Intruder selfie")
                .getAbsolutePath();
        String inputPath = photo.getUri();
        // The copy is named by getRealName, and FileOutputStream replaces any existing file of
        // that name.
        String outputPath = path + "/" + (photo.getRealName());

        File destPath = new File(path);
        destPath.mkdirs();

        AppLogger.d("outPut path: " + outputPath);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(inputPath);
            out = new FileOutputStream(outputPath);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1 at end of file.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);

            }
            // Streams are closed before the scan broadcasts so the scanner sees the complete file;
            // the finally block closes them again without raising errors.
            in.close();
            out.flush();
            out.close();
            sendBroadCastRefreshGallery(new File(inputPath));
            sendBroadCastRefreshGallery(new File(outputPath));
            return true;
        } catch (FileNotFoundException ex) {
            Log.e(TAG, " FileNotFoundException: " + ex.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exeption: " + e.getMessage());
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        // Reached on any exception, which may leave a partly written file at outputPath.
        return false;

    }

    /**
     * Accepts null and swallows any close exception.
     */
    static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    public static void sendBroadCastRefreshGallery(File file) {
        Intent refreshIntent;
        Context context = BaseApplication.getInstance();

        // From KitKat on, only the given file is scanned; older versions broadcast media mounted
        // for the whole external storage root. The application instance supplies the context, so
        // callers need none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            refreshIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            refreshIntent.setData(Uri.fromFile(file));
        } else {
            refreshIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory()));
        }
        context.sendBroadcast(refreshIntent);
    }

}
