/*
 * Lets every IOException, StreamResetException included, pass through unchanged. Any other
 * exception from the chain is logged with the request URL, passed to CrashReportUtils and rethrown
 * as an IOException carrying only its message, so OkHttp reports it as a failed call.
 */
package cn.velmeria.lmkit.network.http;

import cn.velmeria.lmkit.utils.CrashReportUtils;

import com.tencent.mm.opensdk.utils.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

public final class NetExceptionHandlerInterceptor implements Interceptor {
  @Override public Response intercept(Chain chain) throws IOException {
    Response res;
    try {
      res = chain.proceed(chain.request());
    } catch (StreamResetException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      Log.e("okHttp3-exception", "Exception on request: " + chain.request().url());
      CrashReportUtils.postCatchedException(e);
      throw new IOException(e.getMessage());
    }
    return res;
  }
}
