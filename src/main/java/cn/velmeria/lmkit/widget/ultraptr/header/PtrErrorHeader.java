/*
 * Builds a network-error header from an inflated layout and forwards taps on its reload view to a
 * listener set by the caller. It also runs a frame animation on the error icon. initViews must run
 * first, from any constructor, so that mErrorIcon exists before setTopMargin or startErrorAnim are
 * called.
 */
package cn.velmeria.lmkit.widget.ultraptr.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.R;

public class PtrErrorHeader extends FrameLayout {
    public PtrErrorHeader(Context context) {
        super(context);
        initViews(null);
    }

    public PtrErrorHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public PtrErrorHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    private ImageView mErrorIcon;
    private AnimationDrawable mAnimationDrawable;

    protected void initViews(AttributeSet attrs) {
        View.inflate(getContext(), R.layout.ptr_with_list_net_error, this);

        mErrorIcon = findViewById(R.id.ptr_with_list_view_network_error_icon);
        // The listener is read when the click happens, not when it is registered here, so it can
        // be set after construction; a tap while it is null does nothing.
        findViewById(R.id.ptr_with_list_view_network_error_reload).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnReloadClickListener != null){
                    mOnReloadClickListener.reload();
                }

            }
        });
    }

///////////////////////////////////////////////////////////////////////////
// Reload监听
///////////////////////////////////////////////////////////////////////////

    public interface OnReloadClickListener{
        void reload();
    }

    /**
     * Holds at most one listener, and each call to the setter replaces the previous one.
     */
    private OnReloadClickListener mOnReloadClickListener;

    public void setOnReloadClickListener(OnReloadClickListener onReloadClickListener){
        mOnReloadClickListener = onReloadClickListener;
    }

    public void setTopMargin(int topMargin){
        // As in the empty header, this cast assumes the icon sits directly inside a LinearLayout
        // in the inflated layout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mErrorIcon.getLayoutParams();
        lp.topMargin = topMargin;
        mErrorIcon.setLayoutParams(lp);
    }

    public void startErrorAnim(){
        if(mErrorIcon != null){
            // The animation drawable is applied as the icon's background, so it is read back
            // through getBackground rather than created here.
            mErrorIcon.setBackgroundResource(R.drawable.ptr_with_list_network_error_anim);
            // The drawable is cached from the first call, and stopErrorAnim relies on this field;
            // stopping before any start finds it null and does nothing.
            if(mAnimationDrawable == null){
                mAnimationDrawable = (AnimationDrawable) mErrorIcon.getBackground();
            }
            // Calling startErrorAnim again while the animation is running leaves it running
            // instead of restarting it from the first frame.
            if(!mAnimationDrawable.isRunning()){
                mAnimationDrawable.start();
            }
        }
    }

    public void stopErrorAnim(){
        if(mAnimationDrawable != null && mAnimationDrawable.isRunning()){
            mAnimationDrawable.stop();
        }
    }
}
