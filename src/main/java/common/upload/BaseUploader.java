/*
 * Uploads a video in up to three stages: it compresses the source if no compressed file exists
 * yet, uploads the compressed file, and, on a server code of 0, uploads the original. Each stage
 * starts the next from its own asynchronous callback. Every path ends with one call to uploadEnd
 * carrying a status code, while results go out through onFileSize, onUploadedWithName, onUploaded
 * and onFailure. isDone is checked between stages, so a subclass that overrides it to return true
 * stops the chain after the current stage.
 */
package common.upload;

import app.FileUtil;
import app.webapi.ApiRequest;

import common.video.CompressCallback;
import common.video.VideoCompressor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * <p>
 * {@link Uploader} 的基础实现类。
 *
 * <p>通过子类实现 {@link #getBaseUrl()} 接口配置上传的服务器连接，</p>
 * <p>执行流程：压缩文件不存在时先压缩源文件，压缩文件上传成功后再上传原文件。</p>
 *
 */
public abstract class BaseUploader implements Uploader {

	private boolean done;

	@Override
	public void upload( Function1<? super Integer, Unit> uploadEnd ) {
		uploadOrCompress( uploadEnd );
	}

	private final void uploadOrCompress( final Function1<? super Integer, Unit> uploadEnd ) {
		// An existing compressed file is reused as is and compression is skipped; the source path
		// is checked only when that file is missing.
		if( FileUtil.exists( getFilePath() ) ) {
			uploadCompressed( uploadEnd );
		} else if( !FileUtil.exists( getSourcePath() ) ) {
			// -2 is reserved for a missing source and goes to both onFailure and uploadEnd.
			onFailure( -2, new IllegalArgumentException( "file " + getSourcePath() + " is not exists!" ) );
			uploadEnd.invoke( -2 );
		} else {
			// Reports 5% before compression starts, so progress moves before any bytes are sent.
			setProgress( 5 );
			VideoCompressor.getInstance().enqueue( getSourcePath(), getFilePath(), new CompressCallback() {
				@Override
				public void onFailure( int errorCode ) {
					StringBuilder sb = new StringBuilder();
					sb.append( "compress video failed! errorCode = " );
					sb.append( errorCode );

					BaseUploader.this.onFailure( errorCode, new IllegalStateException( sb.toString() ) );
					uploadEnd.invoke( errorCode );
				}

				@Override
				public void onSuccess( int errorCode ) {
					// The compressed size is reported before the done check, so onFileSize fires
					// even when the chain stops here.
					BaseUploader.this.onFileSize( FileUtil.getFileSize( getFilePath() ) );
					if( BaseUploader.this.isDone() ) {
						// When stopped after compression, nothing is uploaded and uploadEnd gets
						// -1.
						uploadEnd.invoke( -1 );
						return;
					}
					// Goes through the static bridge so the anonymous callback can reach the outer
					// instance's private method.
					BaseUploader.callUploadCompressed( BaseUploader.this, uploadEnd );
				}
			} );
		}
	}

	private final void uploadCompressed( final Function1<? super Integer, Unit> uploadEnd ) {
		// The compressed file goes up as a raw octet-stream body, not multipart. IgnoreProgress
		// drops HttpUploader's own end code, because this callback decides what uploadEnd
		// receives.
		new HttpUploader(
				new UploadInfo( getBaseUrl(), getFilePath(), "application/octet-stream", false ),
				new UploadCallback() {
					@Override
					public void onProgress( long total, long progress, boolean done ) {
						if( total > 0 ) {
							BaseUploader.this.setProgress( (int) ( ( ( (float) ( total - progress ) ) / ( (float) total ) ) * 100 ) );
						}
					}

					@Override
					public void onComplete( JSONObject response, Exception error ) {
						Integer code = -1;
						if( response != null ) {
							int responseCode = response.optInt( "code", -1 );
							// Only a server code of 0 counts as success. A missing code reads as
							// -1, and any non-zero code goes to onFailure.
							if( responseCode == 0 ) {
								BaseUploader.this.onUploadedWithName( response.optString( "path" ), response.optString( "file_name" ) );
								if( BaseUploader.this.isDone() ) {
									uploadEnd.invoke( code );
								} else {
									BaseUploader.callUploadOriginal( BaseUploader.this, uploadEnd );
								}
								return;
							}
							// error is null here, because HttpUploader passes a response only
							// together with a null exception, so subclasses must handle a null
							// error.
							BaseUploader.this.onFailure( responseCode, error );
						} else {
							BaseUploader.this.onFailure( -1, error );
						}
						uploadEnd.invoke( code );
					}
				},
				apiRequest -> {
					// Lets the subclass add its parameters to the request before the compressed
					// file is posted.
					BaseUploader.this.configureCompressedRequest( apiRequest );
					return Unit.INSTANCE;
				} ).upload( IgnoreProgress.INSTANCE );
	}

	public static final void callUploadOriginal( BaseUploader uploader, Function1 uploadEnd ) {
		uploader.uploadOriginal( uploadEnd );
	}

	@Override
	public boolean isDone() {
		return this.done;
	}

	public static final void callUploadCompressed( BaseUploader uploader, Function1 uploadEnd ) {
		uploader.uploadCompressed( uploadEnd );
	}

	private final void uploadOriginal( final Function1<? super Integer, Unit> uploadEnd ) {
		// The path returned by getFormName is the file posted in this stage.
		new HttpUploader(
				new UploadInfo( getBaseUrl(), getFormName(), "application/octet-stream", false ),
				new UploadCallback() {
					@Override
					public void onProgress( long total, long progress, boolean done ) {
					}

					@Override
					public void onComplete( JSONObject response, Exception error ) {
						Integer code = -1;
						if( response != null ) {
							// The server's own code is passed to uploadEnd, 0 on success.
							code = Integer.valueOf( response.optInt( "code", -1 ) );
							// onUploaded gets an empty eTag, since none is read from the response.
							if( code == 0 )
								BaseUploader.this.onUploaded( response.optString( "path" ), "" );
							else
								BaseUploader.this.onFailure( code, error );
						} else {
							BaseUploader.this.onFailure( -1, error );
						}
						uploadEnd.invoke( code );
					}
				},
				apiRequest -> {
					BaseUploader.this.configureOriginalRequest( apiRequest );
					return Unit.INSTANCE;
				} ).upload( IgnoreProgress.INSTANCE );
	}

	@Override
	public void release() {
	}

	/**
	 * 获取上传的服务器基础路径，用于计算服务器的Api路径
	 */
	protected abstract String getBaseUrl();

	/**
	 * 获取原文件上传时的本地文件路径
	 */
	protected abstract String getFormName();

	/**
	 * 获取压缩后的上传文件路径
	 */
	protected abstract String getFilePath();

	/**
	 * 获取需要上传文件的本地路径
	 */
	protected abstract String getSourcePath();

	/**
	 * 设置当前文件上传进度
	 *
	 * @param progress 上传进度 [0,100]
	 */
	protected abstract void setProgress( int progress );

	/**
	 * 原文件上传完成后调用，此方法将传来上传完成文件的服务器路径
	 */
	protected abstract void onUploaded( String filePath, String eTag );

	/**
	 * 上传原文件前配置 ApiRequest，使该 ApiRequest 携带所需参数
	 */
	protected abstract void configureOriginalRequest( ApiRequest apiRequest );

	/**
	 * 上传失败，errorCode 表示错误码，error 携带错误信息。
	 * 错误码可能为 -2（源文件不存在）、-1、视频压缩失败的错误码或服务器返回的错误码。
	 */
	protected abstract void onFailure( int errorCode, Exception error );

	/**
	 * 压缩文件上传完成后调用，此方法将传来上传完成文件的服务器路径以及文件名称
	 */
	protected abstract void onUploadedWithName( String path, String fileName );

	/**
	 * 写入上传文件的文件大小
	 */
	protected abstract void onFileSize( long fileSize );

	/**
	 * 上传压缩文件前配置 ApiRequest，使该 ApiRequest 携带所需参数
	 */
	protected abstract void configureCompressedRequest( ApiRequest apiRequest );
}
