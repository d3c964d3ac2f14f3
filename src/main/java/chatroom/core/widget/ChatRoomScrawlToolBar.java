/*
 * A row of room tool icons: start scrawling, cancel scrawling, video stickers and the owner's
 * voice popup. updateVisibility recomputes all four icons from the scrawl state, the user's role,
 * video sharing and whether anyone is speaking, then drops the row background when every icon is
 * hidden. Clicks on the scrawl icons go to the RoomActionListener, the sticker icon opens
 * StickersUI, and the voice icon opens a popup created once and reused.
 */
package chatroom.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import chatroom.core.model.RoomActionListener;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.stickers.StickersUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;

import app.video.VideoManager;

public class ChatRoomScrawlToolBar extends RelativeLayout implements View.OnClickListener {

    private ImageView scrawlingIcon, cancelIcon, pasterIcon, voiceIcon;
    private RoomActionListener listener;
    /**
     * Hint bubble shown next to the sticker icon.
     */
    private HintBubbleView pasterTips;
    private RoomOwnerVoicePopupWindow voicePopup;
    private LinearLayout contentLayout;

    public ChatRoomScrawlToolBar(Context context) {
        super(context);
        initViews();
    }

    public ChatRoomScrawlToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_room_scrawl_tool_bar, this);
        cancelIcon = findViewById(R.id.chat_room_icon_scrawl_cancel);
        scrawlingIcon = findViewById(R.id.chat_room_icon_scrawling);
        pasterIcon = findViewById(R.id.chat_room_icon_video_paster);
        pasterTips = findViewById(R.id.chat_room_icon_video_paster_tips);
        voiceIcon = findViewById(R.id.chat_room_icon_voice);
        contentLayout = findViewById(R.id.content_layout);

        scrawlingIcon.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
        pasterIcon.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        // Disabling clipping on this layout allows a child, such as the hint bubble, to draw
        // outside its own bounds.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void updateVisibility() {
        if (RoomUiManager.isScrawlOpen()) {
            // The owner and seated branches behave the same: while drawing, both scrawl icons are
            // hidden; otherwise only the start icon shows.
            if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                if (RoomUiManager.isScrawling()) {
                    cancelIcon.setVisibility(GONE);
                    scrawlingIcon.setVisibility(GONE);
                } else {
                    cancelIcon.setVisibility(GONE);
                    scrawlingIcon.setVisibility(VISIBLE);
                }
            } else if (ChatRoomManager.getInstance().isUserOnSeat(MasterManager.getMasterId())) {
                if (RoomUiManager.isScrawling()) {
                    cancelIcon.setVisibility(GONE);
                    scrawlingIcon.setVisibility(GONE);
                } else {
                    cancelIcon.setVisibility(GONE);
                    scrawlingIcon.setVisibility(VISIBLE);
                }
            } else {
                // Only users who are neither owner nor seated see the cancel icon, and only while
                // drawing.
                if (RoomUiManager.isScrawling()) {
                    cancelIcon.setVisibility(VISIBLE);
                    scrawlingIcon.setVisibility(GONE);
                } else {
                    cancelIcon.setVisibility(GONE);
                    scrawlingIcon.setVisibility(VISIBLE);
                }
            }
        } else {
            cancelIcon.setVisibility(GONE);
            scrawlingIcon.setVisibility(GONE);
        }

        if (VideoManager.isSelfSharing()) {
            pasterIcon.setVisibility(VISIBLE);
            // The setting is cleared before the bubble shows, so the hint appears once in total
            // and not on every update.
            if (UserSettings.isShowVideoStickersBubbleView()) {
                UserSettings.setShowVideoStickersBubbleView(false);
                // Centers the bubble near the icon: an icon at x=100 with width 40 gives 100 +
                // 40/2 - 5 = 115; the half width uses integer division.
                pasterTips.setX(pasterIcon.getX() + pasterIcon.getWidth() / 2 - 5);
                pasterTips.show();
            }
        } else {
            pasterIcon.setVisibility(GONE);
            pasterTips.hide();
        }

        // Shown only for the room owner, and only while no user is speaking.
        voiceIcon.setVisibility(!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) || ChatRoomManager2.hasSpeakingUser() ? GONE : VISIBLE);

        // Must run after every icon's visibility has been set above; the background is kept
        // whenever at least one icon is visible.
        if (cancelIcon.getVisibility() == View.GONE
                && scrawlingIcon.getVisibility() == View.GONE
                && pasterIcon.getVisibility() == View.GONE
                && voiceIcon.getVisibility() == View.GONE) {
            contentLayout.setBackground(null);
        } else {
            contentLayout.setBackgroundResource(R.drawable.bg_chat_room_scrawl_tool_bar);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_room_icon_scrawl_cancel:
                if (listener != null) {
                    listener.onAction();
                }
                break;
            case R.id.chat_room_icon_scrawling:
                // The start-scrawling icon calls onDismiss, while the cancel icon calls onAction.
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            case R.id.chat_room_icon_video_paster:
                pasterTips.hide();
                StickersUI.startActivity(getContext(), 0);
                break;
            case R.id.chat_room_icon_voice:
                if (voicePopup == null) {
                    voicePopup = new RoomOwnerVoicePopupWindow(getContext());
                }
                // Anchored to the root view, not to this bar.
                voicePopup.show(getRootView());
                break;
        }
    }

    public void setOnScrawlFunctionListener(RoomActionListener listener) {
        this.listener = listener;
    }

}
