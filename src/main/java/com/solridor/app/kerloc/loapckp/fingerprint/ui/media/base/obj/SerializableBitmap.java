/*
 * Wraps an Android Bitmap so it can pass through Java serialization. Writing stores the bitmap as
 * PNG bytes, and reading decodes those bytes back into a new Bitmap.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableBitmap implements Serializable {
    private Bitmap bitmap;

    public SerializableBitmap(Bitmap bitmap){
        this.bitmap = bitmap;
    }

    private void readObject(ObjectInputStream stream) throws IOException {

        ByteArrayOutputStream bAOS = new ByteArrayOutputStream();
        int value;
        // Consumes bytes until read returns -1. If nothing was written, the decode gets an empty
        // array and returns null.
        while ((value = stream.read()) != -1) {
            bAOS.write(value);
        }
        byte[] bytes = bAOS.toByteArray();
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        ByteArrayOutputStream bAOS =  new ByteArrayOutputStream();
        boolean success = bitmap.compress(Bitmap.CompressFormat.PNG, 0/*ignored for PNG*/, bAOS);
        byte[] bytes = bAOS.toByteArray();

        // When compression fails nothing is written, so the reader sees no bytes at all.
        if(success) {
            stream.write(bytes, 0, bytes.length);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
