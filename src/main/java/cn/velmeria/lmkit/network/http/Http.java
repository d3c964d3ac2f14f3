/*
 * Wraps one shared OkHttpClient in static GET and POST helpers that return text, JSON, bitmaps,
 * bytes, files or raw response bodies. Blocking helpers call checkOnUiThread, build a Request and
 * call execute. Most of their wrappers catch IOException, print it and return null, false or an
 * emptied BitmapWrapper. Async helpers build the same kind of request and enqueue it with the
 * caller's Callback. The client is created once on first use, with the NetworkStat interceptor, an
 * exception-wrapping network interceptor, fixed timeouts and, on Lollipop and later, a DNS lookup
 * that turns any failure into UnknownHostException. No helper checks the HTTP status, so error
 * responses come back as ordinary bodies.
 */
package cn.velmeria.lmkit.network.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.network.http.callbacks.FileUploadProgressListener;
import cn.velmeria.lmkit.network.http.model.BitmapWrapper;
import cn.velmeria.lmkit.network.http.model.FileUploadProgressRequestBody;
import cn.velmeria.lmkit.network.http.model.HttpRequestOnMainThreadError;
import cn.velmeria.lmkit.network.http.model.OnProgressChangeListener;
import cn.velmeria.lmkit.network.http.model.PostRequestBody;
import cn.velmeria.lmkit.network.http.utils.ResponseUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 基于okhttp3的网络工具封装,获取String,JSONObject,Bitmap等数据
 */
public class Http {
    /**
     * All three timeouts are in milliseconds and are applied to the shared client by
     * createOkHttpClient.
     */
    public static final int DEFAULT_CONNECTION_TIMEOUT = 2000;//2s
    public static final int DEFAULT_READ_TIMEOUT = 20000;//20s
    public static final int DEFAULT_WRITE_TIMEOUT = 20000;//20s
    /**
     * Content type used by postJson(String, String); the charset parameter marks the body as
     * UTF-8.
     */
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Filled lazily by getClassName.
     */
    private static String sClassName;

    /**
     * Throws only when DebugConfig is enabled; otherwise a blocking call on the UI thread goes
     * ahead. Each blocking request method calls this before execute.
     */
    private static void checkOnUiThread() {
        if (DebugConfig.isEnabled() && Dispatcher.isOnUiThread()) {
            throw new HttpRequestOnMainThreadError("Sync-Http Call MUST NOT On UI Thread!!");
        }
    }

    /**
     * Every caller gets the same client, so all helpers share its connection pool, dispatcher and
     * interceptors. It is built when the holder class is first initialised, and the JVM runs that
     * initialisation once even if several threads make the first call together.
     */
    public static OkHttpClient client() {
        return Http.OkHttpClientHolder.INSTANCE;
    }


    private static class OkHttpClientHolder {
        private final static OkHttpClient INSTANCE = createOkHttpClient();

        private static OkHttpClient createOkHttpClient() {
            // NetworkStat runs once per call as an application interceptor. The exception handler
            // is a network interceptor, so it runs for each request actually sent, including
            // redirects and retries.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(new NetworkStat())
                    .addNetworkInterceptor(new NetExceptionHandlerInterceptor());
            builder.connectTimeout(DEFAULT_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
            // Below API 21 OkHttp's default system DNS is used unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.dns(new Dns() {
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        // A null hostname fails as an unknown host and never reaches the system
                        // resolver.
                        if (hostname == null) {
                            throw new UnknownHostException("hostname == null");
                        } else {
                            // Any exception from the resolver, NullPointerException included, is
                            // rethrown as UnknownHostException with the original as its cause.
                            // OkHttp then handles it as an IOException, and the call fails
                            // normally instead of throwing a runtime exception.
                            try {
                                return Arrays.asList(InetAddress.getAllByName(hostname));
                            } catch (NullPointerException e) {
                                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                                unknownHostException.initCause(e);
                                throw unknownHostException;
                            } catch (Exception e) {
                                UnknownHostException unknownHostException1 = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                                unknownHostException1.initCause(e);
                                throw unknownHostException1;
                            }
                        }
                    }
                });
            }
            return builder.build();
        }
    }

    /**
     * get获取uri的数据内容
     *
     * @param url 访问uri
     * @return ResponseBody
     */
    public static ResponseBody get(String url) {
        // Returns the body unread, and the caller must close it or read it fully to free the
        // connection. Returns null on IOException.
        try {
            return getResponseBody(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 异步方式获取数据
     *
     * @param url      访问地址
     * @param callback 回调
     */
    public static void getAsync(String url, Callback callback) {
        // The callback runs on an OkHttp dispatcher thread, not the UI thread, and receives the
        // response whatever its status.
        Request request = new Request.Builder().url(url).build();
        Call call = client().newCall(request);
        call.enqueue(callback);
    }

    /**
     * get获取uri的bitmap图片内容
     *
     * @param url 访问uri
     * @return bitmap
     */
    public static Bitmap getBitmap(String url) {
        // Stays null on IOException, on OutOfMemoryError while decoding, and when the body is not
        // a decodable image. Because the status is not checked, an error page also gives null.
        Bitmap bitmap = null;
        try {
            InputStream inputStream = getResponseBody(url).byteStream();
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                // Closed in finally, so the stream is released even when decoding throws.
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * get获取bitmap图片内容以及Bitmap的字节码大小
     *
     * @param url 访问uri
     * @return BitmapWrapper包装对象
     */
    public static BitmapWrapper getBitmapWrapper(String url) {
        BitmapWrapper bitmapWrapper = new BitmapWrapper();
        try {
            ResponseBody responseBody = getResponseBody(url);
            try {
                // contentLength comes from the response headers and is -1 when the server sends no
                // length, for example with chunked encoding. It is not the size of the decoded
                // bitmap.
                bitmapWrapper.bytes = responseBody.contentLength();
                bitmapWrapper.bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
            } finally {
                responseBody.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Both fields are reset on failure, so a wrapper whose byte count is set but whose
            // bitmap is missing is never returned.
            bitmapWrapper.bytes = 0;
            bitmapWrapper.bitmap = null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bitmapWrapper.bytes = 0;
            bitmapWrapper.bitmap = null;
        }
        return bitmapWrapper;
    }

    /**
     * get获取uri的二进制内容
     *
     * @param url 访问uri
     * @return 二进制内容
     */
    public static byte[] getBytes(String url) {
        byte[] bytes = null;
        try {
            // bytes() loads the whole body into memory and closes it. Returns null on IOException.
            bytes = getResponseBody(url).bytes();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 获取类名
     */
    private static String getClassName() {
        // isEmpty also covers the first call, when the field is still null.
        if (TextUtils.isEmpty(sClassName)) {
            sClassName = Http.class.getSimpleName();
        }
        return sClassName;
    }

    /**
     * get请求下载文件
     *
     * @param url  访问uri
     * @param path 文件存储的本地地址
     * @return true 下载成功 false 下载失败
     */
    public static boolean getFile(String url, String path) {
        return getFile(url, path, null);
    }

    /**
     * get获取uri的JSON内容
     *
     * @param url 访问uri
     * @return JSONObject
     */
    public static JSONObject getJson(String url) {
        // If getString returns null, null is returned.
        String json = getString(url);
        if (json == null) {
            return null;
        }
        // A body that is valid JSON but an array, or not JSON at all, throws JSONException and
        // also yields null.
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get获取url响应数据
     *
     * @param url 访问url
     * @return ResponseBody
     * @throws IOException IOException
     */
    public static ResponseBody getResponseBody(String url) throws IOException {
        // execute blocks until the response headers arrive or a timeout fires. The body is
        // returned unread for any status; the caller owns it and must close it.
        checkOnUiThread();
        Request request = new Request.Builder().url(url).build();
        Call call = client().newCall(request);
        Response response = call.execute();
        return response.body();
    }

    /**
     * get获取uri的String内容
     *
     * @param url 访问uri
     * @return String
     */
    public static String getString(String url) {
        // string() reads the body to the end and closes it, decoding with the Content-Type
        // charset, or UTF-8 when none is given.
        String string = null;
        try {
            string = getResponseBody(url).string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * post提交表单的请求体
     *
     * @param requestBody 请求体
     * @return ResponseBody
     * @throws IOException
     */
    public static ResponseBody post(String url, RequestBody requestBody) throws IOException {
        // Same contract as getResponseBody, with requestBody sent as a POST.
        checkOnUiThread();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = client().newCall(request);
        Response response = call.execute();
        return response.body();
    }

    /**
     * 异步request提交
     *
     * @param url         访问uri
     * @param requestBody 请求体
     * @param callback    回调
     */
    public static void postAsync(String url, RequestBody requestBody, Callback callback) {
        // As with getAsync, the callback runs off the UI thread, and the UI-thread check does not
        // apply to enqueued calls.
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = client().newCall(request);
        call.enqueue(callback);
    }

    /**
     * post提交文件package
     *
     * @param url       请求路径
     * @param mimeType  文件mimeType类型 Example: image/jpeg image/png
     * @param mediaPath 文件内容路径
     * @return ResponseBody
     */
    public static ResponseBody postFile(String url, String mimeType, File mediaPath) throws IOException {
        return postFile(url, mimeType, mediaPath, null);
    }

    /**
     * 异步post上传文件通道
     *
     * @param url       访问uri
     * @param mimeType  文件mimeType类型 Example: image/jpeg image/png
     * @param mediaPath 文件内容路径
     * @param callback  回调
     */
    public static void postFileAsync(String url, String mimeType, File mediaPath, Callback callback) {
        // The file is read only when OkHttp writes the request, so it must still exist after this
        // method returns.
        RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), mediaPath);
        Request request = new Request.Builder().url(url).post(fileBody).build();
        Call call = client().newCall(request);
        call.enqueue(callback);
    }

    /**
     * 异步post上传文件通道
     *
     * @param url                     访问uri
     * @param mimeType                文件mimeType类型 Example: image/jpeg image/png; null: the body has no type
     * @param mediaPath               文件路径
     * @param callback                回调
     * @param fileUploadProgressListener 上传进度监听器
     */
    public static void postFileAsyncWithProgress(String url, String mimeType, File mediaPath, Callback callback, FileUploadProgressListener fileUploadProgressListener) {
        RequestBody fileBody = createProgressRequestBody(mimeType == null ? null : MediaType.parse(mimeType), mediaPath, fileUploadProgressListener);
        Request request = new Request.Builder().url(url).post(fileBody).build();
        Call call = client().newCall(request);
        call.enqueue(callback);
    }

    /**
     * 异步request提交
     *
     * @param url          访问uri
     * @param mimeType     请求输入流数据的mime类型
     * @param inputStream  请求数据输入流
     * @param callback     回调
     */
    public static void postInputStreamAsync(String url, String mimeType, InputStream inputStream, Callback callback) {
        // MediaType.parse gives null for a string it cannot parse, which leaves the body without a
        // Content-Type.
        final MediaType mediaType = MediaType.parse(mimeType);
        RequestBody inputstreamRequestBody = new RequestBody() {

            @Override
            public MediaType contentType() {
                return mediaType;
            }

            // A length of -1 makes OkHttp send the body with chunked transfer encoding over
            // HTTP/1.1.
            @Override
            public long contentLength() throws IOException {
                // The total length of the stream is not known in advance, so it is reported as
                // unknown.
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // A read error here is printed and passed on, so the request fails instead of
                // going out with a truncated body.
                try {
                    // writeAll reads the stream to its end, and the finally block closes it, so
                    // this body can be written only once.
                    sink.writeAll(Okio.source(inputStream));
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
        };

        Request request = new Request.Builder().url(url).post(inputstreamRequestBody).build();
        Call call = client().newCall(request);
        call.enqueue(callback);
    }

    /**
     * 给出的url发送POST请求封装的RequestBody
     *
     * @param url          访问uri
     * @param requestBody  请求体
     * @return JSONObject
     */
    public static JSONObject postJson(String url, RequestBody requestBody) {
        // getString(url, requestBody) sends a POST despite its name. Null comes back on
        // IOException or when the reply is not a JSON object.
        String json = getString(url, requestBody);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * post上传文件携带json数据
     *
     * @param url              访问uri
     * @param mimeType         文件mimeType类型 Example: image/jpeg image/png; null: the file part has no type
     * @param mediaPath        文件路径
     * @param postData         post json数据内容
     * @param callback         回调
     * @param progressListener 文件读取进度监听器
     */
    public static void postMutiFileAsyncWithProgress(String url, String mimeType, File mediaPath, String postData, Callback callback, FileUploadProgressListener progressListener) {
        // The multipart body carries the JSON text as form field "json" and the file as field
        // "file" under the file's own name.
        RequestBody fileBody = createMultipartBody(mimeType == null ? null : MediaType.parse(mimeType), mediaPath, postData, progressListener);
        Request request = new Request.Builder().url(url).post(fileBody).build();
        Call call = client().newCall(request);
        call.enqueue(callback);
    }

    /**
     * 提交字符串内容
     *
     * @param url      请求url
     * @param mimeType 请求提交字符串的mimeType
     * @param content  提交的字符串
     * @return ResponseBody
     * @throws IOException
     */
    public static ResponseBody postString(String url, String mimeType, String content) throws IOException {
        // Blocks like post. An unparseable mimeType leaves the string body without a Content-Type.
        RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), content);
        return post(url, requestBody);
    }

    /**
     * get请求下载文件
     *
     * @param url                      访问uri
     * @param path                     文件存储的本地地址
     * @param onProgressChangeListener 下载进度监听器
     * @return true 下载成功 false 下载失败
     */
    public static boolean getFile(String url, String path, OnProgressChangeListener onProgressChangeListener) {
        try {
            // An IOException from the request gives false; otherwise the result is whatever
            // streamToFile returns for this body and listener.
            return ResponseUtil.streamToFile(path, getResponseBody(url), onProgressChangeListener);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * post上传文件通道
     *
     * @param url                      访问uri
     * @param mimeType                 文件mimeType类型 Example: image/jpeg image/png
     * @param mediaPath                文件路径
     * @param onProgressChangeListener 上传进度监听器
     */
    public static ResponseBody postFile(String url, String mimeType, File mediaPath, OnProgressChangeListener onProgressChangeListener) throws IOException {
        // Blocking upload: PostRequestBody wraps the file, type and listener, and post sends it.
        PostRequestBody fileBody = new PostRequestBody(mediaPath, mimeType, onProgressChangeListener);
        return post(url, fileBody);
    }

    /**
     * headers(headers) replaces every header on the request with this set. Returns null on
     * IOException, and the caller must close the unread body.
     */
    public static ResponseBody get(String url, Headers headers) {
        try {
            return getResponseBody(url, headers);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject getJson(String url, Headers headers) {
        String json = getString(url, headers);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts requestBody, because getResponseBody(url, requestBody) builds a POST, and reads the
     * reply as text. Returns null on IOException.
     */
    public static String getString(String url, RequestBody requestBody) {
        String string = null;
        try {
            string = getResponseBody(url, requestBody).string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Unlike postJson(url, RequestBody), an IOException propagates here; only a reply that is not
     * a JSON object yields null.
     */
    public static JSONObject postJson(String url, String json) throws IOException {
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, json);
        try {
            return new JSONObject(post(url, requestBody).string());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void getAsync(String url, Headers headers, Callback callback) {
        Request request = new Request.Builder().url(url).headers(headers).build();
        Call call = client().newCall(request);
        call.enqueue(callback);
    }

    public static String getString(String url, Headers headers) {
        String string = null;
        try {
            string = getResponseBody(url, headers).string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * POSTs the body even though the name says get, blocks, and returns the reply unread.
     */
    public static ResponseBody getResponseBody(String url, RequestBody requestBody) throws IOException {
        checkOnUiThread();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = client().newCall(request);
        Response response = call.execute();
        return response.body();
    }

    public static void postAsync(String url, Headers headers, RequestBody requestBody, Callback callback) {
        Request request = new Request.Builder().url(url).headers(headers).post(requestBody).build();
        Call call = client().newCall(request);
        call.enqueue(callback);
    }

    public static void postFileAsync(String url, Headers headers, String mimeType, File mediaPath, Callback callback) {
        RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), mediaPath);
        Request request = new Request.Builder().url(url).headers(headers).post(fileBody).build();
        Call call = client().newCall(request);
        call.enqueue(callback);
    }

    public static void postFileAsyncWithProgress(String url, Headers headers, String mimeType, File mediaPath, Callback callback, FileUploadProgressListener fileUploadProgressListener) {
        RequestBody fileBody = createProgressRequestBody(MediaType.parse(mimeType), mediaPath, fileUploadProgressListener);
        Request request = new Request.Builder().url(url).headers(headers).post(fileBody).build();
        Call call = client().newCall(request);
        call.enqueue(callback);
    }

    /**
     * Blocking POST whose request carries exactly the given headers. The caller must close the
     * returned body.
     */
    public static ResponseBody post(String url, Headers headers, RequestBody requestBody) throws IOException {
        checkOnUiThread();
        Request request = new Request.Builder().url(url).headers(headers).post(requestBody).build();
        Call call = client().newCall(request);
        Response response = call.execute();
        return response.body();
    }

    /**
     * Blocking GET with exactly the given headers. The body is returned unread for the caller to
     * close.
     */
    public static ResponseBody getResponseBody(String url, Headers headers) throws IOException {
        checkOnUiThread();
        Request request = new Request.Builder().url(url).headers(headers).build();
        Call call = client().newCall(request);
        Response response = call.execute();
        return response.body();
    }

    /**
     * 上传文件进度监听体
     *
     * @param contentType       文件的mime类型
     * @param mediaPath         文件路径
     * @param progressListener  文件读取进度监听器
     */
    private static RequestBody createProgressRequestBody(final MediaType contentType, final File mediaPath, final FileUploadProgressListener progressListener) {

        // Builds a body that streams the file and reports progress after each chunk it writes to
        // the sink.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // Reads the file each time it is called, so it reports the file's size at that
                // moment.
                return mediaPath.length();
            }

            //重写进行写入
            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(mediaPath);
                    Buffer buf = new Buffer();
                    Long remaining = contentLength();
                    // For a 5000-byte file read in 2048-byte steps, the listener gets (5000, 2952,
                    // false), then (5000, 904, false), then (5000, 0, true).
                    for (Long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        // Java evaluates arguments left to right, so remaining == 0 sees the value
                        // already reduced by this chunk.
                        progressListener.onProgress(contentLength(), remaining -= readCount, remaining == 0);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Rethrown so OkHttp fails the call instead of treating a short body as sent.
                    throw e;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (source != null) {
                        source.close();
                    }
                }
            }
        };
    }

    /**
     * 组装MultipartBody
     *
     * @param mediaType         Media类型,文件的mimeType
     * @param fileToUpload      上传的文件,使用RequestBody组装
     * @param jsonInString      json内容
     * @param progressListener  监听器
     * @return RequestBody
     */
    private static RequestBody createMultipartBody(MediaType mediaType, final File fileToUpload, final String jsonInString, final FileUploadProgressListener progressListener) {

        // FileUploadProgressRequestBody supplies the file part; in the form, the json part comes
        // first and the file part second.
        RequestBody file = new FileUploadProgressRequestBody(mediaType, fileToUpload, progressListener);
        return new MultipartBody.Builder()
                .setType((MultipartBody.FORM))
                .addFormDataPart("json", jsonInString)
                .addFormDataPart("file", fileToUpload.getName(), file)
                .build();
    }


}
