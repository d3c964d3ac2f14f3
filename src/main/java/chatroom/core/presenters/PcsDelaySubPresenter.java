/*
 * Shows a delay value in the chat room as an icon, a text and a color chosen by range. The three
 * keys delayImg, delayText and delayColor get starting values from getDefaultValues and are
 * rewritten by updateDelay through the inherited put.
 */
package chatroom.core.presenters;

import android.content.res.ColorStateList;
import androidx.core.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import chatroom.core.RoomUI;

import cn.velmeria.pengpeng.R;

import common.ui.DelayItem;
import common.ui.DelaySource;
import common.ui.SubPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PcsDelaySubPresenter extends SubPresenter<RoomUI> {

    private LinearLayout delayLayout; // pcs延迟ui

    public PcsDelaySubPresenter(RoomUI hostUi) {
        super(hostUi);
        // The view is looked up once in the constructor, so updateDelay assumes the room layout
        // already contains this id.
        delayLayout = (LinearLayout) findViewById(R.id.chat_room_pcs_alive_delay_layout);
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public List<Pair<Integer, DelayItem>> getMessageHandlers(DelaySource ds) {
        // No handlers are added here; the result is whatever the given source builds.
        return ds.build();
    }

    @Override
    public Map<String, Object> getDefaultValues() {
        return new HashMap<String, Object>() {{
            put("delayImg", getUi().getResources().getDrawable(R.drawable.net_delay_green));
            put("delayText", "0");
            // The default color is a literal value, not one of the resource colors used by
            // updateDelay.
            put("delayColor", ColorStateList.valueOf(15893836));
        }};
    }

    public void updateDelay(int delay) {
        // Zero only hides the layout and leaves the three keys unchanged; a negative value falls
        // into the next branch, so -5 shows "-5ms" in green.
        if (delay == 0) delayLayout.setVisibility(View.GONE);
        else if (delay <= 100) {
            put("delayImg", getUi().getResources().getDrawable(R.drawable.net_delay_green));
            put("delayText", String.valueOf(delay) + "ms");
            put("delayColor", ColorStateList.valueOf(getUi().getResources().getColor(R.color.pcs_alive_delay_green)));
        } else if (100 < delay && delay <= 200) {
            put("delayImg", getUi().getResources().getDrawable(R.drawable.net_delay_orange));
            put("delayText", String.valueOf(delay) + "ms");
            put("delayColor", ColorStateList.valueOf(getUi().getResources().getColor(R.color.pcs_alive_delay_yellow)));
        } else if (delay > 200) {
            put("delayImg", getUi().getResources().getDrawable(R.drawable.net_delay_red));
            put("delayText", String.valueOf(delay) + "ms");
            put("delayColor", ColorStateList.valueOf(getUi().getResources().getColor(R.color.pcs_alive_delay_red)));
        }
    }
}
