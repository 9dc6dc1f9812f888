package com.caltevio.teachat.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.oss.OssPathHelper;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Uploads picked or recorded files to the media host, one after another. Each file is sent with
 * an HTTP PUT to media base + object key; the object key is folder/a{millis}{4 digits}.{suffix},
 * the folder coming from the upload type (OssPathHelper.getFolderName: 1 chat, 5 users ...).
 * On success the file's address is media base + object key.
 * <p>
 * The listener hears, on the main thread: onUploadStart once, then for each file
 * onUploadSuccess or onUploadFailed, then onFinish once after the last file, whatever failed.
 */
public class MediaUploader {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final Context context;
    private final int ossType;
    private final OssPathHelper pathHelper;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UploadListener listener;
    private List<LocalMedia> mediaList = new ArrayList<>();
    private int index;

    public interface UploadListener {
        void onUploadStart();

        /**
         * @param index the file's place in the list given to uploadNext
         * @param url   the uploaded file's address
         */
        void onUploadSuccess(LocalMedia media, int index, String url);

        void onUploadFailed();

        void onFinish();
    }

    /**
     * @param ossType the folder of the files, as in OssPathHelper.getFolderName
     */
    public MediaUploader(Context context, int ossType) {
        this.context = context.getApplicationContext();
        this.ossType = ossType;
        this.pathHelper = new OssPathHelper(this.context);
    }

    public MediaUploader setListener(UploadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts uploading the list from its first file.
     */
    public void uploadNext(List<LocalMedia> list) {
        mediaList = list == null ? new ArrayList<LocalMedia>() : new ArrayList<>(list);
        index = 0;
        if (listener != null) {
            listener.onUploadStart();
        }
        uploadNext();
    }

    private void uploadNext() {
        if (index >= mediaList.size()) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        final LocalMedia media = mediaList.get(index);
        final int position = index;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = upload(media);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            if (url != null) {
                                listener.onUploadSuccess(media, position, url);
                            } else {
                                listener.onUploadFailed();
                            }
                        }
                        index++;
                        uploadNext();
                    }
                });
            }
        }).start();
    }

    /**
     * Sends one file; its address, or null when it could not be read or the host refused it.
     */
    private String upload(LocalMedia media) {
        String path = localPath(media);
        // A file shown from the media host (an earlier upload being kept) is already there.
        if (UrlUtils.isHttpUrl(path)) {
            return path;
        }
        try {
            String mimeType = media.getMimeType();
            String suffix = suffixOf(path, mimeType);
            String key = pathHelper.buildObjectKey(pathHelper.getFolderName(ossType),
                    pathHelper.getTimestamp(), pathHelper.randomNumber(), suffix);
            String url = mediaBase() + key;
            String contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
            Request request = new Request.Builder()
                    .url(url)
                    .put(streamOf(path, MediaType.parse(contentType == null ? "application/octet-stream" : contentType)))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    Logger.logLong("上传文件", "uploaded " + path + " -> " + url);
                    return url;
                }
                Logger.logLong("上传文件", "refused " + path + ": HTTP " + response.code());
            }
        } catch (IOException e) {
            Logger.logLong("上传文件", "failed " + path + ": " + e);
        }
        return null;
    }

    private static String mediaBase() {
        return System.getProperty("teachat.media.base", "https://media.example/");
    }

    /**
     * The edited copy wins: cropped, then compressed, then the Android Q sandbox copy, then the
     * original path.
     */
    private static String localPath(LocalMedia media) {
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) return media.getCutPath();
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) return media.getCompressPath();
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) return media.getAndroidQToPath();
        return media.getPath();
    }

    /**
     * The file is read as it is sent, never held whole in memory, so a long video uploads like a
     * picture; a file that cannot be read fails the call.
     */
    private RequestBody streamOf(String path, MediaType mediaType) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                if (TextUtils.isEmpty(path)) throw new IOException("no path");
                try (InputStream in = PictureMimeType.isContent(path)
                        ? context.getContentResolver().openInputStream(Uri.parse(path))
                        : new FileInputStream(new File(path))) {
                    if (in == null) throw new IOException("cannot open " + path);
                    sink.writeAll(Okio.source(in));
                }
            }
        };
    }

    /**
     * Pictures take the format read from the file; other files keep their extension, or one from
     * their mime type.
     */
    private String suffixOf(String path, String mimeType) {
        if (PictureMimeType.isHasImage(mimeType) && !PictureMimeType.isContent(path)) {
            return pathHelper.getImageSuffix(path);
        }
        String name = Uri.parse(path).getLastPathSegment();
        if (name != null && name.lastIndexOf('.') > 0) {
            return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        }
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return extension == null ? "dat" : extension;
    }
}
