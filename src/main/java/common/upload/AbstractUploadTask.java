/*
 * Base for upload tasks that run as a batch sharing one CountDownLatch and one AtomicReference
 * holding the batch result. A completion goes to onSuccess when a response exists and otherwise to
 * onError, which records the failure in the shared reference. release counts the latch down so a
 * waiting thread can proceed. setLatch and setResult must be called before the task runs; with a
 * null latch or reference, release and onError do nothing and isDone reports false.
 */
package common.upload;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import kotlin.Result;

public abstract class AbstractUploadTask<T> implements Uploader, UploadCallback {

	private CountDownLatch latch;

	private AtomicReference<Result<T>> result;

	public final AtomicReference<Result<T>> getResult() {
		return this.result;
	}

	public final void setLatch( CountDownLatch countDownLatch ) {
		this.latch = countDownLatch;
	}

	public final void setResult( AtomicReference<Result<T>> atomicReference ) {
		this.result = atomicReference;
	}

	@Override
	public void onProgress( long totalSize, long progress, boolean done ) {
	}

	/**
	 * A response wins even if an error comes with it. When both are null, a generic
	 * IllegalStateException is recorded so the failure is not lost.
	 */
	@Override
	public void onComplete( JSONObject response, Exception error ) {
		if( response != null ) {
			onSuccess( response );
		} else if( error != null ) {
			onError( error );
		} else {
			onError( new IllegalStateException( "unknown error" ) );
		}
	}

	protected void onError( Exception exception ) {
		AtomicReference<Result<T>> atomicReference = this.result;
		if( atomicReference != null ) {
			UploadResults.recordFailure( atomicReference, exception );
		}
	}

	protected abstract void onSuccess( JSONObject response );

	@Override
	public void release() {
		CountDownLatch countDownLatch = this.latch;
		if( countDownLatch != null ) {
			countDownLatch.countDown();
		}
	}

	@Override
	public boolean isDone() {
		AtomicReference<Result<T>> atomicReference = this.result;
		if( atomicReference == null ) {
			return false;
		}
		// A failure recorded by any task of the batch ends the remaining ones.
		return UploadResults.hasFailed( atomicReference );
	}
}
