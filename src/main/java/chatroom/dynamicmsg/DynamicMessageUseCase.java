/*
 * Positions and fills a chat room's dynamic message view. On construction it lays the view out
 * once from the message RoomUiManager currently holds, then observes DynamicMessageViewModel. Each
 * non-null value only triggers another pass, and that pass reads RoomUiManager again rather than
 * using the posted value. Each pass sets the view's start margin from the screen width and seat
 * dimensions (four-seat figures for party rooms, six-seat figures for single rooms) and then binds
 * the message.
 */
package chatroom.dynamicmsg;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import app.video.VideoRoomState;

import chatroom.core.model.DynamicMessageInfo;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutDynamicMessageBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import login.widget.ScreenUtils;

import profile.base.BaseUseCase;

public final class DynamicMessageUseCase extends BaseUseCase<LayoutDynamicMessageBinding> {

    /**
     * Created on first access, so the view model provider is not asked until observeMessages runs.
     */
    private final Lazy viewModelLazy;

    public DynamicMessageUseCase(LayoutDynamicMessageBinding binding, ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner viewLifecycleOwner) {
        super(binding, viewModelStoreOwner, viewLifecycleOwner);
        this.viewModelLazy = LazyKt.lazy(new Function0<DynamicMessageViewModel>() {
            @Override
            public DynamicMessageViewModel invoke() {
                return getViewModelProvider().get(DynamicMessageViewModel.class);
            }
        });

        updateLayout();
        observeMessages();
    }

    /**
     * Margin is the side margin plus one twelfth of the width left after both side margins and six
     * avatars. For example, screen 1080, margin 30, avatar 120: 1080 - 60 - 720 = 300, and 300 /
     * 12 = 25, giving 55.
     */
    private final int getMusicSeatMargin() {
        int roomWidth = ScreenUtils.getScreenWidth(getContext());

        float roomMarginSize = getContext().getResources().getDimension(R.dimen.music_room_seat_margin);
        float seatPlaceAvailableWidth = roomWidth - 2 * roomMarginSize;
        float seatWithoutMarginWidth = getContext().getResources().getDimension(R.dimen.music_room_seat_avatar_size) * 6;
        float seatMarginWidth = seatPlaceAvailableWidth - seatWithoutMarginWidth;

        float itemSaw = seatMarginWidth / 12;
        int itemMargin = (int) (roomMarginSize + itemSaw);

        return itemMargin;
    }

    /**
     * Same scheme with four avatars and eighths. Screen 1080, margin 30, avatar 200 gives (1020 -
     * 800) / 8 = 27.5, so 57.5, which the int cast truncates to 57.
     */
    private final int getNormalSeatMargin() {
        int roomWidth = ScreenUtils.getScreenWidth(getContext());

        float roomMarginSize = getContext().getResources().getDimension(R.dimen.normal_room_seat_margin);
        float seatPlaceAvailableWidth = roomWidth - 2 * roomMarginSize;
        float seatWithoutMarginWidth = getContext().getResources().getDimension(R.dimen.normal_room_seat_avatar_size) * 4;
        float seatMarginWidth = seatPlaceAvailableWidth - seatWithoutMarginWidth;

        float itemSaw = seatMarginWidth / 8;
        int itemMargin = (int) (roomMarginSize + itemSaw);

        return itemMargin;
    }


    private final DynamicMessageViewModel getDynamicViewModel() {
        return (DynamicMessageViewModel) viewModelLazy.getValue();
    }

    private final void observeMessages() {
        getDynamicViewModel().getMessageLiveData().observe(getViewLifeCycleOwner(), messageInfo -> onMessageChanged(this, messageInfo));
    }

    /**
     * Null values are ignored; the value itself is unused because updateLayout reads
     * RoomUiManager.
     */
    private static final void onMessageChanged(DynamicMessageUseCase useCase, DynamicMessageInfo messageInfo) {
        if (messageInfo != null) {
            useCase.updateLayout();
        }
    }

    private final void updateLayout() {
        DynamicMessageInfo messageInfo = RoomUiManager.getDynamicMessageInfo();

        ViewGroup.LayoutParams layoutParams = getBinding().getRoot().getLayoutParams();
        // params is null when the root is not laid out in a RelativeLayout; the margin is then
        // skipped, but the message is still bound below.
        RelativeLayout.LayoutParams params = (layoutParams instanceof RelativeLayout.LayoutParams) ? (RelativeLayout.LayoutParams) layoutParams : null;

        // Rooms that are neither party nor single keep whatever margin the layout already has.
        if (ChatRoomManager2.isPartyRoom()) {
            if (VideoRoomState.isPending()) {
                if (params != null) {
                    params.setMarginStart(getNormalSeatMargin());
                }
            } else {
                if (params != null) {
                    params.setMarginStart(getNormalSeatMargin());
                }
            }
            if (params != null) {
                // Setting the params again makes the view apply the new margin.
                getBinding().getRoot().setLayoutParams(params);
            }
        } else if (ChatRoomManager2.isSingleRoom()) {
            if (params != null) {
                params.setMarginStart(getMusicSeatMargin());
            }

            if (params != null) {
                getBinding().getRoot().setLayoutParams(params);
            }
        }

        getBinding().getRoot().bindMessage(messageInfo);
    }
}
