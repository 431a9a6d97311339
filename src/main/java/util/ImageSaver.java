package util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.privarex.fozzeplayer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves a bitmap as a JPEG in the shared Pictures folder, where the gallery shows it. Runs on a
 * worker thread; the returned text says where the image went, or why it could not be saved.
 */
public class ImageSaver {

    public static String saveImage(Context context, String namePrefix, Bitmap bitmap) {
        String name = namePrefix + "_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        String where = Environment.DIRECTORY_PICTURES + "/" + name;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                ContentResolver resolver = context.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    throw new IOException(where);
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    write(bitmap, out, where);
                }
            } else {
                // Below Android 10 the file goes straight into the public folder
                // (WRITE_EXTERNAL_STORAGE) and the media scanner adds it to the gallery.
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File file = new File(dir, name);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException(dir.getPath());
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    write(bitmap, out, where);
                }
                MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
                where = file.getPath();
            }
            return context.getString(R.string.image_saved, where);
        } catch (IOException | RuntimeException e) {
            return context.getString(R.string.image_save_failed, e.getMessage());
        }
    }

    private static void write(Bitmap bitmap, OutputStream out, String where) throws IOException {
        if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
            throw new IOException(where);
        }
    }
}
