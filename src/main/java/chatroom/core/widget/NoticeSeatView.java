/*
 * Renders one seat tile for choosing which seated members receive a notice. A MemberInfo result
 * shows an avatar, a name and a checkbox, while any other result shows an empty placeholder.
 * Tapping the avatar or checkbox flips the member's receive-notice flag in place and restyles the
 * tile, and tapping the root posts message 1. The name is first set from the member record and is
 * replaced when the user card query calls back into onGetUserCard.
 */
package chatroom.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.model.MemberInfo;
import chatroom.core.model.RoomResult;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;

import common.ui.FriendUiHelper;

import friend.focus.FriendManager;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

public class NoticeSeatView extends RelativeLayout implements View.OnClickListener, UserCardCallback {

	private WebImageProxyView avatarView;
	private TextView nameView;
	private ImageButton checkBox;
    private MemberInfo seatUser;

	/**
	 * Set by setUserName and reported through getUserID to the user card callback; an empty-seat
	 * bind does not reset it, so it keeps the last member's id.
	 */
	private int userId;
	
    public NoticeSeatView(Context context) {
        super(context);
        initViews();
    }
    
    public NoticeSeatView(Context context, AttributeSet attrs) {
    	super(context,attrs);
    	initViews();
    }

    private void initViews() {
    	LayoutInflater.from(getContext()).inflate(R.layout.item_chat_room_notice_seat, this,true);
    	avatarView = findViewById(R.id.seat_avatar);
    	WebImageFacade.getImageDisplayHelperFromCompanion().showPlaceholder(R.drawable.chat_room_notice_seat_empty, avatarView);
    	checkBox = findViewById(R.id.selecte_checkbox);
    	nameView = findViewById(R.id.name);
    }
    
    public void loadAvatar(MemberInfo member,ImageOptions options){
    	WebImageFacade.getEmptyDisplayCompanion().display(member.getUserId(), avatarView);
    }
    
    public void bindSeat(RoomResult result, ImageOptions options){
    	// Any result that is not a MemberInfo, null included, renders an empty seat and clears
    	// seatUser, so later avatar or checkbox taps do nothing.
    	if(result instanceof MemberInfo){
    		
    		checkBox.setVisibility(View.VISIBLE);
    		nameView.setVisibility(View.VISIBLE);
    		seatUser = (MemberInfo) result;
    		loadAvatar(seatUser, options);
    		setUserName(seatUser);

    		// The checkbox selection and the avatar background both mirror isReceiveNotice.
    		checkBox.setSelected(seatUser.isReceiveNotice());
            avatarView.setBackgroundResource(seatUser.isReceiveNotice() ?
                    R.drawable.chat_room_notice_avatar_bg_selected :
                    R.drawable.chat_room_notice_avatar_bg_unselected);
    		avatarView.setEnabled(true);
    		// The current user's own seat gets no listener from this branch and an INVISIBLE
    		// checkbox, so it cannot be toggled from here.
    		if(seatUser.getUserId() != MasterManager.getMasterId()){
    			checkBox.setOnClickListener(this);
    			avatarView.setOnClickListener(this);
        	}else{
        		checkBox.setVisibility(View.INVISIBLE);
        	}
    		
    	}else{
    		seatUser = null;
    		WebImageFacade.getImageDisplayHelperFromCompanion().showPlaceholder(R.drawable.chat_room_notice_seat_empty, avatarView);
    		checkBox.setVisibility(View.GONE);
    		nameView.setVisibility(View.GONE);
    		avatarView.setSelected(false);
    		avatarView.setEnabled(false);
    		avatarView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    	}
    	// The root click listener is set for every seat, empty or filled.
    	findViewById(R.id.item_root).setOnClickListener(this);
    }
    
	@Override
	public int getUserID() {
		return userId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.item_root:
                MessageProxy.sendEmptyMessage(1);
                break;
            case R.id.seat_avatar:
            case R.id.selecte_checkbox:
                if(seatUser!= null){
                    // The new state is the inverse of the checkbox's selection, which bindSeat set
                    // from the member, and it is written back into that same MemberInfo object.
                    boolean selected = !checkBox.isSelected();
                    checkBox.setSelected(selected);
                    seatUser.setReceiveNotice(selected);
                    avatarView.setBackgroundResource(seatUser.isReceiveNotice() ?
                            R.drawable.chat_room_notice_avatar_bg_selected :
                            R.drawable.chat_room_notice_avatar_bg_unselected);
                }
                break;
		}
	}

	@Override
	public void onGetUserCard(UserCard card) {
		// Replaces the name from setUserName with the friend display name, looked up by the card's
		// user id.
		FriendManager.setFriendNameWithEmoji(card.getUserId(), nameView, ParseIOSEmoji.EmojiType.SMALL);
	}
	
	public void setUserName(MemberInfo member){
		userId = member.getUserId();
		nameView.setText(ParseIOSEmoji.getContainFaceString(getContext(), member.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
		// Wraps this view in a UserInfoDispatcher so the card result reaches onGetUserCard.
		FriendUiHelper.queryUserCard(member.getUserId(), new UserInfoDispatcher(this), 2);
	}

}
