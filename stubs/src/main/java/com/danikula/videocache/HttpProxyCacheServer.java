// Stand-in (stubs/) for videocache, which no registry here serves; see README "stubs/".
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for videocache's HttpProxyCacheServer (com.danikula:videocache is not served): a video
 * cache in a folder. getProxyUrl() gives the cached file's URI once a URL is fully cached (when
 * file URIs are allowed); otherwise it gives the URL itself to play from the network and fetches
 * it into the cache in the background, dropping the least recently used files beyond the maximum
 * size. There is no local proxy server: a first play streams straight from the source.
 */
public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final long maxCacheSize;
    private final ExecutorService fetcher = Executors.newSingleThreadExecutor();
    private final Set<String> fetching = Collections.synchronizedSet(new HashSet<String>());

    private HttpProxyCacheServer(File cacheRoot, long maxCacheSize) {
        this.cacheRoot = cacheRoot;
        this.maxCacheSize = maxCacheSize;
    }

    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        File cached = cacheFile(url);
        if (cached.isFile()) {
            cached.setLastModified(System.currentTimeMillis());
            if (allowCachedFileUri) {
                return Uri.fromFile(cached).toString();
            }
            return url;
        }
        if (fetching.add(url)) {
            fetcher.execute(() -> {
                try {
                    fetch(url, cached);
                    trim();
                } finally {
                    fetching.remove(url);
                }
            });
        }
        return url;
    }

    private File cacheFile(String url) {
        return new File(cacheRoot, md5(url));
    }

    private static void fetch(String url, File target) {
        File part = new File(target.getPath() + ".download");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(target)) {
                part.delete();
            }
        } catch (IOException e) {
            part.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void trim() {
        File[] files = cacheRoot.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        long total = 0;
        for (File file : files) {
            if (file.getName().endsWith(".download")) {
                continue;
            }
            total += file.length();
            if (total > maxCacheSize) {
                file.delete();
            }
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    /** Builds the cache with its folder and maximum size. */
    public static final class Builder {
        private File cacheRoot;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            cacheRoot.mkdirs();
            return new HttpProxyCacheServer(cacheRoot, maxCacheSize);
        }
    }
}
