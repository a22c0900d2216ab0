package com.quarerel.wxautojiaren.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Writes the bitmap as a JPEG and tells the media scanner, so it shows in the gallery.
     */
    public static void saveJpeg(Context context, File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write skips the scan broadcast, so the gallery is only told about a file
            // that was written.
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
