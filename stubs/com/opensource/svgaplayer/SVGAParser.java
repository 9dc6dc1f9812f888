// Stand-in for SVGAPlayer (com.opensource.svgaplayer): loads animation files. An asset that exists
// completes with an empty entity (nothing is decoded); a missing one reports an error. Results
// arrive on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static final SVGAParser SHARED = new SVGAParser();

        private Companion() {
        }

        public SVGAParser shareParser() {
            return SHARED;
        }
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Context context;

    /** The context whose assets are read; an SVGAImageView sets it on the shared parser. */
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        final Context ctx = context;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                boolean found = false;
                if (ctx != null) {
                    try (InputStream in = ctx.getAssets().open(name)) {
                        found = true;
                    } catch (IOException e) {
                        Log.e("SVGAParser", "no asset " + name, e);
                    }
                } else {
                    // Without a context this stub still calls onError, whereas SVGAPlayer only
                    // logs and returns without calling the callback.
                    Log.e("SVGAParser", "decode " + name + " before the parser has a context");
                }
                final boolean ok = found;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (ok) {
                            callback.onComplete(new SVGAVideoEntity(0));
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        });
    }
}
