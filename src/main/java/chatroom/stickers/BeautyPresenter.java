/*
 * Drives the beauty panel. Four function views act as a single-choice group, and a seek bar sets
 * the strength of whichever effect is current in a BeautyEffectSelector. selectFunc switches the
 * selector, clears every view, highlights the chosen one, then syncs the bar and label with that
 * effect's stored value. While the bar moves, each progress value is applied live and cached in
 * level. The value is only committed with setValue when the finger lifts or tracking stops.
 */
package chatroom.stickers;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import chatroom.stickers.beauty.BeautyEffectSelector;
import chatroom.stickers.widget.BeautyFuncView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseViewController;

public class BeautyPresenter extends BaseViewController<BeautyFragment> {

    private BeautyEffectSelector data;
    private final BeautyFuncView makeUpView;
    private final BeautyFuncView bigEyeView;
    private final BeautyFuncView faceLiftView;
    private final BeautyFuncView dermabrasionView;
    private final SeekBar levelBar;
    private final TextView levelText;

    /**
     * Last progress reported by the bar, kept so the release handlers can commit it.
     */
    private int level;

    // 从哪里进入
    private int from = -1;

    public BeautyPresenter(BeautyFragment fragment, int from) {
        super(fragment);
        this.from = from;
        makeUpView = findView(R.id.make_up);
        bigEyeView = findView(R.id.big_eye);
        faceLiftView = findView(R.id.face_lift);
        dermabrasionView = findView(R.id.beauty_dermabrasion);
        levelBar = findView(R.id.seek_bar_fun_level);
        levelText = findView(R.id.tv_show_fun_level);
        bindListeners();
        data = new BeautyEffectSelector(this.from);
    }

    /**
     * Maps indices 0 to 3 onto the four views; any other value highlights nothing, leaving all of
     * them cleared by the preceding clearSelection.
     */
    private void highlightFunc(int funcType) {
        switch (funcType) {
            case 0:
                dermabrasionView.setSelected(true);
                break;
            case 1:
                makeUpView.setSelected(true);
                break;
            case 2:
                bigEyeView.setSelected(true);
                break;
            case 3:
                faceLiftView.setSelected(true);
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        levelBar.setOnTouchListener(this::onLevelTouch);
        levelBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Applies the strength immediately for preview, without storing it as the effect's
                // value.
                data.getCurrentEffect().applyStrength(progress);
                levelText.setText(String.valueOf(progress));
                level = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commits the cached level once dragging ends; the touch listener commits the same
                // value on ACTION_UP, so a drag may commit twice with one value.
                data.getCurrentEffect().setValue(level);
            }
        });
    }

    private boolean onLevelTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                data.getCurrentEffect().setValue(level);
                break;
        }
        // Returning false leaves the event to the SeekBar, so dragging still works while this
        // listener watches for the lift.
        return false;
    }

    private void clearSelection() {
        makeUpView.setSelected(false);
        bigEyeView.setSelected(false);
        faceLiftView.setSelected(false);
        dermabrasionView.setSelected(false);
    }

    public void selectFunc(int type) {
        // Must run before refreshLevel, which reads the level of whatever effect is current.
        data.selectType(type);
        clearSelection();
        highlightFunc(type);
        refreshLevel();
    }

    public void refreshLevel() {
        int level = data.getCurrentEffect().getValue();
        // When the value differs, the SeekBar fires onProgressChanged, so switching effects also
        // reapplies that effect's strength and updates level.
        levelBar.setProgress(level);
        levelText.setText(String.valueOf(level));
    }

}
