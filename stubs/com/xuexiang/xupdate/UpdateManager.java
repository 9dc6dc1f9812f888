// Stand-in for XUpdate (com.xuexiang.xupdate): one update check: fetches the update URL on a
// background thread, hands the text to the parser and, when the result says there is a newer
// version, asks the user on the main thread.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UpdateManager {

    private static final String TAG = "XUpdate";
    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private final String updateUrl;
    private final IUpdateParser parser;
    private final boolean isGet;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateManager(Builder builder) {
        this.context = builder.context;
        this.updateUrl = builder.updateUrl;
        this.parser = builder.parser;
        this.isGet = builder.isGet;
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private IUpdateParser parser;
        private boolean isGet;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        /** true: the update URL is fetched with GET; false (the default): with an empty POST. */
        public Builder isGet(boolean isGet) {
            this.isGet = isGet;
            return this;
        }

        public void update() {
            new UpdateManager(this).update();
        }
    }

    /**
     * Failures of the request or the parse are only logged here. XUpdate reports them to its
     * update failure listener.
     */
    private void update() {
        if (TextUtils.isEmpty(updateUrl) || parser == null) {
            Log.e(TAG, "update check needs an update url and a parser");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json;
                try {
                    json = fetch();
                } catch (IOException e) {
                    Log.e(TAG, "update check failed: " + updateUrl, e);
                    return;
                }
                try {
                    if (parser.isAsyncParser()) {
                        parser.parseJson(json, new IUpdateParseCallback() {
                            @Override
                            public void onParseResult(UpdateEntity entity) {
                                found(entity);
                            }
                        });
                    } else {
                        found(parser.parseJson(json));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "update parse failed", e);
                }
            }
        }, "xupdate-check").start();
    }

    /**
     * The request goes straight through HttpURLConnection and carries no parameters. XUpdate sends
     * it through the IUpdateHttpService set in its configuration.
     */
    private String fetch() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(updateUrl).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (!isGet) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(0);
                conn.getOutputStream().close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    private void found(final UpdateEntity entity) {
        if (entity == null || !entity.isHasUpdate()) {
            Log.i(TAG, "no newer version");
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                prompt(entity);
            }
        });
    }

    /** Asks whether to update; "更新" opens the download address, "忽略" (not offered when forced) closes. */
    private void prompt(final UpdateEntity entity) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (entity.getVersionName() == null ? "" : entity.getVersionName()))
                .setMessage(entity.getUpdateContent())
                .setCancelable(!entity.isForce())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(entity.getDownloadUrl());
                    }
                });
        // "忽略" only closes the dialog here. XUpdate's ignore choice remembers the version, so that
        // version is not offered again.
        if (!entity.isForce()) {
            builder.setNegativeButton("忽略", null);
        }
        builder.show();
    }

    /**
     * The download address is only opened with ACTION_VIEW. XUpdate downloads the APK itself,
     * shows progress and starts the installation.
     */
    private void download(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            Log.e(TAG, "update has no download url");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "nothing can open " + downloadUrl, e);
        }
    }
}
