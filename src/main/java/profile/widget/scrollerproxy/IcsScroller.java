/*
 * GingerScroller subclass targeted at Ice Cream Sandwich that only calls the superclass
 * constructor.
 */
package profile.widget.scrollerproxy;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class IcsScroller extends GingerScroller {

	public IcsScroller(Context context) {
		super(context);
	}

}
