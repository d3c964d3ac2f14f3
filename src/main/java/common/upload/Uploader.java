/*
 * Contract for an upload that reports its end code through uploadEnd, frees resources through
 * release, and tells through isDone whether further work should stop.
 */
package common.upload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface Uploader {

	void upload(Function1<? super Integer, Unit> uploadEnd);

	void release();

	boolean isDone();

}
