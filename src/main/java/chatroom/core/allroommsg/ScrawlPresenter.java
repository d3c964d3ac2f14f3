/*
 * Drives the chat room's shared drawing layer. It builds a full-screen ScrawlRelativeLayout inside
 * the root layout, starts or restarts a YWCanvasManager graffiti session from the RoomUiManager
 * data source, and decides whether the local user may draw and with which pen colour. Room
 * messages reach the handle* methods through buildBindings. Canvas callbacks (onStartGraffiti,
 * onServerDisconnected, onMemberClearCanvas) and tool bar actions (onAction, onDismiss) arrive
 * through the listener interfaces. Shared state lives mostly in RoomUiManager flags (scrawl mode,
 * opened, silent, disconnected) plus isScrawling. createScrawlView must run before methods that
 * use scrawlLayout unconditionally, such as slideInScrawl and stopScrawlSession.
 */
package chatroom.core.allroommsg;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

import chatroom.core.ChatRoomUI;
import chatroom.core.model.RoomActionListener;
import chatroom.core.model.ScrawlColorModel;
import chatroom.core.model.ScrawlStartModel;
import chatroom.core.model.SwitchableItem;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.core.widget.ChatRoomScrawlToolBar;
import chatroom.core.widget.ScrawlDotsView;
import chatroom.core.widget.ScrawlRelativeLayout;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnQuickClickListener;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasManager;
import com.yw.canvas.YWCanvasManagerListener;

import app.AppState;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.util.StoragePaths;

import java.util.List;

/**
 * Runs as a component of the ChatRoomUI presenter. Sibling components such as
 * RoomOwnerSeatPresenter and ChatInputPresenter are reached through getComponent and may be
 * absent, so each lookup is null-checked before use.
 */
public class ScrawlPresenter extends BasePresenterBinder<ChatRoomUI> implements RoomActionListener, YWCanvasManagerListener {

    private final RelativeLayout rootLayout;
    /**
     * Dots view in the shrunk owner area; it gets the seat-1 colour and becomes visible only when
     * the owner seat presenter reports video seats.
     */
    private final ScrawlDotsView ownerDotsView;
    private final ChatRoomScrawlToolBar toolBar;

    /**
     * Looked up in createScrawlView, so it stays null until then; colour code checks it for null
     * before writing to it.
     */
    private ScrawlDotsView dotsView;
    private ScrawlRelativeLayout scrawlLayout;
    /**
     * Match-parent params, reused each time scrawlLayout is re-inserted into rootLayout at a
     * different index.
     */
    private RelativeLayout.LayoutParams scrawlLayoutParams;
    /**
     * Set true once startGraffitiSession has started a session and cleared only in
     * clearMessageListener; stopScrawl checks it before calling stopGraffiti.
     */
    private boolean isScrawling = false;

    public ScrawlPresenter(ChatRoomUI chatRoomUI) {
        super(chatRoomUI);
        rootLayout = findView(R.id.chat_room_root_layout);
        ownerDotsView = findView(R.id.chat_room_shrink_owner_scrawlDotsView);
        toolBar = findView(R.id.chat_room_scrawl_tool_bar);

        // Applies the tool bar's visibility before any scrawl layout exists.
        toolBar.updateVisibility();
    }

    /**
     * Shows the connecting indicator only when the room is not silent and scrawl mode is on.
     * onServerDisconnected posts this to the handler.
     */
    private void startScrawlIfAllowed() {
        if (RoomUiManager.isSilent()) {
            return;
        }
        if (RoomUiManager.isScrawlModeOn()) {
            scrawlLayout.setConnectingVisible(true);
        }
    }

    /**
     * Only hides the connecting indicator. onStartGraffiti posts this after a start with result 0.
     */
    private void stopScrawlSession() {
        scrawlLayout.setConnectingVisible(false);
    }

    /**
     * If the activity switch is checked, the data source reason is non-zero and the room is not
     * silent, the canvas moves on top and slides in with speaker false, which also resumes the
     * session. Otherwise, unless arg1 is 3, the view is created and a session started. In every
     * case the dots are shown and the owner seat layout is refreshed.
     */
    private void handleOwnerChange(Message message) {
        SwitchableItem activity = (SwitchableItem) getPresenter().getActivity();
        if (activity != null && activity.isChecked() && RoomUiManager.getRoomDataSource().getReason() != 0
                && !RoomUiManager.isSilent()) {
            switchScrawlLayout(true);
            slideInScrawl(false);
        } else if (message.arg1 != 3) {
            initScrawlView();
        }
        getDotsView().setVisibility(View.VISIBLE);
        RoomOwnerSeatPresenter ownerPresenter = ((ChatRoomUI) getPresenter()).getComponent(RoomOwnerSeatPresenter.class);
        if (ownerPresenter != null) {
            if (ownerPresenter.hasVideoSeats()) {
                getOwnerDotsView().setVisibility(View.VISIBLE);
            }
            ownerPresenter.getSeatLayout().refresh();
        }
    }

    /**
     * A non-zero arg1 shows the owner-closed toast unless the room is silent. The layer then
     * slides out, and refreshDotsColor hides or recolours the dots according to the opened flag.
     */
    private void handleCloseScrawl(Message message) {
        if (message.arg1 != 0 && !RoomUiManager.isSilent()) {
            ToastUtil.showToast(AppState.getString(R.string.chat_room_owner_close_scrawl));
        }
        hideScrawlAnimated();
        refreshDotsColor();
        if (scrawlLayout != null) {
            scrawlLayout.updateFunctionBarVisibility();
        }
        toolBar.updateVisibility();
    }

    /**
     * Recolours the dots, then re-applies pen colour and width from the current data source;
     * applyColors ends by re-checking draw permission for seated users.
     */
    private void handleRefreshScrawl(Message message) {
        refreshDotsColor();
        applyColors(RoomUiManager.getRoomDataSource());
    }

    /**
     * The session is stopped only while the scrawl is marked opened.
     */
    private void handleResumeSignal(Message message) {
        if (RoomUiManager.isScrawlOpened()) {
            stopScrawl();
        }
    }

    /**
     * Tool bar visibility is refreshed only once the scrawl layout has been created.
     */
    private void handleToolBarRefresh(Message message) {
        if (scrawlLayout != null) {
            toolBar.updateVisibility();
        }
    }

    /**
     * An arg1 of 0 re-evaluates draw permission; any other value leaves the draw state unchanged.
     */
    private void handleClearCanvasCallback(Message message) {
        if (message.arg1 == 0) {
            enableCanvasDraw();
        }
    }

    /**
     * For a user who is neither room owner nor seated, the tool bar is moved to the last child so
     * it is drawn above the freshly inserted scrawl layout. Exceptions from the manager lookups
     * are printed and swallowed.
     */
    private void reattachToolBar() {
        try {
            if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
                    && !ChatRoomManager.getInstance().isUserOnSeat(MasterManager.getMasterId())) {
                rootLayout.removeView(toolBar);
                rootLayout.addView(toolBar, rootLayout.getChildCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three conditions must hold. For example, an off-seat listener with scrawl mode on still
     * gets enableDraw(false).
     */
    private void enableCanvasDraw() {
        boolean canDraw = RoomUiManager.isScrawlModeOn()
                && ChatRoomManager.getInstance().isUserOnSeat(MasterManager.getMasterId())
                && ChatRoomManager2.getRoomType() == 0;
        YWCanvasManager.getInstance().enableDraw(canDraw);
    }

    public void resetToolBar() {
        toolBar.updateVisibility();
    }

    /**
     * Reports whether a session has been started since the listeners were last cleared, not
     * whether a stroke is in progress.
     */
    public boolean isDrawing() {
        return isScrawling;
    }

    /**
     * Has no effect unless the scrawl is opened; then both the layout and its surface are made
     * visible.
     */
    public void showScrawlLayer() {
        if (RoomUiManager.isScrawlOpened()) {
            scrawlLayout.setVisibility(View.VISIBLE);
            scrawlLayout.setSurfaceVisible(true);
        }
    }

    /**
     * Slides the layer up from its own height to rest over 350 ms. With speaker false, the end
     * resumes the session and shows the tip to any seated, non-silent user. With speaker true, the
     * tip shows only while shouldShowSpeakerTips is set. Both paths then clear that flag.
     */
    public void slideInScrawl(final boolean speaker) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, scrawlLayout.getHeight(), 0.0F);
        translateAnimation.setDuration(350L);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // The surface is hidden for the duration of the slide and restored here.
                scrawlLayout.setSurfaceVisible(true);
                if (!speaker) {
                    resumeScrawl();
                    if (!RoomUiManager.isSilent() && ChatRoomManager.getInstance().isUserOnSeat(MasterManager.getMasterId())) {
                        ToastUtil.showTipsToast(AppState.getString(R.string.chat_room_speaker_start_scrawl_tips));
                        RoomUiManager.setShowSpeakerTips(false);
                    }
                } else if (!RoomUiManager.isSilent() && ChatRoomManager.getInstance().isUserOnSeat(MasterManager.getMasterId())
                        && RoomUiManager.shouldShowSpeakerTips()) {
                    ToastUtil.showTipsToast(AppState.getString(R.string.chat_room_speaker_start_scrawl_tips));
                    RoomUiManager.setShowSpeakerTips(false);
                }
                LogUtil.info("mScrawlContentView  visibility :", "" + (scrawlLayout.getVisibility() == View.VISIBLE));
            }

            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                // Scrawl mode turns on as the slide begins, so the input panel and function bar
                // are hidden before the layer comes to rest.
                setScrawlMode(true);
                scrawlLayout.setSurfaceVisible(false);

            }
        });
        scrawlLayout.startAnimation(translateAnimation);

    }

    /**
     * Keeps the activity switch as the inverse of scrawl mode. Turning on hides the input panel
     * and function bar and shows the scrawl, so it needs scrawlLayout to exist. Turning off hides
     * only the scrawl content while the scrawl is opened, and the whole scrawl otherwise.
     */
    public void setScrawlMode(boolean scrawled) {
        SwitchableItem activity = (SwitchableItem) getPresenter().getActivity();
        if (activity != null) {
            activity.setChecked(!scrawled);
        }

        RoomUiManager.setScrawlModeOn(scrawled);

        if (scrawled) {
            ChatInputPresenter inputPresenter = ((ChatRoomUI) getPresenter()).getComponent(ChatInputPresenter.class);
            if (inputPresenter != null) {
                if (inputPresenter.getInputBox().isInputActive()) {
                    inputPresenter.getInputBox().hideInputPanel();
                }
                inputPresenter.getInputBox().hideFunctionBar();
            }
            scrawlLayout.setScrawlVisible(true);
        } else if (RoomUiManager.isScrawlOpened()) {
            if (scrawlLayout != null) {
                scrawlLayout.setScrawlVisible(false);
            }
        } else if (scrawlLayout != null) {
            scrawlLayout.hideScrawl();
        }
    }

    @Override
    protected void clearMessageListener() {
        // Resetting isScrawling here means a later stopScrawl will skip stopGraffiti.
        super.clearMessageListener();
        isScrawling = false;
    }

    /**
     * Mode is set first so startGraffitiSession computes the connecting indicator with scrawl mode
     * already on.
     */
    public void resumeScrawl() {
        setScrawlMode(true);
        startGraffitiSession();
    }

    /**
     * Stops the canvas session only if one was started, hides the layer, then turns scrawl mode
     * off, which also re-checks the activity switch.
     */
    public void stopScrawl() {
        if (isScrawling) {
            YWCanvasManager.getInstance().stopGraffiti();
        }
        if (scrawlLayout != null) {
            scrawlLayout.hideScrawl();
        }
        setScrawlMode(false);
    }

    /**
     * createScrawlView returns early when the layout exists, so repeated calls only restart the
     * session. When opened, the layer is placed at index 1 with drawing disabled and then shown.
     */
    public void initScrawlView() {
        //创建涂鸦功能布局
        createScrawlView();
        startGraffitiSession();
        if (RoomUiManager.isScrawlOpened()) {
            switchScrawlLayout(false);
            scrawlLayout.showScrawl();
        }
    }

    /**
     * Changes nothing without the owner seat presenter, and returns early when opened with no data
     * source or an empty colour list. When opened, the first entry with seat id 1 colours the
     * dots. When not opened, both dot views are hidden. The seat layout is refreshed in both
     * non-returning branches.
     */
    public void refreshDotsColor() {
        RoomOwnerSeatPresenter ownerPresenter = ((ChatRoomUI) getPresenter()).getComponent(RoomOwnerSeatPresenter.class);
        if (ownerPresenter == null) {
            return;
        }

        if (RoomUiManager.isScrawlOpened()) {
            ScrawlStartModel startModel = RoomUiManager.getRoomDataSource();
            if (startModel == null || startModel.getInitColorList().isEmpty()) {
                return;
            }
            int color = 0x00000000;
            for (ScrawlColorModel colorModel : startModel.getInitColorList()) {
                color = colorModel.getColor();
                // Keeps the low 24 bits and forces full alpha; for example, 0x00FF8800 becomes
                // Color.rgb(0xFF, 0x88, 0x00) = 0xFFFF8800.
                color = Color.rgb((0xFF0000 & color) >> 16, (0x00FF00 & color) >> 8, (0x0000FF & color));
                // Entries for other seats are skipped, and the loop stops at the first seat id 1
                // entry even when dotsView is still null.
                if (colorModel.getSeatId() != 1) {
                    continue;
                }
                if (dotsView != null) {
                    dotsView.setDotsColor(color);
                    dotsView.setVisibility(View.VISIBLE);
                    if (ownerPresenter.hasVideoSeats()) {
                        ownerDotsView.setDotsColor(color);
                        ownerDotsView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            ownerPresenter.getSeatLayout().refresh();
        } else {
            if (dotsView != null) {
                dotsView.setVisibility(View.GONE);
            }
            if (ownerDotsView != null) {
                ownerDotsView.setVisibility(View.GONE);
            }

            ownerPresenter.getSeatLayout().refresh();
        }
    }

    /**
     * Reorders scrawlLayout within rootLayout and sets the activity switch to the opposite of
     * showCanvas; nothing happens when the activity is gone. With showCanvas, the layout goes just
     * before the last child and drawing is re-evaluated. For example, with 5 remaining children it
     * is inserted at index 4. Without showCanvas, it goes to index 1, low in the drawing order,
     * with drawing disabled.
     */
    public void switchScrawlLayout(boolean showCanvas) {
        SwitchableItem activity = (SwitchableItem) getPresenter().getActivity();
        if (activity == null) {
            return;
        }

        // Removing first makes the child counts below exclude scrawlLayout, and addView would
        // throw for a view that already has a parent.
        rootLayout.removeView(scrawlLayout);
        if (showCanvas) {
            RoomUiManager.setScrawlModeOn(true);
            if (scrawlLayout != null) {
                rootLayout.addView(scrawlLayout, rootLayout.getChildCount() - 1, scrawlLayoutParams);
            }
            activity.setChecked(false);
            enableCanvasDraw();
            // Runs after the insert so the tool bar ends up above the canvas for off-seat users.
            reattachToolBar();
        } else {
            RoomUiManager.setScrawlModeOn(false);
            if (scrawlLayout != null) {
                rootLayout.addView(scrawlLayout, 1, scrawlLayoutParams);
            }
            activity.setChecked(true);
            //插入底图让它不可画
            YWCanvasManager.getInstance().enableDraw(false);
        }

        if (scrawlLayout != null) {
            scrawlLayout.setCanvasOnTop(showCanvas);
        }

        toolBar.updateVisibility();
        scrawlLayout.refreshFunctionBar();
    }

    /**
     * Replaces the tool bar's layout params. On top, it sits 10 dp below the shrunk avatar layout;
     * otherwise it sits 5 dp above the danmaku input box.
     */
    public void updateToolBarLayout(boolean onTop) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (onTop) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.chat_room_shrink_avatar_layout);
            layoutParams.topMargin = ViewHelper.dp2px(getPresenter().getContext(), 10);
        } else {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.danmaku_input_box);
            layoutParams.bottomMargin = ViewHelper.dp2px(getPresenter().getContext(), 5);
        }
        toolBar.setLayoutParams(layoutParams);
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        builder.add(40120278, message -> handleOwnerChange(message));
        builder.add(40120279, message -> handleCloseScrawl(message));
        builder.add(40120280, message -> {
        });
        builder.add(40120287, message -> handleRefreshScrawl(message));
        builder.add(40120004, message -> handleResumeSignal(message));
        builder.add(40122006, message -> handleToolBarRefresh(message));
        builder.add(40120354, message -> handleClearCanvasCallback(message));
        return builder.getEntries();
    }

    /**
     * An action pushes the canvas to index 1 with drawing off; onDismiss below brings it back on
     * top with drawing re-evaluated.
     */
    @Override
    public void onAction() {
        switchScrawlLayout(false);
    }

    @Override
    public void onDismiss() {
        switchScrawlLayout(true);
    }

    @Override
    public void onMemberClearCanvas() {
        // The tip is posted to the handler and shown only when the room is not silent and scrawl
        // mode is on.
        getHandler2().post(() -> {
            if (!RoomUiManager.isSilent()) {
                if (RoomUiManager.isScrawlModeOn()) {
                    ToastUtil.showTipsToast(AppState.getString(R.string.chat_room_clear_all_scrawl_tips));
                }
            }
        });
    }

    @Override
    public void onServerDisconnected() {
        // Drawing is disabled and the disconnect flag set at once; onStartGraffiti with result 0
        // clears the flag again.
        YWCanvasManager.getInstance().enableDraw(false);
        RoomUiManager.setServerDisconnected(true);
        getHandler2().post(() -> startScrawlIfAllowed());
    }

    /**
     * Result 0 re-evaluates drawing, clears the disconnect flag and posts hiding of the connecting
     * indicator. Result 51 stops the session and starts it again with the same data source values.
     * Any other result is only logged.
     */
    @Override
    public void onStartGraffiti(int result, String channelID) {
        LogUtil.info("YWCanvasManager:", " YWCanvasManager Scrawl success  result :==" + result + "   channelID : " + channelID);
        if (result == 0) {
            enableCanvasDraw();
            RoomUiManager.setServerDisconnected(false);
            getHandler2().post(() -> stopScrawlSession());
        } else if (result == 51) {
            YWCanvasManager.getInstance().stopGraffiti();
            ScrawlStartModel startModel = RoomUiManager.getRoomDataSource();
            if (startModel != null) {
                YWCanvasManager.getInstance().startGraffiti(scrawlLayout.getScrawlView(),
                        MasterManager.getMasterId(),
                        startModel.getChannelId(),
                        startModel.getTdsIp(),
                        startModel.getTdsPort());
            }
        }
    }

    /**
     * Runs once, returning early while scrawlLayout is non-null. It builds the layout, finds and
     * hides dotsView, registers this presenter as the function listener on both the layout and the
     * tool bar, and inserts the layout just before rootLayout's last child.
     */
    public void createScrawlView() {
        if (scrawlLayout != null) {
            return;
        }

        scrawlLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        scrawlLayout = new ScrawlRelativeLayout(getPresenter().getContext());
        dotsView = findView(R.id.chat_room_scrawl_dots);
        dotsView.setVisibility(View.GONE);
        scrawlLayout.setConnectingVisible(false);

        scrawlLayout.setOnScrawlFunctionListener(this);
        toolBar.setOnScrawlFunctionListener(this);

        scrawlLayout.setOnVideoFullListener(new OnQuickClickListener(300, 2) {
            @Override
            public void onQuickClick(View view) {
                if (getCount() == getCurrentCount()) {
                    ((ChatRoomUI) ScrawlPresenter.this.getPresenter()).resetRoomOverlay();
                }
            }
        });
        rootLayout.removeView(scrawlLayout);
        rootLayout.addView(scrawlLayout, rootLayout.getChildCount() - 1, scrawlLayoutParams);
    }

    public ScrawlDotsView getDotsView() {
        return dotsView;
    }

    public ScrawlRelativeLayout getScrawlLayout() {
        return scrawlLayout;
    }

    public ScrawlDotsView getOwnerDotsView() {
        return ownerDotsView;
    }

    /**
     * Slides the layer down by its height over 350 ms, hiding the surface at the start and turning
     * scrawl mode off at the end; nothing happens before the layout exists.
     */
    public void hideScrawlAnimated() {
        if (scrawlLayout != null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, scrawlLayout.getHeight());
            translateAnimation.setDuration(350L);
            translateAnimation.setInterpolator(new AccelerateInterpolator());
            translateAnimation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    setScrawlMode(false);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    super.onAnimationStart(animation);
                    scrawlLayout.setSurfaceVisible(false);
                }
            });
            scrawlLayout.startAnimation(translateAnimation);
        }
    }

    /**
     * Records the local user's seat id in RoomUiManager when a colour entry's seat id equals the
     * user's seat index; if several match, the last one wins. No colour is applied here.
     */
    public void updateSelfColor() {
        ScrawlStartModel startModel = RoomUiManager.getRoomDataSource();
        if (startModel != null) {
            for (ScrawlColorModel colorModel : startModel.getInitColorList()) {
                if (colorModel != null &&
                        colorModel.getSeatId() == ChatRoomManager.getInstance().getSeatIndex(MasterManager.getMasterId()).intValue()) {
                    RoomUiManager.setSelfSeatId(colorModel.getSeatId());
                }
            }
        }
    }

    /**
     * Works only when a data source and context exist and the scrawl is opened. It initialises the
     * canvas manager with the app's native library directory and a cache dump file, registers this
     * as listener, restarts the session on the layout's scrawl view, applies colours and sets
     * isScrawling. The owner seat layout is refreshed in every case.
     */
    public void startGraffitiSession() {
        ScrawlStartModel startModel = RoomUiManager.getRoomDataSource();
        Context context = getPresenter().getContext();
        if (startModel != null && context != null && RoomUiManager.isScrawlOpened()) {
            String so_lib = "/data/data/" + context.getPackageName() + "/lib/";
            YWCanvasManager.getInstance().initManager(so_lib, -1, StoragePaths.cacheFile("dump"));
            // Reads isScrawling before it is set below, so on a first session the indicator stays
            // hidden.
            scrawlLayout.setConnectingVisible(this.isScrawling
                    && !RoomUiManager.isSilent()
                    && RoomUiManager.isScrawlModeOn());
            LogUtil.info("YWCanvasManager:", " onMemberStartGraffiti Scrawl success  result :==" + startModel.toString());
            YWCanvasManager.getInstance().setListener(this);
            // Stopping before starting lets this method be called again to restart a running
            // session.
            YWCanvasManager.getInstance().stopGraffiti();

            YWCanvasManager.getInstance().startGraffiti(scrawlLayout.getScrawlView(),
                    MasterManager.getMasterId(),
                    startModel.getChannelId(),
                    startModel.getTdsIp(),
                    startModel.getTdsPort());

            applyColors(startModel);
            isScrawling = true;
        }

        RoomOwnerSeatPresenter ownerPresenter = ((ChatRoomUI) getPresenter()).getComponent(RoomOwnerSeatPresenter.class);
        if (ownerPresenter != null) {
            ownerPresenter.getSeatLayout().refresh();
        }
    }

    /**
     * Drawing is disabled first and re-evaluated only at the end, for seated users. Off-seat users
     * get a black pen of width 0 and seat 1's colour on the dots, and return with drawing still
     * off. Seated users get the pen colour of the entry matching their seat index plus the stored
     * line width. For example, at seat index 3 the pen takes seat 3's colour while dotsView takes
     * seat 1's.
     */
    public void applyColors(ScrawlStartModel startModel) {
        if (startModel == null) {
            return;
        }

        YWCanvasManager.getInstance().enableDraw(false);
        if (!ChatRoomManager.getInstance().isUserOnSeat(MasterManager.getMasterId())) {
            YWCanvasManager.getInstance().setLineColor(Color.BLACK);
            YWCanvasManager.getInstance().setLineWidth(0);
            for (ScrawlColorModel colorModel : startModel.getInitColorList()) {
                if (colorModel.getSeatId() != 1) {
                    continue;
                }

                int color = colorModel.getColor();
                int rgb = Color.rgb((color & 0xFF0000) >> 16, (color & 0x00FF00) >> 8, (color & 0x0000FF));
                if (dotsView != null) {
                    dotsView.setDotsColor(rgb);
                }
                break;
            }
            return;
        }

        if (!startModel.getInitColorList().isEmpty()) {
            int selfIndex = ChatRoomManager.getInstance().getSeatIndex(MasterManager.getMasterId());
            for (ScrawlColorModel colorModel : startModel.getInitColorList()) {
                int color = colorModel.getColor();
                int rgb = Color.rgb((color & 0xFF0000) >> 16, (color & 0x00FF00) >> 8, (color & 0x0000FF));
                if (selfIndex == colorModel.getSeatId()) {
                    YWCanvasManager.getInstance().setLineColor(rgb);
                    YWCanvasManager.getInstance().setLineWidth(RoomUiManager.getLineWidth());
                }
                if (colorModel.getSeatId() == 1) {
                    if (dotsView != null) {
                        dotsView.setDotsColor(rgb);
                    }
                }
            }
        }
        enableCanvasDraw();
    }

}
