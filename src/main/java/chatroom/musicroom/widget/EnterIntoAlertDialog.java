/*
 * An entry dialog that offers the same three optional room choices as the room-choice dialog, plus
 * two fixed actions. Builder collects the room listeners. create() inflates the layout and wires a
 * room view only if its listener was set. The entry-record view and the room-manager view are
 * always wired. Each of those starts its screen from the builder's context and then dismisses the
 * dialog. A room choice instead calls its listener with BUTTON_POSITIVE and leaves dismissal to
 * that listener. show() ignores a finishing Activity and swallows exceptions raised while showing.
 */
package chatroom.musicroom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import chatroom.core.RoomManagerUI;
import chatroom.core.RoomOfflineInfoUI;

import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;
import common.util.AnalyticsLogger;

/**
 * 模式弹层
 */
public class EnterIntoAlertDialog extends YWBaseDialog {
    public EnterIntoAlertDialog(Context context) {
        super(context);
    }

    public EnterIntoAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        // Returning early avoids attaching a window to an Activity that is going away.
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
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

        private void onCommonRoomClick(EnterIntoAlertDialog dialog, View v) {
            // Only wired when commonRoomListener is non-null. The dialog stays open unless the
            // listener closes it.
            commonRoomListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }

        private void onMusicRoomClick(EnterIntoAlertDialog dialog, View v) {
            musicRoomListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }

        private void onAccompanyRoomClick(EnterIntoAlertDialog dialog, View v) {
            accompanyRoomListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }

        /**
         * position is the value given to create(). It is passed straight to RoomOfflineInfoUI, and
         * the dialog is dismissed only after the screen is asked to start.
         */
        private void onEnterDialogListClick(int position, EnterIntoAlertDialog dialog, View v) {
            RoomOfflineInfoUI.startActivity(context, position);
            dialog.dismiss();
        }

        private void onRoomManagerClick(EnterIntoAlertDialog dialog, View v) {
            // The analytics click is logged before the room manager screen opens, so it is
            // recorded even if that launch fails.
            AnalyticsLogger.logTraceClick(9);
            RoomManagerUI.startActivity(context);
            dialog.dismiss();
        }

        /**
         * position is final because the entry-record lambda below captures it for every later tap.
         */
        public EnterIntoAlertDialog create(final int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final EnterIntoAlertDialog dialog = new EnterIntoAlertDialog(context, R.style.DialogVideoChoose);
            View layout = inflater.inflate(R.layout.common_enter_into_room_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            //通用房间
            if (commonRoomListener != null) {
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
            //进场记录
            layout.findViewById(R.id.common_enter_dialog_list).setOnClickListener(v -> onEnterDialogListClick(position, dialog, v));

            //房间管理
            layout.findViewById(R.id.common_room_manager).setOnClickListener(v -> onRoomManagerClick(dialog, v));

            return dialog;

        }
    }
}
