/*
 * Shows a strip of four tool buttons for one match-game member, with two modes. In normal mode the
 * buttons are gift, like, dislike and report; in send-gift mode they are three gift choices, with
 * the third button hidden. A normal-mode tool_1 click switches to gift mode. Any other click acts
 * on the member and hides the strip; a gift-mode click also returns the strip to normal mode.
 * setMember must be called before clicks, because they read member.getUserId().
 */
package call.matchgame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import call.matchgame.manager.MatchGameManager;
import call.matchgame.model.MatchGameMember;

import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.model.ParamBuilder;
import common.ui.ReportUI;
import common.util.UserCardManager;

import app.request.GiftApi;

import gift.cache.GiftCache;
import gift.model.GiftRankMember;
import gift.model.GiftSource;

import shop.coin.CoinManager;

public class MatchGameToolsView extends LinearLayout implements View.OnClickListener {
    /**
     * Each toolViews[i] holds the view for toolIds[i], so index 0 is tool_1 through index 3 is
     * tool_4.
     */
    private ImageView[] toolViews;
    private int[] toolIds;
    private MatchGameMember member;
    private static final int MODE_NORMAL = 0;
    private static final int MODE_SEND_GIFT = 1;
    /**
     * The constructors never call setMode, so the icons start as the inflated layout sets them.
     */
    private int mode = 0;

    public MatchGameToolsView(Context context) {
        super(context);
        toolIds = new int[]{R.id.tool_1, R.id.tool_2, R.id.tool_3, R.id.tool_4};

        initViews();
    }

    public MatchGameToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        toolIds = new int[]{R.id.tool_1, R.id.tool_2, R.id.tool_3, R.id.tool_4};

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.match_game_tools, this, true);
        toolViews = new ImageView[4];
        for (int i = 0; i < toolIds.length; i++) {
            toolViews[i] = findViewById(toolIds[i]);
            toolViews[i].setOnClickListener(this);
        }
    }

    /**
     * Index 1 (tool_2) is the like button in normal mode. It stays hidden unless
     * MatchGameManager.isReady() is true.
     */
    public void updateLikeButton() {
        if (MatchGameManager.isReady()) {
            toolViews[1].setVisibility(VISIBLE);
        } else {
            toolViews[1].setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(mode == MODE_NORMAL) {
            switch (v.getId()) {
                case R.id.tool_1:
                    setMode(MODE_SEND_GIFT);
                    break;
                case R.id.tool_2:
                    MatchGameManager.selectMatchTarget(member.getUserId());
                    setVisibility(GONE);
                    break;

                case R.id.tool_3:
                    // Dislike is allowed only after more than 10 whole seconds of voice. For
                    // example, a start 12,500 ms ago gives 12 and goes through, while 9,999 ms
                    // gives 9 and only shows the toast. The strip hides either way.
                    long startTime = MatchGameManager.getVoiceStartTime();
                    long seconds = (System.currentTimeMillis() - startTime) / 1000;
                    if (seconds > 10) {
                        MatchGameManager.onUserClicked(member.getUserId());
                    } else {
                        ToastUtil.showToast(R.string.random_match_cannot_dislike_tips);
                    }
                    setVisibility(GONE);
                    break;
                case R.id.tool_4:
                    // Report passes the current random stage and the member's id to ReportUI.
                    ParamBuilder builder = new ParamBuilder(1);
                    builder.withTimestamp(MatchGameManager.getRandomStage());
                    builder.withFlags(member.getUserId());
                    ReportUI.start(getContext(), builder);
                    setVisibility(GONE);
                    break;
                default:
                    break;

            }
        } else if(mode == MODE_SEND_GIFT) {
            // 1019 is the default gift id, used for tool_1 and for any other id not matched below.
            int giftId = 1019;
            switch (v.getId()) {
                case R.id.tool_2:
                    giftId = 1025;
                    break;
                case R.id.tool_4:
                    giftId = 1031;
                    break;

                default:
                    break;
            }
            // On a cache miss the cache is reloaded and read once more. If the gift is still null
            // nothing is sent, but the mode and visibility still reset below.
            GiftRankMember gift = GiftCache.getGift(giftId);
            if(gift == null) {
                GiftCache.reloadGifts();
                gift = GiftCache.getGift(giftId);
            }
            if(gift != null) {
                // The gift is sent only when this coin check, given gift.getSeq(), returns false.
                if(!CoinManager.showDialogIfNotEnough(getContext(), gift.getSeq())) {
                    GiftApi.giveGiftSingle(UserCardManager.getMasterCard().getUserName(), member.getUserId(),
                            UserCardManager.getUserName2(member.getUserId()), gift.getUserId(), GiftSource.FROM_RANDOM_MATCH_MORE);
                }
            }
            // Every gift-mode click ends here, so the strip is next shown in normal mode.
            setMode(MODE_NORMAL);
            setVisibility(GONE);
        }
    }

    public void setMember(MatchGameMember member) {
        this.member = member;
        updateLikeButton();
    }

    public void setMode(int mode) {
        this.mode = mode;
        // All four buttons are made visible first, and then updateLikeButton may hide index 1
        // again.
        if(mode == MODE_NORMAL) {
            toolViews[0].setVisibility(VISIBLE);
            toolViews[1].setVisibility(VISIBLE);
            toolViews[2].setVisibility(VISIBLE);
            toolViews[3].setVisibility(VISIBLE);

            updateLikeButton();

            toolViews[0].setImageResource(R.drawable.match_game_send_gift_btn_bg);
            toolViews[1].setImageResource(R.drawable.match_game_like_btn_bg);
            toolViews[2].setImageResource(R.drawable.match_game_dislike_btn_bg);
            toolViews[3].setImageResource(R.drawable.match_game_report_btn_bg);
        } else if(mode == MODE_SEND_GIFT) {
            toolViews[0].setVisibility(VISIBLE);
            toolViews[1].setVisibility(VISIBLE);
            // Index 2 keeps its dislike image while hidden. Normal mode resets all four images.
            toolViews[2].setVisibility(GONE);
            toolViews[3].setVisibility(VISIBLE);

            toolViews[0].setImageResource(R.drawable.match_game_send_gift1);
            toolViews[1].setImageResource(R.drawable.match_game_send_gift2);
            toolViews[3].setImageResource(R.drawable.match_game_send_gift3);
        }
    }
}
