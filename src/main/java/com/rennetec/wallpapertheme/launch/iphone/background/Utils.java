/*
 * Saves and reads one PNG in a private app directory. Every save targets the same file, so the
 * newest image replaces the last and the returned path stays the same across saves.
 */
package com.rennetec.wallpapertheme.launch.iphone.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the chosen wallpaper image in the app's private storage.
 */
public class Utils {

    private static final String IMAGE_DIR = "imageDir";

    private static final String IMAGE_NAME = "wallpaper.png";

    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * Writes the image to private storage and returns its path, or null when it can't be written.
     */
    public String saveToInternalStorage(Bitmap bitmap) {
        // getDir creates the directory when it is missing, and FileOutputStream empties an
        // existing file before the new bytes go in.
        File file = new File(context.getDir(IMAGE_DIR, Context.MODE_PRIVATE), IMAGE_NAME);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect. A false from compress returns
            // null.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The stored image, or null when it is missing or can't be read.
     */
    public Bitmap loadImageFromStorage(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
