package com.dalrilix.kedaimaster.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * AppHelper - Helper untuk convert image
 * Konversi Bitmap ke ByteArrayOutputStream
 * Konversi ke byte[]
 * Resize gambar
 */
public class AppHelper {

    private static final String TAG = "AppHelper";

    /**
     * KONVERSI BITMAP DRAWABLE KE BYTE ARRAY
     *
     * @param context Context aplikasi
     * @param drawable Drawable dari ImageView.getDrawable()
     * @return byte[] atau null jika error
     */
    public static byte[] getFileDataFromDrawable(Context context, Drawable drawable) {
        if (drawable == null) {
            Log.e(TAG, "Drawable is null");
            return null;
        }

        try {
            // Konversi Drawable ke Bitmap
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();

            if (bitmap == null) {
                Log.e(TAG, "Bitmap is null");
                return null;
            }

            // Convert Bitmap ke ByteArrayOutputStream
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            // Compress Bitmap ke JPEG dengan quality 80
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);

            // compress returns false when the Bitmap cannot be encoded, for example a recycled
            // one, so the buffer may be partial and is not returned.
            if (!compressed) {
                Log.e(TAG, "Failed to compress bitmap");
                return null;
            }

            // Convert ke byte[]
            byte[] byteArray = stream.toByteArray();

            Log.d(TAG, "Image converted to byte array successfully");
            // Integer division floors the KB figure, so 1500 bytes logs as 1 KB and anything under
            // 1024 bytes logs as 0 KB.
            Log.d(TAG, "  - Size: " + byteArray.length + " bytes (" + (byteArray.length / 1024) + " KB)");

            // Close stream untuk release memory
            try {
                stream.close();
            } catch (Exception e) {
                Log.e(TAG, "Error closing stream: " + e.getMessage());
            }

            return byteArray;

        } catch (ClassCastException e) {
            Log.e(TAG, "Drawable is not a BitmapDrawable: " + e.getMessage());
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            Log.e(TAG, "Error converting drawable to bytes: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * KONVERSI FILE URI KE BYTE ARRAY
     *
     * @param context Context aplikasi
     * @param uri Uri dari file/gallery
     * @return byte[] atau null jika error
     */
    public static byte[] getFileDataFromUri(Context context, Uri uri) {
        if (uri == null) {
            Log.e(TAG, "URI is null");
            return null;
        }

        try {
            // Throws FileNotFoundException when the provider cannot open the Uri; the outer catch
            // turns that into a null result.
            InputStream inputStream = context.getContentResolver().openInputStream(uri);

            if (inputStream == null) {
                Log.e(TAG, "InputStream is null");
                return null;
            }

            // Decode bitmap dari inputStream
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

            if (bitmap == null) {
                Log.e(TAG, "Failed to decode bitmap from URI");
                inputStream.close();
                return null;
            }

            // Convert Bitmap ke ByteArrayOutputStream
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The boolean result is ignored here, unlike the drawable path, so a failed compress
            // yields an empty or partial array instead of null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);

            // Convert ke byte[]
            byte[] byteArray = stream.toByteArray();

            Log.d(TAG, "Image from URI converted successfully");
            Log.d(TAG, "  - Size: " + byteArray.length + " bytes (" + (byteArray.length / 1024) + " KB)");

            // Close streams
            try {
                // If this close throws, the output stream is never closed; that only matters for
                // logging, since closing a ByteArrayOutputStream has no effect.
                inputStream.close();
                stream.close();
            } catch (Exception e) {
                Log.e(TAG, "Error closing streams: " + e.getMessage());
            }

            return byteArray;

        } catch (Exception e) {
            Log.e(TAG, "Error converting URI to bytes: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * RESIZE BITMAP KE UKURAN TERTENTU
     * Aspect ratio tetap dipertahankan
     *
     * @param bitmap Bitmap original
     * @param maxWidth Lebar maksimal
     * @param maxHeight Tinggi maksimal
     * @return Bitmap yang sudah di-resize
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Hitung ratio untuk mempertahankan aspect ratio
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap; // Tidak perlu resize
        }

        float widthRatio = (float) maxWidth / width;
        float heightRatio = (float) maxHeight / height;
        // Takes the smaller ratio so both sides fit the box: 4000x3000 into 1024x1024 gives ratios
        // 0.256 and 0.341, so 0.256 and a 1024x768 result.
        float ratio = Math.min(widthRatio, heightRatio);

        int newWidth = Math.round(width * ratio);
        int newHeight = Math.round(height * ratio);

        // maxWidth or maxHeight of zero or less gives a non-positive size, which
        // createScaledBitmap rejects with IllegalArgumentException.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
