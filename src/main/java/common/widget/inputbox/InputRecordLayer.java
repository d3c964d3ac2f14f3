/*
 * A press-to-talk control. Pressing starts a DefaultRecorder recording into paths supplied by the
 * RecordListener, and dragging reports whether the finger is outside or inside. Releasing stops
 * the recording and sets allowRecord only for a long enough release inside the layer. A
 * RecordCallback holds the layer weakly and reads allowRecord when the recorder reports stop, then
 * either hands the file to the listener or deletes it. The callback also holds a screen wake lock
 * while recording and stops the recording once maxRecordSeconds is reached.
 */
package common.widget.inputbox;

import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.FileUtil;
import app.device.WakeLockUtils;

import common.audio.record.DefaultRecorder;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.widget.RippleView;

import group.manager.GroupChatManager;

import java.lang.ref.WeakReference;

import message.manager.BaseFragment;
import message.manager.MessageManager;
import message.manager.MessageText;

/**
 * 输入盒子的语音公用操作View
 */
public class InputRecordLayer extends LinearLayout implements OnTouchListener {
    
    /**
     * Compared against whole seconds from integer division; for example, a 1.9 s hold gives 1,
     * which is below 2, so it is too short.
     */
    private static int minRecordSeconds = 2;
    /**
     * onRecording stops the recording when the elapsed whole second reaches this value.
     */
    private static int maxRecordSeconds = 61;

    private RecordListener recordListener;

    /**
     * Set only on accepted presses. A press less than 1000 ms after the last accepted one is
     * ignored.
     */
    private long lastTouchTime;
    private long recordStartTime;

    private RippleView rippleView;

    private ImageView iconView;

    private ViewGroup simpleModeView;

    /**
     * Reset to false on every press. Set to true on a valid release or at the time limit.
     * RecordCallback.onRecordStop reads it to keep or delete the file.
     */
    private boolean allowRecord;

    public interface RecordListener {
        void onRecordFinished(String amrPath, String txtPath, int seconds);

        void onRecordSuccess(String amrPath, String filePath);

        void onRecordError(String path);

        void onRecordingProgress(int seconds);

        void onSlideOutside();

        void onSlideInside();

        String getRecordFilePath(String fileName);

        String getRecordAmrPath(String fileName);

        void onRecordStart();

        void onRecordPrepare();

        void onRecordEndInside();
    }

    public InputRecordLayer(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.view_input_voice_record, this);

        rippleView = findViewById(R.id.input_record_wave);
        iconView = findViewById(R.id.input_record_icon);
        simpleModeView = findViewById(R.id.input_record_simple);

        iconView.setOnTouchListener(this);
        simpleModeView.setOnTouchListener(this);
    }

    /**
     * 检测触点是否在该控件外
     */
    private boolean isOutsideView(int x, int y) {
        Rect rect = new Rect();
        // Uses raw screen coordinates. If the layer has no visible area, getGlobalVisibleRect
        // returns false and the touch counts as inside.
        return getGlobalVisibleRect(rect) && !rect.contains(x, y);
    }

    private void startRecording() {
        rippleView.start();

        if (recordListener != null) {
            recordListener.onRecordPrepare();
        }

        // The same file name is given to both path getters, so the audio and text paths share it.
        String amrName = MasterManager.getMasterId() + "_" + System.currentTimeMillis() + ".amr";

        String amrPath = "";
        String txtPath = "";

        if (recordListener != null) {
            amrPath = recordListener.getRecordAmrPath(amrName);
            txtPath = recordListener.getRecordFilePath(amrName);
        }

        // The callback holds only a weak reference to this layer, so the recorder does not keep
        // the view alive.
        DefaultRecorder.getInstance().startRecording(amrPath, new MessageText(txtPath, new RecordCallback(recordListener, InputRecordLayer.this)));
    }

    public boolean isAllow() {
        return this.allowRecord;
    }

    /**
     * Called for every release and by the time limit. After stopping, the listener is notified
     * through onRecordStart.
     */
    public void stopRecording() {
        rippleView.stop();
        DefaultRecorder.getInstance().stopRecording();
        if (recordListener != null) {
            recordListener.onRecordStart();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtil.v2("onTouch", "touch, x = " + v.getX() + ",y = " + v.getY() + ",action = " + event.getAction());
        // 按下按钮
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long touchTime = System.currentTimeMillis();
            // Returning false on the press means this view does not receive the rest of that
            // gesture.
            if (touchTime - lastTouchTime < 1000) {
                return false;
            }

            lastTouchTime = touchTime;
            LogUtil.log("on ACTION_DOWN Record state =   " + AudioRecordManager.getInstance().getState());
            // Only one recording at a time; a press during an active recording just shows a toast.
            if (DefaultRecorder.getInstance().isRecording()) {
                ToastUtil.showToast(R.string.chat_room_recording_tips);
                return false;
            }

            // Cleared before recording starts, so the file is discarded unless the release
            // qualifies.
            allowRecord = false;
            recordStartTime = System.currentTimeMillis();
            startRecording();

        }
        // 按钮拖拽
        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Called on every move event, so the listener receives repeated outside or inside
            // calls while the finger moves.
            if (recordListener != null && isOutsideView((int) event.getRawX(), (int) event.getRawY())) {
                recordListener.onSlideOutside();
            } else {
                if (recordListener != null) {
                    recordListener.onSlideInside();
                }
            }

        }
        // 松开
        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A release outside calls onRecordEndInside and leaves allowRecord false, so the
            // recording is deleted on stop.
            if (isOutsideView((int) event.getRawX(), (int) event.getRawY())) {
                if (recordListener != null) {
                    recordListener.onRecordEndInside();
                }
            } else {
                // 时间太短，提示
                if ((int) ((System.currentTimeMillis() - recordStartTime) / 1000) < minRecordSeconds) {
                    ToastUtil.showToast(R.string.message_record_toast_time_short);
                } else {
                    allowRecord = true;
                }

            }
            LogUtil.log(" ACTION_UP  stopRecord ");
            // Stops in every release path, including too-short and outside releases; allowRecord
            // alone decides the outcome.
            stopRecording();
        }
        // Consuming the touch keeps the move and up events arriving at this view.
        return true;
    }

    /**
     * setAllow and setIsAllow both write the same flag.
     */
    public void setAllow(boolean allowRecord) {
        this.allowRecord = allowRecord;
    }

    public void setIsAllow(boolean isAllow) {
        this.allowRecord = isAllow;
    }

    public void setOnRecordListener(RecordListener listener) {
        recordListener = listener;
    }

    /**
     * Simple mode replaces the layout params with a 52dp height; switching back changes visibility
     * only and keeps that height.
     */
    public void setSimpleMode(boolean isSimple) {
        if (isSimple) {
            rippleView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            simpleModeView.setVisibility(View.VISIBLE);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 52)));
        } else {
            rippleView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            simpleModeView.setVisibility(View.GONE);
        }
    }

    /**
     * One instance serves one recording. It reports the recorder's events to the listener and
     * decides from the layer's flag whether the file is kept.
     */
    static class RecordCallback implements BaseFragment {

        private PowerManager.WakeLock wakeLock;
        /**
         * Lets progress post once per whole second rather than on every recording tick.
         */
        private int lastSecond;
        private long startTime;
        private boolean cancelled;
        private RecordListener recordListener;
        private WeakReference<InputRecordLayer> layerRef;

        public RecordCallback(RecordListener listener, InputRecordLayer layer) {
            this.recordListener = listener;
            this.layerRef = new WeakReference<InputRecordLayer>(layer);
        }

        /**
         * If the layer has been collected this returns true, though onRecordStop acts only while
         * the layer exists.
         */
        private boolean isAllowed() {
            if (layerRef.get() != null) {
                return layerRef.get().isAllow();
            } else {
                return true;
            }
        }

        private void setAllow2(boolean isAllow) {
            if (layerRef.get() != null) {
                layerRef.get().setAllow(isAllow);
            }
        }

        @Override
        public void onError(String objKey, int resultID) {
            LogUtil.debug("dly", "onError", false);

            if (recordListener != null) {
                recordListener.onRecordError(objKey);
            }

            // The recording key is used both to mark the message as failed and to cancel the group
            // message with that local id.
            MessageManager.markSendFailedByKey(objKey);
            GroupChatManager.cancelMessageByLocalId(objKey);
            WakeLockUtils.releaseWakeLock(wakeLock);
            wakeLock = null;
        }

        @Override
        public void onRecordStart(String objKey) {
            LogUtil.debug("dly", "onRecordStart", false);
            // Held only while recording; onError and onRecordStop release it.
            wakeLock = WakeLockUtils.acquireScreenWakeLock(AppState.getApplication(), "group_screen_on");
            lastSecond = 0;
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onRecording(String objKey) {
            // Example: ticks at 2.1 s and 2.9 s both give 2, so the second tick returns early.
            int second = (int) ((System.currentTimeMillis() - startTime) / 1000);
            if (second == lastSecond) {
                return;
            }

            LogUtil.debug("dly", "onRecording", false);
            lastSecond = second;
            if (layerRef.get() != null) {
                // The stop, toast and progress call run on the layer's main thread through its
                // message queue.
                layerRef.get().post(new Runnable() {

                    @Override
                    public void run() {
                        // At the limit the flag is set before stopping, so the capped recording is
                        // kept rather than discarded.
                        if (second >= maxRecordSeconds) {
                            setAllow2(true);
                            layerRef.get().stopRecording();
                            ToastUtil.showToast(R.string.message_record_toast_time_limit2);
                        } else {
                            if (recordListener != null) {
                                recordListener.onRecordingProgress(second);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onRecordStop(String strTxtPath, int time, boolean isSilent) {
            LogUtil.debug("dly", "onRecordStop", false);
            WakeLockUtils.releaseWakeLock(wakeLock);
            wakeLock = null;
            if (layerRef.get() != null) {
                // A disallowed recording is deleted without a toast. An allowed one with zero
                // length is reported as failed and also deleted.
                if (!isAllowed() || cancelled) {
                    FileUtil.deleteFile(strTxtPath);
                } else {
                    if (time == 0) {
                        ToastUtil.showToast(R.string.message_record_failed);
                        FileUtil.deleteFile(strTxtPath);
                    } else {
                        if (recordListener != null) {
                            String strAmrPath = FileUtil.getAmrPath(strTxtPath);
                            // time is in milliseconds; for example, 4300 ms is reported as 4
                            // seconds.
                            recordListener.onRecordFinished(strAmrPath, strTxtPath, time / 1000);
                        }
                    }
                }
            }
        }

        @Override
        public void onFinish(String strAmrPath, int result, String strTxtPath) {
            LogUtil.debug("dly", "onFinish", false);
            if (recordListener != null) {
                recordListener.onRecordSuccess(strAmrPath, strTxtPath);
            }
        }
    }
}
