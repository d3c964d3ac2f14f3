package common.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Arrays;

/**
 * 支持 limit/offset 的 Cursor 加载器
 */
public class LimitCursorLoader extends AsyncTaskLoader<Cursor> {
    /**
     * Registered on each loaded cursor so that a content change triggers a fresh load.
     */
    final Loader<Cursor>.ForceLoadContentObserver observer = new ForceLoadContentObserver();

    Uri uri;
    String[] projection;
    String selection;
    String[] selectionArgs;
    String sortOrder;
    String limit;
    String offset;
    Cursor cursor;
    androidx.core.os.CancellationSignal cancellationSignal;

    /* Runs on a worker thread */
    @Override
    public Cursor loadInBackground() {
        // The cancel check and the creation of the signal happen under the same lock as
        // cancelLoadInBackground, so a cancel cannot fall between them unnoticed.
        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                throw new androidx.core.os.OperationCanceledException();
            }
            cancellationSignal = new androidx.core.os.CancellationSignal();
        }
        try {
            Cursor cursor = query(getContext().getContentResolver(), uri,
                    projection, selection, selectionArgs, sortOrder, limit, offset, cancellationSignal);
            if (cursor != null) {
                try {
                    // Ensure the cursor window is filled
                    cursor.getCount();
                    // If filling the window or registering fails, the cursor is closed before
                    // rethrowing, so it does not leak.
                    cursor.registerContentObserver(observer);
                } catch (RuntimeException ex) {
                    cursor.close();
                    throw ex;
                }
            }
            return cursor;
        } finally {
            // Cleared under the lock so a later cancel does not signal a finished query.
            synchronized (this) {
                cancellationSignal = null;
            }
        }
    }

    /* Runs on the UI thread */
    @Override
    public void onCanceled(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Creates an empty unspecified loader.
     */
    public LimitCursorLoader(Context context) {
        super(context);
    }

    /**
     * Creates a fully-specified loader.  See
     * {@link ContentResolver#query(android.net.Uri , String[], String, String[], String, CancellationSignal)
     * ContentResolver.query()} for documentation on the meaning of the
     * parameters; limit and offset are added to the query.
     */
    public LimitCursorLoader(Context context, Uri uri, String[] projection, String selection,
                             String[] selectionArgs, String sortOrder, String limit, String offset) {
        super(context);
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
        this.limit = limit;
        this.offset = offset;
    }

    /**
     * Starts an asynchronous load of the data. When the result is ready the callbacks
     * will be called on the UI thread. If a previous load has been completed and is still valid
     * the result may be passed to the callbacks immediately.
     * <p>
     * Must be called from the UI thread
     */
    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        }
        // A cached cursor is delivered first. A reload follows only when the content changed or
        // nothing is cached yet.
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }


    /**
     * Must be called from the UI thread
     */
    @Override
    public void deliverResult(Cursor data) {
        if (isReset()) {
            // An async query came in while the loader is reset
            if (data != null) {
                data.close();
            }
            return;
        }
        // Replace the cached cursor before delivering. Close the old one afterwards, and only if
        // it differs from the new one, so a re-delivered cursor stays open.
        Cursor oldCursor = cursor;
        cursor = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        // If the old cursor is different from the one we were given and the old cursor
        // is not closed then we should close it since we no longer have a reference to
        // it.
        if (oldCursor != null && oldCursor != data && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    /**
     * Must be called from the UI thread
     */
    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Make sure the loader is stopped
        onStopLoading();

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
    }

    /**
     * On API 30 and up, limit and offset go through query arguments. Below that they are appended
     * to the sort order text. Before API 16 there is no cancellation, only a check beforehand.
     */
    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection,
                               String selection, String[] selectionArgs, String sortOrder, String limit, String offset,
                               androidx.core.os.CancellationSignal cancellationSignal) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Object remoteCancellationSignal = cancellationSignal != null ? cancellationSignal.getCancellationSignalObject() : null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Bundle queryArgs = buildQueryArgs(selection, selectionArgs, sortOrder, limit, offset);
                    return resolver.query(uri, projection, queryArgs, (CancellationSignal) remoteCancellationSignal);
                } else
                    return resolver.query(uri, projection, selection, selectionArgs, appendLimitOffset(sortOrder, limit, offset), (CancellationSignal) remoteCancellationSignal);
            } catch (Exception ex) {
                // Converts the platform cancellation exception into the androidx type that callers
                // of this loader expect.
                if (ex instanceof OperationCanceledException) {
                    throw new androidx.core.os.OperationCanceledException();
                }
                throw ex;
            }
        } else {
            if (cancellationSignal != null) {
                cancellationSignal.throwIfCanceled();
            }
            return resolver.query(uri, projection, selection, selectionArgs, appendLimitOffset(sortOrder, limit, offset));
        }
    }

    public static Bundle buildQueryArgs(String selection, String[] selectionArgs, String queryArgsSortOrder, String queryArgsLimit, String queryArgsOffset) {
        // With no selection, arguments or sort order, null is returned and any limit or offset is
        // dropped.
        if (selection == null && selectionArgs == null && queryArgsSortOrder == null) {
            return null;
        } else {
            Bundle queryArgs = new Bundle();
            if (selection != null) {
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            }

            if (selectionArgs != null) {
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
            }

            if (queryArgsSortOrder != null) {
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, queryArgsSortOrder);
            }

            if (queryArgsLimit != null) {
                // Limit and offset must be decimal integer strings; any other text throws
                // NumberFormatException. For example, "20" becomes 20.
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, Integer.parseInt(queryArgsLimit));
            }

            if (queryArgsOffset != null) {
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, Integer.parseInt(queryArgsOffset));
            }

            return queryArgs;
        }
    }

    /**
     * Limit and offset survive only when a sort order is given. For example, ("date DESC", "20",
     * "40") gives "date DESC limit 20 offset 40". A null sort order drops both.
     */
    public static String appendLimitOffset(String sortOrder, String limit, String offset) {
        if (sortOrder == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(sortOrder);
        if (limit != null) {
            result.append(" limit ").append(limit);
        }
        if (offset != null) {
            result.append(" offset ").append(offset);
        }
        return result.toString();
    }

    @Override
    public void cancelLoadInBackground() {
        super.cancelLoadInBackground();

        synchronized (this) {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
        }
    }

    /**
     * Dumps the state of this Loader.
     */
    @Override
    @Deprecated
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        writer.print(prefix);
        writer.print("mUri=");
        writer.println(uri);
        writer.print(prefix);
        writer.print("mProjection=");
        writer.println(Arrays.toString(projection));
        writer.print(prefix);
        writer.print("mSelection=");
        writer.println(selection);
        writer.print(prefix);
        writer.print("mSelectionArgs=");
        writer.println(Arrays.toString(selectionArgs));
        writer.print(prefix);
        writer.print("mSortOrder=");
        writer.println(sortOrder);
        writer.print(prefix);
        writer.print("mLimit=");
        writer.println(limit);
        writer.print(prefix);
        writer.print("mOffset=");
        writer.println(offset);
        writer.print(prefix);
        writer.print("mCursor=");
        writer.println(cursor);
    }
}
