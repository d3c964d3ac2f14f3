/*
 * Writes the response body to the file at mPath and delivers that File through doResponse.
 * Progress updates go through the same Handler rule as results.
 */
package cn.velmeria.lmkit.network.http.callbacks;

import android.os.Handler;

import cn.velmeria.lmkit.network.http.model.OnProgressChangeListener;
import cn.velmeria.lmkit.network.http.utils.ResponseUtil;

import common.log.LogUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * HTTP请求回调类，存储下载的文件
 */
public abstract class FileCallback extends AsyncCallback<File> implements OnProgressChangeListener {
    /**
     * Destination path; the delivered File is built from it after streaming.
     */
    private final String mPath;

    public FileCallback(String path) {
        mPath = path;
    }

    public FileCallback(String path, Handler handler) {
        super(handler);
        mPath = path;
    }

    private void doProgressChanged(final long position, final long downloadLength) {
        Handler handler = getHandler();
        if (handler != null) {
            handler.post(() -> dispatchProgressChanged(position, downloadLength));
        } else {
            onProgressChanged(position, downloadLength);
        }
    }

    private void dispatchProgressChanged(long position, long downloadLength) {
        onProgressChanged(position, downloadLength);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // streamToFile reports success as a boolean, and progress arrives through
        // doProgressChanged during the write.
        if (ResponseUtil.streamToFile(mPath, response.body(), this::doProgressChanged)) {
            doResponse(new File(mPath), response.headers());
        } else {
            LogUtil.e2("HttpError", "File URL:" + call.request().url());
            // The IOException has no message, so the URL log line is the only detail.
            doFailure(new IOException());
        }
    }
}
