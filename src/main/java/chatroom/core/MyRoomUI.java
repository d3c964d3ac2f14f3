/*
 * Shows the current user's own room as a child panel: avatar, room intro with small emoji, and
 * contribution info fetched through a callback. onCreate builds the rounded avatar options once.
 * onCreateView binds the views, registers for two message codes and runs refreshInfo, which loads
 * the avatar, reads the master room info and requests contribution data. Later messages with those
 * codes run refreshInfo again. Tapping the avatar or badge opens the offline info screen for the
 * master id, and the invite row has its own listener.
 */
package chatroom.core;


import cn.velmeria.pengpeng.R;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import api.request.RoomApi;

import chatroom.core.image.RoomAvatarLoader;
import chatroom.invite.InviteController;
import chatroom.core.room.RoomManager;
import chatroom.core.model.RoomInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;

import common.ui.BaseFragment;

public class MyRoomUI extends BaseFragment implements View.OnClickListener {
    private RecyclingImageView avatarView;
    private TextView signatureText;
    /**
     * Package-private rather than private, so other classes in chatroom.core can reach them;
     * nothing in this class writes them after binding.
     */
    TextView firstInfoText;
    TextView secondInfoText;
    private Button enterButton;
    private ImageView badgeView;
    private ImageOptions avatarOptions;
    /**
     * Codes registered in onCreateView; 40140016 is not in this list, and handleMessage
     * unregisters it after handling it once.
     */
    private int[] messageCodes = new int[]{ 40120037, 40120035};

    @Override
    protected boolean handleMessage(Message msg) {
        // Every branch falls through to return false.
        switch (msg.what) {
            case 40120035:
                refreshInfo();
                break;
            case 40120037:
                // only refresh when the update concerns the current user's room
                if (msg.arg1 == 0 && msg.arg2 == MasterManager.getMasterId()) {
                    refreshInfo();
                }
                break;
            // Dismisses the waiting dialog and opens the invite flow for the master id, then
            // unregisters this code so the invite opens only once per registration.
            case 40140016: {
                getBaseActivity().dismissWaitingDialog();
                InviteController.startWithPcmsAddress(getBaseActivity(), 3, MasterManager.getMasterId(), 0L, 0);
                unregisterMessages(new int[]{40140016});
            } break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment and reused by every avatar load: corners rounded by 2 dp, with
        // the default icon shown both while loading and on failure.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.RoundedType(ImageOptions.RoundedType.Corner);
        builder.RoundedRadius(ViewHelper.dp2px(getActivity(),2));
        builder.showImageOnLoading(R.drawable.default_icon_android_xhdpi);
        builder.showImageOnFail(R.drawable.default_icon_android_xhdpi);
        avatarOptions = builder.build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_room_layout, container, false);
        avatarView = (RecyclingImageView) view.findViewById(R.id.my_room_master_icon);
        signatureText = (TextView) view.findViewById(R.id.my_room_signature_text);
        firstInfoText = (TextView) view.findViewById(R.id.my_room_first_info_text);
        secondInfoText = (TextView) view.findViewById(R.id.my_room_second_info_text);
        enterButton = (Button) view.findViewById(R.id.my_room_live_btn);
        badgeView = (ImageView) view.findViewById(R.id.my_room_master_badge);

        Drawable drawable = getResources().getDrawable(R.drawable.official_room_archer_btn);
        int w=drawable.getIntrinsicWidth();
        // Both sides use the intrinsic width, so the drawable becomes a square 0.7 times as wide,
        // e.g. 40 px gives 28x28. setCompoundDrawables draws nothing useful without bounds set
        // first.
        drawable.setBounds(0,0,(int)(w*0.7),(int)(w*0.7));
        enterButton.setCompoundDrawables(null,null,drawable,null);
        avatarView.setOnClickListener(this);
        badgeView.setOnClickListener(this);
        view.findViewById(R.id.my_room_invite_layout).setOnClickListener(new MyRoomInviteClickListener(this));
        registerMessages(messageCodes);
        loadData();
        return view;
    }

    private void loadData() {
        refreshInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_room_master_icon:
            case R.id.my_room_master_badge: {
                RoomOfflineInfoUI.startActivity(getActivity(), MasterManager.getMasterId());
            } break;
        }
    }

    private void refreshInfo() {
        RoomAvatarLoader.loadAvatar(MasterManager.getMasterId(), avatarView, avatarOptions);
        RoomInfo bean = RoomManager.getMasterRoomInfo();
        // getMasterRoomInfo must return non-null here, since the result is dereferenced without a
        // check.
        signatureText.setText(ParseIOSEmoji.getContainFaceString(getActivity(), bean.getRoomIntro(), ParseIOSEmoji.EmojiType.SMALL));
        // The contribution request is asynchronous; MyRoomInfoCallback receives this fragment to
        // update it when the result arrives.
        RoomApi.getRoomContributionInfo(MasterManager.getMasterId(), new MyRoomInfoCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the avatar is reloaded on resume; the intro and contribution data wait for a
        // message.
        RoomAvatarLoader.loadAvatar(MasterManager.getMasterId(), avatarView, avatarOptions);
    }
}
