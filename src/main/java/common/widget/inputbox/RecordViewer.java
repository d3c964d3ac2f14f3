/*
 * Shows a full-width popup during voice recording with an mm:ss duration in one of two states: the
 * move-to-cancel hint on a half-transparent background, or the cancel state on a red
 * half-transparent one. The view is inflated once, and each showAt call dismisses the earlier
 * popup and shows the same view in a new PopupWindow at the top of the visible display frame.
 */
package common.widget.inputbox;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import java.text.DecimalFormat;

public class RecordViewer {
    private View rootView;
    private TextView cancelRedText;
    private TextView cancelText;
    private TextView durationText;
    private TextView tipText;
    private PopupWindow popupWindow;

    public RecordViewer(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_recording_view, null);
        cancelRedText = rootView.findViewById(R.id.recording_view_cancel_red);
        cancelText = rootView.findViewById(R.id.recording_view_cancel);
        durationText = rootView.findViewById(R.id.recording_view_duration);
        tipText = rootView.findViewById(R.id.recording_view_text);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public int getVisibleTop(View anchor) {
        Rect rect = new Rect();
        anchor.getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    public void reset() {
        // Returns the display to 00:00 and the move state, ready for the next recording.
        setDuration(0);
        showMoveState();
    }

    public void setDuration(int duration) {
        // Duration is in seconds: 125 gives min 2 and sec 5, shown as "02:05". The "00" pattern
        // pads to two digits but does not cap, so 6000 shows "100:00".
        int min = duration / 60;
        int sec = duration % 60;
        DecimalFormat decimalFormat = new DecimalFormat("00");
        durationText.setText(decimalFormat.format(min) + ":" + decimalFormat.format(sec));
    }

    public void showAt(int height, View focusView) {
        dismiss();
        popupWindow = new PopupWindow(rootView, WindowManager.LayoutParams.MATCH_PARENT, height);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(focusView, Gravity.TOP, 0, getVisibleTop(focusView));
        popupWindow.update();
    }

    public void showCancelState() {
        tipText.setText(R.string.message_record_tip_cancel);
        // INVISIBLE rather than GONE, so the cancel label keeps its layout space.
        cancelText.setVisibility(View.INVISIBLE);
        cancelRedText.setVisibility(View.VISIBLE);
        rootView.setBackgroundColor(rootView.getResources().getColor(R.color.red_half_transparent));
    }

    public void showMoveState() {
        tipText.setText(R.string.message_record_tip_move_cancel);
        cancelRedText.setVisibility(View.INVISIBLE);
        cancelText.setVisibility(View.VISIBLE);
        rootView.setBackgroundColor(rootView.getResources().getColor(R.color.half_transparent));
    }

}
