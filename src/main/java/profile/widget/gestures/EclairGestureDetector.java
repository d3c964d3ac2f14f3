/*
 * CupcakeGestureDetector subclass targeted at Eclair that adds nothing beyond calling the
 * superclass constructor.
 */
package profile.widget.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class EclairGestureDetector extends CupcakeGestureDetector {

	public EclairGestureDetector(Context context) {
		super(context);
	}

}
