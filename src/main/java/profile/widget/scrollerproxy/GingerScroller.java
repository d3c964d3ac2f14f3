/*
 * ScrollerProxy targeted at Gingerbread whose constructor creates an OverScroller without storing
 * it.
 */
package profile.widget.scrollerproxy;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class GingerScroller extends ScrollerProxy {

	public GingerScroller(Context context) {
		new OverScroller(context);
	}

}
