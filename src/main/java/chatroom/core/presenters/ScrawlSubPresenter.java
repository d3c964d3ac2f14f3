/*
 * Drives the room's shared drawing board: it creates the drawing view lazily, moves it between a
 * full-screen layer and an editing layer inside the root layout, and binds it to the
 * YWCanvasManager singleton for the channel described by RoomUiManager's ScrawlData. The message
 * handlers built in buildMessages open, close and recolour the board, and the canvas manager
 * reports bind results, disconnects and canvas clears through the listener callbacks.
 * initScrawlView has to run before the session, switching and animation methods, which use the
 * content view directly. Pen colours and the owner's status dots both come from the ScrawlData
 * colour list. The graffitiActive flag records that a session was started and is cleared only on
 * detach.
 */
package chatroom.core.presenters;

import android.graphics.Color;
import androidx.core.util.Pair;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import chatroom.core.RoomUI;
import chatroom.musicroom.seat.SeatManager;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.core.c.RoomActivity;
import chatroom.core.c.ScrawlColor;
import chatroom.core.c.ScrawlData;
import chatroom.core.c.ScrawlListener;
import chatroom.core.widget.ChatRoomScrawlToolBar;
import chatroom.core.widget.ScrawlDotsView;
import chatroom.core.widget.ScrawlContentView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.ui.OnQuickClickListener;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasManager;
import com.yw.canvas.YWCanvasManagerListener;

import common.util.StoragePaths;
import common.ui.SubPresenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.List;

// 涂鸦与弹幕
public class ScrawlSubPresenter extends SubPresenter<RoomUI> implements ScrawlListener, YWCanvasManagerListener {
    /**
     * Parent of the content view and the tool bar. Child order decides what is drawn over what, so
     * these views are removed before being re-added at a chosen index.
     */
    private RelativeLayout rootLayout;
    private ScrawlContentView scrawlContentView;
    /**
     * Looked up only in initScrawlView, so it stays null until that runs; the null checks below
     * cover that window.
     */
    private ScrawlDotsView dotsView; // 涂鸦按钮动态点
    private ScrawlDotsView shrinkOwnerDotsView; // 主持人(收起麦,点击麦序列表打开涂鸦按钮动态点)
    private ChatRoomScrawlToolBar scrawlToolBar; // 涂鸦画笔工具栏

    /**
     * Full-size params created once in initScrawlView and reused each time switchScrawl re-adds
     * the content view.
     */
    private RelativeLayout.LayoutParams layoutParams;

    private RelativeLayout inputLayout;

    /**
     * Set once startGraffiti2 has started a session. It makes later starts show the loading
     * indicator and lets stopScrawl stop the canvas; only detach clears it.
     */
    private boolean graffitiActive = false;

    public ScrawlSubPresenter(RoomUI container) {
        super(container);

        // Only views declared in the layout are looked up here; the drawing content view and the
        // dots view are set up later in initScrawlView.
        rootLayout = findView(R.id.chat_room_root_layout);
        inputLayout = findView(R.id.input_roo_layout);
        shrinkOwnerDotsView = findView(R.id.chat_room_shrink_owner_scrawlDotsView);

        scrawlToolBar = findView(R.id.chat_room_scrawl_tool_bar);
        scrawlToolBar.refresh();
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        return builder.add(40120278, msg -> {
                    // 如果程序在前台, 并且有涂鸦功能
                    if (((RoomActivity)this.getContainer().getActivity()).isForeground() && RoomUiManager.getScrawlData().getStatus() != 0 && !RoomUiManager.isMinimized()) {
                        // Opening path. With the activity in the foreground, a non-zero scrawl
                        // status and the room not minimized, the board moves to the editing layer
                        // and slides in, and the session starts when the slide ends. Otherwise
                        // resetScrawl rebuilds it in full-screen form.
                        switchScrawl(true);
                        showScrawlAnimation(false);
                    } else {
                        resetScrawl();
                    }
                    // The dots are made visible whichever branch ran above.
                    this.getDotsView().setVisibility(View.VISIBLE);
                    if (this.getContainer().findSubPresenter(RoomSeatSubPresenter.class).hasExtraSeats()) {
                        this.getShrinkOwnerDotsView().setVisibility(View.VISIBLE);
                    }

                    // 刷新自己的小图标
                    this.getContainer().findSubPresenter(RoomSeatSubPresenter.class).getSeatLayout().refreshOwner();
                })
                .add(40120279, msg -> {
                    // Only a non-zero arg1 produces the toast, and never while the room is
                    // minimized.
                    if (msg.arg1 != 0 && !RoomUiManager.isMinimized()) {
                        AppUtils.showToast(this.getContainer().getString(R.string.chat_room_owner_close_scrawl));
                    }
                    // Closing order: slide the board out (scrawl mode ends when the slide
                    // finishes), then hide or recolour the dots according to the open flag, then
                    // wipe the drawn content.
                    hideScrawlAnimation();
                    refreshDots();
                    if (scrawlContentView != null) {
                        scrawlContentView.clear();
                    }

                    // 更新涂鸦工具栏
                    scrawlToolBar.refresh();
                })
                .add(40120280, msg -> {
                })
                .add(40120287, msg -> {
                    // Colour-list update: the dots and the pen colour are recomputed from the
                    // current ScrawlData.
                    refreshDots();
                    applyChannelColors(RoomUiManager.getScrawlData());
                })
                .add(40120004, msg -> {
                    // 关闭涂鸦
                    if (RoomUiManager.isScrawlOpen()) {
                        // The board is stopped only while the open flag is still set.
                        stopScrawl();
                    }
                })
                .add(40122006, msg -> {
                    // The tool bar is refreshed only once the content view exists, that is after
                    // initScrawlView.
                    if (scrawlContentView != null) {
                        // 更新涂鸦工具栏
                        scrawlToolBar.refresh();
                    }
                })
                .build();
    }

    public ScrawlContentView getScrawlContentView() {
        return scrawlContentView;
    }

    public ScrawlDotsView getShrinkOwnerDotsView() {
        return shrinkOwnerDotsView;
    }

    public ScrawlDotsView getDotsView() {
        return dotsView;
    }

    public boolean isGraffitiActive() {
        return graffitiActive;
    }

    // 初始化涂鸦按钮以及点的位置
    public void initScrawlView() {
        // Repeat calls keep the existing view and its listener wiring.
        if (scrawlContentView != null) {
            return;
        }

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        scrawlContentView = new ScrawlContentView(this.getContainer().getContext());
        dotsView = findView(R.id.chat_room_scrawl_dots);
        dotsView.setVisibility(View.GONE); // 默认点不显示
        scrawlContentView.setLoadingVisible(false);
        // Both the content view and the tool bar report to this presenter as ScrawlListener, and
        // its onScrawlOpened and onScrawlClosed callbacks call switchScrawl.
        scrawlContentView.setOnScrawlFunctionListener(this);

        scrawlToolBar.setOnScrawlFunctionListener(this);

        // 大图点击
        scrawlContentView.setOnVideoFullListener(new OnQuickClickListener(300, 2) {
            @Override
            public void onQuickClick(View view) {
                // Full screen is left only when getCount() equals getCurrentCount(); other clicks
                // do nothing.
                if (getCount() == getCurrentCount()) {
                    // 取消全屏
                    ((RoomUI)(getContainer())).resetScrawlView();
                }
            }
        });

        // Removing first keeps addView from failing on a view that already has a parent. Inserting
        // at childCount - 1 places it under the last child, so that child stays drawn on top.
        rootLayout.removeView(scrawlContentView);
        rootLayout.addView(scrawlContentView, rootLayout.getChildCount() - 1, layoutParams);
    }

    public void switchScrawl(boolean show) {
        // Detached first so it can be re-inserted at the index that matches the requested mode.
        rootLayout.removeView(scrawlContentView);
        if (show) {
            // 显示涂鸦内容
            RoomUiManager.setScrawling(true);
            if (scrawlContentView != null) {
                // Edit mode: inserted just under the last child, near the top of the stack.
                rootLayout.addView(scrawlContentView, rootLayout.getChildCount() - 1, layoutParams);
            }

            // 禁止用户全屏
            ((RoomActivity)(this.getContainer().getActivity())).setFullScreenEnabled(false);
            // Drawing is enabled only for a seated user while drawing is allowed; otherwise the
            // previous enable state is left as it was.
            if (ChatRoomManager.getSeatManager().isUserInSeatRange(MasterManager.getMasterId()) && RoomUiManager.isDrawEnabled()) {
                // 如果是在麦上, 可以允许画画
                YWCanvasManager.getInstance().enableDraw(true);
            }

            showScrawlToolBar();

        } else {
            // 全屏显示
            RoomUiManager.setScrawling(false);
            if (scrawlContentView != null) {
                // Full-screen mode: inserted at index 1, behind every child except the first, so
                // the other room views are drawn over it.
                rootLayout.addView(scrawlContentView, 1, layoutParams);
            }
            ((RoomActivity)(this.getContainer().getActivity())).setFullScreenEnabled(true);

            // 禁止画画
            YWCanvasManager.getInstance().enableDraw(false);
        }
        if(scrawlContentView != null){
            // 标记是否显示涂鸦功能
            scrawlContentView.setScrawlShown(show);
        }


        // Runs for both modes after the view has been placed.
        scrawlToolBar.refresh();

        // 恢复初始力度, 颜色
        scrawlContentView.resetPen();
    }

    //显示画笔菜单
    private void showScrawlToolBar() {
        try {
            // The tool bar is raised to the top only for users who are neither the room owner nor
            // seated; for everyone else its position is unchanged. Exceptions from the owner or
            // seat lookup are printed and swallowed.
            if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
                    && !ChatRoomManager.getSeatManager().isUserInSeatRange(MasterManager.getMasterId())) {
                rootLayout.removeView(scrawlToolBar);
                rootLayout.addView(scrawlToolBar, rootLayout.getChildCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 进入/退出 画图模式 (并没有改变显示方式)
    public void setScrawlMode(boolean isScrawl) {
        // Entering closes the danmaku input panel if it is shown and hides the keyboard. This
        // branch needs the content view to exist, unlike the leaving branch, which checks it only
        // before closing.
        if (isScrawl) {
            // 隐藏键盘
            if (this.getContainer().findSubPresenter(RoomDanmakuInputBoxSubPresenter.class).getInputBox().isPanelShown()) {
                this.getContainer().findSubPresenter(RoomDanmakuInputBoxSubPresenter.class).getInputBox().hidePanel();
            }
            this.getContainer().findSubPresenter(RoomDanmakuInputBoxSubPresenter.class).getInputBox().hideKeyboard();

            RoomUiManager.setScrawling(true);
            // 禁止用户全屏
            ((RoomActivity)(this.getContainer().getActivity())).setFullScreenEnabled(false);
            // 需要判断, 刚进房间的时候不一定显示
            scrawlContentView.setEditMode(true);
        } else {
            RoomUiManager.setScrawling(false);
            ((RoomActivity)(this.getContainer().getActivity())).setFullScreenEnabled(true);
            // Leaving: if scrawl is still open, the board only drops edit mode; otherwise it is
            // closed.
            if (RoomUiManager.isScrawlOpen()) {
                scrawlContentView.setEditMode(false);
            } else {
                if (scrawlContentView != null) {
                    // 关闭涂鸦
                    scrawlContentView.close();
                }
            }
        }
    }

    // 关闭涂鸦
    public void stopScrawl() {
        // The canvas session is stopped only if one was started; graffitiActive itself is not
        // reset here.
        if (graffitiActive) {
            YWCanvasManager.getInstance().stopGraffiti();
        }
        if (scrawlContentView != null) {
            scrawlContentView.close();
        }
        setScrawlMode(false);
    }

    public void startScrawl() {
        // Edit mode is entered before the session starts, and startGraffiti2 then binds the view
        // to the channel.
        setScrawlMode(true);
        startGraffiti2();
    }

    // 开启涂鸦
    public void startGraffiti2() {
        ScrawlData scrawlData = RoomUiManager.getScrawlData();

        // Without ScrawlData, or with scrawl closed, only the owner seat is refreshed.
        if (scrawlData != null && RoomUiManager.isScrawlOpen()) {
            // A library directory under the app's private data path, built from the package name.
            // It is passed to initManager together with -1 and a dump directory.
            String path = "/data/data/" + this.getContainer().getContext().getPackageName() + "/lib/";
            YWCanvasManager.getInstance().initManager(
                    path,
                    -1,
                    StoragePaths.getDirPath("dump"));
            // The loading indicator shows only on a restart (graffitiActive already true), while
            // not minimized and while drawing is allowed. On the first start it stays hidden, and
            // onStartGraffiti hides it once binding succeeds.
            if (!graffitiActive || RoomUiManager.isMinimized() || !RoomUiManager.isDrawEnabled()) {
                scrawlContentView.setLoadingVisible(false);
            } else {
                scrawlContentView.setLoadingVisible(true);
            }
            AppLogger.i("YWCanvasManager:"," onMemberStartGraffiti Scrawl success  result :=="+scrawlData.toString());
            // The listener is set before starting so the bind result reaches onStartGraffiti.
            YWCanvasManager.getInstance().setListener(this);
            // Any running session is stopped first, so each call begins a fresh session bound to
            // the current channel, host and port.
            YWCanvasManager.getInstance().stopGraffiti();

            YWCanvasManager.getInstance().startGraffiti(scrawlContentView.getScrawlView(),
                    MasterManager.getMasterId(),
                    scrawlData.getChannelId(),
                    scrawlData.getServerHost(),
                    scrawlData.getServerPort());
            // The pen colour is applied right after starting. applyChannelColors leaves drawing
            // disabled unless the user is seated and drawing is allowed.
            applyChannelColors(scrawlData);
            // 刷新房主头像底下的点
            this.getContainer().findSubPresenter(RoomSeatSubPresenter.class).getSeatLayout().refreshOwner();
            graffitiActive = true;
        } else {
            this.getContainer().findSubPresenter(RoomSeatSubPresenter.class).getSeatLayout().refreshOwner();
        }
    }


    // 初始化涂鸦视图, 然后重新开始涂鸦
    public void resetScrawl() {
        // initScrawlView does nothing after its first call, so on later calls this mainly restarts
        // the session.
        initScrawlView();
        startGraffiti2();
        if (RoomUiManager.isScrawlOpen()) {
            // 开启涂鸦 默认全屏
            switchScrawl(false);
            scrawlContentView.showFullScreen();
        }
    }

    /**
     * Sets the pen and the host dots from the colour list. Drawing is disabled first and
     * re-enabled only at the end for seated users with drawing allowed, so non-seated users always
     * leave with drawing off.
     */
    public void applyChannelColors(final ScrawlData scrawlData) {
        if (scrawlData == null) return;

        YWCanvasManager.getInstance().enableDraw(false);
        if (!ChatRoomManager.getSeatManager().isUserInSeatRange(MasterManager.getMasterId())) {
            // 普通用户
            YWCanvasManager.getInstance().setLineColor(Color.BLACK); // 普通用户为黑色
            // Width 0 for non-seated users, who also keep drawing disabled.
            YWCanvasManager.getInstance().setLineWidth(0);
            // Only the first entry with seat type 1 colours the dots, and the loop stops there.
            for (ScrawlColor color : scrawlData.getColors()) {
                if (color.getSeatType() == 1) {
                    int colorInt = color.getColor();
                    // 设置主持人的涂鸦点
                    int blue = colorInt & 0xFF;
                    int green = (colorInt & 0xFF00) >> 8;
                    int red = (colorInt & 0xFF0000) >> 16;
                    int resultColor = Color.rgb(red, green, blue);
                    if (dotsView != null) {
                        dotsView.setDotsColor(resultColor);
                    }
                    break;
                }
            }
        } else {
            // 发言人,如果禁止涂鸦,是不可以画的
            if (!scrawlData.getColors().isEmpty()) {
                // The entry whose seat type matches the user's sets the pen, and with several
                // matches the last one wins. Unlike the non-seated branch the loop never breaks,
                // so the last seat type 1 entry sets the dots.
                final int seatType = ChatRoomManager.getSeatManager().getSeatType(MasterManager.getMasterId());
                for (ScrawlColor color : scrawlData.getColors()) {
                    int colorInt = color.getColor();
                    int blue = colorInt & 0xFF;
                    int green = (colorInt & 0xFF00) >> 8;
                    int red = (colorInt & 0xFF0000) >> 16;
                    int resultColor = Color.rgb(red, green, blue);
                    if (seatType == color.getSeatType()) {
                        YWCanvasManager.getInstance().setLineColor(resultColor);
                        YWCanvasManager.getInstance().setLineWidth(RoomUiManager.getLineWidth());
                    }
                    if (color.getSeatType() == 1 && dotsView != null) {
                        // 设置主持人的涂鸦点
                        dotsView.setDotsColor(resultColor);
                    }
                }
            }
            // In this branch the user is already known to be seated, so isDrawEnabled decides.
            if (RoomUiManager.isDrawEnabled() && ChatRoomManager.getSeatManager().isUserInSeatRange(MasterManager.getMasterId())) {
                YWCanvasManager.getInstance().enableDraw(true);
            }
        }
    }

    /**
     * Records the seat type of the entry that matches the user's seat as the current colour type.
     * Null entries are skipped, the last of several matches wins, and nothing changes when no
     * entry matches.
     */
    public void updateUserColor() {
        ScrawlData scrawlData = RoomUiManager.getScrawlData();
        if (scrawlData != null) {
            for (ScrawlColor color : scrawlData.getColors()) {
                if (color == null) continue;
                if (color.getSeatType() == ChatRoomManager.getSeatManager().getSeatType(MasterManager.getMasterId()).intValue()) {
                    RoomUiManager.setCurrentColorType(color.getSeatType());
                }
            }
        }
    }

    public void showScrawlAnimation(final boolean isCreate) {
        // Slides the board up from one view height below its place to its final position over 350
        // ms. If the view has not been laid out yet, its height is 0 and there is no visible
        // movement.
        TranslateAnimation translation = new TranslateAnimation(0f, 0f, scrawlContentView.getHeight(), 0f);
        translation.setDuration(350);
        translation.setInterpolator(new AccelerateInterpolator());
        translation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                // 显示TopBar，但是不Touch
                setScrawlMode(true);
                scrawlContentView.setTouchEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // Touch is blocked for the duration of the slide and restored only at its end.
                scrawlContentView.setTouchEnabled(true);

                // 麦上发言人开始涂鸦时提示一次
                if (!isCreate) {
                    // With isCreate false (the message-handler path), the session starts once the
                    // board is in place, and seated users get the tip on every such start.
                    startScrawl();
                    if ((!RoomUiManager.isMinimized())
                            && ChatRoomManager.getSeatManager().isUserInSeatRange(MasterManager.getMasterId())) {
                        AppUtils.showToastInCenter(getContainer().getContext().getString(R.string.chat_room_speaker_start_scrawl_tips));

                        // Clears the tip flag, so the create path will not show the tip again.
                        RoomUiManager.setShowSpeakerTips(false);
                    }
                } else {
                    // With isCreate true, the tip appears only while shouldShowSpeakerTips still
                    // holds.
                    if (!RoomUiManager.isMinimized()
                            && ChatRoomManager.getSeatManager().isUserInSeatRange(MasterManager.getMasterId())
                            && RoomUiManager.shouldShowSpeakerTips()) {
                        AppUtils.showToastInCenter(getContainer().getContext().getString(R.string.chat_room_speaker_start_scrawl_tips));

                        RoomUiManager.setShowSpeakerTips(false);
                    }
                }
                AppLogger.i("mScrawlContentView  visibility :", scrawlContentView.getVisibility() == View.VISIBLE?"true":"false");
            }
        });

        scrawlContentView.startAnimation(translation);
    }

    /**
     * 隐藏涂鸦白板
     */
    public void hideScrawlAnimation() {

        // There is nothing to hide before initScrawlView has run.
        if (scrawlContentView == null) {
            return;
        }
        // Reverse of showScrawlAnimation: slides down by one view height.
        TranslateAnimation topBarTranslation = new TranslateAnimation(0f, 0f, 0.0f, scrawlContentView.getHeight());
        topBarTranslation.setDuration(350);
        topBarTranslation.setInterpolator(new AccelerateInterpolator());
        topBarTranslation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                scrawlContentView.setTouchEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // Scrawl mode ends only after the slide. Touch stays disabled until showScrawl or
                // showScrawlAnimation enables it again.
                setScrawlMode(false);
            }
        });

        scrawlContentView.startAnimation(topBarTranslation);
    }

    public void refreshDots() {
        if (RoomUiManager.isScrawlOpen()) {
            ScrawlData scrawlData = RoomUiManager.getScrawlData();
            // Returns before refreshing the owner seat when there is no colour data.
            if (scrawlData == null || scrawlData.getColors().isEmpty()) return;
            int resultColor;
            for (ScrawlColor color : scrawlData.getColors()) {
                // The colour is converted for every entry, but only the first seat type 1 entry is
                // used. The loop breaks there even if dotsView is still null.
                int colorInt = color.getColor();
                int blue = colorInt & 0xFF;
                int green = (colorInt & 0xFF00) >> 8;
                int red = (colorInt & 0xFF0000) >> 16;
                resultColor = Color.rgb(red, green, blue);
                if (color.getSeatType() != 1) continue;

                if (dotsView != null) {
                    dotsView.setDotsColor(resultColor);
                    dotsView.setVisibility(View.VISIBLE);
                    // 主持人收起麦
                    if (this.getContainer().findSubPresenter(RoomSeatSubPresenter.class).hasExtraSeats()) {
                        shrinkOwnerDotsView.setDotsColor(resultColor);
                        shrinkOwnerDotsView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // 刷新房主头像底下的点
            this.getContainer().findSubPresenter(RoomSeatSubPresenter.class).getSeatLayout().refreshOwner();

        } else {
            // Closed: both dot views are hidden, each behind its own null check.
            if (dotsView != null) {
                dotsView.setVisibility(View.GONE);
            }
            if (shrinkOwnerDotsView != null) {
                shrinkOwnerDotsView.setVisibility(View.GONE);
            }
            // 刷新房主头像底下的点
            this.getContainer().findSubPresenter(RoomSeatSubPresenter.class).getSeatLayout().refreshOwner();
        }
    }

    //刷新菜单工具栏
    public void refreshToolBar() {
        scrawlToolBar.refresh();
    }

    //显示涂鸦界面
    public void showScrawl() {
        // Does nothing while scrawl is closed, and re-enables the touch that hideScrawlAnimation
        // left disabled.
        if (RoomUiManager.isScrawlOpen()) {
            scrawlContentView.setVisibility(View.VISIBLE);
            scrawlContentView.setTouchEnabled(true);
        }
    }

    @Override
    public void onScrawlClosed() {
        // Both listener callbacks route to switchScrawl: closed selects full-screen mode and
        // opened selects edit mode.
        switchScrawl(false);
    }

    @Override
    public void onScrawlOpened() {
        switchScrawl(true);
    }

    @Override
    public void onStartGraffiti(int result, String channelID) {

        // Fetched before the branches because the retry path rebinds to the same channel, host and
        // port.
        ScrawlData scrawlData = RoomUiManager.getScrawlData();
        AppLogger.i("YWCanvasManager:", " YWCanvasManager Scrawl success  result :=="+result +"   channelID : "+channelID);

        if (result == 0) {// 绑定成功
            // 发言人,如果禁用涂鸦是不能画的
            if (ChatRoomManager.getSeatManager().isUserInSeatRange(MasterManager.getMasterId()) && RoomUiManager.isDrawEnabled()) {
                YWCanvasManager.getInstance().enableDraw(true);
            } else {
                YWCanvasManager.getInstance().enableDraw(false);
            }
            // Result 0 clears the disconnected flag that onServerDisconnected sets.
            RoomUiManager.setDisconnected(false);
            // 在主线程隐藏加载提示
            getHandler().post(() -> scrawlContentView.setLoadingVisible(false));
        } else if (result == 51) {//绑定失败
            // On result 51 the session is stopped and started again with the same arguments; every
            // other result is ignored.
            YWCanvasManager.getInstance().stopGraffiti();
            YWCanvasManager.getInstance().startGraffiti(
                    scrawlContentView.getScrawlView(),
                    MasterManager.getMasterId(),
                    scrawlData.getChannelId(),
                    scrawlData.getServerHost(),
                    scrawlData.getServerPort());
        }
    }

    @Override
    public void onServerDisconnected() {
        // 禁止涂鸦
        YWCanvasManager.getInstance().enableDraw(false);
        // Drawing is disabled at once. The loading indicator is posted through the handler and
        // shown only when the room is not minimized and drawing is allowed; a later
        // onStartGraffiti with result 0 reverses both.
        RoomUiManager.setDisconnected(true);
        getHandler().post(() -> {
            if (!RoomUiManager.isMinimized()
                    && RoomUiManager.isDrawEnabled()) {
                scrawlContentView.setLoadingVisible(true);
            }
        });
    }

    @Override
    public void onMemberClearCanvas() {
        // Posted through the handler like the other canvas callbacks; the toast is suppressed
        // while minimized or while drawing is disallowed.
        getHandler().post(() -> {
            if (!RoomUiManager.isMinimized()
                    && RoomUiManager.isDrawEnabled()) {
                AppUtils.showToastInCenter(getContainer().getContext().getString(R.string.chat_room_clear_all_scrawl_tips));
            }
        });
    }

    @Override
    protected void detach() {
        super.detach();
        // Reset so that a later startGraffiti2 is treated as a first start, with the loading
        // indicator hidden.
        graffitiActive = false;
    }

    // 是否是试听模式, 调整按钮位置
    public void setToolBarLayout(boolean isListen) {
        // Listen mode places the tool bar below the collapsed avatar layout with a 10 dp top
        // margin. Otherwise it sits above the danmaku input box with a 5 dp bottom margin; dp2px
        // converts both margins.
        if (isListen) {
            RelativeLayout.LayoutParams menuParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            menuParam.addRule(RelativeLayout.BELOW, R.id.chat_room_shrink_avatar_layout);
            menuParam.topMargin = ViewHelper.dp2px(this.getContainer().getContext(), 10);
            scrawlToolBar.setLayoutParams(menuParam);
        } else {
            RelativeLayout.LayoutParams menuParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            menuParam.addRule(RelativeLayout.ABOVE, R.id.danmaku_input_box);
            menuParam.bottomMargin = ViewHelper.dp2px(this.getContainer().getContext(), 5);
            scrawlToolBar.setLayoutParams(menuParam);
        }
    }
}
