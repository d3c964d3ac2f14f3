/*
 * Shows a full-width popup overlay during voice recording in one of three states: a loading
 * spinner after reset, a recording tip with a looping send-icon animation, or a cancel tip with a
 * tinted background. The inflated view is built once in the constructor and reused. Each showAt
 * call dismisses any earlier popup and wraps the same view in a new PopupWindow at the top of the
 * visible display frame. setLimit must be called before showRecordingTip for the limit text to
 * appear.
 */
package common.widget.inputbox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.DrawableFactory;

public class RecordNewViewer {
    private View rootView;
    private TextView tipText;
    private ImageView sendIcon;
    private ImageView cancelIcon;
    private ProgressBar progressBar;
    private PopupWindow popupWindow;
    private AnimationDrawable frameAnimation;
    /**
     * When positive, showRecordingTip shows the limit text instead of the move-to-cancel hint.
     */
    private int limit;

    public RecordNewViewer(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_recording_view2, null);
        View lay = rootView.findViewById(R.id.recording_view_lay);
        sendIcon = rootView.findViewById(R.id.recording_view_tip_send);
        cancelIcon = rootView.findViewById(R.id.recording_view_tip_cancel);
        tipText = rootView.findViewById(R.id.recording_view_text);
        progressBar = rootView.findViewById(R.id.waitingView);
        lay.setBackground(DrawableFactory.createRoundRect(context.getResources().getColor(R.color.half_transparent), ViewHelper.dp2px(context, 4f)));
    }

    private Drawable createTipBackground() {
        // The semi-transparent tint is shared by the limit tip and the cancel tip, and the 4 dp
        // corner radius is converted for the screen density.
        return DrawableFactory.createRoundRect(Color.parseColor("#99fc6577"), ViewHelper.dp2px(tipText.getContext(), 4f));
    }

    private void startFrameAnimation() {
        // The animation is built on first use and then kept, so later calls only restart it; its
        // three 400 ms frames loop in a 1200 ms cycle.
        if (frameAnimation == null) {
            frameAnimation = new AnimationDrawable();
            frameAnimation.addFrame(sendIcon.getResources().getDrawable(R.drawable.icon_input_n_voice_send_ani_1), 400);
            frameAnimation.addFrame(sendIcon.getResources().getDrawable(R.drawable.icon_input_n_voice_send_ani_2), 400);
            frameAnimation.addFrame(sendIcon.getResources().getDrawable(R.drawable.icon_input_n_voice_send_ani_3), 400);
            frameAnimation.setOneShot(false);
            sendIcon.setImageDrawable(frameAnimation);

        }
        // Making the icon visible here matters because stopFrameAnimation hides it.
        if (!frameAnimation.isRunning()) {
            sendIcon.setVisibility(View.VISIBLE);
            frameAnimation.start();
        }
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        sendIcon.setVisibility(View.GONE);
        cancelIcon.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
    }

    private void stopFrameAnimation() {
        sendIcon.setVisibility(View.GONE);
        if (frameAnimation != null && frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void onDurationChanged(int duration){

    }

    /**
     * rect.top is the first row of the window's visible display frame, and showAt uses it as the y
     * offset so the popup starts there.
     */
    public int getVisibleTop(View anchor) {
        Rect rect = new Rect();
        anchor.getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    public void reset() {
        stopFrameAnimation();
        onDurationChanged(0);
        // After reset the overlay shows only the spinner, and showRecordingTip is needed to bring
        // back the tip and the icon.
        showLoading();
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void showAt(int height, View focusView) {
        dismiss();
        // The caller sets the height and the width fills the parent; touches outside the popup are
        // not delivered to it.
        popupWindow = new PopupWindow(rootView, WindowManager.LayoutParams.MATCH_PARENT, height);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(focusView, Gravity.TOP, 0, getVisibleTop(focusView));
        popupWindow.update();
    }

    public void showCancelTip() {
        tipText.setText(R.string.message_record_tip_cancel);
        sendIcon.setVisibility(View.GONE);
        cancelIcon.setVisibility(View.VISIBLE);

        Drawable drawable = createTipBackground();
        tipText.setBackground(drawable);

    }

    public void showRecordingTip() {
        if (limit > 0) {
            String format = tipText.getResources().getString(R.string.message_record_tip_limit);
            // The limit is passed as a String, so the format resource must use a string
            // placeholder; for example, a limit of 10 fills in "10".
            String content = String.format(format, String.valueOf(limit));
            tipText.setText(content);
            Drawable drawable = createTipBackground();
            tipText.setBackground(drawable);
        } else {
            tipText.setText(R.string.message_record_tip_move_cancel);
            tipText.setBackground(null);
        }
        tipText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        sendIcon.setVisibility(View.VISIBLE);
        cancelIcon.setVisibility(View.GONE);
        startFrameAnimation();
    }

}
