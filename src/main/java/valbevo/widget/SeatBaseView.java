/*
 * Forms the shared base for seat views: subclasses inflate their own layout in initLayout, and
 * this class then finds the voice ripple, avatar and name views, which every subclass layout must
 * contain. The seat's AnswerState, set through setSeatData, supplies the user id that avatar
 * clicks and the speaking indicator use. The avatar and the name are refreshed separately through
 * loadAvatar and updateUserName.
 */
package valbevo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.avatar.AvatarManager;
import common.log.LogUtil;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;
import common.widget.OrnamentAvatarView;
import common.widget.RippleView;

import valbevo.manager.ValbeVoActions;
import valbevo.manager.ValbeVoManager;
import valbevo.data.model.AnswerState;

import java.util.Set;

public abstract class SeatBaseView extends RelativeLayout {

    /**
     * Null until setSeatData gets a non-null value; avatar clicks and voice updates do nothing
     * while it is null.
     */
    protected AnswerState seatData;
    public OrnamentAvatarView avatarView;
    protected TextView nameView;
    protected RippleView voiceAnimView;

    public SeatBaseView(Context context) {
        super(context);
        init();
    }

    public SeatBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeatBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected abstract void initLayout();

    private void init() {
        // Must run first because the lookups below need the subclass layout; it is called from the
        // super constructor, before the subclass's own field initialisers run.
        initLayout();
        voiceAnimView = findViewById(R.id.draw_guess_seat_voice_anim_view);
        // Hidden until updateVoiceAnim sees this seat's user speaking.
        voiceAnimView.setVisibility(GONE);

        avatarView = findViewById(R.id.draw_guess_seat_avatar);
        nameView = findViewById(R.id.draw_guess_user_name);

        avatarView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View v) {
                if (null != seatData) {
                    ValbeVoActions.showMemberInfoDialog(seatData.getUserId());
                }
            }
        });
        ImageView imageView = findViewById(R.id.draw_guess_expression);
    }

    public final <T extends View> T findViewByResId(final int id) {
        return findViewById(id);
    }

    public void setSeatData(AnswerState seatData) {
        // A null argument is ignored, so the previous seat data stays; this method cannot clear
        // it.
        if (null != seatData) {
            this.seatData = seatData;
        }
    }

    public void clearUserName() {
        nameView.setText("");
    }

    public void loadAvatar(int userId) {
        AvatarManager.displayAvatarWithOrnament(userId, 0, avatarView, "xs");
    }

    public void updateUserName(int userId, String defUserName) {
        LogUtil.info("SeatBaseView", "updateUserName userId " + userId + " userName:" + defUserName);
        // User id 0 leaves the name and its selected state unchanged.
        if (userId != 0) {
            UserCard card = UserCardManager.getOrCreateCard(userId);
            // Card type 0 uses the friend helper with the given name as fallback; otherwise the
            // given name is shown with emoji parsed.
            if (card.getCardType() == 0) {
                LogUtil.info("SeatBaseView", " updateUserName userCard.getUserName() " + card.getUserName() + " userName:" + defUserName);
                FriendUiHelper.setNameTextWithDefault(nameView, userId, card, getContext(), defUserName);
            } else {
                LogUtil.info("SeatBaseView", " updateUserName userName:" + defUserName);
                nameView.setText(ParseIOSEmoji.getContainFaceString(getContext(), defUserName, ParseIOSEmoji.EmojiType.SMALL));
            }
            // The selected state marks the local master's seat while the game state is not 0.
            if (ValbeVoManager.getGameState() != 0 && MasterManager.isMaster(userId)) {
                nameView.setSelected(true);
            } else {
                nameView.setSelected(false);
            }
        }
    }

    public void updateVoiceAnim(Set<Integer> speakingUids) {
        if (null == seatData) return;
        if (speakingUids.contains(seatData.getUserId())) {
            // The animation starts only on the change to visible, so repeated calls while the user
            // speaks do not restart it.
            if (voiceAnimView.getVisibility() != VISIBLE) {
                voiceAnimView.setVisibility(VISIBLE);
                voiceAnimView.startAnim();
            }
        } else {
            // A seat whose user is not speaking is stopped and hidden on every call.
            voiceAnimView.stopAnim();
            voiceAnimView.setVisibility(GONE);
        }
    }
}
