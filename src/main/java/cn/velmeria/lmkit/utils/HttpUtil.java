/*
 * Fetches a remote resource's size from its Content-Length response header. It returns -2 whenever
 * the size cannot be learned: an HTTP status of 400 or above, any exception while connecting or
 * parsing, or no matching header.
 */
package cn.velmeria.lmkit.utils;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    /**
     *
     * 功能:获取服务器文件大小
     *
     * @param httpUrl
     * @return long
     */
    public static long getFileSize(String httpUrl) {
        HttpURLConnection httpURLConnection = null;
        // -2 is the sentinel result, overwritten only by a successfully parsed header value.
        long remoteSize = -2;
        try {
            URL url = new URL(httpUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestProperty("User-Agent", "NetFox");
            int retcode = httpURLConnection.getResponseCode();

            if (retcode >= 400) {
                return -2;
            } else {
                // Starts at 1 because the loop stops at the first null key, and index 0 is usually
                // the status line, whose key is null.
                int headerIndex = 1;
                while (true) {
                    String key = httpURLConnection.getHeaderFieldKey(headerIndex);
                    if (key != null) {
                        if ("Content-Length".equals(key)) {
                            remoteSize = Long.parseLong(httpURLConnection.getHeaderField(key));
                            break;
                        }
                        // Only these two exact spellings match; a header sent as "CONTENT-LENGTH"
                        // is skipped and the result stays -2.
                        if ("content-length".equals(key)) {
                            remoteSize = Long.parseLong(httpURLConnection.getHeaderField(key));
                            break;
                        }
                    } else {
                        break;
                    }
                    headerIndex++;
                }
            }
        } catch (Exception e) {
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return remoteSize;
    }
}
