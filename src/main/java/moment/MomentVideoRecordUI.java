/*
 * Runs a hold-or-tap video recorder that writes to a caller-supplied path and hands the clip to a
 * preview screen. Launching goes through startRecordActivity, which blocks entry during matching
 * or calls. The lifecycle callbacks check permissions, build the camera surface and recorder in
 * initRecorder, and release it when the screen is backgrounded. The state reported by
 * recordProgress (NONE, RECORDING, PAUSE, FINISH) drives every shutter gesture: start, resume, or
 * pause. It also decides whether recordCallback opens the preview. The stickersShowing flag keeps
 * the recorder alive across a trip to the stickers screen.
 */
package moment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.FileUtil;

import call.control.CallManager;
import call.singlematch.manager.SingleMatchManager;

import chatroom.stickers.StickersUI;
import chatroom.stickers.manager.StickersManager;
import chatroom.video.widget.LMVGLSurfaceView2;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import com.velmeria.video.chat.LMVideoMgr;
import com.velmeria.video.chat.LMVideoMgr.UiOrientation;
import com.velmeria.video.record.RecordManager;
import com.velmeria.video.record.RecordManager.RecordListener;

import common.audio.mode.AudioModeManager;
import common.config.UserSettings;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.audio.session.PluginRegistry;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.util.StoragePaths;

import moment.widget.VideoRecordProgress;
import moment.widget.VideoRecordProgress.ProgressListener;
import moment.widget.VideoRecordProgress.ProgressState;
import moment.widget.VideoRecordTakeView;

import app.video.BeautyModelConfig;

/**
 * 录制视频
 */
public class MomentVideoRecordUI extends BaseActivity2 implements View.OnClickListener, VideoRecordTakeView.RecordActionListener, ProgressListener, View.OnTouchListener {

    /**
     * Request code matched in onActivityResult for results coming back from the preview screen.
     */
    private static final int REQ_PREVIEW = 2;

    private RelativeLayout surfaceContainer;    //视频区域
    private VideoRecordProgress recordProgress; //进度条
    private ImageView backView;                 //退出
    private ImageView switchCameraView;         //前后摄像头切换
    private ImageView flashView;                //闪光灯
    private ImageView nextStepView;             //下一步
    private ImageView stickersView;             //挂件
    private ImageView deleteView;               //删除
    private VideoRecordTakeView shutterView;    //快门按钮

    /**
     * Set each time recording starts or resumes in toggleRecording.
     */
    private long recordStartTime;               //录制开始的时间
    /**
     * Read from the launching intent in onPreInitView; an empty value finishes the screen and
     * makes toggleRecording a no-op.
     */
    private String outputPath;                  //录制的原文件保存路径

    private OrientationEventListener orientationListener;   //设备方向监听器
    /**
     * Stays kUIOrientationUnknown until the sensor lands inside one of the angle windows. It is
     * copied into recordConfig only when the recorder is built and when a new recording starts.
     */
    private UiOrientation orientation = UiOrientation.kUIOrientationUnknown;  //记录当前录制方向

    /**
     * Set when StickersUI is opened so that the following onPause skips releasing the recorder and
     * onResume skips rebuilding it; onResume clears it again.
     */
    private boolean stickersShowing = false;    //是否打开了挂件

    /**
     * 录制所需权限：麦克风权限和Camera权限，开启录制前检查权限，没有的话，提示用户开启
     */
    private String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    /**
     * Asks for each permission in turn. A denial shows a dialog where both buttons finish the
     * screen, and the confirm button opens the app settings first. A rationale request finishes at
     * once.
     */
    private void requestRecordPermissions() {
        PermissionHelper.getInstance().requestPermissionsEach(this, permissions, new PermissionCallback() {

            @Override
            public void onGranted(String permission) {
            }

            @Override
            public void onDenied(String permission) {
                DialogManager.getInstance().showConfirmDialog(MomentVideoRecordUI.this, R.string.permission_denied_dialog_record_and_camera, (view, isManualDismiss) -> {
                    DialogManager.getInstance().openAppSettings(MomentVideoRecordUI.this);
                    finish();
                }, (view, isManualDismiss) -> {
                    finish();
                });
            }

            @Override
            public void onShowRationale(String permission) {
                finish();
            }
        });
    }

    /**
     * Refuses to open the recorder with a toast while single matching is in progress, while an
     * available plugin is reported, or while a call is active. Otherwise it starts this screen for
     * a result, passing the output path under the same extra key that is returned on success.
     */
    public static void startRecordActivity(Activity activity, String path, int requestCode) {
        PluginRegistry.Plugin singleMatchState = PluginRegistry.getAvailablePlugin();
        if (SingleMatchManager.isMatching()) {
            ToastUtil.showToast(R.string.single_matching_prompt);
        } else if ((singleMatchState != null && singleMatchState.isAvailable())
                || CallManager.isCallActive2()) {
            ToastUtil.showLongToast(R.string.profile_call_talking_no_operation);
        } else {
            Intent intent = new Intent(activity, MomentVideoRecordUI.class);
            intent.putExtra("extra_output_path", path);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_video_record);
        // Subscribes this screen to two message ids. handleMessage returns false, so no shown code
        // acts on them.
        registerMessages(1000000000, 1000000001);
    }

    @Override
    public void onFinish() {
        // 退出时停止录制
        RecordManager.getInstance().stopRecord();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onInitData() {
        // 检查音频录制和相机权限，未授权则提示开启权限
        requestRecordPermissions();

        // Maps the sensor angle to a recording orientation only inside narrow windows. For
        // example, 5 becomes portrait, 90 reverse landscape, 180 reverse portrait and 270
        // landscape, while 45 leaves the previous value unchanged.
        orientationListener = new OrientationEventListener(this.getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int angle) {
                if (angle == OrientationEventListener.ORIENTATION_UNKNOWN)
                    return;
                if (angle > 350 || angle < 10)
                    orientation = UiOrientation.kUIOrientationPortrait; //正常竖屏
                else if (angle > 80 && angle < 100)
                    orientation = UiOrientation.kUIOrientationReverseLandscape; // 反向
                else if (angle > 170 && angle < 190)
                    orientation = UiOrientation.kUIOrientationReversePortrait;
                else if (angle > 260 && angle < 280)
                    orientation = UiOrientation.kUIOrientationLandscape;
            }
        };
        // Needs recordProgress to be already bound by onInitView.
        recordProgress.setMax(60);
    }

    @Override
    protected void onInitView() {
        surfaceContainer = findViewById(R.id.video_surface_view_container);
        recordProgress = findViewById(R.id.video_progress_view);
        backView = findViewById(R.id.video_back);
        switchCameraView = findViewById(R.id.video_switch);
        flashView = findViewById(R.id.video_flash);
        shutterView = findViewById(R.id.video_shutter);
        deleteView = findViewById(R.id.video_back_delete);
        nextStepView = findViewById(R.id.video_next_step);
        stickersView = findViewById(R.id.video_stickers);

        recordProgress.setOnProgressListener(this);
        backView.setOnClickListener(this);
        switchCameraView.setOnClickListener(this);
        flashView.setOnClickListener(this);
        shutterView.setVideoRecordButtonListener(this);
        shutterView.setBtnTextVisible(false);
        deleteView.setOnClickListener(this);
        // Next step and stickers are wrapped with a 1000 interval so repeated taps do not stop the
        // recording twice or open the stickers screen twice.
        nextStepView.setOnClickListener(OnSingleClickListener.wrap(1000,this));
        stickersView.setOnClickListener(OnSingleClickListener.wrap(1000,this));
    }

    @Override
    protected void onPreInitView() {
        // Finishing here does not stop later setup calls; toggleRecording checks the path again
        // for that reason.
        outputPath = getIntent().getStringExtra("extra_output_path");
        if (TextUtils.isEmpty(outputPath)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disabled here and re-enabled in onResume so the sensor is not read while the screen is
        // hidden.
        if (orientationListener != null) {
            orientationListener.disable();
        }

        // When the stickers screen is open the recorder is kept. Otherwise it is released, and a
        // running recording is first paused and its controls restored, so the progress no longer
        // reads RECORDING.
        if (!stickersShowing) {
            if (recordProgress.getCurrentState() == ProgressState.RECORDING){
                // 正在录制中切换到后台时，先暂停录制
                showRecordingControls();
                RecordManager.getInstance().release();
            }else {
                RecordManager.getInstance().release();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is consumed and routed through stopAndFinish so the recorder is released or
            // stopped instead of the screen just closing.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                stopAndFinish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The shutter acts as a three-state toggle. NONE starts a new recording, PAUSE resumes
            // it, and RECORDING pauses it and brings the hidden controls back.
            case R.id.video_shutter: {
                recordProgress.setVisibility(View.VISIBLE);
                if (recordProgress.getCurrentState() == ProgressState.NONE) {
                    shutterView.activate();
                    toggleRecording(true);
                } else if (recordProgress.getCurrentState() == ProgressState.PAUSE) {
                    shutterView.activate();
                    toggleRecording(false);
                } else if (recordProgress.getCurrentState() == ProgressState.RECORDING) {
                    shutterView.reset();
                    showRecordingControls();
                }
            }
            break;
            case R.id.video_stickers: {
                StickersUI.startActivity(MomentVideoRecordUI.this, 1);
                stickersShowing = true;
            }
            break;
            case R.id.video_next_step: {
                // 停止录制并结束进度，完成后进入预览界面
                RecordManager.getInstance().stopRecord();
                recordProgress.finish();
            }
            break;
            case R.id.video_switch:
                RecordManager.getInstance().switchCamera();
                break;
            case R.id.video_back:
                stopAndFinish();
                break;
        }
    }

    /**
     * Shows the controls that toggleRecording hid, then pauses both the recorder and the progress
     * bar so they stay in step.
     */
    private void showRecordingControls() {
        long startTime = System.currentTimeMillis();
        switchCameraView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.VISIBLE);
        nextStepView.setVisibility(View.VISIBLE);
        stickersView.setVisibility(View.VISIBLE);
        RecordManager.getInstance().pauseRecord();
        recordProgress.pause();
    }

    private void stopAndFinish() {
        /*
        * 没有开始录制就退出时释放资源，
        * 已开始录制时走stop流程
        * */
        if (recordProgress.getCurrentState() == ProgressState.NONE) {
            RecordManager.getInstance().release();
        } else {
            RecordManager.getInstance().stopRecord();
        }
        recordProgress.reset();
        // The sticker choice is cleared so the next recording session starts without one.
        StickersManager.resetSelection();
        finish();
    }

    /**
     * With start true, it checks free space against a fixed threshold and begins a new recording
     * at outputPath. With start false, it resumes a paused one. The progress bar starts in both
     * cases, so it must follow the recorder call.
     */
    private void toggleRecording(boolean start) {
        if (TextUtils.isEmpty(outputPath)) {
            return;
        }
        // Controls are hidden before the space check, so a failed check returns with them hidden
        // and the progress still in its old state.
        switchCameraView.setVisibility(View.GONE);
        backView.setVisibility(View.GONE);
        nextStepView.setVisibility(View.GONE);
        stickersView.setVisibility(View.GONE);
        if (start) {
            if (!FileUtil.hasEnoughSpace(16777216L)) {
                ToastUtil.showToast(R.string.common_sdcardsize_notenough);
                return;
            }
            // Captures the orientation at the moment recording begins; later sensor changes do not
            // reach this recording.
            recordConfig.orientation = orientation;
            RecordManager.getInstance().startRecordWithAudio(outputPath, recordConfig, new LMVideoMgr.RtpPorts(), audioConfig, recordCallback);
        } else {
            RecordManager.getInstance().resumeRecord();
        }
        recordProgress.startRecording();
        recordStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enables the sensor only when the device can report orientation.
        if (orientationListener != null) {
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            } else {
                orientationListener.disable();
            }
        }

        //动态权限检查
        if (!stickersShowing && PermissionHelper.hasPermission(this, Manifest.permission.CAMERA) && PermissionHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            initRecorder();
        }
        stickersShowing = false;
    }

    @Override
    public void onPressRelease() {
        if (recordProgress.getCurrentState() == ProgressState.RECORDING) {
            shutterView.reset();
            showRecordingControls();
        }
    }

    @Override
    public void onLongPressStart() {
        recordProgress.setVisibility(View.VISIBLE);
        if (recordProgress.getCurrentState() == ProgressState.NONE) {
            shutterView.activate();
            toggleRecording(true);
        } else if (recordProgress.getCurrentState() == ProgressState.PAUSE) {
            shutterView.activate();
            toggleRecording(false);
        }
    }

    @Override
    public void onTakePhoto() {
        recordProgress.setVisibility(View.VISIBLE);
        if (recordProgress.getCurrentState() == ProgressState.NONE) {
            shutterView.activate();
            toggleRecording(true);
        } else if (recordProgress.getCurrentState() == ProgressState.PAUSE) {
            shutterView.activate();
            toggleRecording(false);
        } else if (recordProgress.getCurrentState() == ProgressState.RECORDING) {
            shutterView.reset();
            showRecordingControls();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_PREVIEW) {
            // Result code 3 from the preview returns to a fresh recording screen. Orientation,
            // progress and sticker choice are reset, and the screen stays open.
            if (resultCode == 3) {
                // 回到录制初始界面
                orientation = UiOrientation.kUIOrientationUnknown;
                recordProgress.reset();
                recordProgress.setVisibility(View.GONE);
                nextStepView.setVisibility(View.GONE);
                backView.setVisibility(View.VISIBLE);
                switchCameraView.setVisibility(View.VISIBLE);
                stickersView.setVisibility(View.VISIBLE);
                shutterView.clearSelection();
                StickersManager.resetSelection();
                return;
            } else {
                // Any other preview result closes this screen. Only RESULT_OK hands the output
                // path back to the caller; other codes leave no result set here.
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_output_path", outputPath);
                    setResult(RESULT_OK, intent);
                }
                StickersManager.resetSelection();
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setStatusBar() {
        setStatusBarKeyboard(true);
    }

    /*
     * 视频录制组件的配置
     * */
    LMVideoMgr.CaptureRequest recordConfig;
    RecordManager.RecordParams audioConfig;

    /**
     * Receives recorder events. onStarted opens the preview only after the progress has been
     * marked FINISH. onSizeChanged forwards surface size changes to the renderer. onError ends the
     * screen.
     */
    RecordListener recordCallback = new RecordListener() {
        @Override
        public void onStarted() {
            //进度已完成时进入预览界面
            if (recordProgress.getCurrentState() == VideoRecordProgress.ProgressState.FINISH) {
                MomentVideoRecordPreviewUI.start(MomentVideoRecordUI.this, outputPath);
            }
        }

        @Override
        public void onSizeChanged(GLSurfaceView surface, int w, int h) {
            // Posted to the UI thread because it updates a view. Surfaces of any other type are
            // ignored.
            Dispatcher.runOnUiThread(() -> {
                if (surface instanceof LMVGLSurfaceView2) {
                    ((LMVGLSurfaceView2) surface).onVideoSizeChanged(w, h);
                }
            });
        }

        @Override
        public void onError(int err) {
            // Error 10 gets the audio-record message and any other nonzero code the generic
            // start-error message; both stop and finish. A code of 0 is ignored.
            if (err == 10) {
                showToast(R.string.common_record_audio_error);
                stopAndFinish();
            } else if (err != 0) {
                showToast(R.string.moment_video_record_start_error_tip);
                stopAndFinish();
            }
        }
    };

    /**
     * Called from each qualifying onResume. It initialises the video and record managers, replaces
     * the camera surface, fills the capture and record settings, and starts the recorder with the
     * beauty models. It then applies the saved beauty settings.
     */
    private void initRecorder() {
        LMVideoMgr.getInstance().init(getApplicationContext());
        LMVideoMgr.getInstance().initLog(3, 3, StoragePaths.videoLogFile());

        RecordManager.getInstance().init(getApplicationContext());
        // Clearing the container first keeps repeated resumes from stacking surfaces; the new
        // renderer is the only child.
        surfaceContainer.removeAllViews();
        LMVGLSurfaceView2 mRenderer = new LMVGLSurfaceView2(this);
        mRenderer.setMode(3);
        surfaceContainer.addView(mRenderer);
        mRenderer.setZOrderMediaOverlay(false);

        recordConfig = new LMVideoMgr.CaptureRequest();
        recordConfig.renderer = mRenderer;
        recordConfig.resolutionType = 4;
        recordConfig.orientation = orientation;
        recordConfig.width = 800;
        recordConfig.height = 15;
        audioConfig = new RecordManager.RecordParams();
        audioConfig.videoBitrate = 64000;
        audioConfig.videoWidth = 44100;
        audioConfig.videoHeight = 1;

        // 音频源类型取自当前的音频配置
        int audioSource = AudioModeManager.getAudioAdapter().getAudioConfig().getRecordSourceType();
        audioConfig.audioBitrate = audioSource;
        RecordManager.getInstance().startRecord(recordConfig, BeautyModelConfig.getBeautyModels(), audioConfig, recordCallback);

        // Each saved level is a float divided by its own constant, so a beauty level of 5 is
        // passed as 0.5 and a face-lift level of 25 as 1.0.
        float level = UserSettings.getVideoBeautyLevel();
        RecordManager.getInstance().setParam(3, level / 10);

        level = UserSettings.getVideoFaceLiftLevel();
        RecordManager.getInstance().setParam(2, level / 25);

        level = UserSettings.getVideoBigEyeLevel();
        RecordManager.getInstance().setParam(1, level / 15);

        // The same dermabrasion level, divided by 10, is written to two parameter ids.
        level = UserSettings.getVideoFaceBeautyDermabrasion();
        RecordManager.getInstance().setParam(4, level / 10);
        RecordManager.getInstance().setParam(5, level / 10);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v.getId() == shutterView.getId()){
            recordProgress.setVisibility(View.VISIBLE);
            if (recordProgress.getCurrentState() == ProgressState.NONE) {
                shutterView.activate();
                toggleRecording(true);
            } else if (recordProgress.getCurrentState() == ProgressState.PAUSE) {
                shutterView.activate();
                toggleRecording(false);
            } else if (recordProgress.getCurrentState() == ProgressState.RECORDING) {
                shutterView.reset();
                showRecordingControls();
            }
        }
        return false;
    }
}
