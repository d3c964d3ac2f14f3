/*
 * Lazily creates one AndroidVideoCache HttpProxyCacheServer that caches moment videos in the
 * moment video directory, with a cap of 1 GiB (1024 × 1024 × 1024 bytes).
 */
package moment.image2;

import com.danikula.videocache.HttpProxyCacheServer;

import app.AppState;
import common.log.LogUtil;
import common.util.StoragePaths;

import java.io.File;

public class VideoCacheProxy {
    private HttpProxyCacheServer proxyServer;

    private static class VideoCacheHolder {
        private static final VideoCacheProxy INSTANCE = new VideoCacheProxy();
    }

    public static VideoCacheProxy getInstance() {
        return VideoCacheHolder.INSTANCE;
    }

    /**
     * Built on the first call and reused afterwards. The cache directory is created first if it is
     * missing, and the result of mkdirs is only logged.
     */
    public HttpProxyCacheServer getProxyServer() {
        if (this.proxyServer == null) {
            File momentVideoCacheFile = new File(StoragePaths.momentVideoDir());
            if (!momentVideoCacheFile.exists()) {
                boolean create = momentVideoCacheFile.mkdirs();
                LogUtil.d("VideoCacheProxy", "create video cache dir is success " + create);
            }

            this.proxyServer = new HttpProxyCacheServer.Builder(AppState.getApplication().getApplicationContext())
                    .maxCacheSize(1024 * 1024 * 1024)
                    .cacheDirectory(momentVideoCacheFile)
                    .build();
        }
        return this.proxyServer;
    }

    private VideoCacheProxy() {
    }
}
