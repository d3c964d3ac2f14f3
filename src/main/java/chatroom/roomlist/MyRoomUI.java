/*
 * Fragment for the user's own room entry: it shows the room avatar, name, like count and like
 * rank, and joins the room on tap. The avatar and name come from cached data straight away, while
 * the like and rank come from an asynchronous query that is posted back to the UI thread. Messages
 * 40120035 and 40120037 (the latter only for the current user with arg1 0) reload this info. After
 * a tap, when the quiet join returns true, the fragment registers 40140016 for one retry and
 * unregisters it after handling.
 */
package chatroom.roomlist;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;


import chatroom.core.RoomOfflineInfoUI;
import chatroom.core.image.RoomAvatarLoader;
import chatroom.core.room.RoomJoinHelper;
import chatroom.core.room.RoomManager;
import chatroom.core.model.RoomInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import java.util.Locale;

/**
 * 开房间入口
 */
public class MyRoomUI extends BaseFragment implements View.OnClickListener {

    private RecyclingImageView avatarView; // 头像
    private TextView nameView; // 房间名
    private TextView likeView; // 点赞数
    private TextView rankView; // 排名数
    private Button joinButton; // 进入房间按钮
    private ImageView manageView; // 房间管理

    /**
     * Built in onCreate and reused by every avatar load in loadRoomInfo and onResume.
     */
    private ImageOptions imageOptions;

    /**
     * Registered in onCreateView; 40140016 is added and removed separately around a join.
     */
    private int[] messageIds = {
            40120037,
            40120035
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rounded corners of 2dp, with the same fallback drawable for both the loading and the
        // failed state.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.RoundedType(ImageOptions.RoundedType.Corner);
        builder.RoundedRadius(ViewHelper.dp2px(getActivity(), 2));
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        imageOptions = builder.build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_my_room_v7, parent, false);
        avatarView = view.findViewById(R.id.my_room_avatar);
        nameView = view.findViewById(R.id.my_room_name);
        likeView = view.findViewById(R.id.my_room_like);
        rankView = view.findViewById(R.id.my_room_rank);
        joinButton = view.findViewById(R.id.my_room_join);
        manageView = view.findViewById(R.id.room_manage);

        Drawable drawable = getResources().getDrawable(R.drawable.renlalia_header_random_match_arrow);
        // The arrow is scaled to 70% of its intrinsic width, and that width is used for both
        // sides. For example, a 40px-wide drawable is drawn at 28x28. setCompoundDrawables needs
        // these bounds set, otherwise nothing is drawn.
        int arrowSize = (int) (drawable.getIntrinsicWidth() * 0.7);
        drawable.setBounds(0, 0, arrowSize, arrowSize);
        joinButton.setCompoundDrawables(null, null, drawable, null);

        avatarView.setOnClickListener(this);
        manageView.setOnClickListener(this);
        view.findViewById(R.id.my_room_layout).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A true return registers 40140016, so that handleMessage can retry the join once
                // that message arrives.
                if (RoomJoinHelper.joinRoomQuietly(getBaseActivity(), MasterManager.getMasterId(), 0)) {
                    registerMessages(new int[]{40140016});
                }
            }
        });
        // Messages are registered before refresh so that reload messages arriving during the first
        // load are handled.
        registerMessages(messageIds);
        refresh();
        return view;
    }

    private void refresh() {
        loadRoomInfo();
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40120035:
                loadRoomInfo();
                break;
            case 40120037:
                // Reloads only when arg1 is 0 and arg2 is the current user's id.
                if (message.arg1 == 0 && message.arg2 == MasterManager.getMasterId()) {
                    loadRoomInfo();
                }
                break;
            case 40140016:
                // The retry repeats the same quiet join, then unregisters, so each tap produces at
                // most one retry.
                getBaseActivity().dismissWaitingDialog();
                RoomJoinHelper.joinRoomQuietly(getBaseActivity(), MasterManager.getMasterId(), 0);
                unregisterMessages(new int[]{40140016});
                break;
        }
        // Returns false for every message, including the handled ones.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The avatar and the manage icon open the same offline-info screen for the current user.
        if (id == R.id.my_room_avatar || id == R.id.room_manage) {
            RoomOfflineInfoUI.startActivity(getActivity(), MasterManager.getMasterId());
        }
    }

    private void loadRoomInfo() {
        // The avatar and name are filled synchronously from cached master room info, which must be
        // non-null; the like count and rank wait for the query below.
        RoomAvatarLoader.load(MasterManager.getMasterId(), avatarView, imageOptions); // 头像

        RoomInfo room = RoomManager.getMasterRoomInfo();
        nameView.setText(ParseIOSEmoji.getContainFaceString(getActivity(), room.getRoomName(), ParseIOSEmoji.EmojiType.SMALL));
        RoomManager.queryRoomInfo(MasterManager.getMasterId(), new Callback<RoomInfo>() {
            @Override
            public void onCallback(int result, int flag, final RoomInfo data) {
                // On RESULT_FAILED or null data the like and rank texts keep their previous
                // values.
                if (result != Callback.RESULT_FAILED) {
                    if (data != null) {
                        // The callback thread is not guaranteed, so the view update is posted to
                        // the UI thread. The getActivity() check skips it once the fragment is
                        // detached, where getString would throw.
                        Dispatcher.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    String likeFormat = getString(R.string.chat_room_entry_like_format);
                                    String rankFormat = getString(R.string.chat_room_entry_rank_format);
                                    likeView.setText(String.format(Locale.getDefault(), likeFormat, (data.getLikeCount())));
                                    rankView.setText(String.format(Locale.getDefault(), rankFormat, data.getLikeRank()));
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onTimeout(int timeout) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume only the avatar is reloaded, not the name, likes or rank.
        RoomAvatarLoader.load(MasterManager.getMasterId(), avatarView, imageOptions); // 头像
    }
}
