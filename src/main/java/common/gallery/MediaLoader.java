/*
 * Queries the MediaStore Files table through a LoaderManager and turns each cursor row into a
 * GalleryItem grouped in GalleryFolder objects, then reports a SelectedFolder to a ResultCallback.
 * Each public load method destroys and re-creates a loader, builds its SQL selection from the
 * static builders plus duration bounds from buildDurationSelection, and walks the cursor inside
 * Dispatcher.runOnNewThread. The paged loaders pass a limit of 100 and an offset of page*100 to
 * LimitCursorLoader. They add every accepted item to the shared folderList and allFolder given to
 * the constructor, and also to a fresh per-page folder that becomes currentFolder.
 * loadMediaFolders instead adds one cover item per folder to folderList and puts an aggregate
 * "ALL" folder at its front.
 */
package common.gallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.debug.TimeLineLogger;

import common.gallery.media.MediaUtils;
import common.gallery.model.GalleryFolder;
import common.gallery.model.GalleryItem;
import common.gallery.model.SelectedFolder;
import common.log.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class MediaLoader {

    /**
     * The Files table of the "external" volume holds images, video and audio rows together, so
     * each query chooses the kind of media through its media_type condition.
     */
    private static final Uri FILES_URI = MediaStore.Files.getContentUri("external");

    /**
     * These are bound in order to two "=?" placeholders, image first and then video, which matches
     * the order of the placeholders in buildImageSelection, buildBucketSelection and
     * buildFolderSelection.
     */
    private static final String[] IMAGE_VIDEO_TYPE_ARGS = new String[]{
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };

    /**
     * Holds the same columns as FOLDER_PROJECTION but without the COUNT aggregate.
     * loadMediaFolders uses it on Android Q and above, where folders are counted in Java rather
     * than in SQL.
     */
    private static final String[] VIDEO_PROJECTION = new String[] {
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_TAKEN,
            MediaStore.MediaColumns.DURATION,
    };

    /**
     * The item_count alias is read back by column name in loadMediaFolders. The aggregate only
     * yields one count per bucket when the GROUP BY that buildFolderSelection adds below Q is
     * present.
     */
    private final static String[] FOLDER_PROJECTION = new String[] {
            "COUNT(" + MediaStore.Files.FileColumns.BUCKET_ID + ") AS item_count",
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_TAKEN,
            MediaStore.MediaColumns.DURATION,
    };

    /**
     * Holds every column the page loaders read per row: the bucket id and name for grouping, and
     * the id, path, mime type, name, date and duration for building each GalleryItem.
     */
    private static final String[] MEDIA_PROJECTION = new String[] {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_TAKEN,
            MediaStore.MediaColumns.DURATION,
    };

    /**
     * Does a linear search on getPath(), which holds the bucket id, so each bucket id appears at
     * most once in the list. When nothing matches, it appends a new folder and returns the last
     * element, which is that new folder. Each call costs O(n) in the number of folders.
     */
    private static GalleryFolder findOrCreateFolder(String folderId, String folderName, List<GalleryFolder> folderList) {
        for (GalleryFolder folder : folderList) {
            if (folder.getPath().equals(folderId)) {
                return folder;
            }
        }
        folderList.add(new GalleryFolder( folderId,  folderName));
        return folderList.get(folderList.size() - 1);
    }

    private static String buildImageSelection(String durationSelection, boolean includeGif) {
        // AND binds tighter than OR in SQL, so this reads as (image [and not GIF] OR video with
        // duration) AND _size>0. With includeGif false it becomes "(media_type=? AND
        // mime_type!='image/gif' OR media_type=? AND <duration>) AND _size>0".
        return "("
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + (includeGif ? "" : " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/gif'")
                + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND "
                + durationSelection
                + ")"
                + " AND " + MediaStore.MediaColumns.SIZE + ">0"
                ;
    }

    private static String buildBucketSelection(String durationSelection, boolean includeGif, String bucketId) {
        // Builds the same condition as buildImageSelection, then restricts it to one bucket.
        // bucketId is appended without quotes, so it has to be text that SQL reads as a value,
        // such as the numeric bucket id taken from a folder's path.
        return "("
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + (includeGif ? "" : " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/gif'")
                + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND "
                + durationSelection
                + ")"
                + " AND " + MediaStore.MediaColumns.SIZE + ">0"
                + " AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=" + bucketId
                ;
    }


    // Below Android Q the unbalanced parenthesis lets a GROUP BY clause ride along in the selection.
    private static String buildFolderSelection(boolean includeGif) {
        // Unlike the other builders, the video branch here has no duration condition. On Q and
        // above the string ends with "_size>0". Below Q it ends with "_size>0) GROUP BY
        // (bucket_id".
        return "("
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + (includeGif ? "" : " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/gif'")
                + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? "
                + ")"
                + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                " AND " + MediaStore.MediaColumns.SIZE + ">0" :
                " AND " + MediaStore.MediaColumns.SIZE + ">0) GROUP BY (" + MediaStore.Files.FileColumns.BUCKET_ID
        );
    }

    private static String buildVideoSelection(String durationSelection) {
        // Has a single placeholder. Callers bind it with buildTypeArgs, passing the video type for
        // videos and the audio type in the id-4 branches.
        return MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.MediaColumns.SIZE + ">0 AND " + durationSelection;
    }


    private static String[] buildTypeArgs(int type) {
        return new String[]{String.valueOf(type)};
    }


    /**
     * Serves both as the loader id and as the switch key in each onCreateLoader. The page loaders
     * handle only 0, 1, 3 and 4.
     */
    private final int mediaType;

    /**
     * A value of 0 means no upper bound: buildDurationSelection then starts from Long.MAX_VALUE.
     */
    private long maxDurationMs = 0;

    /**
     * When this and the caller's minimum are both 0, the lower duration bound is strict, so rows
     * need a duration above 0.
     */
    private long minDurationMs = 0;


    private final Context context;
    private final LoaderManager loaderManager;
    private final boolean includeGif;
    private final List<GalleryFolder> folderList;
    private final GalleryFolder allFolder;
    /**
     * Replaced with a fresh empty folder at the start of each paged onLoadFinished. The shorter
     * addMediaItem overload adds items into it.
     */
    private GalleryFolder currentFolder;
    /**
     * Replaced by a new all-video folder on every loadVideoPage result.
     */
    private GalleryFolder videoFolder;

    /**
     * folderList and allFolder are kept as given and are added to by later loads, so whatever the
     * caller holds sees those additions.
     */
    public MediaLoader(Context context, LoaderManager loaderManager, int mediaType, boolean includeGif, List<GalleryFolder> folderList, GalleryFolder allFolder) {
        this.context = context;
        this.loaderManager = loaderManager;
        this.mediaType = mediaType;
        this.includeGif = includeGif;
        this.folderList = folderList;
        this.allFolder = allFolder;
    }

    /**
     * Uses currentFolder as the target folder. currentFolder is null until an onLoadFinished has
     * assigned it.
     */
    private void addMediaItem(String folderId, String folderName,
                                String id, String name, String path, String mimeType,
                                int date, long duration, List<GalleryFolder> externalFolderList, GalleryFolder allFolder) {
        addMediaItem(folderId, folderName, id, name, path, mimeType, date, duration, externalFolderList, allFolder, currentFolder);
    }

    /**
     * The same GalleryItem instance goes into three folders: its bucket folder in
     * externalFolderList, allFolder and targetFolder. Its media type comes from
     * MediaUtils.getMediaType using the mime type and the display name.
     */
    private void addMediaItem(String folderId, String folderName,
                                String id, String name, String path, String mimeType,
                                int date, long duration, List<GalleryFolder> externalFolderList, GalleryFolder allFolder,
                                GalleryFolder targetFolder) {
        GalleryFolder folder = findOrCreateFolder(folderId, folderName, externalFolderList);
        GalleryItem item = new GalleryItem(id, name, path, date, duration, MediaUtils.getMediaType(mimeType, name));
        folder.addItem(item);
        allFolder.addItem(item);
        targetFolder.addItem(item);
    }


    /**
     * loadFolderMedia recognises this folder by this exact id and name pair and returns it without
     * querying.
     */
    private static GalleryFolder createAllVideoFolder() {
        return new GalleryFolder("torvedor_video_1000001", "所有视频");
    }


    /**
     * The upper bound starts at maxDurationMs, or at Long.MAX_VALUE when that is 0, and is then
     * capped by maxDuration if that is nonzero. The lower bound is max(minDuration,
     * minDurationMs), and the operator is "<" when it is 0 and "<=" otherwise. With both fields at
     * 0, (0,500) gives "500 <= duration and duration <= 9223372036854775807".
     */
    private String buildDurationSelection(long maxDuration, long minDuration) {
        long max = maxDurationMs == 0 ? Long.MAX_VALUE : maxDurationMs;
        if (maxDuration != 0) {
            max = Math.min(max, maxDuration);
        }
        // Uses Locale.CHINA as a fixed locale so the %d values are formatted the same way whatever
        // the device locale is. The %s slot is filled with either "" or "=".
        return String.format(Locale.CHINA, "%d <%s " + MediaStore.MediaColumns.DURATION + " and " + MediaStore.MediaColumns.DURATION + " <= %d", Math.max(minDuration, minDurationMs), Math.max(minDuration, minDurationMs) == 0 ? "" : "=", max);
    }

    // Loader ids: 0 images and videos, 1 images, 3 videos, 4 audio; pages hold 100 rows.
    public void loadMediaPage(int page, ResultCallback callback) {
        // The next two calls matter together. initLoader on an id that already has a loader keeps
        // that loader and its data and never calls the new onCreateLoader, so the loader is
        // destroyed first to force a query for the new page and callbacks.
        LogUtil.e2("PhotoPicker", "loadAllMedia BEGIN: pageIndex = " + page + ", type = " + mediaType);
        loaderManager.destroyLoader(mediaType);
        loaderManager.initLoader(mediaType, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            // The selection and arguments are chosen by the loader id, which is mediaType. Every
            // case sorts by _ID DESC, so the newest rows come first on each page.
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                LogUtil.e2("PhotoPicker", "loadAllMedia onCreateLoader: " + id + ", Bundle: " + args);
                AsyncTaskLoader<Cursor> cursorLoader = null;
                switch (id) {
                    case 0: {
                        // Passing 0,0 still applies maxDurationMs and minDurationMs, because
                        // buildDurationSelection combines them with the arguments.
                        String selection = buildImageSelection(buildDurationSelection(0, 0), includeGif);
                        String[] selectionArgs = IMAGE_VIDEO_TYPE_ARGS;
                        // The limit is "100" and the offset is page*100 as a string: page 2 gives
                        // offset "200", which skips the 200 newest rows.
                        cursorLoader = new LimitCursorLoader(context, FILES_URI, MEDIA_PROJECTION, selection, selectionArgs, MediaStore.Files.FileColumns._ID + " DESC", String.valueOf(100), String.valueOf(page * 100));
                        break;
                    }
                    case 1: {
                        // This is an inline form of the image-only condition. It leaves out GIFs
                        // unless includeGif is set.
                        String selection = includeGif ? "media_type=? AND _size>0" : "media_type=? AND _size>0 AND mime_type!='image/gif'";
                        String[] selectionArgs = buildTypeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                        cursorLoader = new LimitCursorLoader(context, FILES_URI, MEDIA_PROJECTION, selection, selectionArgs, MediaStore.Files.FileColumns._ID + " DESC", String.valueOf(100), String.valueOf(page * 100));
                        break;
                    }
                    case 3: {
                        String selection = buildVideoSelection(buildDurationSelection(maxDurationMs, minDurationMs));
                        String[] selectionArgs = buildTypeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                        // Videos and audio (cases 3 and 4) are paged the same way, 100 rows per
                        // page.
                        cursorLoader = new LimitCursorLoader(context, FILES_URI, MEDIA_PROJECTION, selection, selectionArgs, MediaStore.Files.FileColumns._ID + " DESC", String.valueOf(100), String.valueOf(page * 100));
                        break;
                    }
                    case 4: {
                        // Passing 500 as minDuration makes the lower bound "500 <=" unless
                        // minDurationMs is larger.
                        String selection = buildVideoSelection(buildDurationSelection(0,500));
                        String[] selectionArgs = buildTypeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
                        cursorLoader = new LimitCursorLoader(context, FILES_URI, MEDIA_PROJECTION, selection, selectionArgs, MediaStore.Files.FileColumns._ID + " DESC", String.valueOf(100), String.valueOf(page * 100));
                        break;
                    }
                }
                // Any id outside 0, 1, 3 and 4 leaves cursorLoader null, and this call then throws
                // a NullPointerException.
                return Objects.requireNonNull(cursorLoader);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                LogUtil.e2("PhotoPicker", "loadAllMedia onLoaderReset: " + loader);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                LogUtil.e2("PhotoPicker", "loadAllMedia onLoadFinished: " + loader + ", Cursor: " + cursor);
                // A new folder with an empty id and name collects only the items of this page. It
                // becomes currentFolder before the background walk starts.
                GalleryFolder pageFolder = new GalleryFolder("", "");
                currentFolder = pageFolder;
                // The cursor is walked and the callback invoked inside the Runnable given to
                // Dispatcher.runOnNewThread, not directly in onLoadFinished.
                Dispatcher.runOnNewThread(() -> {
                    try {
                        // This is the raw row count, taken before rows are filtered by file
                        // existence, so skipped rows do not make a full page look short.
                        int pageCount = cursor.getCount();
                        if (cursor.moveToFirst()) {
                            LogUtil.e2("PhotoPicker", "loadAllMedia onLoadFinished: cursor.getCount(): " + cursor.getCount());
                            int folderIdCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID);
                            int folderNameCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME);
                            int idCol = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                            int nameCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
                            int pathCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                            int dateCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_TAKEN);
                            int durationCol = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
                            int mimeCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);

                            int i = 0;
                            do {
                                String folderId = cursor.getString(folderIdCol);
                                String folderName = cursor.getString(folderNameCol);
                                String id = cursor.getString(idCol);
                                String path = cursor.getString(pathCol);
                                String name = cursor.getString(nameCol);
                                String mimeType = cursor.getString(mimeCol);

                                long duration = cursor.getLong(durationCol);
                                int date = cursor.getInt(dateCol);
                                // Rows whose file is missing on disk, or whose bucket id is null,
                                // are skipped and do not count toward i.
                                if (new File(path).exists() && folderId != null) {
                                    addMediaItem(folderId, folderName, id, name, path, mimeType, date, duration, folderList, allFolder, pageFolder);
                                    i++;
                                }
                                // at most 300 items are taken from one cursor
                                if (!cursor.moveToNext() || i >= 300) {
                                    LogUtil.e2("PhotoPicker", "loadAllMedia end while count = " + i);
                                    break;
                                }
                            } while (true);
                        }
                        cursor.close();
                        LogUtil.e2("PhotoPicker", "loadAllMedia loadComplete pageCount = " + pageCount);
                        // The third argument is true when the cursor held fewer than 100 rows, for
                        // example 37 rows on the last page.
                        callback.onResult(new SelectedFolder(pageFolder, true, pageCount < 100));
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e2("PhotoPicker", "loadAllMedia onLoadFinished: " + e.toString());
                        callback.onResult(new SelectedFolder(null, false, true));
                    }
                });
            }
        });
    }


    public void loadMediaFolders(ResultCallback callback) {
        // This is paired with the cut in onLoadFinished and the end after the callback to time the
        // folder scan.
        TimeLineLogger.begin("PhotoPicker");
        loaderManager.destroyLoader(mediaType);
        loaderManager.initLoader(mediaType, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Cases 1 and 3 bind a single media type. The default binds image and video for
                // both placeholders.
                String selection = buildFolderSelection(includeGif);
                String[] selectionArgs;
                switch (id) {
                    case 1:
                        selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
                        break;
                    case 3:
                        selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
                        break;
                    default:
                        selectionArgs = IMAGE_VIDEO_TYPE_ARGS;
                        break;

                }
                // Uses a plain CursorLoader with no limit, so the whole matching table is
                // returned. The projection is chosen by SDK level to match the selection that
                // buildFolderSelection made.
                return new CursorLoader(
                        context,
                        FILES_URI,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                                VIDEO_PROJECTION :
                                FOLDER_PROJECTION,
                        selection,
                        selectionArgs,
                        MediaStore.Files.FileColumns._ID + " DESC"
                );
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                TimeLineLogger.cut("PhotoPicker", "onLoadFinished begin");
                Dispatcher.runOnNewThread(() -> {
                    // From Android Q on, folders are grouped and counted here instead of in SQL.
                    boolean folderFixed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

                    if (cursor.moveToFirst()) {
                        LogUtil.e2("PhotoPicker", "loadAllMediaFolders onLoadFinished: cursor.getCount(): " + cursor.getCount());
                        int folderIdCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID);
                        int folderNameCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME);
                        int folderCountCol = cursor.getColumnIndex("item_count");
                        int idCol = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                        int nameCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
                        int pathCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                        int dateCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_TAKEN);
                        int durationCol = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
                        int mimeCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);

                        // The map groups rows by bucket id and is only needed on Q and above.
                        Map<String, GalleryFolder> folderMap = folderFixed ? new HashMap<>() : null;

                        int galleryCount = 0;
                        do {
                            String folderId = cursor.getString(folderIdCol);
                            String folderName = cursor.getString(folderNameCol);

                            boolean allowFile = true;
                            GalleryFolder galleryFolder;
                            // On Q and above, only the first row seen for a bucket creates its
                            // folder and may supply the cover item, and that row is the newest
                            // because rows are sorted by _ID DESC. Every row, even one whose file
                            // is missing, adds 1 to the count, so a bucket with 3 rows ends with
                            // count 3 and at most one item.
                            if (folderFixed) {
                                galleryFolder = folderMap.get(folderId);
                                if (galleryFolder == null) {
                                    galleryFolder = new GalleryFolder(folderId, folderName);
                                    folderMap.put(folderId, galleryFolder);
                                } else {
                                    allowFile = false;
                                }
                                galleryFolder.setCount(galleryFolder.getCount() + 1);
                            } else {
                                int itemCount = cursor.getInt(folderCountCol);
                                galleryFolder = new GalleryFolder(folderId, folderName, itemCount);
                                galleryCount += itemCount;
                            }

                            String id = cursor.getString(idCol);
                            String path = cursor.getString(pathCol);
                            String name = cursor.getString(nameCol);
                            String mimeType = cursor.getString(mimeCol);
                            long duration = cursor.getLong(durationCol);
                            int date = cursor.getInt(dateCol);

                            File file = new File(path);
                            // A folder is added to folderList only when its cover row has a name,
                            // an existing file and a bucket id. Because allowFile is false on
                            // later rows, a folder object on Q and above is added at most once.
                            if (name != null && allowFile && file.exists() && folderId != null) {
                                GalleryItem galleryFile = new GalleryItem(
                                        id,
                                        name,
                                        path,
                                        date,
                                        duration,
                                        MediaUtils.getMediaType(mimeType, name));
                                galleryFolder.addItem(galleryFile);
                                folderList.add(galleryFolder);
                            }
                            LogUtil.e2("PhotoPicker", "loadAllMediaFolders onLoadFinished: folderId: " + folderId + ", folder: " + folderName + ", itemCount: " + galleryFolder.getCount());

                        } while (cursor.moveToNext());

                        // On Q and above the total is the sum of the counts of every folder now in
                        // folderList.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            for (GalleryFolder f : folderList) {
                                galleryCount += f.getCount();
                            }
                        }
                        // The aggregate folder is inserted at index 0 so it comes first. This only
                        // happens when the cursor had at least one row.
                        GalleryFolder galleryFolder = new GalleryFolder(
                                "ALL",
                                "相机胶卷");
                        galleryFolder.setCount(galleryCount);
                        folderList.add(0, galleryFolder);
                    }
                    cursor.close();
                    // This is reached whether or not the cursor had rows, and it always reports a
                    // null folder with true and true.
                    callback.onResult(new SelectedFolder(null, true, true));
                    TimeLineLogger.end("PhotoPicker");
                });
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }

        });
    }

    /**
     * Always uses loader id 3, whatever mediaType is. The CursorLoader below has no limit or
     * offset, so pageIndex appears only in the log line.
     */
    public void loadVideoPage(int pageIndex, ResultCallback callback) {
        LogUtil.e2("PhotoPicker", "loadAllVideo BEGIN: pageIndex = " + pageIndex + ", type = " + mediaType);
        loaderManager.destroyLoader(3);
        loaderManager.initLoader(3, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                LogUtil.e2("PhotoPicker", "loadAllVideo onCreateLoader: " + id + ", Bundle: " + args);
                String selection = buildVideoSelection(buildDurationSelection(maxDurationMs, minDurationMs));
                String[] selectionArgs = buildTypeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                // The query returns every matching video at once, sorted newest first.
                return new CursorLoader(context, FILES_URI, MEDIA_PROJECTION, selection, selectionArgs, MediaStore.Files.FileColumns._ID + " DESC");
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                LogUtil.e2("PhotoPicker", "loadAllMedia onLoaderReset: " + loader);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                LogUtil.e2("PhotoPicker", "loadAllVideo onLoadFinished: " + loader + ", Cursor: " + cursor);
                // A new all-video folder is created on each result, so items from earlier calls
                // are not kept in videoFolder.
                videoFolder = createAllVideoFolder();
                Dispatcher.runOnNewThread(() -> {
                    try {
                        int pageCount = cursor.getCount();
                        if (cursor.moveToFirst()) {
                            LogUtil.e2("PhotoPicker", "loadAllVideo onLoadFinished: cursor.getCount(): " + cursor.getCount());
                            int folderIdCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID);
                            int idCol = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                            int nameCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
                            int pathCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                            int dateCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_TAKEN);
                            int durationCol = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
                            int mimeCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);

                            int i = 0;
                            do {
                                String folderId = cursor.getString(folderIdCol);
                                String id = cursor.getString(idCol);
                                String path = cursor.getString(pathCol);
                                String name = cursor.getString(nameCol);
                                String mimeType = cursor.getString(mimeCol);
                                long duration = cursor.getLong(durationCol);
                                int date = cursor.getInt(dateCol);
                                if (new File(path).exists() && folderId != null) {
                                    // media type 3 is video
                                    if (MediaUtils.getMediaType(mimeType, name) == 3) {
                                        GalleryItem item = new GalleryItem(id, name, path, date, duration, MediaUtils.getMediaType(mimeType, name));
                                        videoFolder.addItem(item);
                                    }
                                    // i counts every row with an existing file, including rows
                                    // that MediaUtils does not classify as video, and the loop
                                    // stops once i reaches 300.
                                    i++;
                                }
                                if (!cursor.moveToNext() || i >= 300) {
                                    LogUtil.e2("PhotoPicker", "loadAllVideo end while count = " + i);
                                    break;
                                }
                            } while (true);
                        }
                        cursor.close();
                        LogUtil.e2("PhotoPicker", "loadAllVideo loadComplete pageCount = " + pageCount);
                        // The count is set to the number of items actually added, not to the
                        // number of rows in the cursor.
                        videoFolder.setCount(videoFolder.getItems().size());
                        // pageCount is the size of the whole unlimited cursor, so the flag is true
                        // only when fewer than 100 videos matched in total.
                        callback.onResult(new SelectedFolder(videoFolder, true, pageCount < 100));
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e2("PhotoPicker", "loadAllVideo onLoadFinished: " + e.toString());
                        callback.onResult(new SelectedFolder(null, false, true));
                    }
                });
            }
        });
    }


    public void loadFolderMedia(GalleryFolder folder, int page, ResultCallback callback) {
        // The all-video folder has no bucket to query. It is returned as it is, already filled by
        // loadVideoPage.
        if (folder.getPath().equals("torvedor_video_1000001") && folder.getName().equals("所有视频")) {
            callback.onResult(new SelectedFolder(folder, true, true));
            return;
        }
        loaderManager.destroyLoader(mediaType);
        loaderManager.initLoader(mediaType, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                LogUtil.e2("PhotoPicker", "loadAllMedia onCreateLoader: " + id + ", Bundle: " + args);
                String selection;
                String[] selectionArgs;
                AsyncTaskLoader<Cursor> cursorLoader = null;
                switch (id) {
                    case 0: {
                        // folder.getPath() is the bucket id, because findOrCreateFolder and
                        // loadMediaFolders build folders with the bucket id as their path.
                        selection = buildBucketSelection(buildDurationSelection(0, 0), includeGif, folder.getPath());
                        selectionArgs = IMAGE_VIDEO_TYPE_ARGS;
                        cursorLoader = new LimitCursorLoader(context, FILES_URI, MEDIA_PROJECTION, selection, selectionArgs, MediaStore.Files.FileColumns._ID + " DESC", String.valueOf(100), String.valueOf(page * 100));
                        break;
                    }
                    case 1: {
                        selectionArgs = buildTypeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                        selection = (includeGif ? "media_type=? AND _size>0" : "media_type=? AND _size>0 AND mime_type!='image/gif'") + " AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=" + folder.getPath();
                        cursorLoader = new LimitCursorLoader(context, FILES_URI, MEDIA_PROJECTION, selection, selectionArgs, MediaStore.Files.FileColumns._ID + " DESC", String.valueOf(100), String.valueOf(page * 100));
                        break;
                    }
                    case 3: {
                        // The bucket condition is added after the video and duration conditions,
                        // so it further narrows the rows those conditions match.
                        selection = buildVideoSelection(buildDurationSelection(maxDurationMs, minDurationMs)) + " AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=" + folder.getPath();
                        selectionArgs = buildTypeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                        cursorLoader = new LimitCursorLoader(context, FILES_URI, MEDIA_PROJECTION, selection, selectionArgs, MediaStore.Files.FileColumns._ID + " DESC", String.valueOf(100), String.valueOf(page * 100));
                        break;
                    }
                    case 4: {
                        selection = buildVideoSelection(buildDurationSelection(0,500));
                        selectionArgs = buildTypeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
                        cursorLoader = new LimitCursorLoader(context, FILES_URI, MEDIA_PROJECTION, selection, selectionArgs, MediaStore.Files.FileColumns._ID + " DESC", String.valueOf(100), String.valueOf(page * 100));
                        break;
                    }
                }
                // Unlike loadMediaPage, an unhandled id is only logged here and null is returned.
                if (cursorLoader == null) {
                    LogUtil.e2("PhotoPicker", "loadAllMedia onCreateLoader: cursorLoader == null");
                }
                return cursorLoader;
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                LogUtil.e2("PhotoPicker", "loadAllMedia onLoaderReset: " + loader);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                LogUtil.e2("PhotoPicker", "loadAllMedia onLoadFinished: " + loader + ", Cursor: " + cursor);
                GalleryFolder pageFolder = new GalleryFolder("", "");
                currentFolder = pageFolder;
                Dispatcher.runOnNewThread(() -> {
                    try {
                        // This is the raw row count before file filtering, and it sets the third
                        // SelectedFolder argument the same way as in loadMediaPage.
                        int count = cursor.getCount();
                        if (cursor.moveToFirst()) {
                            LogUtil.e2("PhotoPicker", "loadAllMedia onLoadFinished: cursor.getCount(): " + cursor.getCount());
                            int folderIdCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID);
                            int folderNameCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME);
                            int idCol = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                            int nameCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
                            int pathCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                            int dateCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_TAKEN);
                            int durationCol = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
                            int mimeCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                            int i = 0;
                            do {
                                String folderId = cursor.getString(folderIdCol);
                                String folderName = cursor.getString(folderNameCol);
                                String id = cursor.getString(idCol);
                                String path = cursor.getString(pathCol);
                                String name = cursor.getString(nameCol);
                                String mimeType = cursor.getString(mimeCol);
                                long duration = cursor.getLong(durationCol);
                                int date = cursor.getInt(dateCol);

                                if (new File(path).exists() && folderId != null) {
                                    // Items go into the shared folderList and allFolder as well as
                                    // this page's folder, so repeated page loads keep adding to
                                    // the shared collections.
                                    addMediaItem(folderId, folderName, id, name, path, mimeType, date, duration, folderList, allFolder, pageFolder);
                                    i++;
                                }

                                if (!cursor.moveToNext() || i >= 300) {
                                    LogUtil.e2("PhotoPicker", "loadAllMedia end while count = " + i);
                                    break;
                                }
                            } while (true);
                        }
                        cursor.close();
                        LogUtil.e2("PhotoPicker", "loadAllMedia loadComplete ui_thread? = " + Dispatcher.isOnUiThread());
                        callback.onResult(new SelectedFolder(pageFolder, true, count < 100));
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e2("PhotoPicker", "loadAllMedia onLoadFinished: " + e.toString());
                        callback.onResult(new SelectedFolder(null, false, true));
                    }
                });
            }
        });
    }

    /**
     * Only destroys the loader whose id is mediaType. The id-3 loader started by loadVideoPage is
     * affected only when mediaType is 3.
     */
    public void cancelLoading() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(mediaType);
        }
    }

    /**
     * onResult is called from inside the Runnables that the loaders pass to
     * Dispatcher.runOnNewThread.
     */
    public interface ResultCallback {
        void onResult(SelectedFolder result);
    }
}
