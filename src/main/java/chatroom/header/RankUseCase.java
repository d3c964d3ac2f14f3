/*
 * Drives the room header's rank badges and entry-limit label from RankViewModel. The constructor
 * wires click handlers, subscribes to the view model's limit and permission streams, then requests
 * the current room's limit, so the result reaches an observer that is already registered. Each
 * limit type is stored as the label's tag, and the click handler reads that tag back to pick a
 * toast. Rank badges are bound only outside solo rooms, both at start and on each
 * permission-change event.
 */
package chatroom.header;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager2;
import chatroom.roomrank.RoomRankUI;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutRoomRankViewBinding;

import common.toast.ToastUtil;

import profile.base.BaseUseCase;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * 排行榜和入场限制用例
 */
public final class RankUseCase extends BaseUseCase<LayoutRoomRankViewBinding> {

    /**
     * Resolved on the first getViewModel call through the base class's provider. The instance is
     * scoped to the given ViewModelStoreOwner.
     */
    private final Lazy viewModel = LazyKt.lazy(new Function0<RankViewModel>() {
        @Override
        public RankViewModel invoke() {
            return RankUseCase.this.getViewModelProvider().get(RankViewModel.class);
        }
    });

    public RankUseCase(LayoutRoomRankViewBinding binding, ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner viewLifecycleOwner) {
        super(binding, viewModelStoreOwner, viewLifecycleOwner);
        bindClicks();
        observeData();
        refreshRank();

    }

    private RankViewModel getViewModel() {
        return (RankViewModel) viewModel.getValue();
    }

    /**
     * Does nothing for an invalid current room. Otherwise it requests the limit and, outside solo
     * rooms, binds the badges right away.
     */
    private void refreshRank() {
        Room room = ChatRoomManager2.getCurrentRoom();
        if (!room.isValid()) return;
        fetchRank();
        if (!ChatRoomManager2.isSoloRoom()) {
            updateRankIcons();
        }
    }

    private void fetchRank() {
        getViewModel().loadEnterLimit();
    }

    private void bindClicks() {
        getBinding().ivLikeRank.setOnClickListener(v -> RoomRankUI.start(getContext()));
        getBinding().ivWealthRank.setOnClickListener(v -> RoomRankUI.start(getContext()));
        // Integer.valueOf(n).equals(tag) tolerates a missing tag, so a null or unrecognised tag
        // shows no toast.
        getBinding().tvEnterLimit.setOnClickListener(v -> {
            Object type = v.getTag();
            if (Integer.valueOf(1).equals(type)) {
                ToastUtil.showToast(R.string.room_use_password_enter_room);
                return;
            }
            if (Integer.valueOf(2).equals(type) || Integer.valueOf(3).equals(type)) {
                ToastUtil.showToast(R.string.room_only_owner_friend_can_enter_room);
                return;
            }
            if (Integer.valueOf(4).equals(type)) {
                ToastUtil.showToast(R.string.room_only_invite_user_can_enter_room);
            }
        });
    }

    private void observeData() {
        // Calls onEnterLimitChanged with each posted limit type while the view lifecycle is
        // active.
        getViewModel().getEnterLimit().observe(getViewLifeCycleOwner(), integer -> onEnterLimitChanged(integer));
        if (!ChatRoomManager2.isSoloRoom()) {
            getViewModel().getPermissionChanged().observe(getViewLifeCycleOwner(), event -> {
                if (event == null) {
                    return;
                }
                // Only a non-null result from consume() rebinds the badges; a null result is
                // ignored.
                Boolean consume = event.consume();
                if (consume == null) {
                    return;
                }
                updateRankIcons();
            });
        }
    }

    private void showEnterLimit(int type, @DrawableRes int icon, @StringRes int text) {
        // The tag is what the click handler later reads to choose its message.
        getBinding().tvEnterLimit.setTag(type);
        getBinding().tvEnterLimit.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        getBinding().tvEnterLimit.setText(text);
        setEnterLimitVisibility(View.VISIBLE);
    }

    private void setEnterLimitVisibility(int visible) {
        getBinding().tvEnterLimit.setVisibility(visible);
    }

    private void updateRankIcons() {
        ChatRoomHelper.bindChatLikeBadge(getBinding().ivLikeRank, ChatRoomManager2.getCurrentRoom());
        ChatRoomHelper.bindChatWealthBadge(getBinding().ivWealthRank, ChatRoomManager2.getCurrentRoom());
    }

    /**
     * Maps a limit type to an icon and text: 1 is password, 2 and 3 share the friends-only look,
     * and 4 is invite only. Any other value, such as 0, hides the label.
     */
    public void onEnterLimitChanged(int type) {
        switch (type) {
            case 2: {
                showEnterLimit(type, R.drawable.ic_room_limit_friend, R.string.room_enter_limit_only_friend);
                break;
            }
            case 3: {
                showEnterLimit(type, R.drawable.ic_room_limit_friend, R.string.room_enter_limit_only_friend);
                break;
            }
            case 1: {
                showEnterLimit(type, R.drawable.ic_room_limit_password, R.string.room_enter_limit_password);
                break;
            }
            case 4: {
                showEnterLimit(type, R.drawable.ic_room_limit_invite, R.string.room_enter_limit_only_invite);
                setEnterLimitVisibility(View.VISIBLE);
                break;
            }
            default:
                setEnterLimitVisibility(View.GONE);
                break;
        }
    }
}
