/*
 * Image helpers. returnBitMap downloads and decodes a bitmap from an address; saveImageToGallery
 * inserts a bitmap into the system image store.
 */
package com.synerel.housekeeper.ydd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class CameraFileUtil {

    public static Bitmap returnBitMap(String url) {
        // This is a blocking network read, so it must run off the main thread. A malformed address
        // or any read error returns null, and try-with-resources closes the stream either way.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "ydd", null);
    }
}
