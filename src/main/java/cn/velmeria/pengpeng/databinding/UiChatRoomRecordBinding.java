/*
 * Binds the ui_chat_room_record layout. inflate creates the view tree and passes the root to bind,
 * which looks up seven child views by id in a fixed order. The private constructor is reached only
 * when every lookup returns non-null, so the fields of a returned binding are all set. The first
 * missing id raises a NullPointerException that names it, and the root must be a RelativeLayout or
 * the final cast fails.
 */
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

public final class UiChatRoomRecordBinding implements ViewBinding {
    /**
     * Every public field is assigned once, from a successful lookup in bind, and is never null on
     * a constructed instance.
     */
    public final Button chatRoomRecorderClose;
    public final Button chatRoomRecorderDone;
    public final Button chatRoomRecorderMinimize;
    public final Button chatRoomRecorderStartPause;
    public final TextView chatRoomRecorderStartTips;
    public final TextView chatRoomRecorderTime;
    /**
     * A mismatch between this type and the class of the view under
     * chat_room_recorder_voice_anim_view fails with a ClassCastException at the assignment in
     * bind.
     */
    public final SoundWaveView chatRoomRecorderVoiceAnimView;
    /**
     * The view passed to bind, returned by getRoot as a RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Four Button parameters come in a row, then two TextViews. Reordering them here without
     * changing the call in bind would compile and bind the wrong buttons.
     */
    private UiChatRoomRecordBinding(RelativeLayout rootView, Button chatRoomRecorderClose, Button chatRoomRecorderDone, Button chatRoomRecorderMinimize, Button chatRoomRecorderStartPause, TextView chatRoomRecorderStartTips, TextView chatRoomRecorderTime, SoundWaveView chatRoomRecorderVoiceAnimView) {
        this.rootView = rootView;
        this.chatRoomRecorderClose = chatRoomRecorderClose;
        this.chatRoomRecorderDone = chatRoomRecorderDone;
        this.chatRoomRecorderMinimize = chatRoomRecorderMinimize;
        this.chatRoomRecorderStartPause = chatRoomRecorderStartPause;
        this.chatRoomRecorderStartTips = chatRoomRecorderStartTips;
        this.chatRoomRecorderTime = chatRoomRecorderTime;
        this.chatRoomRecorderVoiceAnimView = chatRoomRecorderVoiceAnimView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Uses a null parent, so the root's layout_* attributes are not applied and the caller must
     * attach the view and set its layout params.
     */
    public static UiChatRoomRecordBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates unattached and adds the view itself when attachToParent is true, so bind gets the new root;
     * viewGroup must be non-null when attachToParent is true.
     */
    public static UiChatRoomRecordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Supplying the parent lets inflation create layout params for it even though the view is
        // attached only afterwards.
        View inflate = layoutInflater.inflate(R.layout.ui_chat_room_record, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // If bind throws, the view has already been added to viewGroup when attachToParent was
        // true.
        return bind(inflate);
    }

    public static UiChatRoomRecordBinding bind(View view) {
        // id is updated before each lookup so the exception identifies which id was absent.
        int id = R.id.chat_room_recorder_close;
        // Because the lookups are nested, a missing close button means no other id is checked and
        // only chat_room_recorder_close is reported.
        Button chatRoomRecorderClose = view.findViewById(R.id.chat_room_recorder_close);
        if (chatRoomRecorderClose != null) {
            id = R.id.chat_room_recorder_done;
            Button chatRoomRecorderDone = view.findViewById(R.id.chat_room_recorder_done);
            if (chatRoomRecorderDone != null) {
                id = R.id.chat_room_recorder_minimize;
                Button chatRoomRecorderMinimize = view.findViewById(R.id.chat_room_recorder_minimize);
                if (chatRoomRecorderMinimize != null) {
                    id = R.id.chat_room_recorder_start_pause;
                    Button chatRoomRecorderStartPause = view.findViewById(R.id.chat_room_recorder_start_pause);
                    if (chatRoomRecorderStartPause != null) {
                        id = R.id.chat_room_recorder_start_tips;
                        TextView chatRoomRecorderStartTips = view.findViewById(R.id.chat_room_recorder_start_tips);
                        if (chatRoomRecorderStartTips != null) {
                            id = R.id.chat_room_recorder_time;
                            TextView chatRoomRecorderTime = view.findViewById(R.id.chat_room_recorder_time);
                            if (chatRoomRecorderTime != null) {
                                id = R.id.chat_room_recorder_voice_anim_view;
                                SoundWaveView chatRoomRecorderVoiceAnimView = view.findViewById(R.id.chat_room_recorder_voice_anim_view);
                                if (chatRoomRecorderVoiceAnimView != null) {
                                    // Runs only when all seven lookups succeeded. The root cast is
                                    // checked only at this point, after the children.
                                    return new UiChatRoomRecordBinding((RelativeLayout) view, chatRoomRecorderClose, chatRoomRecorderDone, chatRoomRecorderMinimize, chatRoomRecorderStartPause, chatRoomRecorderStartTips, chatRoomRecorderTime, chatRoomRecorderVoiceAnimView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; the resource name of id makes the missing view
        // identifiable in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
