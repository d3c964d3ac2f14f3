/*
 * Empty implementations of all three seek bar callbacks, so a subclass overrides only those it
 * needs.
 */
package cn.velmeria.lmkit.ui;

import android.widget.SeekBar;

public class SimpleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
