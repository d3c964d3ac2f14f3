/*
 * A dialog that puts caller content inside a shared frame, which has a content container and an
 * exit button. The frame is inflated at construction, and init then runs the initPreView and
 * initData hooks. setContentView and its overloads only add views to that container. The frame
 * gets its size and is attached as the window content only in show(). Messages registered with
 * MessageProxy reach the subclass handleMessage through one Handler, and only while the dialog is
 * showing. show and dismiss are skipped when the underlying Activity is finishing or destroyed.
 */
package cn.velmeria.lmkit.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;

import common.log.LogUtil;

import java.util.HashSet;
import java.util.Set;

@Deprecated
public class TorvedorDialogBase extends Dialog {
    /**
     * show() reads this through initByParams, so a subclass that sets the field directly sees the
     * change at the next show; setExitVisiable applies it at once.
     */
    protected boolean mExitVisiable = true;
    /**
     * Records the message types already registered, so registerMessages registers each type with
     * MessageProxy only once.
     */
    protected Set<Integer> mMessageSet = new HashSet<>();
    private FrameLayout mContentView;
    private View.OnClickListener mOnExitClick;
    /**
     * Zero means WRAP_CONTENT when show() builds the layout params.
     */
    private int mWidth;
    private int mHeight;
    /**
     * The no-Looper Handler constructor binds to the looper of the thread that builds the dialog.
     * Returning false passes the message on to the Handler's own handleMessage.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!isShowing()) return false; // 对话框不显示时，不处理任何消息数据

            try {
                return TorvedorDialogBase.this.handleMessage(msg);
            } catch (Exception e) { // 防止回调中处理异常引起程序崩溃
                e.printStackTrace();
            }

            return false;
        }
    });
    protected Context mContext;

    /**
     * mContext is set by every constructor before init runs.
     */
    public TorvedorDialogBase(Context context) {
        super(context, R.style.BaseDialogStyle);
        mContext = context;
        init();
    }

    public TorvedorDialogBase(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    public TorvedorDialogBase(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    private View mRoot;

    /**
     * This runs from the superclass constructor, so subclass field initializers have not run yet
     * when initPreView and initData are called. mRoot and mContentView are already set by then, so
     * the hooks can use findViewById and setContentView.
     */
    private void init() {
        // A null parent drops the XML root's layout params; show() replaces them with explicit
        // ones.
        mRoot = getLayoutInflater().inflate(R.layout.common_dialog_base, null);
        mContentView = mRoot.findViewById(R.id.dialog_content);
        mRoot.findViewById(R.id.common_dialog_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnExitClick != null) {
                    mOnExitClick.onClick(v);
                }
                // dismiss runs after the listener whatever the listener does, so the listener
                // cannot keep the dialog open.
                dismiss();
            }
        });
        initPreView();
        initData();
    }

    protected void initPreView() {

    }

    protected void initData() {

    }

    protected boolean handleMessage(Message message) {
        return false;
    }

    private void initByParams() {
        mRoot.findViewById(R.id.common_dialog_exit).setVisibility(mExitVisiable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismiss() {
        if (getWindow() == null) {
            return;
        }
        try {
            // The wrapped base context is checked. A finishing or destroyed Activity skips
            // super.dismiss. Any exception, including a failed cast, is logged instead of thrown.
            ContextWrapper contextWrapper = (ContextWrapper) getContext();
            Context context = contextWrapper.getBaseContext();
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    super.dismiss();
                }
            } else {
                super.dismiss();
            }
        } catch (Exception e) {
            LogUtil.e3(getClass().getSimpleName() + ".dismiss() throw Exception: " + e.getMessage());
        }
    }

    @Override
    public View findViewById(int id) {
        // Searches mRoot rather than the window, so lookups work before show() attaches the frame.
        return mRoot.findViewById(id);
    }

    protected ViewGroup getContentView() {
        return mContentView;
    }

    public View getExitView() {
        return mRoot.findViewById(R.id.common_dialog_exit);
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Hands out the frame for embedding elsewhere instead of showing it as a dialog. It fails once
     * the frame has a parent, for example after show().
     */
    public View getView() {
        if (mRoot.getParent() != null) {
            throw new RuntimeException("the view has bind on dialog, can not get!");
        }

        // Consuming every touch stops touches from passing through to views beneath the embedded
        // frame.
        mRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return mRoot;
    }

    public boolean isExitVisiable() {
        return mExitVisiable;
    }

    /**
     * A null array is ignored, and a type already in mMessageSet is skipped. Every type shares the
     * same Handler.
     */
    public final void registerMessages(int... type) {
        if (type == null || mContentView == null) {
            return;
        }
        for (int i : type) {
            if (!mMessageSet.contains(i)) {
                mMessageSet.add(i);
                MessageProxy.register(i, getHandler());
            }
        }
    }

    public void setBackground(int resid) {
        if (resid == 0) {
            mRoot.setBackground(null);
        }
        mRoot.setBackgroundResource(resid);
    }

    public void setBgAndExitVisiable(boolean visiable) {
        mRoot.findViewById(R.id.common_dialog_exit).setVisibility(visiable ? View.VISIBLE : View.GONE);
        // Turns the exit button and the content background on or off together.
        mRoot.findViewById(R.id.dialog_content_bg).setBackgroundResource(visiable ? R.drawable.bg_dialog_base : android.R.color.transparent);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Passing the container as parent gives the inflated view its layout params. attachToRoot
        // is false because addView attaches it, and repeated calls stack views in the container.
        View view = getLayoutInflater().inflate(layoutResID, getContentView(), false);
        mContentView.addView(view);
    }

    @Override
    public void setContentView(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView.addView(view);
    }

    public void setExitVisiable(boolean exitVisiable) {
        mExitVisiable = exitVisiable;
        mRoot.findViewById(R.id.common_dialog_exit).setVisibility(mExitVisiable ? View.VISIBLE : View.GONE);
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        View view = mRoot.findViewById(id);

        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public void show() {
        initByParams();
        // For example, width 0 and height 600 give a frame that wraps its content in width and is
        // 600 px high.
        int width = mWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mWidth;
        int height = mHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mHeight;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        mRoot.setLayoutParams(params);
        super.setContentView(mRoot);
        // Uses the same Activity check as dismiss, so a frame set up for a finishing Activity is
        // never shown.
        try {
            ContextWrapper contextWrapper = (ContextWrapper) getContext();
            Context context = contextWrapper.getBaseContext();
            if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                super.show();
            }
        } else {
            super.show();
        }
        } catch (Exception e) {
            LogUtil.e3(getClass().getSimpleName() + ".show() throw Exception: " + e.getMessage());
        }
    }

    /**
     * Removes each type from both the set and MessageProxy, whether or not it was registered.
     */
    protected final void unregisterMessages(int... type) {
        if (type == null) {
            return;
        }
        for (int i : type) {
            mMessageSet.remove(i);
            MessageProxy.unregister(i, getHandler());
        }
    }
}
