/*
 * Converts bitmaps into byte arrays, either lossless PNG or JPEG lowered step by step toward a
 * size cap, and downloads a picture over HttpURLConnection. The methods are independent: the
 * conversions work in memory on the calling thread, and the download blocks on network I/O.
 */
package com.caltevio.teachat.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.caltevio.teachat.network.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap to bytes for share thumbnails, and a plain download.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The bitmap as PNG bytes; with needRecycle the bitmap is recycled afterwards.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            // The bitmap is recycled only after compress has finished writing, so the bytes are
            // complete, but the caller must not draw that bitmap again.
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * The bitmap as JPEG bytes of at most maxKb kilobytes where a quality step reaches it: the
     * quality drops by 10 from 100 until the bytes fit or the quality reaches 10.
     */
    public static byte[] compressToSize(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // With maxKb 32 the limit is 32768 bytes. At most ten compressions run (quality 100, 90
        // ... 10), and the quality-10 bytes are returned even when they are still larger.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            // reset discards the previous attempt so the next compress does not append to it.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * Fetches and decodes the picture at the address (a path is taken as one on the media host).
     * Blocks: call it off the main thread. Null when the download or decoding fails.
     */
    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(UrlUtils.toFullUrl(url)).openConnection();
            // The 10-second connect and read limits keep a stalled host from holding the calling
            // thread indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data that is not a picture, so that case also
                // reaches the caller as null.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Logger.logLong("下载图片", "failed: " + url + " " + e);
            return null;
        } finally {
            if (connection != null) {
                // disconnect runs on every path, after success and after failure.
                connection.disconnect();
            }
        }
    }
}
