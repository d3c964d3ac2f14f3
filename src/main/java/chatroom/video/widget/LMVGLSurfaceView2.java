/*
 * A subclass of LMVGLSurfaceView that adds no behaviour. Both constructors and
 * onDetachedFromWindow only forward to the superclass.
 */
package chatroom.video.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velmeria.video.display.LMVGLSurfaceView;

public class LMVGLSurfaceView2 extends LMVGLSurfaceView {

    public LMVGLSurfaceView2(Context context) {
        super(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public LMVGLSurfaceView2(Context context, AttributeSet attrs){
        super(context, attrs);
    }
}
