/*
 * Request body that uploads a file in 2 KB chunks and reports total and remaining bytes after each
 * chunk. Progress is computed only when a listener is set. Exceptions other than IOException are
 * printed but not rethrown.
 */
package cn.velmeria.lmkit.network.http.model;

import cn.velmeria.lmkit.network.http.callbacks.FileUploadProgressListener;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 上传文件
 */
public class FileUploadProgressRequestBody extends RequestBody {
    /**
     * Maximum bytes read from the file per iteration.
     */
    private static final int SEGMENT_SIZE = 2 * 1024;

    private final File mFile;
    private final MediaType mContentType;
    private final FileUploadProgressListener mProgressListener;

    public FileUploadProgressRequestBody(MediaType contentType, File file, FileUploadProgressListener listener) {
        this.mFile = file;
        this.mContentType = contentType;
        this.mProgressListener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        // Read from the file on each call, so the value reflects the file's current size.
        return mFile.length();
    }

    @Override
    public MediaType contentType() {
        return mContentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try (Source source = Okio.source(mFile)) {
            Buffer buf = new Buffer();
            //当前剩余的总长度
            Long leftLength = contentLength();
            // Each pass reads up to 2048 bytes into buf and writes exactly that many to the sink,
            // which leaves buf empty.
            for (long readCount; (readCount = source.read(buf, (long) SEGMENT_SIZE)) != -1; ) {
                sink.write(buf, readCount);
                if (mProgressListener != null) {
                    long complete = contentLength();
                    // For a 5000-byte file the reports are 2952, 904 and then 0 bytes left, and
                    // finished is true only on the last.
                    leftLength = leftLength - readCount;
                    mProgressListener.onProgress(complete, leftLength, leftLength == 0L);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            // Other exceptions are only printed, and writeTo then returns normally.
            e.printStackTrace();
        }
    }
}
