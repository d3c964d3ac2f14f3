/*
 * Lazily created singleton that turns SVGA sources into drawables for a LoadListener or a given
 * view. The sources are a URL saved to a local file, a local file, a URL parsed directly, or a
 * bundled asset. The URL-and-file methods load the file if it exists; otherwise they download it
 * with DownloadManager and parse it from disk when the download finishes. Each load builds its own
 * SVGAParser on the application context, and parser callbacks reach the listener through a
 * WeakReference, so a collected listener gets no callback. Exceptions thrown while starting a
 * load, such as for a missing file, call the listener directly.
 */
package common.svga;

import android.text.TextUtils;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.e_2;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.h_2;

import app.AppContextHolder;
import common.download.DownloadListenerAdapter;
import common.download.DownloadManager;
import common.download.DownloadTask;
import common.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;

/**
 * 描述 svga管理类
 */

public class SvgaManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SvgaManager instance = null;

    private SvgaManager() {
    }

    public static SvgaManager getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (SvgaManager.class) {
                if (instance == null) {
                    instance = new SvgaManager();
                }
            }
        }
        return instance;
    }

    /**
     * 从网络下载svga文件并播放
     */
    public void startAnimation(String url, String filePath, final LoadListener loadListener) {
        LogUtil.e3("PlaySVGAManager startSVGAAnimation: " + url +
                " filePath: " + filePath);
        // A file already at filePath is loaded as is, without comparing it to the URL or
        // downloading it again.
        final File svga = new File(filePath);
        if (svga.exists()) {
            // The URL serves as the request key, so the result names the URL it came from.
            loadFromRequest(new SvgaLoadRequest(filePath, url), loadListener);
        } else {
            // Only the listener is weakly held; if it is collected during the download, onFinish
            // skips parsing and onFail reports to no one.
            final WeakReference<LoadListener> ref = new WeakReference<>(loadListener);
            DownloadManager.getInstance().download(url, filePath, new DownloadListenerAdapter() {
                @Override
                public void onFail(DownloadTask downloadTask) {
                    LogUtil.fatal("download svga onError");
                    LoadListener playListener = ref.get();
                    if (playListener != null) {
                        playListener.onError();
                    }
                }

                @Override
                public void onFinish(DownloadTask task) {
                    LoadListener playListener = ref.get();
                    LogUtil.e3(
                        "PlaySVGAManager svga download: " + url
                                + " filePath: " + filePath
                                + " result: " + svga.exists()
                                + " ref: " + (playListener != null));
                    // Parsing needs the listener to be alive; if the file is still missing after
                    // the download, loadFromRequest reports onError.
                    if (playListener != null) {
                        loadFromRequest(new SvgaLoadRequest(filePath, url), playListener);
                    }
                }
            });
        }

    }

    /**
     * 从网络下载svga文件并播放
     */
    public void downloadAndStart(String url, final String filePath, final SVGADynamicEntity dynamicEntity,
                                 final LoadListener loadListener) {
        LogUtil.e3("PlaySVGAManager startSVGAAnimation: " + url +
                " filePath: " + filePath);
        final File svga = new File(filePath);
        if (svga.exists()) {
            // The cached branch goes through loadFromPathWithEntity, so its result carries the
            // empty request key, while the download branch keys the result by the URL.
            loadFromPathWithEntity(filePath, dynamicEntity, loadListener);
        } else {
            final WeakReference<LoadListener> ref = new WeakReference<>(loadListener);
            DownloadManager.getInstance().download(url, filePath, new DownloadListenerAdapter() {
                @Override
                public void onFail(DownloadTask downloadTask) {
                    LogUtil.fatal("download svga onError");
                    LoadListener playListener = ref.get();
                    if (playListener != null) {
                        playListener.onError();
                    }
                }

                @Override
                public void onFinish(DownloadTask task) {
                    LoadListener playListener = ref.get();
                    LogUtil.e3(
                        "PlaySVGAManager svga download: " + url
                                + " filePath: " + filePath
                                + " result: " + svga.exists()
                                + " ref: " + (playListener != null));
                    if (playListener != null) {
                        // The three-argument request rejects a null entity, so a null
                        // dynamicEntity uses the two-argument request instead.
                        loadFromRequest(dynamicEntity != null
                                ? new SvgaLoadRequest(filePath, url, dynamicEntity)
                                : new SvgaLoadRequest(filePath, url), playListener);
                    }
                }
            });
        }

    }

    /**
     * 本地加载并播放svga文件
     */
    public void loadFromPath(String filePath, final LoadListener loadListener) {
        LogUtil.e3("PlaySVGAManager loadAnim: " +
                "filePath: " + filePath);
        try {
            // A missing or unreadable file throws here, and the catch reports onError at once
            // through the strong reference rather than the weak one.
            FileInputStream inputStream = new FileInputStream(new File(filePath));
            final WeakReference<LoadListener> ref = new WeakReference<>(loadListener);
            SVGAParser parser = new SVGAParser(AppContextHolder.getApplication());
            parser.x(inputStream, filePath, new SVGAParser.d_2() {
                @Override
                public void a(h_2 videoItem) {
                    LogUtil.e3("loadSVGAanim onComplete");
                    LoadListener _l = ref.get();
                    if (_l != null) {
                        // No dynamic entity is applied, and the result gets the default empty
                        // request key.
                        _l.onResult(new SvgaResult(new e_2(videoItem)));
                    }
                }

                @Override
                public void onError() {
                    LogUtil.e3("loadSVGAanim onError");
                    LoadListener _l = ref.get();
                    if (_l != null) {
                        _l.onError();
                    }
                }
            }, true);
        } catch (Exception e) {
            loadListener.onError();
            e.printStackTrace();
            LogUtil.e3("loadSVGAanim Exception: " + e.toString());
        }
    }

    /**
     * 本地加载并播放svga文件
     */
    public void loadFromPathWithEntity(String filePath, final SVGADynamicEntity dynamicEntity,
                                       final LoadListener loadListener) {
        LogUtil.e3("PlaySVGAManager loadAnim: " +
                "filePath: " + filePath);
        try {
            FileInputStream inputStream = new FileInputStream(new File(filePath));
            final WeakReference<LoadListener> ref = new WeakReference<>(loadListener);
            SVGAParser parser = new SVGAParser(AppContextHolder.getApplication());
            parser.x(inputStream, filePath, new SVGAParser.d_2() {
                @Override
                public void a(h_2 videoItem) {
                    LogUtil.e3("loadSVGAanim onComplete");
                    LoadListener _l = ref.get();
                    if (_l != null) {
                        // The captured dynamicEntity is applied to the drawable; this error
                        // branch, unlike the one in loadFromPath, logs nothing.
                        _l.onResult(new SvgaResult(new e_2(videoItem, dynamicEntity)));
                    }
                }

                @Override
                public void onError() {
                    LoadListener _l = ref.get();
                    if (_l != null) {
                        _l.onError();
                    }
                }
            }, true);
        } catch (Exception e) {
            loadListener.onError();
            e.printStackTrace();
            LogUtil.e3("loadSVGAanim Exception: " + e.toString());
        }
    }

    /**
     * 本地加载并播放svga文件
     */
    public void loadFromRequest(SvgaLoadRequest svgaLoadRequest,
                                final LoadListener loadListener) {
        // Read up front so the callbacks capture them as final locals.
        final String requestKey = svgaLoadRequest.getRequestKey();
        final String filePath = svgaLoadRequest.getFilePath();
        final SVGADynamicEntity dynamicEntity = svgaLoadRequest.getSvgaDynamicEntity();
        LogUtil.e3("PlaySVGAManager loadAnim: " +
                "filePath: " + filePath);
        try {
            FileInputStream inputStream = new FileInputStream(new File(filePath));
            final WeakReference<LoadListener> ref = new WeakReference<>(loadListener);
            SVGAParser parser = new SVGAParser(AppContextHolder.getApplication());
            // Uses the parser's q entry point, where the two path loaders use x.
            parser.q(inputStream, filePath, new SVGAParser.d_2() {
                @Override
                public void a(h_2 videoItem) {
                    LogUtil.e3("loadSVGAanim onComplete");
                    LoadListener _l = ref.get();
                    if (_l != null) {
                        // The request key rides along in the result, so a listener that started
                        // several loads can match each result to its request.
                        _l.onResult(new SvgaResult(new e_2(videoItem, dynamicEntity),
                                requestKey));
                    }
                }

                @Override
                public void onError() {
                    LogUtil.e3("loadSVGAanim onError");
                    LoadListener _l = ref.get();
                    if (_l != null) {
                        _l.onError();
                    }
                }
            }, true);
        } catch (Exception e) {
            // Unlike the other loaders, this catch logs the message without printing the stack
            // trace.
            loadListener.onError();
            LogUtil.e3("loadSVGAanim Exception: " + e.toString());
        }
    }

    /**
     * 从网络下载svga文件并播放
     */
    public void currentUsingDrawable(SVGAImageView animView, String url) {
        // A null entity makes the callback below build the drawable without one.
        currentUsingDrawableWithEntity(animView, url, null);

    }

    public void currentUsingDrawableWithEntity(final SVGAImageView animView, String url, final SVGADynamicEntity dynamicEntity) {
        // A null view or an empty URL returns at once without calling anything.
        if (animView != null && !TextUtils.isEmpty(url)) {
            SVGAParser parser = new SVGAParser(AppContextHolder.getApplication());
            // The URL goes straight to the parser's o entry point; neither DownloadManager nor a
            // local file is involved.
            parser.o(url, new SVGAParser.d_2() {
                @Override
                public void a(h_2 videoItem) {
                    e_2 drawable;
                    if (dynamicEntity != null) {
                        drawable = new e_2(videoItem, dynamicEntity);
                    } else {
                        drawable = new e_2(videoItem);
                    }
                    // The view is captured strongly, so it stays reachable until the parse
                    // finishes; it receives the drawable before t() is called on it.
                    animView.setImageDrawable(drawable);
                    animView.t();
                }

                @Override
                public void onError() {
                    // Failure only calls w() on the view, since no listener exists on this path.
                    animView.w();
                }
            });
        }
    }

    /**
     * 加载内置的svga文件并播放
     */
    public void loadAssetAnimation(String filePath, final LoadListener loadListener) {
        LogUtil.e3("loadAsstAnim loadAnim: " +
                "filePath: " + filePath);
        // No stream is opened here, so the catch covers only parser construction and the y call.
        try {
            final WeakReference<LoadListener> ref = new WeakReference<>(loadListener);
            SVGAParser parser = new SVGAParser(AppContextHolder.getApplication());
            parser.y(filePath, new SVGAParser.d_2() {
                @Override
                public void a(h_2 videoItem) {
                    LogUtil.e3("loadSVGAanim onComplete");
                    LoadListener _l = ref.get();
                    if (_l != null) {
                        // Asset results, like path results, carry no entity and the empty request
                        // key.
                        _l.onResult(new SvgaResult(new e_2(videoItem)));
                    }
                }

                @Override
                public void onError() {
                    LoadListener _l = ref.get();
                    if (_l != null) {
                        _l.onError();
                    }
                }
            });
        } catch (Exception e) {
            loadListener.onError();
            e.printStackTrace();
            LogUtil.e3("loadSVGAanim Exception: " + e.toString());
        }
    }

    /**
     * Callback pair used by every loader here except the direct-URL one, which drives the view
     * itself.
     */
    public interface LoadListener {

        void onResult(SvgaResult svgaCallbackInfo);

        void onError();
    }

}
