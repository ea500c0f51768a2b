/*
 * Implements the lock view's selfie callback. It uses the camera passed in, or one it opens
 * itself, then starts a preview, takes a picture and hands the JPEG bytes to savePhoto. Only a
 * camera this class opened is released, either after the picture callback or on failure.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.obralix.lock.themes.custom.UnlockAppView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.FileManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes a silent front-camera photo after too many wrong passwords and saves it in the intruder
 * folder that DeviceMediaManager.getIntruderAlbumsInPrivate lists.
 */
public class SelfieHelper {

    public static class CaptureRequestHandler implements UnlockAppView.OnSelfieCaptureRequest {
        /**
         * The context argument is not stored.
         */
        public CaptureRequestHandler(Context context) {
        }

        @Override
        public void onSelfieCaptureRequest(Camera camera, SurfaceView surfaceView) {
            final Camera cam = camera != null ? camera : openFrontCamera();
            if (cam == null) return;
            try {
                // A preview must be running before takePicture. The holder is attached only when a
                // view is supplied.
                if (surfaceView != null) cam.setPreviewDisplay(surfaceView.getHolder());
                cam.startPreview();
                // Only the JPEG callback is given. It runs later, so releasing a self-opened
                // camera waits until the bytes are saved.
                cam.takePicture(null, null, (data, c) -> {
                    savePhoto(data);
                    if (camera == null) cam.release();
                });
            } catch (Exception e) {
                AppLogger.e("onSelfieCaptureRequest: " + e.getMessage());
                // A camera passed in by the caller is left open for the caller to manage.
                if (camera == null) cam.release();
            }
        }

        private Camera openFrontCamera() {
            try {
                // Falls back to camera 0 when no front-facing camera exists, so a rear-only device
                // still takes the photo.
                int id = 0;
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        id = i;
                        break;
                    }
                }
                // Camera.open throws when the camera is busy or absent. The catch turns that into
                // null, and the request is skipped.
                return Camera.open(id);
            } catch (Exception e) {
                AppLogger.e("openFrontCamera: " + e.getMessage());
                return null;
            }
        }

        private void savePhoto(byte[] data) {
            File folder = new File(FileManager.pathPrivateVaultFolder("/dont_remove/.intruder/"));
            // The mkdirs result is ignored. If the folder cannot be made, the write below fails
            // and is only logged.
            folder.mkdirs();
            // The name starts with the current milliseconds, so captures in different milliseconds
            // get distinct files.
            File photo = new File(folder, System.currentTimeMillis() + FileManager.getPrefixTypeFile(".photo", false) + "intruder.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(data);
            } catch (Exception e) {
                AppLogger.e("savePhoto: " + e.getMessage());
            }
        }
    }
}
