/*
 * ScrollerProxy whose constructor creates a plain Scroller without storing it.
 */
package profile.widget.scrollerproxy;

import android.content.Context;

public class PreGingerScroller extends ScrollerProxy {

	public PreGingerScroller(Context context) {
		new android.widget.Scroller(context);
	}

}
