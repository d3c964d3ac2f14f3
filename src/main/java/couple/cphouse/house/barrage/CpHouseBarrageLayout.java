/*
 * A single barrage row that shows a sender's avatar, name and message text. bind stores the
 * message, sets the text at once and starts a user card lookup with this view as the callback.
 * getUserID tells that lookup which sender it is for, and onGetUserCard fills in the avatar and
 * name when it receives a card. The text therefore changes on bind, while the name and avatar
 * change only when onGetUserCard runs.
 */
package couple.cphouse.house.barrage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chatroom.core.adapter.WeakImageCallback;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.databinding.LayoutCpHouseBarrageBinding;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.FriendUiHelper;

import couple.cphouse2.CpHouseLeaveMsg;

import app.webapi.AvatarApi;

public final class CpHouseBarrageLayout extends FrameLayout implements UserCardCallback {

    private final LayoutCpHouseBarrageBinding binding;
    /**
     * Last bound message; it stays null until bind runs, and getUserID reports 0 in that state.
     */
    private CpHouseLeaveMsg leaveMsg;

    public CpHouseBarrageLayout(@NonNull Context context) {
        this(context, null);
    }

    public CpHouseBarrageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CpHouseBarrageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = LayoutCpHouseBarrageBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void bind(CpHouseLeaveMsg leaveMsg) {
        this.leaveMsg = leaveMsg;
        // leaveMsg must be non-null here; the director calls bind only after checking for null.
        FriendUiHelper.queryUserCard(leaveMsg.getSendId(), new UserInfoDispatcher(this), 2);
        binding.tvBarrageContent.setText(leaveMsg.getMessage());
    }

    @Override
    public int getUserID() {
        return leaveMsg == null ? 0 : leaveMsg.getSendId();
    }

    @Override
    public void onGetUserCard(@Nullable UserCard userCard) {
        // A null card leaves the earlier avatar and name in place, which on a reused view belong
        // to the previously bound message.
        if (userCard != null) {
            loadAvatar(userCard);
            showUserName(userCard);
        }
    }

    private void loadAvatar(@NonNull UserCard userCard) {
        String url = AvatarApi.obtainAvatarUrl(userCard.getUserId(), userCard, "xxs");
        // The URL is set as the avatar view's tag before the prefetch starts, and the prefetch
        // callback is given that same view.
        binding.barrageAvatarView.setTag(url);
        //添加缓存
        FrescoHelper.prefetchImageToDisk(url, new ImageOptions.Builder().build(), new WeakImageCallback(binding.barrageAvatarView));
    }

    private void showUserName(UserCard userCard) {
        // The name goes through ParseIOSEmoji with the SMALL type instead of being set as raw
        // text.
        binding.tvUserName.setText(ParseIOSEmoji.getContainFaceString(getContext(), userCard.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
    }
}
