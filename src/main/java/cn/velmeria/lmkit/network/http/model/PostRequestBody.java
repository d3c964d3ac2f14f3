/*
 * Request body that streams a file in 2 KB chunks with a content type given as a string. After
 * each chunk it reports bytes sent so far against the total. The file source is closed in finally
 * on every path.
 */
package cn.velmeria.lmkit.network.http.model;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 解析Post请求传入RequestBody数据
 */
public class PostRequestBody extends RequestBody {
    private static final int SEGMENT_SIZE = 2 * 1024;

    private final OnProgressChangeListener mProgressListener;
    private final File mFile;
    private final String mContentType;

    public PostRequestBody(File file, String contentType, OnProgressChangeListener listener) {
        mFile = file;
        mContentType = contentType;
        mProgressListener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return mFile.length();
    }

    @Override
    public MediaType contentType() {
        // Parsed on every call; OkHttp 3 returns null for a string it cannot parse.
        return MediaType.parse(mContentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(mFile);
            long total = contentLength();
            long sum = 0, read;
            // Reads straight into the sink's buffer and flushes each chunk, so progress follows
            // bytes pushed downstream.
            while ((read = source.read(sink.buffer(), (long) SEGMENT_SIZE)) != -1) {
                sum += read;
                sink.flush();

                if (mProgressListener != null) {
                    // For 5000 bytes the reports are (2048, 5000), (4096, 5000) and (5000, 5000).
                    mProgressListener.onProgressChanged(sum, total);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (source != null) {
                source.close();
            }
        }
    }
}
