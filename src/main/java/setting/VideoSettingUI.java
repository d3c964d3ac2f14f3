/*
 * Lets the user choose a video orientation mode while a live front-camera preview shows its
 * effect. onInitData sets up LMVideoMgr, opens a session and starts the preview with the saved
 * orientation. It then builds the mode names and the picker dialog. Picking a mode saves it,
 * updates the label and restarts the preview. The picked index serves as both the orientation code
 * and the position in the video_modes string array. Pause, resume and destroy are forwarded to
 * LMVideoMgr, so capture follows the activity lifecycle.
 */
package setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppState;
import app.video.BeautyModelConfig;
import app.video.VideoCallbackAdapter;
import app.video.VideoManager;
import app.video.VideoUiHelper;
import chatroom.video.widget.LMVGLSurfaceView2;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import com.velmeria.video.chat.LMVideoMgr;

import common.config.AppSettings;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

import setting.widget.VideoChooseDialog;

public class VideoSettingUI extends BaseActivity2 {
    private VideoChooseDialog.Builder chooseDialogBuilder;
    private Dialog chooseDialog;

    private RelativeLayout autoLayout;
    private LMVGLSurfaceView2 surfaceView;
    private Button rightTextButton;
    private ImageButton leftIconButton;
    private TextView modesTextView;

    /**
     * Loaded from AppSettings in onInitData and replaced on each mode selection; startPreview and
     * onSaveClick read it.
     */
    private LMVideoMgr.UiOrientation orientation;
    private List<String> modeNames;

    private VideoChooseDialog.Builder.ModeSelectListener modeSelectListener = new VideoChooseDialog.Builder.ModeSelectListener() {
        @Override
        public void onModeSelected(View v, int type) {
            chooseDialog.dismiss();
            orientation = VideoUiHelper.codeToOrientation(type);
            AppSettings.setVideoOrientationMode(VideoUiHelper.orientationToCode(orientation));

            // type indexes the names list directly, so the order of R.array.video_modes must
            // follow the orientation codes. A type at or beyond the list size throws
            // IndexOutOfBoundsException.
            String mode = modeNames.get(type);
            modesTextView.setText(mode);

            startPreview();
        }
    };

    private void showModeDialog(View view){
        // Preselects the stored code as the adapter index, which relies on the same rule that a
        // code equals a list position.
        chooseDialogBuilder.getAdapter().setSelectedIndex(AppSettings.getVideoOrientationMode());
        chooseDialog.show();
    }

    public static void startActivity(Context context) {

        // While VideoManager reports an active video, a toast is shown and the screen is not
        // launched.
        if (VideoManager.hasVideoActive()) {
            ToastUtil.showToast("你当前正在使用实时背景，无法进行适配");
            return;
        }

        Intent videoSettingIntent = new Intent(context, VideoSettingUI.class);
        context.startActivity(videoSettingIntent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    private void onBackClick(View v){
        finish();
    }

    private void onSaveClick(View v){
        // Stores the orientation again. The dialog listener has already saved any mode picked
        // there, so leaving with the back button keeps that choice.
        AppSettings.setVideoOrientationMode(VideoUiHelper.orientationToCode(orientation));
        finish();
    }

    private void startPreview(){
        // Stops any running capture first, so each call restarts the preview using the current
        // orientation.
        LMVideoMgr.getInstance().stopVideoCapture(AppState.getApplication());

        LMVideoMgr.CaptureRequest request = new LMVideoMgr.CaptureRequest();
        request.renderer = surfaceView;
        request.resolutionType = 3;
        request.payloadType = 96;
        request.width = 800;
        request.height = 15;
        request.frontCamera = true;
        // The only request field that changes between calls; all the others are fixed values.
        request.orientation = this.orientation;

        LMVideoMgr.getInstance().startVideoCapture(request, BeautyModelConfig.getBeautyModels(), LMVideoMgr.PreviewType.kVideoPreviewBig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_video_setting);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMVideoMgr.getInstance().stopVideoSession();
    }

    @Override
    protected void onInitData() {
        // The manager, crash dump location and log file are set up before the session starts.
        LMVideoMgr.getInstance().init(this);
        LMVideoMgr.getInstance().initBreakpad(StoragePaths.cacheFile("dump"));
        LMVideoMgr.getInstance().initLog(3, 3, StoragePaths.videoLogFile());

        // surfaceView and modesTextView are used below, so onInitView must have assigned them
        // before this runs.
        orientation = VideoUiHelper.codeToOrientation(AppSettings.getVideoOrientationMode());

        LMVideoMgr.SessionConfig config = new LMVideoMgr.SessionConfig();
        config.serverIp = "";
        config.serverPort = 0;
        config.audioPort = 0;
        config.userId = 0;
        LMVideoMgr.getInstance().startVideoSession(config, new VideoCallbackAdapter(){

            private void applyVideoSize(int width, int height){
                surfaceView.onVideoSizeChanged(width, height);
            }

            @Override
            public void onCapturePlaybackVideoSizeReset(GLSurfaceView render, int width, int height) {
                // The size change is posted to the UI thread, whatever thread the callback arrives
                // on, before it reaches the surface view.
                Dispatcher.runOnUiThread(() -> applyVideoSize(width, height));
            }

            @Override
            public void onVideoInfoUpdated(String id, int code, boolean flag, boolean extraFlag) {
            }
        }, null);

        // The first preview uses the orientation loaded from AppSettings above.
        startPreview();

        String[] modeArray = getResources().getStringArray(R.array.video_modes);
        modeNames = new ArrayList<>();
        for (int i = 0; i < modeArray.length; i++){
            modeNames.add(modeArray[i]);
        }
        chooseDialogBuilder = new VideoChooseDialog.Builder(this);
        chooseDialogBuilder.setItems(modeNames);
        chooseDialogBuilder.setOnModeSelectListener(modeSelectListener);
        chooseDialog = chooseDialogBuilder.create();

        // Example: a stored code of 1 shows the second entry of video_modes.
        modesTextView.setText(modeNames.get(VideoUiHelper.orientationToCode(orientation)));
    }

    @Override
    protected void onInitView() {
        RelativeLayout root = (RelativeLayout) $(R.id.video_container);

        surfaceView = (LMVGLSurfaceView2) $(R.id.video_surfaceview);
        surfaceView.setMode(3);
        rightTextButton = (Button) $(R.id.common_header_right_text_btn);
        leftIconButton = (ImageButton) $(R.id.common_header_left_icon_btn);
        modesTextView = (TextView) $(R.id.video_choose_modes);
        autoLayout = (RelativeLayout) $(R.id.video_auto_layout);
        // Each click handler is a method reference, so the dialog, back and save actions live in
        // the private methods above.
        autoLayout.setOnClickListener(this::showModeDialog);
        leftIconButton.setOnClickListener(this::onBackClick);
        rightTextButton.setOnClickListener(this::onSaveClick);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LMVideoMgr.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LMVideoMgr.getInstance().resume();
    }
}
