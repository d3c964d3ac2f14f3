/*
 * Manages two video slots for chat users: a full-screen area and a smaller picture-in-picture
 * window. Each slot has a VideoWindowController whose user id records who owns it, and 0 means the
 * slot is free. The acquire methods give a slot to a user, lazily attach that slot's surface view
 * and report the slot order (0 full, 1 little) to the listener. Releasing the full-screen user
 * promotes the little-window user into full screen. Tapping the little window swaps the two users
 * through setLittleWindow and setFullScreen, which also route each controller through
 * VideoWindowRouter.
 */
package chatroom.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import chatroom.video.core.VideoWindowRouter;
import chatroom.video.core.VideoWindowController;

import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.device.VersionHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

/**
 * 视频容器控件类
 */
public class VideoContainerView extends RelativeLayout {
    /**
     * May be null; every caller checks it before calling onWindowChanged.
     */
    private WindowChangeListener mWindowChangeListener;

    // 全屏窗口UI控件与控制器
    private RelativeLayout mFullScreenWindow;
    /**
     * Created in code rather than inflated, and added to mFullScreenWindow only when a user is
     * placed there and the view has no parent yet.
     */
    private VideoSurfaceView mFullScreenSurfaceView;
    /**
     * Its user id is the ownership record for the full-screen slot, where 0 means free; the
     * acquire and release methods decide by reading and writing it.
     */
    private VideoWindowController mFullScreenController;
    // 小屏窗口UI控件与控制器
    private LittleWindowHolder mLittleWindowHolder;
    /**
     * Attached to the little window lazily, the same way as the full-screen surface, and removed
     * again by removeAllViews on release.
     */
    private VideoSurfaceView mLittleWindowSurfaceView;
    private VideoWindowController mLittleWindowController;
    // 小屏窗口是否位于角落
    private boolean isLittleAtCorner = false;

    public VideoContainerView(Context context) {
        super(context);
        initViews();
    }

    public VideoContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void log(String log) {
        AppLogger.d(VideoContainerView.class.getSimpleName(), log);
    }

    /**
     * Called from every constructor before any field is used, and the inflate must come first
     * because the lookups below search the inflated layout. The little window starts INVISIBLE and
     * becomes visible only once a user is assigned to it.
     */
    private void initViews() {
        inflate(getContext(), R.layout.view_video_container, this);
        // 全屏视频窗口
        mFullScreenWindow = (RelativeLayout) findViewById(R.id.video_full_window);
        mFullScreenWindow.setTag("");
        mFullScreenSurfaceView = new VideoSurfaceView(getContext());
        // 小屏视频窗口（画中画）
        mLittleWindowHolder = new LittleWindowHolder(findViewById(R.id.video_little_window_wrapper));
        mLittleWindowHolder.window.setTag("");
        mLittleWindowSurfaceView = new VideoSurfaceView(getContext());
        mLittleWindowHolder.wrapper.setVisibility(INVISIBLE);
        // A tap on the picture-in-picture window swaps the full-screen and little-window users.
        mLittleWindowHolder.wrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchWindows();
            }
        });
        // When VersionHelper.hasKitKat() is true, the little window's existing top margin is
        // increased by a dimension resource, and its other margins are kept.
        if (VersionHelper.hasKitKat()) {
            RelativeLayout.LayoutParams params = (LayoutParams) mLittleWindowHolder.wrapper.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin + ViewHelper.dp2px(getContext(),
                    getResources().getDimensionPixelSize(R.dimen.video_kitkat_status_bar_margin_top))
                    , params.rightMargin, params.bottomMargin);
            mLittleWindowHolder.wrapper.setLayoutParams(params);
        }
        //在小窗口宽度不大于10dp的时候去掉背景
        mLittleWindowHolder.window.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // If the window is wider than 10dp it gets the rounded yellow frame; if not, the
                // background is made fully transparent so a collapsed window shows no border.
                if (mLittleWindowHolder.window.getWidth() > ViewHelper.dp2px(getContext(), 10))
                    mLittleWindowHolder.background.setBackgroundResource(R.drawable.bg_round_video_yellow);
                else
                    mLittleWindowHolder.background.setBackgroundColor(getContext().getResources().getColor(R.color.full_transparent));
            }
        });
        // 创建窗口控制器
        mFullScreenController = new VideoWindowController(getContext(), mFullScreenSurfaceView, mFullScreenWindow, true);
        mLittleWindowController = new VideoWindowController(getContext(), mLittleWindowSurfaceView, mLittleWindowHolder.window, false);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public VideoContainerView setWindowChangeListener(WindowChangeListener listener) {
        this.mWindowChangeListener = listener;
        return this;
    }

    /**
     * 申请并返回可用的视频窗口控制器
     */
    public VideoWindowController acquireVideoContainer(int userId) {
        // The checks run in priority order. A user who already owns a slot gets the same
        // controller back. Next the free full-screen slot is used, then the case where the little
        // slot is free. In that last case the newcomer still takes full screen and the current
        // full-screen user is moved into the little window. Example: user 7 owns full screen, the
        // little window is free, and acquire(9) calls setLittleWindow(7), sets full to 9 and
        // returns the full-screen controller.
        synchronized (VideoContainerView.this) {
            synchronized (VideoContainerView.this) {
                if (mFullScreenController.getUserId() == userId) { // 此窗口已被申请
                    if (mWindowChangeListener != null) {// 回调视频窗口状态
                        mWindowChangeListener.onWindowChanged(userId, 0);
                    }
                    mFullScreenController.setUserId(userId);
                    log("getAvailableVideoContainer full ,userId = " + userId);
                    // The surface is added only when it has no parent, because Android's addView
                    // throws if the child is already attached somewhere.
                    if (mFullScreenSurfaceView.getParent() == null)
                        mFullScreenWindow.addView(mFullScreenSurfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    return mFullScreenController;
                } else if (mLittleWindowController.getUserId() == userId) {
                    if (mWindowChangeListener != null) {
                        mWindowChangeListener.onWindowChanged(userId, 1);
                    }
                    mLittleWindowController.setUserId(userId);
                    mLittleWindowHolder.wrapper.setVisibility(VISIBLE);
                    if (mLittleWindowSurfaceView.getParent() == null)
                        mLittleWindowHolder.window.addView(mLittleWindowSurfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    log("getAvailableVideoContainer little ,userId = " + userId);
                    return mLittleWindowController;
                } else if (mFullScreenController.getUserId() == 0) { // 取第一个可用的窗口
                    if (mWindowChangeListener != null) {
                        mWindowChangeListener.onWindowChanged(userId, 0);
                    }
                    mFullScreenController.setUserId(userId);
                    if (mFullScreenSurfaceView.getParent() == null)
                        mFullScreenWindow.addView(mFullScreenSurfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    log("getAvailableVideoContainer full ,userId = " + userId);
                    return mFullScreenController;
                } else if (mLittleWindowController.getUserId() == 0) { // 取第二个可用的窗口
                    if (mWindowChangeListener != null) {
                        mWindowChangeListener.onWindowChanged(userId, 0);
                    }
                    setLittleWindow(mFullScreenController.getUserId());
                    mFullScreenController.setUserId(userId);
                    if (mFullScreenSurfaceView.getParent() == null)
                        mFullScreenWindow.addView(mFullScreenSurfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    log("getAvailableVideoContainer full ,userId = " + userId);
                    return mFullScreenController;
                }
            }
        }
        // Reached when both slots are held by other users.
        log("getAvailableVideoContainer failed ,userId = " + userId);
        return null;
    }

    /**
     * 申请返回指定序号与用户的视频窗口控制器（序号 0：全屏，1：小窗口）
     */
    public VideoWindowController acquireVideoContainerByOrder(int userId, int order) {
        // Unlike acquireVideoContainer, order fixes the slot: there is no fallback to the other
        // window and no moving of users, and any order other than 0 or 1 gives null. If the user
        // already owns the requested slot, the controller is returned with no listener callback
        // and no surface reattach.
        synchronized (VideoContainerView.this) {
            if (order == 0 && mFullScreenController.getUserId() == userId) {
                log("getAvailableVideoContainer full ,userId = " + userId);
                return mFullScreenController;
            } else if (order == 1 && mLittleWindowController.getUserId() == userId) {
                log("getAvailableVideoContainer little ,userId = " + userId);
                return mLittleWindowController;
            } else if (order == 0 && mFullScreenController.getUserId() == 0) { // 取第一个可用的窗口
                if (mWindowChangeListener != null) {
                    mWindowChangeListener.onWindowChanged(userId, order);
                }
                mFullScreenController.setUserId(userId);
                if (mFullScreenSurfaceView.getParent() == null)
                    mFullScreenWindow.addView(mFullScreenSurfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                log("getAvailableVideoContainer full ,userId = " + userId);
                return mFullScreenController;
            } else if (order == 1 && mLittleWindowController.getUserId() == 0) { // 取第二个可用的窗口
                if (mWindowChangeListener != null) {
                    mWindowChangeListener.onWindowChanged(userId, order);
                }
                mLittleWindowController.setUserId(userId);
                mLittleWindowHolder.wrapper.setVisibility(VISIBLE);
                if (mLittleWindowSurfaceView.getParent() == null)
                    mLittleWindowHolder.window.addView(mLittleWindowSurfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                log("getAvailableVideoContainer little ,userId = " + userId);
                return mLittleWindowController;
            }
        }
        log("getAvailableVideoContainer failed ,userId = " + userId + " ,order = " + order);
        return null;
    }

    /**
     * 释放视频容器
     */
    public void releaseVideoContainer(int userId) {
        // Example: full is 7 and little is 9. release(7) frees full, setFullScreen(9) promotes
        // user 9, and the little window is emptied and hidden. Full screen keeps its existing
        // surface view in this case. When no little user exists, the full window is simply
        // emptied.
        synchronized (VideoContainerView.this) {
            log("releaseVideoContainer userId = " + userId);
            if (mFullScreenController.getUserId() == userId) {
                mFullScreenController.setUserId(0);
                if (mLittleWindowController.getUserId() != 0) {
                    setFullScreen(mLittleWindowController.getUserId());
                    mLittleWindowController.setUserId(0);
                    mLittleWindowHolder.window.removeAllViews();
                    mLittleWindowHolder.wrapper.setVisibility(INVISIBLE);
                } else
                    mFullScreenWindow.removeAllViews();
            }
            // This is a separate if rather than an else, so it is checked after any promotion
            // above has already cleared the little slot.
            if (mLittleWindowController.getUserId() == userId) {
                mLittleWindowController.setUserId(0);
                mLittleWindowHolder.window.removeAllViews();
                mLittleWindowHolder.wrapper.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 释放所有视频容器
     */
    public void releaseAllVideoContainers() {
        // Frees both slots at once, removes both hosted views and calls onDetachedFromWindow
        // directly on each surface view.
        log("releaseAllVideoContainer");
        mFullScreenController.setUserId(0);
        mFullScreenWindow.removeAllViews();
        mFullScreenSurfaceView.onDetachedFromWindow();
        mLittleWindowSurfaceView.onDetachedFromWindow();
        mLittleWindowController.setUserId(0);
        mLittleWindowHolder.window.removeAllViews();
        mLittleWindowHolder.wrapper.setVisibility(INVISIBLE);
    }

    /**
     * Only ownership, routing and the callback change here; the surface view is not attached and
     * visibility is not touched, so the full window is expected to host its surface already.
     */
    public void setFullScreen(int userId) {
        log("setFullScreen: userId = " + userId);
        mFullScreenController.setUserId(userId);
        // 映射到全屏窗口
        VideoWindowRouter.mapToFullScreen(userId, mFullScreenController);
        // 回调视频窗口状态
        if (mWindowChangeListener != null) {
            mWindowChangeListener.onWindowChanged(userId, 0);
        }
    }

    /**
     * Unlike setFullScreen, this also shows the wrapper and attaches the surface view when it is
     * detached, so it can be called on an empty little window.
     */
    public void setLittleWindow(int userId) {
        log("setLittleWindow: userId = " + userId);
        mLittleWindowController.setUserId(userId);
        mLittleWindowHolder.wrapper.setVisibility(VISIBLE);
        if (mLittleWindowSurfaceView.getParent() == null)
            mLittleWindowHolder.window.addView(mLittleWindowSurfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 映射到画中画窗口
        VideoWindowRouter.mapToLittleWindow(userId, mLittleWindowController);
        // 回调视频窗口状态
        if (mWindowChangeListener != null) {
            mWindowChangeListener.onWindowChanged(userId, 1);
        }
    }

    /**
     * Both ids are read before either setter runs, because each setter overwrites one of them. A
     * swap happens only when both slots are occupied; otherwise it just logs. A swap fires two
     * listener callbacks, little first and then full.
     */
    public void switchWindows() {
        int fullScreenUserId = mFullScreenController.getUserId();
        int littleWindowUserId = mLittleWindowController.getUserId();
        log("switchFullLittle fullScreenUserId = " + fullScreenUserId + " ,littleWindowUserId = " + littleWindowUserId);
        if (fullScreenUserId == 0 || littleWindowUserId == 0) {
            log("大小窗口切换错误！");
        } else {
            setLittleWindow(fullScreenUserId);
            setFullScreen(littleWindowUserId);
        }
    }

    /**
     * True pins the little window to the bottom-right of the parent. False gives both rules the
     * value 0, which removes those alignments and leaves the wrapper's other layout rules.
     */
    public void setLittleAtCorner(boolean isLittleAtCorner) {
        this.isLittleAtCorner = isLittleAtCorner;
        if (this.isLittleAtCorner) {
            LayoutParams params = (LayoutParams) mLittleWindowHolder.wrapper.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            mLittleWindowHolder.wrapper.setLayoutParams(params);
        } else {
            LayoutParams params = (LayoutParams) mLittleWindowHolder.wrapper.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            mLittleWindowHolder.wrapper.setLayoutParams(params);
        }
    }

    public boolean isLittleAtCorner() {
        return isLittleAtCorner;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // In corner mode, an ACTION_DOWN whose raw screen point falls inside the little window is
        // turned into a click and consumed. Children below therefore never receive that touch
        // sequence.
        if (isLittleAtCorner()
                && ViewHelper.calcViewScreenLocation(mLittleWindowHolder.wrapper).contains(event.getRawX(), event.getRawY())
                && event.getAction() == MotionEvent.ACTION_DOWN) {
            mLittleWindowHolder.wrapper.performClick();
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Holds the little window's views: wrapper is the clickable, show/hide root, window hosts the
     * surface view, and background carries the frame chosen on layout.
     */
    private class LittleWindowHolder {
        View wrapper, mask;
        RelativeLayout window;
        View background;

        public LittleWindowHolder(View wrapper) {
            this.wrapper = wrapper;
            this.mask = wrapper.findViewById(R.id.mask);
            this.window = (RelativeLayout) wrapper.findViewById(R.id.video_little_window);
            this.background = wrapper.findViewById(R.id.background);
        }
    }

    /**
     * order is 0 for the full-screen window and 1 for the little window.
     */
    public interface WindowChangeListener {
        void onWindowChanged(int userId, int order);
    }
}
