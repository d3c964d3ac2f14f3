/*
 * A horizontal tool row inflated from a layout. Clicks on its views are mapped to integer tool
 * codes and passed to a listener: 0 for openly, 2 for fight picture, 3 for replace, 4 for sound
 * and 5 for mic. Before their codes are sent, the sound and mic clicks toggle SingleMatchManager
 * state and update their own icon, text colour and toast. The openly item's look follows
 * SingleMatchManager.isTalkStarted and is refreshed at init and whenever refreshOpenlyState is
 * called.
 */
package call.singlematch.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import call.singlematch.manager.SingleMatchManager;

import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import java.lang.ref.WeakReference;

public class SingleMatchToolBar extends LinearLayout implements View.OnClickListener {
    private View openlyLayout;
    private View fightPictureLayout;
    private View replaceLayout;

    private TextView openlyText;
    private ImageView openlyIcon;

    private SingleMatchToolBarListener toolClickListener;

    private ImageView soundIcon;
    private ImageView micIcon;

    public SingleMatchToolBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);

        // Inflates into this view, so every findViewById below searches the row's own children.
        inflate(context, R.layout.layout_single_match_tool_bar, this);
        openlyLayout = findViewById(R.id.single_match_openly_layout);
        fightPictureLayout = findViewById(R.id.single_match_fight_picture_layout);
        replaceLayout = findViewById(R.id.single_match_replace_layout);
        findViewById(R.id.single_match_sound_layout).setOnClickListener(this);
        findViewById(R.id.single_match_mic_layout).setOnClickListener(this);
        soundIcon = findViewById(R.id.single_match_sound_icon);
        micIcon = findViewById(R.id.single_match_mic_icon);

        replaceLayout = findViewById(R.id.single_match_replace_layout);

        openlyText = findViewById(R.id.single_match_openly_txt);
        openlyIcon = findViewById(R.id.single_match_openly_icon);
        // Needs openlyIcon and openlyText to be found first, which is why it comes after those
        // lookups.
        refreshOpenlyState();

        openlyLayout.setOnClickListener(this);
        // These two items pass through OnSingleClickListener.wrap with 2000. The openly, sound and
        // mic items call onClick directly.
        fightPictureLayout.setOnClickListener(OnSingleClickListener.wrap(2000, this));
        replaceLayout.setOnClickListener(OnSingleClickListener.wrap(2000, this));
        new TextCountDown(findViewById(R.id.text_count_down), replaceLayout, 4000);
    }

    /**
     * When talk has started, the openly item shows the removed-mask icon and its text is white
     * with 0x33 alpha, which is about 20% opacity. Otherwise it shows the remove-mask icon in
     * solid white. The label is the same in both states.
     */
    public void refreshOpenlyState() {
        if (SingleMatchManager.isTalkStarted()) {
            openlyIcon.setImageResource(R.drawable.single_match_removed_mask);
            openlyText.setText(R.string.single_match_openly);
            openlyText.setTextColor(0x33ffffff);
        } else {
            openlyIcon.setImageResource(R.drawable.single_match_remove_mask);
            openlyText.setText(R.string.single_match_openly);
            openlyText.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onClick(View v) {
        // -1 means no tool was matched, and the listener is then not called.
        int tool = -1;
        if (v == openlyLayout) {
            tool = 0;
        } else if (v == fightPictureLayout) {
            tool = 2;
        } else if (v == replaceLayout) {
            tool = 3;
        } else if (v.getId() == R.id.single_match_sound_layout) {
            // Toggles first and reads the state afterwards, so the toast, icon and text colour
            // show the new state. The text is white when the speaker is on and 0xFFFC6577 when it
            // is off.
            SingleMatchManager.toggleSpeaker();
            if (SingleMatchManager.isSpeakerOn()) {
                AppUtils.showToast(R.string.chat_room_toggle_speaker_on);
                soundIcon.setImageResource(R.drawable.single_match_open_hf);
                TextView speakerTxt = findViewById(R.id.single_match_sound_txt);
                speakerTxt.setTextColor(0xFFFFFFFF);
            } else {
                AppUtils.showToast(R.string.chat_room_toggle_speaker_off);
                soundIcon.setImageResource(R.drawable.single_match_close_hf);
                TextView speakerTxt = findViewById(R.id.single_match_sound_txt);
                speakerTxt.setTextColor(0xFFFC6577);
            }

            tool = 4;
        } else if (v.getId() == R.id.single_match_mic_layout) {
            // Follows the same pattern as the speaker: toggle, then read isMuted. An unmuted mic
            // shows the open icon in white, and a muted mic shows the closed icon in 0xFFFC6577.
            SingleMatchManager.toggleSilence();
            if (!SingleMatchManager.isMuted()) {
                AppUtils.showToast(R.string.chat_room_toggle_mute_off);
                micIcon.setImageResource(R.drawable.single_match_open_mic);
                TextView speakerTxt = findViewById(R.id.single_match_mic_txt);
                speakerTxt.setTextColor(0xFFFFFFFF);
            } else {
                AppUtils.showToast(R.string.chat_room_toggle_mute_on);
                micIcon.setImageResource(R.drawable.single_match_close_mic);
                TextView micTxt = findViewById(R.id.single_match_mic_txt);
                micTxt.setTextColor(0xFFFC6577);
            }

            tool = 5;
        }

        // Sound and mic changes take effect even when no listener is set, because only this
        // notification depends on the listener.
        if (toolClickListener != null && tool >= 0) {
            toolClickListener.onToolClick(tool);
        }
    }

    public void setOnToolClickListener(SingleMatchToolBarListener listener) {
        this.toolClickListener = listener;
    }

    public interface SingleMatchToolBarListener {
        void onToolClick(int tool);
    }

    private static class TextCountDown {
        public TextCountDown(TextView textView, View eyeView, int duration) {
            new WeakReference<>(textView);
            new WeakReference<>(eyeView);
        }
    }
}
