/*
 * Relative layout for the chat room recording panel that inflates custom_recording_view into
 * itself when it is constructed.
 */
package chatroom.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.util.StoragePaths;

/**
 * 聊天室-录音界面
 *
 * @deprecated 代码废弃
 */
@Deprecated
public class RecordingView extends RelativeLayout {

    /**
     * Listener type for recording callbacks; it declares no methods.
     */
    public interface OnRecordListener {

    }

    public RecordingView(Context context) {
        super(context);
        String path = StoragePaths.getRootDir() + "/";
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing true attaches the inflated tree as this view's child, so the findViewById
        // lookups below search that tree.
        inflater.inflate(R.layout.custom_recording_view, this, true);

        TextView red = findViewById(R.id.recording_view_cancel_red);
        TextView cancel = findViewById(R.id.recording_view_cancel);
        TextView duration = findViewById(R.id.recording_view_duration);
        TextView text = findViewById(R.id.recording_view_text);
    }

    public void setOnRecordListener(OnRecordListener l) {
    }

    public void setAllowSendMsg(boolean isAllow) {
    }


}
