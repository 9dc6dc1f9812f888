/*
 * Keeps a static list of files, which add writes into the app's files directory and registers with
 * Robolectric's content resolver so their content addresses can be opened. Each list query turns
 * that list into cursor rows for whatever projection is asked, kept or dropped by media kind and
 * paged by an offset. A URI whose last segment is a number, and every insert, delete, update and
 * file open, goes on to store. So store must be set, as AppDriver's setup does, before any call
 * reaches those paths.
 */
package com.caltevio.teachat.support;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

/**
 * The phone's media store as the album screens read it: the few small files AppDriver puts on
 * the phone, answered for every list query whatever columns it asks. A single item, and what the
 * app saves, go to the host's own media store (Robolectric's), which this one stands in front of.
 */
public class Album extends android.content.ContentProvider {
    /**
     * Each row is {id, display name, mime type, width, height, duration, file}, and query and
     * getType read it by those indexes; ids run 1, 2, 3 in the order files are added.
     */
    static final java.util.List<Object[]> FILES = new java.util.ArrayList<>();
    /**
     * The provider that held the media authority before this one; it answers for everything except
     * list queries and this album's own addresses.
     */
    static android.content.ContentProvider store;

    static void add(String name, String mime, int width, int height, long duration) throws java.io.IOException {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        if (mime.startsWith("image")) {
            // A picture of one colour, so that what is posted or sent shows.
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D paint = image.createGraphics();
            // The first picture added gets one colour and every later one the other, so the two
            // test pictures can be told apart once sent.
            paint.setColor(FILES.isEmpty() ? new java.awt.Color(0x3A7BD5) : new java.awt.Color(0x5B8C3A));
            paint.fillRect(0, 0, width, height);
            javax.imageio.ImageIO.write(image, "png", file);
        } else {
            // Anything else gets 2048 zero bytes, so its file exists and its _size column reads
            // 2048 rather than 0.
            java.nio.file.Files.write(file.toPath(), new byte[2048]);
        }
        // The id is FILES.size() + 1, taken before the add; right after it FILES.size() equals
        // that id, which is what the address below is built from.
        FILES.add(new Object[] {FILES.size() + 1L, name, mime, width, height, duration, file});
        // The album hands on content addresses; the uploader reads the file behind them.
        android.net.Uri uri = android.net.Uri.parse(
                com.luck.picture.lib.config.PictureMimeType.getRealPathUri(FILES.size(), mime));
        // Opening the address gives a new stream on the file each time; a file that has gone
        // missing surfaces as IllegalStateException from the resolver call.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri,
                () -> {
                    try {
                        return new java.io.FileInputStream(file);
                    } catch (java.io.FileNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                });
    }

    @Override
    public android.database.Cursor query(android.net.Uri uri, String[] projection, android.os.Bundle query,
            android.os.CancellationSignal signal) {
        // A path ending in digits names one item, so it goes to the host store.
        if (single(uri)) {
            return store.query(uri, projection, query, signal);
        }
        String[] args = query.getStringArray(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS);
        // Pages come as "limit 60 offset 120".
        String limit = query.getString(android.content.ContentResolver.QUERY_ARG_SQL_LIMIT, "");
        // "limit 60 offset 120" gives 120 and a limit without "offset" gives 0. The limit count is
        // never read, so every row from the offset on is returned. An offset past the end is
        // clamped by Math.min below to an empty page.
        int offset = limit.contains("offset") ? Integer.parseInt(limit.replaceAll(".*offset\\s*", "").trim()) : 0;
        android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
        for (Object[] f : FILES.subList(Math.min(offset, FILES.size()), FILES.size())) {
            boolean video = ((String) f[2]).startsWith("video");
            // A video row is kept only if the selection args hold "3", any other row only if they
            // hold "1". A query for both kinds must pass both values.
            boolean asked = java.util.Arrays.asList(args).contains(video ? "3" : "1");
            // A thumbnails query, or a file of a kind not asked for, is skipped, so a thumbnails
            // query always gets an empty cursor with the asked columns.
            if (uri.getPath().contains("thumbnails") || !asked) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                // Any column not named here reads 0. Videos sit in bucket 102 named "Movies" and
                // pictures in bucket 101 named "Camera", so the picker sees two albums.
                row[i] = column.equals("_id") ? f[0] : column.equals("_data") ? ((java.io.File) f[6]).getPath()
                        : column.equals("mime_type") ? f[2] : column.equals("width") ? f[3]
                        : column.equals("height") ? f[4] : column.equals("duration") ? f[5]
                        : column.equals("_size") ? ((java.io.File) f[6]).length()
                        : column.equals("_display_name") ? f[1] : column.equals("bucket_id") ? (video ? 102L : 101L)
                        : column.equals("bucket_display_name") ? (video ? "Movies" : "Camera") : 0;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
            String[] args, String sort) {
        if (single(uri)) {
            return store.query(uri, projection, selection, args, sort);
        }
        // Only the selection args are carried over; with no limit the offset is 0 and every
        // matching file is returned. Selection text and sort order are ignored.
        android.os.Bundle query = new android.os.Bundle();
        query.putStringArray(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args);
        return query(uri, projection, query, null);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private static boolean single(android.net.Uri uri) {
        // "…/media/3" counts as a single item; a path ending in a word, or with no segments at
        // all, does not.
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    @Override
    public String getType(android.net.Uri uri) {
        for (Object[] f : FILES) {
            // The address is rebuilt exactly as add built it, so only this album's own addresses
            // match; any other URI is typed by the host store.
            String own = com.luck.picture.lib.config.PictureMimeType.getRealPathUri((Long) f[0], (String) f[2]);
            if (uri.toString().equals(own)) {
                return (String) f[2];
            }
        }
        return store.getType(uri);
    }

    @Override
    public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
        return store.insert(uri, values);
    }

    @Override
    public int delete(android.net.Uri uri, String selection, String[] args) {
        return store.delete(uri, selection, args);
    }

    @Override
    public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
        return store.update(uri, values, selection, args);
    }

    @Override
    public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
        return store.openFile(uri, mode);
    }
}
