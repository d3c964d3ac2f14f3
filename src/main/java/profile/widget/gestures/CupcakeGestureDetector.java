/*
 * Holds a ScaleListener field; the constructor reads the fling velocity and touch slop from
 * ViewConfiguration without keeping either value.
 */
package profile.widget.gestures;

import android.content.Context;
import android.view.ViewConfiguration;

public class CupcakeGestureDetector {

	protected ScaleListener listener;

	public CupcakeGestureDetector(Context context) {
		final ViewConfiguration configuration = ViewConfiguration
				.get(context);
		configuration.getScaledMinimumFlingVelocity();
		configuration.getScaledTouchSlop();
	}
}
