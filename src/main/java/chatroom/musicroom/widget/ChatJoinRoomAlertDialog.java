/*
 * A three-option room-choice dialog. Builder stores up to three optional click listeners. create()
 * inflates the layout and adds it as content at full width and wrapped height. It wires only the
 * room views whose listener was set, so a view with no listener does nothing when tapped. A tap
 * passes the dialog and BUTTON_POSITIVE to that listener; the builder never dismisses the dialog,
 * so closing it is up to the listener. show() skips a finishing Activity and swallows any
 * exception thrown while showing.
 */
package chatroom.musicroom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

/**
 * 模式弹层
 */
public class ChatJoinRoomAlertDialog extends YWBaseDialog {
    public ChatJoinRoomAlertDialog(Context context) {
        super(context);
    }

    public ChatJoinRoomAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        // A dialog shown for an Activity that is finishing has no window left to attach to, so the
        // call returns quietly instead of trying.
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        // Any remaining failure while showing is only printed, so a bad moment to show never
        // crashes the caller.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class Builder {
        private Context context;

        private DialogInterface.OnClickListener commonRoomListener;
        private DialogInterface.OnClickListener musicRoomListener;
        private DialogInterface.OnClickListener accompanyRoomListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCommonRoomListener(DialogInterface.OnClickListener listener) {
            this.commonRoomListener = listener;
            return this;
        }

        public Builder setMusicRoomListener(DialogInterface.OnClickListener listener) {
            this.musicRoomListener = listener;
            return this;
        }

        public Builder setAccompanyRoomListener(DialogInterface.OnClickListener listener) {
            this.accompanyRoomListener = listener;
            return this;
        }

        private void onCommonRoomClick(ChatJoinRoomAlertDialog dialog, View v) {
            // Reached only when commonRoomListener is non-null, because create() registers this
            // handler under that check. Every room passes BUTTON_POSITIVE, so a listener tells
            // rooms apart by which setter it went to, not by the argument.
            commonRoomListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }

        private void onMusicRoomClick(ChatJoinRoomAlertDialog dialog, View v) {
            musicRoomListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }

        private void onAccompanyRoomClick(ChatJoinRoomAlertDialog dialog, View v) {
            accompanyRoomListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }

        /**
         * Each call builds a fresh dialog and reads the listeners at this moment. A listener set
         * after create() is never wired into a dialog built earlier.
         */
        public ChatJoinRoomAlertDialog create(int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ChatJoinRoomAlertDialog dialog = new ChatJoinRoomAlertDialog(context, R.style.DialogVideoChoose);
            // Inflated with no parent, so the layout params are given explicitly when the view is
            // added as content.
            View layout = inflater.inflate(R.layout.chat_enter_room_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            //通用房间
            if (commonRoomListener != null) {
                // The lambda captures this call's dialog, so each click reports the dialog built
                // by this create() call.
                layout.findViewById(R.id.common_room_view).setOnClickListener(v -> onCommonRoomClick(dialog, v));
            }
            //语音房间
            if (musicRoomListener != null) {
                layout.findViewById(R.id.music_room_view).setOnClickListener(v -> onMusicRoomClick(dialog, v));
            }

            //伴唱房间
            if (accompanyRoomListener != null) {
                layout.findViewById(R.id.accompany_room_view).setOnClickListener(v -> onAccompanyRoomClick(dialog, v));
            }

            return dialog;

        }
    }
}
