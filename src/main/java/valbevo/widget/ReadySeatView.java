/*
 * Seat view for the waiting phase that labels the drawer as room master and the other players as
 * ready.
 */
package valbevo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import valbevo.manager.ValbeVoManager;

public class ReadySeatView extends SeatBaseView {
    private TextView readyTextView;

    public ReadySeatView(Context context) {
        super(context);
    }

    public ReadySeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_draw_guess_ready_seat_view, this, true);
        // readyTextView is assigned only here, so refresh depends on initLayout having run first.
        readyTextView = findViewById(R.id.draw_guess_ready_text);
        readyTextView.setTextColor(getResources().getColor(R.color.draw_guess_text));
    }

    public void refresh() {
        // The drawer's label is always visible and selected. Other seats show the ready label,
        // unselected, and only while seatData reports ready.
        if (ValbeVoManager.isDrawer(seatData.getUserId())) {
            readyTextView.setText(R.string.draw_guess_room_master);
            readyTextView.setSelected(true);
            readyTextView.setVisibility(VISIBLE);
        } else {
            readyTextView.setSelected(false);
            readyTextView.setText(R.string.draw_guess_ready_ok);
            // A seat that is not ready is set to GONE rather than INVISIBLE, so it gives up its
            // layout space.
            if (seatData.isReady()) {
                readyTextView.setVisibility(VISIBLE);
            } else {
                readyTextView.setVisibility(GONE);
            }
        }
    }
}
