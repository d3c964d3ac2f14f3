/*
 * Runs a face liveness check and turns its result into a certification request. A detector bound
 * to the surface view starts in onStart and stops in onStop, and it reports back through the
 * DetectedListener callbacks. When the detector sends its action list, the fragment shows step
 * markers. Each passed action advances actionIndex, which updates the markers, the action image
 * and an optional voice prompt, while a 30-second countdown started in onReady fills the round
 * progress view. A pass that carries a client-check token starts a certification request, and its
 * reply, message 40010017, sends the user to the success or failure screen.
 */
package setting.fragment;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import app.AppContextHolder;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.FragmentAliveDetectBinding;

import com.androidisland.vita.d_2;
import com.androidisland.vita.e_2;
import com.netease.nis.alivedetected.ActionType;
import com.netease.nis.alivedetected.AliveDetector;
import com.netease.nis.alivedetected.DetectedListener;

import common.log.LogUtil;
import common.timer.TaskScheduler;
import common.toast.ToastUtil;
import common.ui.BaseFragment;

import java.io.IOException;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

import setting.certification.CertificationInfo;
import setting.viewmodel.AliveDetectViewModel;
public final class AliveDetectFragment extends BaseFragment implements DetectedListener {
    /**
     * Writes every message under ANDROID_ALIVE_DETECT_TAG, so all detection events can be filtered
     * together in LogUtil output.
     */
    public static final class AliveDetectLogger {
        private AliveDetectLogger() {
        }

        public void log(@NonNull String msg) {
            LogUtil.log(ANDROID_ALIVE_DETECT_TAG, msg);
        }
    }

    public static final AliveDetectLogger logger = new AliveDetectLogger();
    private static final String ANDROID_ALIVE_DETECT_TAG = "alive_detect";
    /**
     * The Lazy calls DetectorFactory once and caches the result, so every getDetector() call in
     * this fragment sees the same object.
     */
    private final Lazy<AliveDetector> detector = LazyKt.lazy(DetectorFactory.INSTANCE);
    private MediaPlayer mediaPlayer;
    /**
     * Index into actionCommands of the action now expected; starts at 0 and is pre-incremented
     * each time a new pass is counted.
     */
    private int actionIndex;
    private FragmentAliveDetectBinding binding;
    private TaskScheduler timer;
    /**
     * Stays null until the first counted pass, then holds actionCommands[actionIndex].
     */
    private ActionType currentAction;
    private ActionType[] actionCommands;
    private final Lazy<AliveDetectViewModel> viewModelLazy = LazyKt.lazy(this::provideViewModel);
    /**
     * Milliseconds left on the countdown; startCountdown resets it to 30000, and each tick lowers
     * it by 1000.
     */
    private long remainingTime = 30 * 1000;
    /**
     * Lets onStateTipChanged log only when the state changes, not for each repeated tip.
     */
    private ActionType lastActionState = ActionType.ACTION_PASSED;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAliveDetectBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.gifAction.setImageResource(R.drawable.pic_front);
        // init must run before startDetect in onStart; the business id comes from string
        // resources.
        getDetector().init(requireContext(), binding.surfaceView, getString(R.string.alive_detector_business_id));
        // The timeout matches the 30 steps of progress that the countdown draws in
        // faceDetectRoundView.
        getDetector().setTimeOut(30000L);
        getDetector().setSensitivity(1);
        getDetector().setDetectedListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Detection restarts each time the fragment becomes visible, and the view model's
        // detecting flag mirrors that.
        getDetector().startDetect();
        getViewModel().getDetecting().setValue(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the detector, the player and the countdown together means nothing plays or
        // ticks while the fragment is hidden.
        getDetector().stopDetect();
        resetMediaPlayer();
        stopCountdown();
        getViewModel().getDetecting().setValue(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        getViewModel().setCurrentStep(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The detector is torn down with the view; onViewCreated initialises it again if the view
        // is recreated.
        getDetector().destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only here; onStop just resets it so it can be reused.
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void onReady(boolean isReadyAppeared) {
        logger.log("onReady " + isReadyAppeared);
        binding.faceDetectRoundView.setProgress(0, 30);
        binding.faceDetectRoundView.setIsActiveLive(true);
        startCountdown();
    }

    private void startCountdown() {
        // A running timer is cancelled first, so repeated onReady calls never leave two schedules
        // ticking.
        if (timer != null) {
            stopCountdown();
        }
        timer = new TaskScheduler();
        remainingTime = 30 * 1000;
        // The first tick runs at once and already subtracts 1000. For example, after three ticks
        // remainingTime is 27000 and the progress is (30000 - 27000) / 1000 = 3 of 30.
        timer.schedulePeriodic(() -> {
            remainingTime -= 1000;
            // At zero the timer is cancelled, but this tick still posts its final progress of 30.
            if (remainingTime <= 0) {
                stopCountdown();
            }
            runOnUiThread(() -> {
                binding.faceDetectRoundView.setProgress((int) ((30 * 1000 - remainingTime) / 1000), 30);
            });
        }, 0, 1000);
    }

    private void stopCountdown() {
        if (timer != null) {
            timer.cancelScheduled();
            timer.clearFuture();
        }
        timer = null;
    }

    @Override
    public void onStateTipChanged(final ActionType currentState, final String tips) {
        if (lastActionState != currentState) {
            lastActionState = currentState;
            logger.log("onStateTipChanged " + currentState + " " + tips);
        }
        runOnUiThread(() -> {
            // Error and straight-ahead states both show the fixed tip with its image; every other
            // state shows the detector's own tip text.
            if (currentState == ActionType.ACTION_ERROR || currentState == ActionType.ACTION_STRAIGHT_AHEAD) {
                binding.tvDetectTips.setText(R.string.action_straight_ahead_tips);
                binding.imgDetectTips.setVisibility(View.VISIBLE);
            } else {
                binding.tvDetectTips.setText(tips);
                binding.imgDetectTips.setVisibility(View.GONE);
            }
            // A pass that arrives with this exact tip text is not counted as completing an action.
            if (currentState == ActionType.ACTION_PASSED && !"本地引擎探测通过，将进行云端检测".equals(tips)) {
                String actionId = currentState.getActionID();
                // Counts a pass only when currentAction is not straight-ahead and its ID differs
                // from the passed state's ID. On the first pass currentAction is null, so
                // actionIndex goes from 0 to 1 and currentAction becomes actionCommands[1] if it
                // exists.
                if (!Objects.equals(actionId, currentAction == null ? null : currentAction.getActionID())
                        && ActionType.ACTION_STRAIGHT_AHEAD != currentAction) {
                    updateStepTexts(++actionIndex);
                    // Past the end of actionCommands, only the step text and image update;
                    // currentAction keeps its last value.
                    if (actionIndex < (actionCommands != null ? actionCommands.length : 0)) {
                        Boolean value = getViewModel().isAliveDetectVoiceOpen().getValue();
                        // The voice flag must already hold a value in the view model, because it
                        // is unboxed on the next line.
                        assert value != null;
                        if (value)
                            playActionSound(actionIndex);
                        currentAction = (actionCommands != null ? actionCommands[actionIndex] : null);
                    }
                }
            }
        });
    }

    @Override
    public void onCheck() {
        logger.log("onCheck");
    }

    @Override
    public void onActionCommands(final ActionType[] commands) {

        // Stored even when null; the bound checks elsewhere treat null as an empty list.
        actionCommands = commands;
        if (commands != null) {
            for (int i = 0, size = commands.length; i < size; i++) {
                logger.log("onActionCommands " + commands[i] + " " + commands[i].actionTip);
            }
            // The length of the joined IDs of the supported actions is passed to showSteps as the
            // step total.
            final String commandString = buildCommandString(commands);
            runOnUiThread(() -> showSteps(commandString.length()));
        }

    }

    @Override
    public void onError(final int code, String msg, String realMsg) {
        logger.log("onError " + code + " " + msg + " " + realMsg);
        runOnUiThread(() ->
                navigate(R.id.action_alive_detect_fragment_to_video_failure_fragment));
    }

    @Override
    public void onPassed(final boolean isClientCheckReady, final String token) {
        logger.log("onPassed " + isClientCheckReady + ' ' + token);
        // Only a client-ready pass carries a token worth certifying; any other pass counts as a
        // failed video check.
        if (isClientCheckReady) {
            getViewModel().setToken(token);
            // Returns with no network, but the token is already saved in the view model.
            if (NetworkHelper.showNetworkUnavailableIfNeed(requireContext())) {
                return;
            }
            // Unregistering before registering keeps a repeated pass from adding a second handler
            // for the same reply.
            unregisterMessages(40010017);
            registerMessages(new int[]{40010017});
            // handleMessage dismisses this dialog once the certification reply arrives.
            showWaitingDialog("", 5000, () -> ToastUtil.show(R.string.network_is_poor_please_retry_later));
            getViewModel().requestCertification();
        } else {
            navigate(R.id.action_alive_detect_fragment_to_video_failure_fragment);
        }
    }

    @Override
    protected boolean handleMessage(final Message message) {

        // Only the certification reply is handled: arg1 carries the result code, and on code 0 obj
        // carries the CertificationInfo.
        if (message != null && message.what == 40010017) {
            dismissWaitingDialog();

            int code = message.arg1;
            if (code == 0) {
                final CertificationInfo info = (CertificationInfo) message.obj;
                // Missing fields become empty strings, so the view model never receives null for
                // these values.
                String realName = info != null ? info.getPersonName() : null;
                getViewModel().getRealName().setValue(realName != null ? realName : "");
                String idNumber = info != null ? info.getCardNo() : null;
                getViewModel().getIdNumber().setValue(idNumber != null ? idNumber : "");
                String extraInfo = info != null ? info.getCheckToken() : null;
                getViewModel().getExtraInfo().setValue(extraInfo != null ? extraInfo : "");
                navigateToSuccess();
            } else {
                // This code gets its own toast, then takes the same failure path as any other
                // non-zero code.
                if (code == 1020063) {
                    ToastUtil.show(R.string.the_real_id_associate_too_many_account);
                }
                navigateToFailure();
            }
        }
        // Returns false in every case, including after handling the reply.
        return false;
    }

    @Override
    public void onOverTime() {
        logger.log("onOverTime");
        runOnUiThread(() ->
                navigate(R.id.action_alive_detect_fragment_to_video_failure_fragment));
    }

    /**
     * Returns null when the asset can't be opened; playSound then does nothing.
     */
    private AssetFileDescriptor openAssetFd(@NonNull String fileName) {
        try {
            return AppContextHolder.getContext().getAssets().openFd(fileName);
        } catch (IOException exception) {
            exception.printStackTrace();
            Log.e(ANDROID_ALIVE_DETECT_TAG, "getAssetFileDescriptor error" + exception);
            return null;
        }
    }

    private void playSound(AssetFileDescriptor afd) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            if (null != afd) {
                // Resetting before setDataSource lets the one shared player switch between prompt
                // files.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // prepare is synchronous, so start only begins once the file is loaded.
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            Log.e(ANDROID_ALIVE_DETECT_TAG, "playSound error" + exception);
        }
    }

    private void playActionSound(final int step) {
        // Out-of-range steps and a null action list play nothing.
        if (step >= (actionCommands != null ? actionCommands.length : 0)) {
            return;
        }
        final ActionType actionType = (actionCommands != null ? actionCommands[step] : null);
        if (actionType == null) {
            return;
        }
        switch (actionType) {
            case ACTION_BLINK_EYES:
                playSound(openAssetFd("certification/blink_eyes.wav"));
                break;
            case ACTION_OPEN_MOUTH:
                playSound(openAssetFd("certification/open_mouth.wav"));
                break;
            case ACTION_TURN_HEAD_TO_LEFT:
                playSound(openAssetFd("certification/turn_head_to_left.wav"));
                break;
            case ACTION_TURN_HEAD_TO_RIGHT:
                playSound(openAssetFd("certification/turn_head_to_right.wav"));
                break;
            // Actions other than these four, such as straight ahead, have no prompt.
            default:
                break;
        }
    }

    private void resetMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }
    }

    private void navigate(int res) {
        // Navigation happens only while resumed, so callbacks that arrive after onPause are
        // dropped; navigation exceptions are logged rather than thrown.
        if (isResumed()) {
            try {
                androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(res);
            } catch (Exception re) {
                LogUtil.print(re.toString());
            }
        }
    }

    private void navigateToFailure() {
        navigate(R.id.action_alive_detect_fragment_to_failure_fragment);
    }

    private void navigateToSuccess() {
        navigate(R.id.action_alive_detect_fragment_to_success_fragment);
    }

    private void setActionImage(final int step) {
        // Uses the same bound checks as playActionSound, so image and sound stay in step.
        if (step >= (actionCommands == null ? 0 : actionCommands.length)) {
            return;
        }
        ActionType actionType = (actionCommands == null ? null : actionCommands[step]);
        if (actionType == null) {
            return;
        }
        switch (actionType) {
            case ACTION_TURN_HEAD_TO_LEFT:
                binding.gifAction.setImageResource(R.drawable.turn_left);
                break;
            case ACTION_TURN_HEAD_TO_RIGHT:
                binding.gifAction.setImageResource(R.drawable.turn_right);
                break;
            case ACTION_OPEN_MOUTH:
                binding.gifAction.setImageResource(R.drawable.open_mouth);
                break;
            case ACTION_BLINK_EYES:
                binding.gifAction.setImageResource(R.drawable.open_eyes);
                break;
            default:
                break;
        }
    }

    /**
     * Enlarges the marker for the current step to 20 dp square.
     */
    private void setStepSizeLarge(final TextView view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = ViewHelper.dp2px(20.0F);
        lp.height = ViewHelper.dp2px(20.0F);
        view.setLayoutParams(lp);
    }

    /**
     * Shrinks a finished step's marker to 10 dp square.
     */
    private void setStepSizeSmall(TextView view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = ViewHelper.dp2px(10.0F);
        lp.height = ViewHelper.dp2px(10.0F);
        view.setLayoutParams(lp);
    }

    /**
     * A total of 2 to 4 reveals markers 2 through total; any other value leaves their visibility
     * unchanged.
     */
    private void showSteps(int total) {
        switch (total) {
            case 2:
                binding.tvStep2.setVisibility(View.VISIBLE);
                break;
            case 3:
                binding.tvStep2.setVisibility(View.VISIBLE);
                binding.tvStep3.setVisibility(View.VISIBLE);
                break;
            case 4:
                binding.tvStep2.setVisibility(View.VISIBLE);
                binding.tvStep3.setVisibility(View.VISIBLE);
                binding.tvStep4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Steps 2 to 4 clear the earlier numbers, shrink the previous marker and enlarge the current
     * one. Earlier markers were already shrunk on their own steps, and any other step changes only
     * the image.
     */
    private void updateStepTexts(final int step) {
        setActionImage(step);
        switch (step) {
            case 2:
                binding.tvStep1.setText("");
                setStepSizeSmall(binding.tvStep1);
                binding.tvStep2.setText("2");
                setStepSizeLarge(binding.tvStep2);
                break;
            case 3:
                binding.tvStep1.setText("");
                binding.tvStep2.setText("");
                setStepSizeSmall(binding.tvStep2);
                binding.tvStep3.setText("3");
                setStepSizeLarge(binding.tvStep3);
                break;
            case 4:
                binding.tvStep1.setText("");
                binding.tvStep2.setText("");
                binding.tvStep3.setText("");
                setStepSizeSmall(binding.tvStep3);
                binding.tvStep4.setText("4");
                setStepSizeLarge(binding.tvStep4);
                break;
            default:
                break;
        }
    }

    private AliveDetectViewModel getViewModel() {
        return viewModelLazy.getValue();
    }

    // Resolves the view model through vita for the owner scope this fragment registers with.
    private AliveDetectViewModel provideViewModel() {
        // The owner kind returned by builder.a() selects one of three lookups, and any other kind
        // throws NoWhenBranchMatchedException.
        d_2 builder = com.androidisland.vita.b.a(this).h(new e_2.a(this));
        e_2 owner = builder.a();
        ViewModel model;
        if (owner instanceof e_2.c) {
            e_2.c singleOwner = (e_2.c) builder.a();
            model = com.androidisland.vita.b.a(singleOwner).f(singleOwner.a(), null).get(AliveDetectViewModel.class);
        } else if (owner instanceof e_2.a) {
            e_2.a multipleOwner = (e_2.a) builder.a();
            model = com.androidisland.vita.b.a(multipleOwner).e(AliveDetectViewModel.class, multipleOwner.a(), null).get(AliveDetectViewModel.class);
        } else {
            if (!(owner instanceof e_2.b)) {
                throw new NoWhenBranchMatchedException();
            }
            model = com.androidisland.vita.b.a((e_2.b) builder.a()).d(null).get(AliveDetectViewModel.class);
        }
        return (AliveDetectViewModel) model;
    }

    /**
     * Keeps only the four actions that have images and sounds; other types, such as straight
     * ahead, add nothing to the string.
     */
    private String buildCommandString(ActionType[] commands) {

        StringBuilder buf = new StringBuilder();
        for (ActionType action : commands) {
            if (action == ActionType.ACTION_TURN_HEAD_TO_RIGHT || action == ActionType.ACTION_TURN_HEAD_TO_LEFT || action == ActionType.ACTION_OPEN_MOUTH || action == ActionType.ACTION_BLINK_EYES) {
                buf.append(action.getActionID());
            }
        }
        return buf.toString();
    }

    private AliveDetector getDetector() {
        return detector.getValue();
    }
}
