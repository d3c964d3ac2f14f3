/*
 * Stacks a VoiceIntroView, built with its start and stop drawables, over a RippleView, both
 * filling this frame. The ripple is added first so it draws behind the voice view, and
 * getVoiceIntroView gives callers access to the inner view.
 */
package profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.velmeria.pengpeng.R;

import common.widget.RippleView;
import common.widget.VoiceIntroView;

public class ModifyVoiceIntroView extends FrameLayout {

    private VoiceIntroView voiceIntroView;
    private RippleView rippleView;

    public ModifyVoiceIntroView(Context context) {
        super(context);
        initViews();
    }

    public ModifyVoiceIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        voiceIntroView = new VoiceIntroView(getContext(), R.drawable.voice_intro_start, R.drawable.voice_intro_stop);
        voiceIntroView.setLayoutParams(layoutParams);
        // The voice view takes its pressed and other drawable states from this frame.
        voiceIntroView.setDuplicateParentStateEnabled(true);

        rippleView = new RippleView(getContext());
        rippleView.setLayoutParams(layoutParams);

        addView(rippleView);
        addView(voiceIntroView);
    }

    public VoiceIntroView getVoiceIntroView() {
        return voiceIntroView;
    }
}
