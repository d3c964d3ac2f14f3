/*
 * Drops ten clickable gift or envelope images from above the top of a container to below its
 * bottom edge. start records the spread's type and payload, creates the views through addEnvelope,
 * then animates each one downward. onClick reads the spread id stored on the tapped view and
 * either requests grab info or sends two messages with the payload, depending on the spread type.
 */
package gift.widget;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import app.AppState;

import chatroom.daodao.callback.DaodaoManager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.device.ScreenUtils;

import gift.cache.GiftCache;
import gift.image.GiftImages;
import gift.redenvelop.util.RedEnvelopeUtil;

import message.data.GiftSpreadData;

import app.request.GiftApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RedEnvelopeRain implements View.OnClickListener {

    private Random random = new Random();

    private int[] envelopeIcons = {R.drawable.red_envelop_fall1, R.drawable.red_envelop_fall2};

    private List<RecyclingImageView> envelopeViews = new ArrayList<>();
    /**
     * Starting translation of each view, in the same order as envelopeViews, so start can pair
     * them by index.
     */
    private List<Float> startYs = new ArrayList<>();

    /**
     * Overwritten on each addEnvelope call.
     */
    private RelativeLayout.LayoutParams layoutParams;

    private RelativeLayout container;
    private int mode;
    private String sessionId;

    private void addEnvelope(int giftId, long spreadId, int index){
        final RecyclingImageView envelope = new RecyclingImageView(AppState.getApplication());
        // Envelope gifts get 63 dp squares; all other gifts get 33 dp squares.
        if(RedEnvelopeUtil.isRedEnvelopGift(giftId)){
            layoutParams = new RelativeLayout.LayoutParams(ViewHelper.dp2px(AppState.getApplication(), 63), ViewHelper.dp2px(AppState.getApplication(), 63));
        }else {
            layoutParams = new RelativeLayout.LayoutParams(ViewHelper.dp2px(AppState.getApplication(), 33), ViewHelper.dp2px(AppState.getApplication(), 33));
        }

        container.addView(envelope, layoutParams);
        // Places the view 90 to 529 px above the top, since nextInt(440) yields 0 to 439.
        envelope.setY(- (random.nextInt(440) + 90));
        // The horizontal start ranges from 10 up to the screen width minus 50 dp minus 1. At 1080
        // px wide with 50 dp = 150 px, this is nextInt(920) + 10, so 10 to 929.
        envelope.setX(random.nextInt(ScreenUtils.getScreenWidth(AppState.getApplication()) - ViewHelper.dp2px(AppState.getApplication(), 50) - 10) + 10);
        envelope.setTag(R.id.tag_room_distribute_gift, spreadId);
        envelope.setOnClickListener(this);
        envelopeViews.add(envelope);
        // The view has not been laid out yet, so its Y here is the translation just set, which the
        // animator uses as its start value.
        startYs.add(envelope.getY());

        // Image loading is posted to the container's queue, so it runs after the view has been
        // added and placed.
        container.post(new Runnable() {
            @Override
            public void run() {
                if(RedEnvelopeUtil.isRedEnvelopGift(giftId)){
                    // Alternates the two envelope drawables by index: even indices use the first
                    // and odd indices the second.
                    envelope.setImageResource(envelopeIcons[index % 2]);
                }else {
                    if (GiftCache.getBackpackGift(giftId) != null){
                        GiftImages.showGiftImage(giftId, envelope);
                    }else {
                        // When the gift is not in the backpack cache, a random id from 1001 to
                        // 1003 is shown instead.
                        GiftImages.showGiftImage(1001 + random.nextInt(3), envelope);
                    }
                }
            }
        });
    }

    public void start(GiftSpreadData spreadData, RelativeLayout container){
        spreadData.getSpreadId();
        this.container = container;
        // The lists are cleared so that indexes 0 to 9 refer to this run's views.
        envelopeViews.clear();
        startYs.clear();
        mode = spreadData.getSpreadType();
        sessionId = spreadData.getPayload();

        for(int i = 0; i < 10; i++){
            addEnvelope(spreadData.getGiftId(),spreadData.getSpreadId(),i);
        }
        for(int i= 0; i < 10; i++){
            // Each view falls from its start to 40 dp below the screen bottom over 5000 to 6999
            // ms, so the drops spread out in time.
            ObjectAnimator.ofFloat(envelopeViews.get(i), "translationY", startYs.get(i), ScreenUtils.getScreenHeight(AppState.getApplication()) + ViewHelper.dp2px(AppState.getApplication(), 40)).setDuration(random.nextInt(2000) + 5000).start();
        }

    }

    @Override
    public void onClick(View v) {
        // The tag was stored as a boxed long in addEnvelope, so the cast to Long matches.
        DaodaoManager.setSpecialUserId((Long) v.getTag(R.id.tag_room_distribute_gift));
        // Any type but 4 requests grab info for the tapped spread id. Type 4 sends the two
        // messages with the stored payload instead.
        if (mode != 4) {
            GiftApi.getGrabGiftInfo((Long) v.getTag(R.id.tag_room_distribute_gift), 0);
        }else {
            MessageProxy.sendMessage(40120322, sessionId);
            MessageProxy.sendMessage(40120323, sessionId);
        }
    }
}
