/*
 * Assembles one authenticated call to a web endpoint and sends it through the Http helper. It
 * fills two separate stores: params, seeded from the current master's session and either sent as a
 * URL-encoded JSON query value or signed, and formBuilder, whose fields become the body of
 * postAsync only. Each send method builds the URL, logs the bare base URL under the HttpBuilder
 * tag, and then hands off with the caller's callback. Params and form fields must be added before
 * the send call, because each send reads them at that moment.
 */
package app.webapi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.FileUploadProgressListener;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.log.LogUtil;
import common.security2.SignUtils;
import common.util.VersionManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class ApiRequest {
   /**
    * Shared by every instance; Logger's private constructor makes this the only one.
    */
   public static final ApiRequest.Logger logger = new ApiRequest.Logger();
   private final String baseUrl;
   private final FormBody.Builder formBuilder;
   private final Map<String,Object> params;

   public ApiRequest(String baseUrl) {
      this.baseUrl = baseUrl;
      this.formBuilder = new FormBody.Builder();
      // A LinkedHashMap keeps insertion order, so the session keys lead both the JSON and the
      // signed data. Putting an existing key again replaces its value but keeps its first
      // position.
      this.params = new LinkedHashMap<>();
      // The master's values are read once here, so a later session change does not reach an
      // existing request.
      Master master = MasterManager.getMaster();
      this.params.put("user_id", master.getUserId());
      this.params.put("session_id", master.getSessionId());
      this.params.put("authen_key", master.getAuthKey());
      this.params.put("c_type", 1);
      this.params.put("ver", VersionManager.getCurrentVersion());
   }

   private RequestBody buildBody() {
      return this.formBuilder.build();
   }

   /**
    * Fields go only into the form body, which only postAsync sends. The value must be non-null
    * because toString is called on it, and a repeated name adds a second field rather than
    * replacing the first.
    */
   public final void addFormField(String name, Object value) {
      this.formBuilder.add(name, value.toString());
   }

   public final void putParam(String name, Object value) {
      this.params.put(name, value);
   }

   public final JSONObject paramsAsJson() {
      return new JSONObject(this.params);
   }

   /**
    * With appendParams true the result is baseUrl, then ?json=, then the URL-encoded JSON of
    * params; for example, params {"c_type":1} give baseUrl?json=%7B%22c_type%22%3A1%7D. With
    * false, params are left out and baseUrl is returned unchanged.
    */
   public final String buildUrl(boolean appendParams) {
      String url;
      if (appendParams) {
         StringBuilder builder = new StringBuilder();
         builder.append(this.baseUrl);
         builder.append("?json=");
         try {
            builder.append(URLEncoder.encode(this.paramsAsJson().toString(), "UTF-8"));
         } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
         }
         url = builder.toString();
      } else {
         url = this.baseUrl;
      }

      return url;
   }

   /**
    * Signs the params map with RSA2 under rsaKey. Any failure is logged and the literal error_sign
    * is returned instead of throwing, so callers cannot detect failure through an exception.
    */
   public final String sign(String rsaKey) {
      String signature = "error_sign";
      try {
         String signed = SignUtils.sign(this.params, "RSA2", rsaKey, "UTF-8");
         signature = signed;
      } catch (Exception e) {
         LogUtil.logThrowable(e, "error_sign", true);
      }

      return signature;
   }

   public final void getAsync(Callback callback, boolean appendParams) {
      String url = this.buildUrl(appendParams);
      // The log line holds only baseUrl, never the encoded params.
      logger.log("getAsync " + this.baseUrl);
      Http.getAsync(url, callback);
   }

   public final void postAsync(Callback callback, boolean appendParams) {
      String url = this.buildUrl(appendParams);
      logger.log("postAsync " + this.baseUrl);
      Http.postAsync(url, this.buildBody(), callback);
   }

   /**
    * The file is the whole body and form fields are not sent; params reach the server only through
    * the URL when appendParams is true.
    */
   public final void postFileAsync(File file, String contentType, Callback callback, FileUploadProgressListener listener, boolean appendParams) {
      String url = this.buildUrl(appendParams);
      logger.log("postFileAsync " + this.baseUrl);
      Http.postFileAsyncWithProgress(url, contentType, file, callback, listener);
   }

   public final void postJsonAsync(String json, Callback callback, boolean appendParams) {
      String url = this.buildUrl(appendParams);
      logger.log("postJsonAsync " + this.baseUrl);
      // The caller's json string is the entire body, so form fields are not sent.
      RequestBody body = RequestBody.Companion.create(MediaType.Companion.parse("application/json; charset=utf-8"), json);
      Http.postAsync(url, body, callback);
   }

   /**
    * Always uses the bare base URL and passes params as a JSON string to the multi-file upload
    * instead.
    */
   public final void postMultiFileAsync(File file, String contentType, JsonCallback jsonCallback, FileUploadProgressListener listener) {
      Http.postMutiFileAsyncWithProgress(this.buildUrl(false), contentType, file, this.paramsAsJson().toString(), jsonCallback, listener);
   }

   /**
    * Shorthands: get puts params in the URL, while post and postJson send the base URL alone, so
    * params are not sent by them.
    */
   public final void get(Callback callback) {
      this.getAsync(callback, true);
   }

   public final void post(Callback callback) {
      this.postAsync(callback, false);
   }

   public final void postJson(String json, Callback callback) {
      this.postJsonAsync(json, callback, false);
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so the compiler accepts the checked
      // exception. The RuntimeException return type only lets callers write throw sneakyThrow(e).
      throw (T) thrown;
   }

   /** Same as putParam. */
   public final void addParam(String name, Object value) {
      putParam(name, value);
   }

   /**
    * getAsync with appendParams defaulting to true when bit 2 of mask is set (the form callers
    * use when they leave it out).
    */
   public static void getWithDefaults(ApiRequest request, Callback callback, boolean appendParams, int mask, Object unused) {
      // Bit value 2 forces appendParams to true, while other bits and the last argument are
      // ignored; for example, mask 3 with false still appends, and mask 1 keeps false.
      if ((mask & 2) != 0) {
         appendParams = true;
      }
      request.getAsync(callback, appendParams);
   }

   /** Sends the request as a GET; see getWithDefaults. */
   public static void send(ApiRequest request, Callback callback, boolean appendParams, int mask, Object unused) {
      getWithDefaults(request, callback, appendParams, mask, unused);
   }

   public static final class Logger {
      private Logger() {
      }

      public final void log(String msg) {
         LogUtil.info("HttpBuilder", msg);
      }
   }
}
