/*
 * Shows one of the small member cards in the seat layout: a role image, dislike mark, voice
 * animation and selection countdown, with no tools or seat bubble. setMember loads the member's
 * normal role image and voice frames; setState swaps in a state image, falling back to local
 * gender placeholders. reset clears the member and hides the whole card. The active flag links the
 * timer and status calls: hideStatusViews and hideSelectTimer clear it so later showSelectTimer
 * calls keep the timer hidden, and reset and setMember set it again.
 */
package call.matchgame.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import cn.velmeria.pengpeng.R;

import common.util.UserCardManager;
import common.widget.RippleView;

public class LittleRoleView extends RelativeLayout implements View.OnClickListener, MatchGameCard {

    private ImageView roleImageView;
    private RippleView voiceAnimView;
    private ImageView voiceBubbleView;
    private AnimationDrawable voiceAnimation;
    private ImageView dislikeView;
    private TextView timerView;
    private MatchGameMember member;
    /**
     * When false, showSelectTimer keeps the timer hidden whatever the seconds are.
     */
    private boolean active = true;

    public LittleRoleView(Context context) {
        super(context);
        initView();
    }

    public LittleRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.match_game_little_role, this, true);

        roleImageView = findViewById(R.id.role_image);
        voiceAnimView = findViewById(R.id.voice_anim_view);
        voiceBubbleView = findViewById(R.id.voice_anim_bubble);
        dislikeView = findViewById(R.id.dislike);
        timerView = findViewById(R.id.select_timer);

        roleImageView.setOnClickListener(this);

        setClipChildren(false);
    }

    // state 2 shows the "like" image, state 3 the "cry" image, any other the plain one
    private void setFallbackImage(ImageView imageView, int state, boolean male) {
        if (male) {
            switch (state) {
                case 2:
                    imageView.setImageResource(R.drawable.match_game_male_like_loading);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.match_game_male_cry_loading);
                    break;
                default:
                    imageView.setImageResource(R.drawable.match_game_male_loading);
                    break;
            }
        } else {
            switch (state) {
                case 2:
                    imageView.setImageResource(R.drawable.match_game_female_like_loading);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.match_game_female_cry_loading);
                    break;
                default:
                    imageView.setImageResource(R.drawable.match_game_female_loading);
                    break;
            }
        }
    }

    @Override
    public void reset() {
        member = null;
        // Unlike the big card, an empty little card hides itself entirely instead of showing a
        // placeholder.
        setVisibility(GONE);
        voiceAnimView.stop();
        voiceAnimView.setVisibility(GONE);
        voiceBubbleView.setVisibility(GONE);
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        dislikeView.setVisibility(GONE);
        timerView.setVisibility(GONE);
        active = true;
    }

    @Override
    public void showTools(boolean enable) {

    }

    @Override
    public void hideTools() {

    }

    @Override
    public void showSelectTimer(int secondsLeft) {
        if (member != null) {
            // A negative count or an inactive card hides the timer. Otherwise the number replaces
            // the dislike mark, for example 7 shows "7" with the mark gone.
            if (secondsLeft < 0 || !active) {
                timerView.setVisibility(GONE);
            } else {
                timerView.setVisibility(VISIBLE);
                dislikeView.setVisibility(GONE);
                timerView.setText(String.valueOf(secondsLeft));
            }
        }
    }

    @Override
    public void showSeatBubble(boolean active) {

    }

    @Override
    public void hideStatusViews() {
        voiceAnimView.setVisibility(GONE);
        voiceBubbleView.setVisibility(GONE);
        dislikeView.setVisibility(GONE);
        timerView.setVisibility(GONE);
        active = false;
    }

    @Override
    public void hideSelectTimer() {
        timerView.setVisibility(GONE);
        active = false;
    }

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
        // Unlike the big card, this has no empty-seat check and no visibility guard, so each true
        // call starts the animations again.
        if (flipping) {
            voiceAnimView.start();
            if (voiceAnimation != null) {
                voiceAnimation.start();
            }
            voiceBubbleView.setVisibility(VISIBLE);
        } else {
            voiceAnimView.stop();
            if (voiceAnimation != null) {
                voiceAnimation.stop();
            }
            voiceBubbleView.setVisibility(GONE);
        }
    }

    @Override
    public boolean isToolsVisible() {
        return false;
    }

    @Override
    public void updateDislike() {
        // The dislike mark is only updated while getSelectedUserId() is negative; otherwise it is
        // left as it is.
        if (member != null && member.getSelectedUserId() < 0) {
            dislikeView.setVisibility(member.isDisliked() ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.role_image:
                // Same rule as the big card: taps on empty seats or on the current user's own card
                // are ignored.
                if (member != null && member.getUserId() != MasterManager.getMasterId()) {
                    MessageProxy.sendMessage(40250032, member);
                }
                break;
        }
    }

    @Override
    public void setMember(MatchGameMember member) {
        this.member = member;
        String roleImageUri = MatchGameCache.getRoleUriByType(MatchGameManager.getSceneStage(),
                member.getRoleId(), 0);
        // A null bitmap falls back to the plain gender placeholder: genderType 1 gives male,
        // anything else female.
        ImageFileManager.getImageBitmap(roleImageUri, new Callback<Bitmap>() {
            @Override
            public void onCallback(int reqId, int code, Bitmap bitmap) {
                if (bitmap != null) {
                    roleImageView.setImageBitmap(bitmap);
                } else if (UserCardManager.getOrCreateCard(member.getUserId())
                        .getGenderType() == 1) {
                    roleImageView.setImageResource(R.drawable.match_game_male_loading);
                } else {
                    roleImageView.setImageResource(R.drawable.match_game_female_loading);
                }
            }

            @Override
            public void onTimeout(int reqId) {

            }
        });
        if (member.getUserId() == MasterManager.getMasterId()) {
            voiceAnimation = (AnimationDrawable) getResources()
                    .getDrawable(R.drawable.anim_list_match_game_voice_me);
        } else {
            voiceAnimation = (AnimationDrawable) getResources()
                    .getDrawable(R.drawable.anim_list_match_game_voice_other);
        }
        voiceBubbleView.setImageDrawable(voiceAnimation);
        // Only the ripple view is made visible here; the bubble stays hidden until
        // setSpeaking(true).
        voiceAnimView.setVisibility(View.VISIBLE);
        active = true;
        updateDislike();
    }

    @Override
    public void setState(int state) {
        if (member != null) {
            String roleImageUri = MatchGameCache.getRoleUriByType(MatchGameManager.getSceneStage(),
                    member.getRoleId(), state);
            // Captures the member at request time, so the callback still has it if reset clears
            // the field before the image arrives.
            final MatchGameMember current = member;
            ImageFileManager.getImageBitmap(roleImageUri, new Callback<Bitmap>() {
                @Override
                public void onCallback(int reqId, int code, Bitmap bitmap) {
                    if (bitmap != null) {
                        roleImageView.setImageBitmap(bitmap);
                    } else if (UserCardManager.getOrCreateCard(current.getUserId())
                            .getGenderType() == 1) {
                        // Fallbacks follow the state, so a failed state-2 load for genderType 1
                        // shows the male "like" placeholder.
                        setFallbackImage(roleImageView, state, true);
                    } else {
                        setFallbackImage(roleImageView, state, false);
                    }
                }

                @Override
                public void onTimeout(int reqId) {

                }
            });
        } else {
            reset();
        }
    }
}
