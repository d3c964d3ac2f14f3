/*
 * Plays a capture-only video from the video service inside a layout container, under a
 * plugin-feature header, and stops it when the activity is destroyed. The service is fetched again
 * in each place and may be null.
 */
package common.plugin;

import android.os.Bundle;
import android.os.Message;
import android.widget.RelativeLayout;

import cn.velmeria.common.torvedor.pinterf.IVideoService;
import cn.velmeria.common.torvedor.pinterf.ServiceManager;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderStyle;

/**
 * 功能描述界面
 * 
 */
public class PluginFeatureUI extends BaseActivity {

    private RelativeLayout videoContainer;

    @Override
    protected boolean handleMessage(Message msg) {
        // No messages are registered here, so none reach this method.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_plugin_feature);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
        
        getHeader().getTitleText().setText(R.string.plugin_feature_title);

        videoContainer = findViewById(R.id.video_play);
    }

    @Override
    protected void onInitData() {
        // When no video service is available, nothing is started, and onDestroy likewise skips
        // stopping.
        IVideoService videoHandle = ServiceManager.INSTANCE().getVideoService();
        if (videoHandle != null) {
            // Fixed capture arguments and an empty string are passed, with videoContainer from
            // onInitView as the view to render into.
            videoHandle.startRelayingVideoCaptureOnly(this, videoContainer, false, 352, 288, 280, 15, "", 0, 0, 0, null);
        }
    }

    @Override
    protected void onDestroy() {
        IVideoService videoHandle = ServiceManager.INSTANCE().getVideoService();
        if (videoHandle != null) {
            videoHandle.stopVideoChat(this);
        }
        super.onDestroy();
    }
}
