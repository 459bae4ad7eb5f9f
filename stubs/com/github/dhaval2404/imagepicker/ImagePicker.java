// Stand-in for com.github.dhaval2404.imagepicker: picks an image with the system picker and saves
// it scaled down and compressed to a cache file (no registry here serves it).
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImagePicker {
    private static final int REQUEST_CODE = 2404;

    private static Context appContext;
    private static int maxSizeKb;
    private static int maxWidth;
    private static int maxHeight;

    private ImagePicker() {
    }

    @NonNull
    public static Builder with(@NonNull Activity activity) {
        appContext = activity.getApplicationContext();
        return new Builder(activity);
    }

    /**
     * Reads, scales, compresses and saves the picked image on the calling thread; the library's
     * method only reads the saved file path from the result intent's extras.
     */
    @Nullable
    public static String getFilePath(@Nullable Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null || appContext == null) {
            return null;
        }
        try {
            byte[] source;
            try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    return null;
                }
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) != -1; ) {
                    buffer.write(chunk, 0, n);
                }
                source = buffer.toByteArray();
            }
            Bitmap bitmap = decodeScaled(source);
            if (bitmap == null) {
                return null;
            }
            byte[] jpeg = compress(bitmap);
            File dir = new File(appContext.getCacheDir(), "image_picker");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    @Nullable
    private static Bitmap decodeScaled(byte[] source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(source, 0, source.length, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        int sample = 1;
        while (maxWidth > 0 && maxHeight > 0
                && width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length, options);
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        int scaledWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }

    private static byte[] compress(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (maxSizeKb > 0 && out.size() > maxSizeKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    public static final class Builder {
        private final Activity activity;
        private int compressKb;
        private int width;
        private int height;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        @NonNull
        public Builder compress(int maxSizeKb) {
            this.compressKb = maxSizeKb;
            return this;
        }

        @NonNull
        public Builder maxResultSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Opens the system ACTION_GET_CONTENT chooser itself; the library starts its own picker
         * activity, which can also take a camera photo and saves the result before returning.
         */
        public void start() {
            maxSizeKb = compressKb;
            maxWidth = width;
            maxHeight = height;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
