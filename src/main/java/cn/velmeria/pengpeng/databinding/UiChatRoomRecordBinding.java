package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.SoundWaveView;

/**
 * View binding for the chat room recorder layout; bind guarantees all seven child fields are
 * non-null.
 */
public final class UiChatRoomRecordBinding implements ViewBinding {
    public final Button chatRoomRecorderClose;
    public final Button chatRoomRecorderDone;
    public final Button chatRoomRecorderMinimize;
    public final Button chatRoomRecorderStartPause;
    public final TextView chatRoomRecorderStartTips;
    public final TextView chatRoomRecorderTime;
    public final SoundWaveView chatRoomRecorderVoiceAnimView;
    private final RelativeLayout rootView;

    /**
     * Four Button parameters and two TextView parameters share types, so their order here and at
     * the call in bind must stay aligned or views get swapped without a compile error.
     */
    private UiChatRoomRecordBinding(RelativeLayout relativeLayout, Button button, Button button2, Button button3, Button button4, TextView textView, TextView textView2, SoundWaveView soundWaveView) {
        this.rootView = relativeLayout;
        this.chatRoomRecorderClose = button;
        this.chatRoomRecorderDone = button2;
        this.chatRoomRecorderMinimize = button3;
        this.chatRoomRecorderStartPause = button4;
        this.chatRoomRecorderStartTips = textView;
        this.chatRoomRecorderTime = textView2;
        this.chatRoomRecorderVoiceAnimView = soundWaveView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static UiChatRoomRecordBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates unattached and adds the view itself when z is true, so bind gets the new root;
     * viewGroup must be non-null when z is true.
     */
    public static UiChatRoomRecordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.ui_chat_room_record, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The root is cast to RelativeLayout and each child to its declared type; a type mismatch in
     * the layout throws ClassCastException rather than the missing-view error.
     */
    public static UiChatRoomRecordBinding bind(View view) {
        // i is updated before each lookup so the exception identifies which id was absent.
        int i = R.id.chat_room_recorder_close;
        Button button = (Button) view.findViewById(R.id.chat_room_recorder_close);
        if (button != null) {
            i = R.id.chat_room_recorder_done;
            Button button2 = (Button) view.findViewById(R.id.chat_room_recorder_done);
            if (button2 != null) {
                i = R.id.chat_room_recorder_minimize;
                Button button3 = (Button) view.findViewById(R.id.chat_room_recorder_minimize);
                if (button3 != null) {
                    i = R.id.chat_room_recorder_start_pause;
                    Button button4 = (Button) view.findViewById(R.id.chat_room_recorder_start_pause);
                    if (button4 != null) {
                        i = R.id.chat_room_recorder_start_tips;
                        TextView textView = (TextView) view.findViewById(R.id.chat_room_recorder_start_tips);
                        if (textView != null) {
                            i = R.id.chat_room_recorder_time;
                            TextView textView2 = (TextView) view.findViewById(R.id.chat_room_recorder_time);
                            if (textView2 != null) {
                                i = R.id.chat_room_recorder_voice_anim_view;
                                // SoundWaveView must be the declared class for this id for the
                                // cast to succeed.
                                SoundWaveView soundWaveView = (SoundWaveView) view.findViewById(R.id.chat_room_recorder_voice_anim_view);
                                if (soundWaveView != null) {
                                    return new UiChatRoomRecordBinding((RelativeLayout) view, button, button2, button3, button4, textView, textView2, soundWaveView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; the resource name of i makes the missing view
        // identifiable in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
