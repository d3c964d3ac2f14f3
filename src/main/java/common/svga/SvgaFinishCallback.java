package common.svga;

import com.opensource.svgaplayer.SVGACallback;

/**
 * An SVGA player callback for callers that only care about the end of the animation: override
 * onFinished; the other events are ignored.
 */
public class SvgaFinishCallback implements SVGACallback {

    public void onPause() {
    }

    public void onFinished() {
    }

    public void onRepeat() {
    }

    public void onStep(int frame, double percentage) {
    }
}
