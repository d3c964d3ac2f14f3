/*
 * Posts one local file to a base URL and turns the outcome into a single onComplete call on the
 * wrapped listener, followed by one call to uploadEnd. The request is built from UploadInfo, then
 * the appendParam function adds caller-specific parameters. isMultipart then chooses between a
 * multipart and a raw body post. Progress from the network layer is passed straight to the
 * listener. A missing file ends the upload early with an IllegalStateException and -1, without
 * making a request.
 */
package common.upload;

import app.webapi.ApiRequest;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;
import common.log.LogUtil;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Headers;

import org.json.JSONObject;

public final class HttpUploader implements Uploader, UploadCallback {

	private boolean done;

	private final UploadInfo uploadInfo;

	private final UploadCallback listener;

	private final Function1<ApiRequest, Unit> appendParam;

	private void applyAppendParam( ApiRequest apiRequest ) {
		appendParam.invoke( apiRequest );
	}

	private String getBaseUrl() {
		return uploadInfo.getBaseUrl();
	}

	private String getContentType() {
		return uploadInfo.getContentType();
	}

	private String getFilePath() {
		return uploadInfo.getFilePath();
	}

	private boolean isMultipart() {
		return uploadInfo.isMultipart();
	}

	public HttpUploader(
			UploadInfo uploadInfo,
			UploadCallback listener,
			Function1<? super ApiRequest, Unit> appendParam ) {
		this.uploadInfo = uploadInfo;
		this.listener = listener;
		// The cast narrows the wildcard type so the stored function can be invoked with an
		// ApiRequest.
		this.appendParam = (Function1<ApiRequest, Unit>) appendParam;
	}

	@Override
	public void onProgress( long totalSize, long progress, boolean done ) {
		listener.onProgress( totalSize, progress, done );
	}

	@Override
	public void onComplete( JSONObject response, Exception error ) {
		listener.onComplete( response, error );
	}

	@Override
	public boolean isDone() {
		return this.done;
	}

	@Override
	public void upload( Function1<? super Integer, Unit> uploadEnd ) {
		String filePath = getFilePath();
		File file = new File( filePath );
		LogUtil.d4( "upload file exists:" + file.exists() + " size:" + file.length() );
		// The existence check comes before any request is built, so appendParam is never called
		// for a missing file.
		if( !file.exists() ) {
			onComplete( null, new IllegalStateException( "file " + filePath + " is not exists" ) );
			uploadEnd.invoke( -1 );
			return;
		}
		ApiRequest apiRequest = new ApiRequest( getBaseUrl() );
		// Parameters must be applied before the post call so the request carries them.
		applyAppendParam( apiRequest );
		if( isMultipart() ) {
			apiRequest.postMultiFileAsync( file, getContentType(), new JsonCallback() {
				@Override
				public void onResponse( JSONObject resp, Headers headers ) {
					// The listener is notified before uploadEnd, so the caller's result hooks have
					// already run by the time uploadEnd fires.
					HttpUploader.this.onComplete( resp, null );
					// A response without a code field reports -1, as does a null response.
					uploadEnd.invoke( resp != null ? resp.optInt( "code", -1 ) : -1 );
				}

				@Override
				public void onFailure( Exception e ) {
					// Transport failures report -1, passing the exception on as the error with no
					// response.
					HttpUploader.this.onComplete( null, e );
					uploadEnd.invoke( -1 );
				}
			}, ( count, progress, finished ) -> forwardProgress( count, progress, finished ) );
		} else {
			// Same callbacks as the multipart branch; only the post method differs.
			apiRequest.postFileAsync( file, getContentType(), new JsonCallback() {
				@Override
				public void onResponse( JSONObject resp, Headers headers ) {
					HttpUploader.this.onComplete( resp, null );
					uploadEnd.invoke( resp != null ? resp.optInt( "code", -1 ) : -1 );
				}

				@Override
				public void onFailure( Exception e ) {
					HttpUploader.this.onComplete( null, e );
					uploadEnd.invoke( -1 );
				}
			}, ( count, progress, finished ) -> forwardProgressRaw( count, progress, finished ), true );
		}
	}

	private final void forwardProgress( long total, long progress, boolean finished ) {
		onProgress( total, progress, finished );
	}

	private final void forwardProgressRaw( long total, long progress, boolean finished ) {
		onProgress( total, progress, finished );
	}

	@Override
	public void release() {
	}
}
