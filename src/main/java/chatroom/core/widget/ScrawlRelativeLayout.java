package chatroom.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.model.RoomActionListener;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasView;

import common.toast.ToastUtil;

public class ScrawlRelativeLayout extends RelativeLayout {
    private YWCanvasView scrawlView;
    private View background;
    private ChatRoomScrawlFunctionBar functionBar;
    private View goneView;
    private Button magicButton;
    private TextView connectingText;
    /**
     * Time of the last tip toast, used to show it at most once every 3 seconds.
     */
    private long lastTipTime = 0;

    public ScrawlRelativeLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_scrawl_layout, this);

        background = findViewById(R.id.chat_room_scrawl_view_bg);

        scrawlView = findViewById(R.id.chat_room_scrawl_canvas_view);

        functionBar = findViewById(R.id.chat_room_scrawl_function_bar);
        goneView = findViewById(R.id.chat_room_scrawl_gone);
        connectingText = findViewById(R.id.chat_room_scrawl_connecting);
        magicButton = findViewById(R.id.chat_room_magic_figure);
        magicButton.setVisibility(View.GONE);

        scrawlView.setOnTouchListener(this::onTouch);
        setVisibility(View.VISIBLE);
    }

    private boolean onTouch(View view, MotionEvent event) {
        // The tip shows only after 3 s since the last one, with a speaker present, the user not
        // blocked and scrawl available.
        if (System.currentTimeMillis() - lastTipTime > 3000L
                && RoomUiManager.hasSpeaker() && !ChatRoomManager.getInstance().isUserBlocked(MasterManager.getMasterId())
                && RoomUiManager.isScrawlAvailable()) {
            ToastUtil.showToast(getContext().getString(R.string.chat_room_no_speaker_start_scrawl_tips));
            lastTipTime = System.currentTimeMillis();
        }
        // The touch always goes on to the canvas, whether or not the tip was shown.
        return scrawlView.onTouch(view, event);
    }

    public void hideScrawl() {
        scrawlView.setVisibility(INVISIBLE);
        background.setVisibility(INVISIBLE);
        functionBar.setVisibility(GONE);
        connectingText.setVisibility(GONE);
        refreshFunctionBar();
    }

    public void showScrawl() {
        if (RoomUiManager.hasSpeaker()) {
            scrawlView.setVisibility(VISIBLE);
            background.setVisibility(VISIBLE);
            functionBar.setVisibility(VISIBLE);
            refreshFunctionBar();
        } else {
            scrawlView.setVisibility(INVISIBLE);
            background.setVisibility(INVISIBLE);
            functionBar.setVisibility(VISIBLE);
            refreshFunctionBar();
        }
    }

    public void setScrawlVisible(boolean visible) {
        // Makes the whole layout visible first, so hiding only affects the canvas and background.
        setVisibility(VISIBLE);
        if (visible) {
            scrawlView.setVisibility(VISIBLE);
            background.setVisibility(VISIBLE);
            functionBar.setVisibility(VISIBLE);
            refreshFunctionBar();
        } else {
            // INVISIBLE keeps the canvas's space, so the layout does not shift when it comes back.
            scrawlView.setVisibility(INVISIBLE);
            background.setVisibility(INVISIBLE);
            functionBar.setVisibility(VISIBLE);
            refreshFunctionBar();
        }
    }

    public void setConnectingVisible(boolean visible) {
        if (connectingText != null) {
            connectingText.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public ChatRoomScrawlFunctionBar getChatRoomScrawlFunctionBar() {
        return functionBar;
    }

    public YWCanvasView getScrawlView() {
        return scrawlView;
    }

    public void refreshFunctionBar() {
        if (functionBar != null) {
            functionBar.updateVisibility();
        }
    }

    public void updateFunctionBarVisibility() {
        if (functionBar != null) {
            functionBar.setVisibility(RoomUiManager.isScrawlAvailable() ? VISIBLE : GONE);
        }
    }

    public void setCanvasOnTop(boolean onTop) {
        if (onTop) {
            // On top: the overlay view is removed and the canvas surface is drawn above other
            // windows with a clear background.
            goneView.setVisibility(GONE);
            background.setAlpha(1.0f);
            refreshFunctionBar();
            scrawlView.setZOrderOnTop(true);
            scrawlView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Not on top: the overlay catches clicks and the canvas gets a half-transparent white
            // background.
            goneView.setVisibility(VISIBLE);
            background.setAlpha(0.0f);
            refreshFunctionBar();
            scrawlView.setZOrderOnTop(false);
            scrawlView.setBackgroundColor(Color.argb(0x80, 0xff, 0xff, 0xff));
        }
        setVisibility(VISIBLE);
    }

    public void setSurfaceVisible(boolean visible) {
        if (scrawlView != null) {
            scrawlView.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    public void setOnScrawlFunctionListener(RoomActionListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared this way.
        if (functionBar != null && listener != null) {
            functionBar.setOnScrawlFunctionListener(listener);
        }
    }

    public void setOnVideoFullListener(OnClickListener listener) {
        if (goneView != null && listener != null) {
            goneView.setOnClickListener(listener);
        }
    }
}
