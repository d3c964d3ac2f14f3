/*
 * Runs the moment voice-recording screen. It reads a background image path from the launching
 * intent, turns a GIF into its first frame, and shows that image or the master user's avatar, both
 * plain and blurred. Recording, background music and volume are all handled through the static
 * RecordManager. The screen listens for its message ids and redraws the timer, record controls and
 * music controls from RecordManager's current state. Starting recording or music first asks for
 * the microphone permission. On done, the record path and an optional image path are posted as a
 * message and the activity closes; leaving with a recording in place asks for confirmation first.
 */
package moment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import call.control.CallManager;
import call.singlematch.manager.SingleMatchManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.SimpleSeekBarChangeListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.facebook.drawee.backends.pipeline.Fresco;

import common.avatar.AvatarManager;
import common.music.model.SongInfo;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.audio.session.PluginRegistry;
import common.screen.ViewPaddingUtil;
import common.stat.MessageRegistrar;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.util.StoragePaths;
import common.widget.SoundWaveView;
import common.widget.dialog.AlertDialog2;

import app.FileUtil;
import app.help.TimeFormatUtil;
import app.image.WebImageFacade;
import app.webapi.MomentApi;

import image.view.WebImageProxyView;

import java.util.ArrayList;

import moment.data.BitmapSaver;
import moment.data.MomentHelper;
import moment.data.MomentManager;
import moment.data.RecordManager;
import moment.image2.MomentImageLoader;
import moment.model.StringPair;

/**
 * Keeps almost no recording state of its own: the fields are view references, the chosen image
 * path and two flags, and every redraw pulls fresh values from RecordManager.
 */
public class MomentRecordUI extends BaseActivity2 implements View.OnClickListener {
    private ViewGroup musicLayout, musicVolumeLayout;
    private WebImageProxyView blurImageView,recordImageView;
    private Button musicPlayPauseButton, startPauseButton;
    private TextView timeText, resumeTipsText, maxTimeText, musicNameText, musicVolumeText;
    private TextView restartText,selectMusicText, doneText;
    private SoundWaveView soundWaveView;
    private SeekBar musicVolumeSeekBar;
    /**
     * Starts as the "jump_image_path" extra, may be replaced by the saved still frame of a GIF,
     * and is read by resolveImagePath; null or empty means the avatar is shown instead.
     */
    private String imagePath;
    private RelativeLayout recordImageLayout;
    /**
     * Set to true only when a non-avatar image is loaded; finishRecording forwards imagePath only
     * when this is true and sends an empty string otherwise.
     */
    private boolean hasCustomImage;

    /**
     * Static, so other code can ask whether this screen is open; it is set in onPreInitView before
     * any view exists and cleared in onDestroy.
     */
    public static boolean isShowing = false;
    private boolean zeroTimeError = false;//收到录音时长为0的错误后置为true，此后不能完成录音

    /**
     * Opens the screen only when no single match is running, the plugin is missing or not
     * available, and no call is active; otherwise it only shows a toast or tip. The result comes
     * back under request code 110.
     */
    public static void start(Activity activity, String imagePath) {
        PluginRegistry.Plugin pluginVideo = PluginRegistry.getAvailablePlugin();
        if (SingleMatchManager.isMatching()){
            ToastUtil.showToast(R.string.single_matching_prompt);
        }else if((pluginVideo == null || !pluginVideo.isAvailable()) && !CallManager.isCallActive2()){
            Intent intent = new Intent(activity, MomentRecordUI.class);
            intent.putExtra("jump_image_path", imagePath);
            activity.startActivityForResult(intent, 110);
        }else {
            ToastUtil.showTip(R.string.profile_call_talking_no_operation);
        }

    }

    /**
     * Every exit goes through here: cancel, the back key, permission denial, the rationale case
     * and a successful finishRecording.
     */
    @Override
    public void finish() {
        super.finish();
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected void setStatusBar() {
        setStatusBarKeyboard(true);
    }

    /**
     * Each registered id only triggers a redraw or sets a flag, so the message payload is never
     * read; every branch returns false.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40200010: {//录音时间刷新
                refreshTimeText();
                return false;
            }
            case 40200013: {//录音状态变化
                refreshRecordState();
                return false;
            }
            case 40200012: {//背景音乐状态变化
                refreshMusicState();
                return false;
            }
            case 40200020:{//录音时长为0
                showToast(R.string.moment_record_error_time_zero);
                zeroTimeError = true;
                return false;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MomentManager.batchIndex is a static shared with other moment code, and it is zeroed
        // each time this screen is created.
        MomentManager.batchIndex = 0;
        // Logs with code 1 on entry; the music-layout click logs with code 3.
        MomentApi.logRecording(1);
        hasCustomImage = false;
        setContentView(R.layout.ui_moment_record_new);
    }

    @Override
    protected void onDestroy() {
        isShowing = false;
        // Pairs with the enableSpeaker calls made when the record or music permission is granted.
        RecordManager.disableSpeaker();
        super.onDestroy();
    }

    /**
     * Reads the views bound in onInitView, so it must run after that method.
     */
    @Override
    protected void onInitData() {
        refreshRecordState();
        refreshTimeText();
        loadInitialImages();
        refreshMusicState();
        // If the bar is not already at 50, this fires the listener below, which pushes 50 to
        // RecordManager and shows "50%".
        musicVolumeSeekBar.setProgress(50);
    }

    /**
     * Without an image path it shows the master's avatar and its blurred copy. With a path it
     * marks the image as custom and loads it. It runs again after a GIF conversion replaces
     * imagePath.
     */
    private void loadInitialImages() {
        if (TextUtils.isEmpty(imagePath)) {
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(MasterManager.getMasterId(), recordImageView);
            WebImageFacade.getEmptyDisplayCompanion().displayBlurAvatar(MasterManager.getMasterId(), blurImageView);
        } else {//背景图goto录制界面，添加录制背景图改变背景
            hasCustomImage = true;
            loadRecordImage();
        }
    }

    @Override
    protected void onInitView() {
        ViewPaddingUtil.applyStatusBarPadding(findViewById(R.id.v5_common_header));
        blurImageView = findViewById(R.id.moment_record_blur_image);
        recordImageView = findViewById(R.id.moment_record_image);

        // Rounds only the bitmap, not the view, with a 6dp radius converted to pixels for this
        // display.
        recordImageView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(getContext(), 6.0F)));

        musicLayout = findViewById(R.id.moment_record_music_layout);
        musicPlayPauseButton = findViewById(R.id.moment_record_music_play_or_pause);
        musicNameText = findViewById(R.id.moment_record_music_name);
        selectMusicText = findViewById(R.id.moment_record_select_music);
        musicVolumeLayout = findViewById(R.id.moment_record_set_music_volume_layout);
        musicVolumeSeekBar = findViewById(R.id.moment_record_music_volume_seekbar);
        musicVolumeText = findViewById(R.id.moment_record_music_volume);
        soundWaveView = findViewById(R.id.moment_record_wave);
        startPauseButton = findViewById(R.id.moment_record_start_or_pause);
        resumeTipsText = findViewById(R.id.moment_record_resume_tips);
        restartText = findViewById(R.id.moment_record_restart);
        doneText = findViewById(R.id.moment_record_done);
        timeText = findViewById(R.id.moment_record_time);
        maxTimeText = findViewById(R.id.moment_record_time_max);
        LinearLayout ll_record_time = findViewById(R.id.ll_record_time); //计时器
        TextView chooseImageHintTextView = findViewById(R.id.tv_choose_record_image);
        recordImageLayout = findViewById(R.id.rl_record_image);

        findViewById(R.id.moment_record_cancel).setOnClickListener(this);
        restartText.setOnClickListener(this);
        doneText.setOnClickListener(this);
        musicLayout.setOnClickListener(this);
        musicPlayPauseButton.setOnClickListener(this);
        recordImageLayout.setOnClickListener(this);

        // Progress is passed straight through as a percentage; for example, progress 35 sets
        // volume 35 and shows "35%".
        musicVolumeSeekBar.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                RecordManager.setMusicVolume(progress);
                musicVolumeText.setText(progress + "%");
            }
        });
        // Every tap requests RECORD_AUDIO again. Only when it is granted does the code switch the
        // speaker on and toggle recording, so this one button starts, pauses and resumes.
        startPauseButton.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View v) {
                PermissionHelper.getInstance().requestPermissions(MomentRecordUI.this, permissions, new PermissionCallback() {

                    @Override
                    public void onDenied(String permission) {
                        // On denial, a dialog is shown whose callback closes the screen; the
                        // rationale case below closes it at once.
                        DialogManager.getInstance().showPermissionDeniedDialog(MomentRecordUI.this, R.string.permission_denied_dialog_record, (dialogView, isChecked) -> finishActivity(dialogView, isChecked));
                    }

                    @Override
                    public void onShowRationale(String permission) {
                        finish();
                    }

                    @Override
                    public void onGranted(String permission) {
                        RecordManager.enableSpeaker();
                        RecordManager.toggleRecording();
                    }
                });
            }
        });
        // Subscribes to the ids in messageIds, so handleMessage receives them for the life of the
        // activity.
        registerMessages(messageIds);
    }

    /**
     * Runs before the views are bound, so it only reads intent data and may start the background
     * GIF conversion.
     */
    @Override
    protected void onPreInitView() {
        isShowing = true;
        getIntent().getStringExtra("topic");
        imagePath = getIntent().getStringExtra("jump_image_path");
        convertGifImage();
    }

    /**
     * Acts only on paths ending in ".gif", matched case-sensitively. It saves the first frame into
     * the moment image folder while a waiting dialog is shown. The callback moves to the UI
     * thread: on success imagePath points to the still frame and the images are reloaded; on
     * failure only the dialog closes.
     */
    private void convertGifImage() {
        if (!TextUtils.isEmpty(imagePath) && imagePath.endsWith(".gif")) {
            showWaitingDialog(R.string.moment_file_dealing);
            BitmapSaver.saveGifFirstFrame(imagePath, StoragePaths.momentImageFolder(), new BitmapSaver.SaveCallback() {
                @Override
                public void onSaved(boolean success, final String path) {
                    Dispatcher.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitingDialog();
                            if (success) {
                                imagePath = path;
                                loadInitialImages();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Acts only on request 20088 with RESULT_OK and a non-null extras bundle. When the bundle has
     * no "PhotoPickerUI_Path_List", the moment image folder path is loaded as a custom image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && requestCode == 20088) {
            Bundle bundle = data.getExtras();
            if(null != bundle) {
                ArrayList<String> list = bundle
                        .getStringArrayList("PhotoPickerUI_Path_List");

                if(null == list) {
                    hasCustomImage = true;
                    imagePath = StoragePaths.momentImageFolder();
                    loadRecordImage();
                }

            }
        }
    }

    /**
     * Routes the back key through the same confirmation as the cancel button and returns true so
     * the default close does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The start/pause button is missing from this switch because it has its own single-click
     * listener in onInitView.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.moment_record_music_layout:

                MessageRegistrar.onEvent(this, "event_moment_record", "录音背景音乐入口点击次数");
                MomentApi.logRecording(3);
                Intent intent = new Intent(this, RecordMusicBgUI.class);
                startActivity(intent);

                break;
            case R.id.moment_record_music_play_or_pause:
                onMusicPlayPauseClick();
                break;
            case R.id.moment_record_cancel:
                confirmExit();
                break;
            case R.id.moment_record_restart:
                confirmRestart();
                break;
            case R.id.moment_record_done:
                finishRecording();
                break;
            case R.id.rl_record_image:
                chooseBackgroundImage();
                break;
        }
    }

    /**选择背景图*/
    private void chooseBackgroundImage(){
        MessageRegistrar.onEvent(getContext(), "event_moment_record", "更换背景入口点击次数");
        MomentHelper.takePhoto(MomentRecordUI.this);
    }

    /**
     * A non-empty record path is taken to mean audio exists. In that case only the dialog's
     * positive button closes the screen, and the negative button has no action. With no path, the
     * screen closes at once.
     */
    private void confirmExit() {
        if(!TextUtils.isEmpty(RecordManager.getRecordPath())) {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.moment_restart_tips);
            builder.setPositiveButtonRes(R.string.common_ok, (view, checked) -> onExitConfirmed(view, checked));
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            AlertDialog2 dialog = builder.build(false);
            dialog.show(getSupportFragmentManager(), "alert_give_up_record");
        } else {
            finish();
        }
    }

    /**
     * Matches the dialog callback signature; both arguments are ignored.
     */
    private void onExitConfirmed(View view, boolean checked) {
        finish();
    }

    /**
     * Matches the permission-dialog callback signature so a denial closes the screen; the
     * arguments are ignored.
     */
    private void finishActivity(View dialogView, boolean isChecked) {
        finish();
    }

    /**
     * The play state decides the action: paused resumes, playing pauses, and idle asks for the
     * microphone permission before starting the music. Any other value does nothing.
     */
    private void onMusicPlayPauseClick() {
        int state = RecordManager.getPlayState();
        switch(state) {
            case 2://背景音乐暂停中
                RecordManager.resumeMusic();
                break;
            case 1://背景音乐播放中
                RecordManager.pausePlayback();
                break;
            case 0://未播放
                PermissionHelper instance = PermissionHelper.getInstance();
                instance.requestPermissions(this, permissions, new PermissionCallback() {

                    @Override
                    public void onDenied(String permission) {
                        DialogManager.getInstance().showPermissionDeniedDialog(MomentRecordUI.this, R.string.permission_denied_dialog_record, (dialogView, isChecked) -> finishActivity(dialogView, isChecked));
                    }

                    @Override
                    public void onShowRationale(String permission) {
                        finish();
                    }

                    @Override
                    public void onGranted(String permission) {
                        RecordManager.enableSpeaker();
                        RecordManager.playMusic();
                    }
                });
        }
    }


    /**
     * Only the positive button acts, by discarding the current recording through RecordManager.
     */
    private void confirmRestart() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.moment_restart_tips);
        builder.setPositiveButtonRes(R.string.common_ok, (view, checked) -> RecordManager.discardRecording());
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        AlertDialog2 dialog = builder.build(false);
        dialog.show(getSupportFragmentManager(), "alert_give_up_record_2");
    }

    /**
     * The checks run in order, and the first to fail stops the rest. For example, an elapsed value
     * of 9 shows the too-short toast, while 10 passes on to the zero-time flag. If checkRecordFile
     * rejects the file, nothing is shown and the screen stays open.
     */
    private void finishRecording() {
        if(RecordManager.getElapsed() < 10) {
            this.showToast(R.string.moment_record_time_not_enough);
        } else if (zeroTimeError){
            this.showToast(R.string.moment_record_error_time_zero);
        } else if(MomentHelper.checkRecordFile(RecordManager.getRecordPath())){
            // Posts the record path and either imagePath or "" under id 40200028 for listeners
            // elsewhere, then closes.
            MessageProxy.sendMessage(40200028, new StringPair(RecordManager.getRecordPath(), hasCustomImage ? imagePath : ""));
            finish();
        }
    }


    /**
     * Must match the cases in handleMessage. An id listed here without a case is ignored, and a
     * case without an id here is never delivered.
     */
    private int[] messageIds = {
            40200010,
            40200012,
            40200013,
            40200020,
    };

    /**
     * Shared by the record request and the music request, so both need only the microphone.
     */
    private String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO,};

    /**
     * In state 0 it shows either the "select music" prompt or, once a song is chosen, its title
     * with a play icon and the volume controls. State 2 only swaps the icon and ellipsis, so it
     * relies on the layout left by state 1. State 1 shows the pause icon and scrolls the title
     * with no repeat limit.
     */
    private void refreshMusicState() {
        int state = RecordManager.getPlayState();
        switch(state) {
            case 0://未播放
                SongInfo bgSong = RecordManager.getBgMusic();
                if(bgSong == null) {
                    musicLayout.setBackgroundResource(R.drawable.moment_record_add_music_bg);
                    musicPlayPauseButton.setVisibility(View.GONE);
                    selectMusicText.setVisibility(View.VISIBLE);
                    musicNameText.setVisibility(View.GONE);
                    musicVolumeLayout.setVisibility(View.GONE);
                } else {
                    musicLayout.setBackgroundResource(R.drawable.moment_record_add_music_bg);
                    musicPlayPauseButton.setVisibility(View.VISIBLE);
                    musicPlayPauseButton.setBackgroundResource(R.drawable.icon_moment_record_music_play);
                    selectMusicText.setVisibility(View.GONE);
                    musicNameText.setVisibility(View.VISIBLE);
                    musicVolumeLayout.setVisibility(View.VISIBLE);
                    musicNameText.setText(bgSong.getTitle());
                    musicNameText.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
            case 2://背景音乐暂停中
                musicPlayPauseButton.setBackgroundResource(R.drawable.icon_moment_record_music_play);
                musicNameText.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case 1://背景音乐播放中
                musicLayout.setBackgroundResource(R.drawable.moment_record_add_music_bg);
                musicPlayPauseButton.setVisibility(View.VISIBLE);
                musicPlayPauseButton.setBackgroundResource(R.drawable.icon_moment_record_music_pause_normal);
                selectMusicText.setVisibility(View.GONE);
                musicNameText.setVisibility(View.VISIBLE);
                musicVolumeLayout.setVisibility(View.VISIBLE);
                musicNameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                musicNameText.setMarqueeRepeatLimit(-1);
                break;
        }
    }

    /**
     * The local imagePath shadows the field with the resolved path. Evicting the file URI first
     * makes Fresco read the file again instead of serving a cached bitmap when a new image is
     * written to the same path.
     */
    private void loadRecordImage(){
        String imagePath = resolveImagePath();
        Fresco.getImagePipeline().evictFromCache(MomentImageLoader.toFileUri(imagePath));
        WebImageFacade.getImageDisplayHelperFromCompanion().displayImage(imagePath, recordImageView);
        WebImageFacade.getImageDisplayHelperFromCompanion().displayBlurImage(imagePath,blurImageView);
    }

    /**
     * Falls back in order: the chosen image, then the avatar cache file if it exists on disk, then
     * the default moment avatar path.
     */
    private String resolveImagePath(){
        if (!TextUtils.isEmpty(imagePath)) {
            return imagePath;
        } else {
            String cachePath = AvatarManager.getAvatarCachePath();
            if (!FileUtil.exists(cachePath)) {
                cachePath = StoragePaths.momentDefaultAvatar();
            }
            return cachePath;
        }
    }

    /**
     * Restart and done use INVISIBLE, which keeps their space in the layout, while the wave view
     * uses GONE. State 3 disables the record button but keeps restart and done usable; state 2
     * also shows the resume tip.
     */
    private void refreshRecordState() {
        int state = RecordManager.getRecordState();
        switch(state) {
            case 0://未录音
                startPauseButton.setBackgroundResource(R.drawable.moment_record_start_normal);
                resumeTipsText.setVisibility(View.GONE);
                restartText.setVisibility(View.INVISIBLE);
                doneText.setVisibility(View.INVISIBLE);
                soundWaveView.stop();
                soundWaveView.setVisibility(View.GONE);
                break;
            case 1://录音中
                startPauseButton.setBackgroundResource(R.drawable.moment_record_pause_normal);
                resumeTipsText.setVisibility(View.GONE);
                restartText.setVisibility(View.INVISIBLE);
                doneText.setVisibility(View.INVISIBLE);
                soundWaveView.setVisibility(View.VISIBLE);
                soundWaveView.start();
                break;
            case 2://录音暂停
                startPauseButton.setBackgroundResource(R.drawable.moment_record_resume);
                resumeTipsText.setVisibility(View.VISIBLE);
                restartText.setVisibility(View.VISIBLE);
                doneText.setVisibility(View.VISIBLE);
                soundWaveView.stop();
                soundWaveView.setVisibility(View.GONE);
                break;
            case 3://不可继续录音
                startPauseButton.setBackgroundResource(R.drawable.moment_record_disabled);
                resumeTipsText.setVisibility(View.GONE);
                restartText.setVisibility(View.VISIBLE);
                doneText.setVisibility(View.VISIBLE);
                soundWaveView.stop();
                soundWaveView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Both values go through formatMinuteSecond, and the limit gets a "/" prefix so the two views
     * read as elapsed over maximum.
     */
    private void refreshTimeText() {
        int elapsed = RecordManager.getElapsed();
        int max = RecordManager.getMaxDuration();
        timeText.setText(TimeFormatUtil.formatMinuteSecond(elapsed));
        maxTimeText.setText("/" + TimeFormatUtil.formatMinuteSecond(max));
    }

}
