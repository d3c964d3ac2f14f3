/*
 * A WaveProgressView whose front and back waves can be painted with shaders. It also exposes the
 * parent's wave and progress animation under other names.
 */
package common.widget;

import android.content.Context;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * CP 心动值波浪：前后两层波浪用渐变着色
 */
public class CpWaveProgressView extends WaveProgressView {

    public CpWaveProgressView(Context context) {
        super(context);
    }

    public CpWaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CpWaveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param front 前层波浪的着色
     * @param back  后层波浪的着色
     */
    public void setWaveShaders(Shader front, Shader back) {
        frontPaint.setShader(front);
        backPaint.setShader(back);
        // The back paint's alpha is set fully opaque, so the back shader is drawn without the
        // paint fading it.
        backPaint.setAlpha(0xff);
        // Redraws so the new shaders show without waiting for the next wave frame.
        invalidate();
    }

    public boolean isRunning() {
        return isWaving();
    }

    public void startWaveAnimation() {
        startWave();
    }

    /**
     * Hands max, target progress and duration unchanged to the parent's animateProgress.
     */
    public void setProgressAnimated(int max, int progress, long duration) {
        animateProgress(max, progress, duration);
    }
}
