/*
 * Shows the main seat of the match-game seat layout: either an empty-seat placeholder image or the
 * seated member's role image, name, seat number, dislike mark, voice animation and tools panel.
 * setMember fills the card and reset returns it to the placeholder. The member field is the shared
 * state that gates clicks, speaking, dislike updates and setState. Role and placeholder images are
 * fetched asynchronously through ImageFileManager, using URIs from MatchGameCache keyed by the
 * current scene stage, and each callback writes into its ImageView when the bitmap arrives. A
 * floating seat bubble is driven separately by showSeatBubble and hideSeatBubble.
 */
package call.matchgame.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import call.matchgame.manager.MatchGameCache;
import call.matchgame.manager.MatchGameManager;
import call.matchgame.model.MatchGameMember;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.imagefile.ImageFileManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.util.UserCardManager;
import common.widget.RippleView;

public class BigRoleView extends RelativeLayout implements MatchGameCard {
    /**
     * Seat-number images indexed by member.getUiX() in setMember, so that value must be 0 to 5 or
     * the lookup throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] seatImageIds;
    static {
        seatImageIds = new int[] {R.drawable.match_game_seat_1, R.drawable.match_game_seat_2,
                R.drawable.match_game_seat_3, R.drawable.match_game_seat_4,
                R.drawable.match_game_seat_5, R.drawable.match_game_seat_6};
    }

    private ImageView roleImageView;
    private TextView roleNameView;
    private RippleView voiceAnimView;
    private ImageView voiceBubbleView;
    private AnimationDrawable voiceAnimation;
    private ImageView dislikeView;
    private MatchGameToolsView toolsView;
    private ImageView seatNumberView;
    private ImageView seatHolderView;
    private TextView seatBubbleText;
    private MatchGameMember member;
    /**
     * Non-null only between startBubbleAnimation and hideSeatBubble, which cancels it and clears
     * the reference.
     */
    ObjectAnimator bubbleAnimator;

    public BigRoleView(Context context) {
        super(context);
        initView(context);
    }

    public BigRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.match_game_big_role, this, true);

        roleImageView = findViewById(R.id.role_image);
        roleNameView = findViewById(R.id.role_name);
        voiceAnimView = findViewById(R.id.voice_anim_view);
        voiceBubbleView = findViewById(R.id.voice_anim_bubble);
        dislikeView = findViewById(R.id.dislike);
        seatBubbleText = findViewById(R.id.seat_bubble_text);
        toolsView = findViewById(R.id.match_game_tools);
        // Only in scene stage 6 is the voice bubble pushed down, to a 30dp top margin; its
        // existing layout params are changed in place and requestLayout applies them.
        if (MatchGameManager.getSceneStage() == 6) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) voiceBubbleView.getLayoutParams();
            layoutParams.topMargin = ViewHelper.dp2px(context, 30);
            voiceBubbleView.requestLayout();
        }
        seatNumberView = findViewById(R.id.seat_number);
        seatHolderView = findViewById(R.id.seat_holder);

        roleImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty seats (null member) and the current user's own card ignore taps; any other
                // member is sent as the payload of message 40250032.
                if (member != null && member.getUserId() != MasterManager.getMasterId()) {
                    MessageProxy.sendMessage(40250032, member);
                }
            }
        });

        // Lets child views such as the voice bubble and seat bubble draw outside this layout's
        // bounds.
        setClipChildren(false);
    }

    private void startBubbleAnimation() {
        seatBubbleText.setVisibility(VISIBLE);
        // Bobs the bubble text between 0 and 15 pixels of translationY, one second each way,
        // reversing forever until hideSeatBubble cancels it.
        bubbleAnimator = ObjectAnimator
                .ofFloat(seatBubbleText, new com.transitionseverywhere.utils.FloatProperty<View>() {
                    @Override
                    public void setValue(View view, float v) {
                        view.setTranslationY(v);
                    }
                }, 0f, 15f);
        bubbleAnimator.setInterpolator(new LinearInterpolator());
        bubbleAnimator.setDuration(1000);
        bubbleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bubbleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        bubbleAnimator.start();
    }

    @Override
    public void reset() {
        // Clearing member first makes setSpeaking, updateDislike and setState treat the card as
        // empty from here on.
        member = null;
        hideTools();
        seatHolderView.setVisibility(VISIBLE);
        String seatHolderImageUri =
                MatchGameCache.getScenePreviewUri(MatchGameManager.getSceneStage());
        // Loads the placeholder for the current scene stage asynchronously; a null bitmap leaves
        // whatever image the holder already showed.
        ImageFileManager.getImageBitmap(seatHolderImageUri, new Callback<Bitmap>() {
            @Override
            public void onCallback(int reqId, int code, Bitmap bitmap) {
                if (bitmap != null) {
                    seatHolderView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onTimeout(int reqId) {}
        });
        roleImageView.setVisibility(GONE);
        roleNameView.setVisibility(GONE);
        seatNumberView.setVisibility(GONE);
        dislikeView.setVisibility(GONE);
        voiceAnimView.setVisibility(GONE);
        voiceAnimView.stop();
        voiceBubbleView.setVisibility(GONE);
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
    }

    @Override
    public void showTools(boolean enable) {
        // Mode 1 is set before updateLikeButton, and it is set even when enable is false, in which
        // case the panel is just hidden; hideTools puts it back to mode 0.
        toolsView.setMode(1);
        toolsView.updateLikeButton();
        toolsView.setVisibility(enable ? VISIBLE : GONE);
    }

    @Override
    public void hideTools() {
        toolsView.setVisibility(GONE);
        toolsView.setMode(0);
    }

    @Override
    public void showSelectTimer(int secondsLeft) {}

    @Override
    public void showSeatBubble(boolean active) {
        if (active) {
            startBubbleAnimation();
        } else {
            hideSeatBubble();
        }
    }

    @Override
    public void hideStatusViews() {
        roleNameView.setVisibility(GONE);
        voiceAnimView.setVisibility(GONE);
        voiceBubbleView.setVisibility(GONE);
        dislikeView.setVisibility(GONE);
    }

    @Override
    public void hideSelectTimer() {}

    @Override
    public MatchGameMember getMember() {
        return member;
    }

    @Override
    public View getRoleImageView() {
        return roleImageView;
    }

    @Override
    public void setSpeaking(boolean flipping) {
        // Stops everything when speaking ends or the seat is empty. Starting only happens when the
        // bubble is not yet visible, so repeated true calls do not restart running animations.
        if (!flipping || member == null) {
            voiceAnimView.stop();
            if (voiceAnimation != null) {
                voiceAnimation.stop();
            }
            voiceBubbleView.setVisibility(GONE);
        } else {
            if (voiceBubbleView.getVisibility() != VISIBLE) {
                voiceBubbleView.setVisibility(VISIBLE);
                voiceAnimView.start();
                if (voiceAnimation != null) {
                    voiceAnimation.start();
                }
            }
        }
    }

    @Override
    public boolean isToolsVisible() {
        return toolsView.getVisibility() == VISIBLE;
    }

    @Override
    public void updateDislike() {
        if (member != null) {
            // INVISIBLE rather than GONE keeps the mark's space in the layout when the member is
            // not disliked; an empty seat leaves the view as it is.
            dislikeView.setVisibility(member.isDisliked() ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Safe to call when no bubble animation is running, because the animator is null-checked.
     */
    public void hideSeatBubble() {
        seatBubbleText.setVisibility(GONE);
        if (bubbleAnimator != null) {
            bubbleAnimator.cancel();
            bubbleAnimator = null;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setMember(MatchGameMember member) {
        // member must be non-null: it is dereferenced below without a check, and it is also handed
        // to the tools panel.
        this.member = member;
        toolsView.setMember(member);
        seatHolderView.setVisibility(GONE);
        roleImageView.setVisibility(VISIBLE);
        roleNameView.setVisibility(VISIBLE);
        seatNumberView.setVisibility(VISIBLE);
        dislikeView.setVisibility(VISIBLE);
        voiceAnimView.setVisibility(VISIBLE);
        // For example, getUiX() of 2 selects match_game_seat_3.
        int seatImageId = seatImageIds[member.getUiX()];
        seatNumberView.setImageResource(seatImageId);
        String roleImageUri = MatchGameCache.getRoleUriByType(MatchGameManager.getSceneStage(),
                member.getRoleId(), 0);
        // Fetches the normal role image (state 0). On a null bitmap it falls back to a gender
        // placeholder: genderType 1 picks the male image and name, any other value the female
        // ones. The callback uses the member passed in here, not the field.
        ImageFileManager.getImageBitmap(roleImageUri, new Callback<Bitmap>() {
            @Override
            public void onCallback(int reqId, int code, Bitmap bitmap) {
                if (bitmap != null) {
                    roleImageView.setImageBitmap(bitmap);
                } else {
                    LogUtil.e2("BigRoleView", "load image fail! userId = " + member.getAvatar()
                            + " roleImageUri = " + roleImageUri);
                    if (UserCardManager.getOrCreateCard(member.getUserId()).getGenderType() == 1) {
                        roleImageView.setImageResource(R.drawable.match_game_male_loading);
                        roleNameView.setText("鱼丸君");
                    } else {
                        roleImageView.setImageResource(R.drawable.match_game_female_loading);
                        roleNameView.setText("樱桃酱");
                    }
                }
            }

            @Override
            public void onTimeout(int reqId) {}
        });
        String name = MatchGameCache.getRoleName(MatchGameManager.getSceneStage(),
                member.getRoleId());
        // A non-empty cached role name replaces the text; otherwise the label keeps its previous
        // text or the placeholder name set by a failed image load.
        if (!TextUtils.isEmpty(name)) {
            roleNameView.setText(name);
        }
        // The current user's own card gets a different name background and voice animation frames
        // from other members' cards.
        if (member.getUserId() == MasterManager.getMasterId()) {
            roleNameView.setBackgroundResource(R.drawable.match_game_self_name_text_background);
            voiceAnimation = (AnimationDrawable) getResources()
                    .getDrawable(R.drawable.anim_list_match_game_voice_me);
        } else {
            roleNameView.setBackgroundResource(R.drawable.match_game_text_background);
            voiceAnimation = (AnimationDrawable) getResources()
                    .getDrawable(R.drawable.anim_list_match_game_voice_other);
        }
        // The freshly loaded animation becomes the bubble's drawable, so setSpeaking starts and
        // stops the frames of the current member.
        voiceBubbleView.setImageDrawable(voiceAnimation);
        // Runs after the visibility calls above, so the dislike mark ends up VISIBLE or INVISIBLE
        // according to member.isDisliked().
        updateDislike();
    }

    @Override
    public void setState(int state) {
        // Loads the role image for the given state; a failed load keeps the current image. With no
        // member the card falls back to reset.
        if (member != null) {
            String roleImageUri = MatchGameCache.getRoleUriByType(MatchGameManager.getSceneStage(),
                    member.getRoleId(), state);
            ImageFileManager.getImageBitmap(roleImageUri, new Callback<Bitmap>() {
                @Override
                public void onCallback(int reqId, int code, Bitmap bitmap) {
                    if (bitmap != null) {
                        roleImageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onTimeout(int reqId) {}
            });
        } else {
            reset();
        }
    }
}
