/*
 * Hosts three video tiles: one full-screen tile and two small tiles, left and right. It assigns
 * chat-room users to these tiles and swaps users between them. Each tile's position is its tag (0
 * full, 1 left, 2 right), and that tag equals its index in videoViews. Each tile's user id, with 0
 * meaning empty, is the state every method reads. A registered WeakHandler receives the message
 * type in messageTypes and refreshes the tile of the user id in arg1. setStatusText must be called
 * before any method that writes idText, and setBottomLayout decides whether the small tiles sit at
 * the bottom or near the top.
 */
package chatroom.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.video.VideoManager;
import app.video.VideoRoomState;
import app.video.VideoUiHelper;

import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomVideoContainerView extends RelativeLayout implements HandlerCallback {

    private RelativeLayout leftViewLayout;
    private RelativeLayout rightViewLayout;
    private RelativeLayout fullViewLayout;
    private ChatRoomFullVideoView fullVideoView;
    private ChatRoomLittleVideoView leftVideoView;
    private ChatRoomLittleVideoView rightVideoView;

    /**
     * Message types this view listens for. handleMessage handles only this one.
     */
    private final int[] messageTypes = {40122018};
    private TextView idText;

    /**
     * Holds the tiles in the order full, left, right. The lookups below scan in this order, so the
     * full tile wins ties.
     */
    private List<ChatRoomVideoView> videoViews;
    private boolean bottomLayout = false;
    private WeakHandler messageHandler;

    public ChatRoomVideoContainerView(Context context) {
        this(context,null);
    }

    public ChatRoomVideoContainerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChatRoomVideoContainerView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_room_video_container, this);
        fullViewLayout=findViewById(R.id.video_full_view);
        leftViewLayout=findViewById(R.id.video_left_view);
        rightViewLayout=findViewById(R.id.video_right_view);
        setClipChildren(false);
        fullVideoView = new ChatRoomFullVideoView(getContext());
        leftVideoView = new ChatRoomLittleVideoView(getContext());
        rightVideoView = new ChatRoomLittleVideoView(getContext());

        fullVideoView.setVideoMode(true);
        leftVideoView.setVideoMode(false);
        rightVideoView.setVideoMode(false);

        fullVideoView.setTag(0);
        leftVideoView.setTag(1);
        rightVideoView.setTag(2);

        fullVideoView.getVideoView().setTag(0);
        leftVideoView.getVideoView().setTag(1);
        rightVideoView.getVideoView().setTag(2);

        // Only the small tiles get the rounded background.
        leftVideoView.getVideoView().setBackgroundResource(R.drawable.bg_round_video_yellow);
        rightVideoView.getVideoView().setBackgroundResource(R.drawable.bg_round_video_yellow);

        videoViews = new ArrayList<>();
        videoViews.add(fullVideoView);
        videoViews.add(leftVideoView);
        videoViews.add(rightVideoView);

        // Clicking a small view asks to swap its user with the one in the full view
        leftVideoView.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                MessageProxy.sendMessage(40122012, leftVideoView.getUserId(), fullVideoView.getUserId());
            }
        });

        rightVideoView.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                MessageProxy.sendMessage(40122012, rightVideoView.getUserId(), fullVideoView.getUserId());
            }
        });

        // The full tile is attached to its slot at once, while the small tiles are attached only
        // when updateViewByTag first handles their user.
        if (fullViewLayout.getChildCount() == 0) {
            fullViewLayout.removeAllViews();
            fullViewLayout.addView(fullVideoView);
        }

        // Registration is made from the constructor, so messages can arrive as soon as the view is
        // built.
        messageHandler = new WeakHandler(this);
        MessageProxy.register(messageTypes, messageHandler);
    }

    /**
     * Restyles the tile that holds userId according to its position tag, and does nothing if no
     * tile holds that user. findViewByUserId also makes the found tile visible. This method writes
     * idText, so setStatusText must have been called first.
     */
    private void updateViewByTag(int userId) {
        ChatRoomVideoView videoView = findViewByUserId(userId);

        if (videoView != null) {
            if ((int) (videoView.getTag()) == 0) {
                videoView.setAvatarVisible(false);
                // The full tile's surface stays in the normal layer, and the small tiles set media
                // overlay, so their surfaces draw above it.
                videoView.getVideoView().setZOrderMediaOverlay(false);
                videoView.showVideo();
                idText.setText(getContext().getString(R.string.profile_torvedor_id_format, String.valueOf(userId)));
                // The id label is shown only in the bottom layout.
                if (bottomLayout) {
                    idText.setVisibility(VISIBLE);
                } else {
                    idText.setVisibility(GONE);
                }
            } else if ((int) (videoView.getTag()) == 1) {

                if (leftViewLayout.getChildCount() == 0) {
                    leftViewLayout.removeAllViews();
                    leftViewLayout.addView(videoView);
                    videoView.getVideoView().setVisibility(INVISIBLE);
                }

                videoView.setAvatarVisible(true);
                videoView.getVideoView().setZOrderMediaOverlay(true);
                videoView.showVideo();
            } else if ((int) (videoView.getTag()) == 2) {

                if (rightViewLayout.getChildCount() == 0) {
                    rightViewLayout.removeAllViews();
                    rightViewLayout.addView(videoView);
                    videoView.getVideoView().setVisibility(INVISIBLE);
                }

                videoView.setAvatarVisible(true);
                videoView.getVideoView().setZOrderMediaOverlay(true);

                // Unlike the left slot, the right slot's rules and margins are applied again on
                // every update, matching the current bottomLayout. The values are the same ones
                // setBottomLayout uses.
                LayoutParams rightLayoutParams = (LayoutParams) rightViewLayout.getLayoutParams();
                rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                if (bottomLayout) {
                    rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rightLayoutParams.setMargins(0, 0, ViewHelper.dp2px(getContext(), 13), ViewHelper.dp2px(getContext(), 25));
                } else {
                    rightLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rightLayoutParams.setMargins(0, ViewHelper.dp2px(getContext(), 180), ViewHelper.dp2px(getContext(), 13), 0);
                }

                rightViewLayout.setLayoutParams(rightLayoutParams);

                videoView.showVideo();
            }
        }
    }

    /**
     * Collects the non-empty user ids in full, left, right order and hands them to VideoManager.
     * For example, full holding 5, left empty and right holding 8 gives [5, 8].
     */
    public void reportUserIds() {
        List<Integer> userList = new ArrayList<>();
        for (ChatRoomVideoView videoView : videoViews) {
            if (!videoView.isEmpty()) {
                userList.add(videoView.getUserId());
            }
        }
        VideoManager.setResumeUserIds(userList);
    }

    /**
     * Exchanges two users between their tiles. Both lookups happen before any id is changed, so
     * the second lookup is not misled by the first change. Example: full holds 7 and left holds 9;
     * swapUsers(9, 7) puts 9 on the full tile and sets the label to 9, then puts 7 on the left
     * tile. If a user is on no tile, that half is skipped, and the resume list is always reported
     * again.
     */
    public void swapUsers(int userId1, int userId2) {
        ChatRoomVideoView videoView1 = findViewByUserId(userId2);
        ChatRoomVideoView videoView2 = findViewByUserId(userId1);

        if (videoView1 != null) {
            videoView1.setUserId(userId1);
            VideoUiHelper.updateUserView(userId1, videoView1);

            idText.setText(getContext().getString(R.string.profile_torvedor_id_format, String.valueOf(userId1)));
        }

        if (videoView2 != null) {
            videoView2.setUserId(userId2);
            videoView2.setAvatarVisible(true);
            VideoUiHelper.updateUserView(userId2, videoView2);
        }
        reportUserIds();
    }

    /**
     * The label changes only while the master user is streaming; otherwise it is left as it was.
     */
    public void showMasterId() {
        if (VideoRoomState.isUserStreaming(MasterManager.getMasterId())) {
            idText.setText(getContext().getString(R.string.profile_torvedor_id_format, String.valueOf(MasterManager.getMasterId())));
        }
    }

    /**
     * Returns the first tile, in full, left, right order, that is empty or already holds userId.
     * This makes the container visible and sets the avatar for that position. The user id is not
     * assigned here. Example: full holds 5 and left is empty, so showUserView(8) returns left. If
     * full is empty and left already holds 8, full is returned. It returns null when all three
     * tiles are taken by other users or after the container has been detached.
     */
    public ChatRoomVideoView showUserView(int userId) {
        if (!videoViews.isEmpty()) {
            for (ChatRoomVideoView videoView : videoViews) {
                if (videoView.isEmpty() || videoView.getUserId() == userId) {
                    setVisibility(VISIBLE);
                    if (((int) (videoView.getTag())) == 0) {
                        videoView.setAvatarVisible(false);
                        videoView.showVideo();
                    } else {
                        videoView.setAvatarVisible(true);
                    }
                    return videoView;
                }
            }
        }
        return null;
    }

    public ChatRoomFullVideoView getFullVideoView() {
        return fullVideoView;
    }



    /**
     * index follows the list order: 0 full, 1 left, 2 right. Out-of-range values return null.
     * Small tiles get their avatar shown and the full tile does not.
     */
    public ChatRoomVideoView showViewAt(int index) {
        if (!videoViews.isEmpty() && index >= 0 && index < videoViews.size()) {
            ChatRoomVideoView videoView = videoViews.get(index);
            if (videoView != null) {
                setVisibility(VISIBLE);
                videoView.setAvatarVisible((((int) (videoView.getTag())) != 0));
                return videoView;
            }
        }

        return null;
    }

    @Override
    public void handleMessage(Message msg) {
        // arg1 carries the user id whose tile needs restyling.
        switch (msg.what) {
            case 40122018:
                int uid = msg.arg1;
                updateViewByTag(uid);
                break;
        }
    }

    /**
     * Has a side effect: the matching tile is made visible. Passing 0 matches the first empty
     * tile.
     */
    public ChatRoomVideoView findViewByUserId(int userId) {
        if (!videoViews.isEmpty()) {
            for (ChatRoomVideoView videoView : videoViews) {
                if (videoView.getUserId() == userId) {
                    videoView.setVisibility(VISIBLE);
                    return videoView;
                }
            }
        }
        return null;
    }

    /**
     * Sets a shadow with a 1 dp radius, offset 1 dp right and 1 dp down, in black.
     */
    public void setStatusText(TextView statusText) {
        idText = statusText;
        statusText.setShadowLayer(ViewHelper.dp2px(getContext(), 1), ViewHelper.dp2px(getContext(), 1), ViewHelper.dp2px(getContext(), 1), Color.BLACK);
    }

    public boolean isBottomLayout() {
        return bottomLayout;
    }

    /**
     * 0 is ignored because it marks an empty tile. After the user's tile is cleared and all tiles
     * are refreshed, every tile whose index is at or beyond the number of resume users is reset.
     * Example: with two resume users left, only index 2, the right tile, is reset. The label then
     * shows the first resume user.
     */
    public void removeUser(int uid) {
        if (uid == 0) {
            return;
        }

        for (ChatRoomVideoView view : videoViews) {
            if (view.getUserId() == uid) {
                view.clearUserId();
                break;
            }
        }

        VideoUiHelper.refreshAllViews(this);

        int userCount = VideoManager.getResumeUserIds().size();

        for (int i = 0; i < videoViews.size(); i++) {
            if (i + 1 > userCount) {
                ChatRoomVideoView videoView = videoViews.get(i);
                if (videoView != null) {
                    videoView.reset();
                }
            }
        }
        idText.setText(getContext().getString(R.string.profile_torvedor_id_format, String.valueOf(VideoManager.getFirstResumeUserId())));
    }

    /**
     * Resets every tile to empty and invisible, then hides the whole container.
     */
    public void hideAll() {
        if (!videoViews.isEmpty()) {
            for (ChatRoomVideoView videoView : videoViews) {
                videoView.reset();
            }
        }
        setVisibility(GONE);
    }

    /**
     * Empties the tile list and the three slots and drops the tile references. Afterwards the
     * methods that guard on an empty list return null or do nothing.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        videoViews.clear();
        leftViewLayout.removeAllViews();
        rightViewLayout.removeAllViews();
        fullViewLayout.removeAllViews();
        leftVideoView=null;
        rightVideoView=null;
        fullVideoView=null;
    }

    /**
     * showUserView chooses the tile. Only the full tile updates the id label. setUserId then loads
     * the avatar and sets the mic status by position before the video is attached.
     */
    public void bindUser(int userId) {
        ChatRoomVideoView videoView = showUserView(userId);

        if (videoView != null) {
            if (((int) (videoView.getTag())) == 0) {
                idText.setText(getContext().getString(R.string.profile_torvedor_id_format, String.valueOf(userId)));
            }

            videoView.setUserId(userId);
            VideoUiHelper.attachVideoView(userId, videoView);
        }
    }

    /**
     * Needs idText to be set. The bottom layout pins both small slots to the bottom corners, 13 dp
     * in from the side and 25 dp up. Otherwise they sit 180 dp from the top with the same side
     * margin, and the bottom rule is removed so the top margin applies.
     */
    public void setBottomLayout(boolean isBottomLayout) {
        bottomLayout = isBottomLayout;

        if (isBottomLayout) {
            idText.setVisibility(VISIBLE);

            LayoutParams leftLayoutParams = (LayoutParams) leftViewLayout.getLayoutParams();
            leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftLayoutParams.setMargins(ViewHelper.dp2px(getContext(), 13), 0, 0, ViewHelper.dp2px(getContext(), 25));
            leftViewLayout.setLayoutParams(leftLayoutParams);

            LayoutParams rightLayoutParams = (LayoutParams) rightViewLayout.getLayoutParams();
            rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightLayoutParams.setMargins(0, 0, ViewHelper.dp2px(getContext(), 13), ViewHelper.dp2px(getContext(), 25));
            rightViewLayout.setLayoutParams(rightLayoutParams);
        } else {
            idText.setVisibility(GONE);

            LayoutParams leftLayoutParams = (LayoutParams) leftViewLayout.getLayoutParams();
            leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            leftLayoutParams.setMargins(ViewHelper.dp2px(getContext(), 13), ViewHelper.dp2px(getContext(), 180), 0, 0);
            leftViewLayout.setLayoutParams(leftLayoutParams);

            LayoutParams rightLayoutParams = (LayoutParams) rightViewLayout.getLayoutParams();
            rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rightLayoutParams.setMargins(0, ViewHelper.dp2px(getContext(), 180), ViewHelper.dp2px(getContext(), 13), 0);
            rightViewLayout.setLayoutParams(rightLayoutParams);
        }
    }
}
