/*
 * Singleton Function1 that unboxes the integer status it receives and drops it, returning Unit. It
 * is used where an uploadEnd callback is required but its code is not needed.
 */
package common.upload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IgnoreProgress extends Lambda implements Function1 {

	public static final IgnoreProgress INSTANCE = new IgnoreProgress();

	IgnoreProgress() {
		super( 1 );
	}

	public final void handle( int status ) {
	}

	@Override
	public Object invoke( Object status ) {
		// An argument that is not a Number throws ClassCastException.
		handle( ( (Number) status ).intValue() );
		return Unit.INSTANCE;
	}

}
