/*
 * Plays received gifts one at a time from the queue that GiftStateHelper shares, and closes when
 * that queue is empty or skipped. playNext takes the head of the queue, fills in the giver, the
 * gift name and the flower-language line, and starts one animation view. Each view calls
 * onAnimationEnd when it finishes, which clears the paused flag and then either shows Next or
 * finishes. The paused flag stays set for each animation and is cleared at its end and in
 * onDestroy.
 */
package gift;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;

import gift.cache.GiftCache;
import gift.model.GiftRankMember;
import gift.model.GiftSendItem;
import gift.widget.GiftAnimationListener;
import gift.widget.ScaleAnimView;
import gift.widget.ShakeAnimView;
import gift.widget.StarAnimView;

import home.rank2.GiftStateHelper;

import java.util.List;

/**
 * Plays the gifts the user has received, one after another, from GiftStateHelper's queue. Each
 * gift's personal animation type picks the view: 2 shake, 3 one star, 4 many stars, else scale.
 * "Next" plays the following gift, "skip" drops the rest.
 */
public class GiftAnimationUI extends BaseActivity2 implements GiftAnimationListener {
    private TextView infoText;
    private TextView flowerLanguageText;
    private View nextView;
    private StarAnimView starAnimView;
    private ShakeAnimView shakeAnimView;
    private ScaleAnimView scaleAnimView;

    /** Opens the screen when received gifts wait in the queue. */
    public static void showGift(Activity activity) {
        // A null activity or an empty queue opens nothing, so the screen is never started with no
        // gift to play.
        if (activity == null || GiftStateHelper.isQueueEmpty()) {
            return;
        }
        activity.startActivity(new Intent(activity, GiftAnimationUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gift_animation);
    }

    @Override
    protected void onInitView() {
        infoText = findViewById(R.id.gift_anim_info);
        flowerLanguageText = findViewById(R.id.gift_anim_flower_language);
        nextView = findViewById(R.id.gift_anim_next);
        findViewById(R.id.gift_anim_pet_icon).setVisibility(View.GONE);
        starAnimView = findViewById(R.id.gift_anim_star_view);
        shakeAnimView = findViewById(R.id.gift_anim_shake_view);
        scaleAnimView = findViewById(R.id.gift_anim_scale_view);
        // All three views report back here, so whichever one plays ends in onAnimationEnd.
        starAnimView.setOnGiftAnimationListener(this);
        shakeAnimView.setOnGiftAnimationListener(this);
        scaleAnimView.setOnGiftAnimationListener(this);
        nextView.setOnClickListener(v -> playNext());
        // Skip empties the shared queue itself, not just what this screen shows, and then closes.
        findViewById(R.id.gift_anim_skip).setOnClickListener(v -> {
            GiftStateHelper.clearQueue();
            finish();
        });
    }

    @Override
    protected void onInitData() {
        // If the queue is already empty at this point, the screen closes at once.
        playNext();
    }

    private void playNext() {
        GiftSendItem item = pollGift();
        if (item == null) {
            finish();
            return;
        }
        // Next is hidden so it cannot start a second gift during an animation. Every view is reset
        // so one used by an earlier gift does not keep its state.
        GiftStateHelper.setPaused(true);
        nextView.setVisibility(View.GONE);
        starAnimView.reset();
        shakeAnimView.reset();
        scaleAnimView.reset();

        // The giver is kept as the item's gift id and name, the product as its price.
        GiftRankMember product = GiftCache.getGift(item.getPrice());
        // Without a cached product, the default name is shown, the flower-language line is hidden
        // and the frame id falls back to 1, which plays the scale view.
        String giftName = product != null ? product.getName() : getString(R.string.gift_default_gift_name);
        SpannableStringBuilder giver = new SpannableStringBuilder(item.getGiftName() == null ? "" : item.getGiftName());
        // Only the giver's name is tinted; the "gives" text and the gift name keep the view's own
        // colour.
        giver.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB8CA")), 0, giver.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoText.setText(TextUtils.concat(giver, getString(R.string.gift_anim_info_give), giftName));
        // The product's getAvatarUrl value is the flower-language line; it is hidden when empty or
        // when there is no product.
        String language = product != null ? product.getAvatarUrl() : null;
        flowerLanguageText.setText(language);
        flowerLanguageText.setVisibility(TextUtils.isEmpty(language) ? View.GONE : View.VISIBLE);

        switch (product != null ? product.getFrameId() : 1) {
            case 4:
                starAnimView.show(item, true);
                break;
            case 2:
                shakeAnimView.play(item);
                break;
            case 3:
                starAnimView.show(item, false);
                break;
            default:
                scaleAnimView.play(item);
                break;
        }
    }

    private static GiftSendItem pollGift() {
        List<GiftSendItem> queue = GiftStateHelper.getQueue();
        // The emptiness check and the removal both run under the list's own lock. Other code that
        // synchronizes on the same list therefore cannot take the head between them.
        synchronized (queue) {
            if (queue.isEmpty()) {
                return null;
            }
            return queue.remove(0);
        }
    }

    @Override
    public void onAnimationEnd() {
        // Next appears only while gifts remain; with none left, the screen closes itself.
        GiftStateHelper.setPaused(false);
        if (GiftStateHelper.isQueueEmpty()) {
            finish();
        } else {
            nextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the pause even when the screen closes during an animation, so the flag is not
        // left set.
        GiftStateHelper.setPaused(false);
        super.onDestroy();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
