/*
 * Runs one award-label step for a single target. It applies the notify to the chat-room gift
 * cache, builds the label text from the gift's point and charm amounts, and animates the given
 * TextView at the target: it rises 50 px and fades to 0.3 alpha over 1000 ms. AwardEndListener
 * completes the step when the animation ends. An exception during setup is printed and passed to
 * the callback's onError instead.
 */
package chatroom.core.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.pengpeng.R;


import message.data.GiftNotifyData;

class AwardTextAction extends ASAction<Object, Object> {

    final RoomGiftAnimLayer layer;
    final GiftNotifyData gift;
    final TextView view;
    final Point target;

    AwardTextAction(RoomGiftAnimLayer ganim, GiftNotifyData gift, TextView tv, Point pt) {
        layer = ganim;
        this.gift = gift;
        view = tv;
        target = pt;
    }

    @Override
    public void run(final ASCallback<Object> callback, Object input) {

        try {

            app.chatroom.cache.GiftCache.applyGiftNotify(gift);
            // Starts empty, so a gift with neither points nor charm above zero still shows and
            // animates a label with no text.
            String text = "";
            if (gift.getProductPoint() > 0) {
                text = text + layer.getContext().getString(R.string.chat_room_daodao_gift_notify_suffix_format_point, new Object[]{
                        Integer.valueOf(gift.getProductPoint())
                });
                view.setTextColor(layer.getResources().getColor(R.color.gift_red));
            }
            // When both amounts are positive, the two formatted strings are joined. The charm
            // colour is set last, so it replaces the point colour.
            if (gift.getProductCharm() > 0) {
                text = text + layer.getContext().getString(R.string.chat_room_daodao_gift_notify_suffix_format_charm, new Object[]{
                        Integer.valueOf(gift.getProductCharm())
                });
                view.setTextColor(layer.getResources().getColor(R.color.gift_purple));
            }
            view.setVisibility(View.VISIBLE);
            view.setText(text);
            // X keeps the same value for the whole run and only Y moves. For example, target (120,
            // 400) stays at x 120 while y goes from 400 to 350 and alpha from 1.0 to 0.3 over 1000
            // ms.
            PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", new float[]{
                    target.x, target.x
            });
            PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", new float[]{
                    target.y, target.y - 50
            });
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", new float[]{
                    1.0F, 0.3F
            });
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{
                    translationX, translationY, alpha
            }).setDuration(1000L);
            // The listener gets this action so it can reach both the label and the layer when the
            // animation ends.
            animator.addListener(new AwardEndListener(this, callback));
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

}
