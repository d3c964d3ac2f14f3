/*
 * Records a spoken self-introduction and uploads it for the current user, by customizing the hooks
 * of RecordBaseActivity. The overrides change texts and visibility for the recording, reset and
 * intro states. sendRecordFile shows a waiting dialog and starts the upload, and the outcome
 * arrives as one of the two messages registered in onPreInitView. handleMessage closes the dialog,
 * shows a toast and finishes the screen on success.
 */
package profile.functionui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.ui.RecordBaseActivity;
import common.util.AttachManager;
import common.util.StoragePaths;

/**
 * Description:语音自我个人简介录制界面
 */
public class IntroRecordUI extends RecordBaseActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, IntroRecordUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void showRecording() {
        super.showRecording();
        titleText.setText(R.string.record_recording_label);
    }

    @Override
    protected void showRandomIntro() {
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.record_introduce_tips_before));
        builder.append("\n");
        SpannableString spannableString = new SpannableString(getString(R.string.record_introduce_tips_before2));
        // Only the second line is colored. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // of the span uncolored.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.trade_text_red)),
                0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        introText.setText(builder);
    }

    @Override
    protected void startRecording() {
        super.startRecording();
        titleText.setVisibility(View.INVISIBLE);
        introChangeText.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030010:
                // arg1 of 0 counts as success: the red-dot flag is cleared and the screen closes.
                // Any other value keeps the screen open after a network toast.
                if (msg.arg1 == 0) {
                    dismissWaitingDialog();
                    UserSettings.setCanShowRedDot(false);
                    showToast(R.string.record_voice_intro_upload_success);
                    finish();
                } else {
                    dismissWaitingDialog();
                    showToast(R.string.common_network_poor);
                }
                break;
            case 40090005:
                // Both branches finish the screen. arg1 of 0 marks the first voice intro and puts
                // arg2 into the formatted toast, while other values show the plain success toast.
                if (msg.arg1 == 0) {
                    UserSettings.setFirstVoiceIntro();
                    showToast(String.format(getString(R.string.record_first_voice_intro), msg.arg2));
                } else {
                    showToast(R.string.record_voice_intro_upload_success);
                }
                dismissWaitingDialog();
                finish();
                break;
            default:
                break;
        }
        // Every message, handled or not, is also passed to the base class.
        return super.handleMessage(msg);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        setTipRes(R.string.record_self_tip);
    }

    @Override
    protected void onPreInitView() {
        registerMessages(40030010,
                40090005);
    }

    @Override
    protected void resetRecordUi() {
        super.resetRecordUi();
        tipText.setVisibility(View.GONE);
        introChangeText.setVisibility(View.GONE);
        startText.setVisibility(View.VISIBLE);
        startText.setText(R.string.record_start_record_self);
    }

    @Override
    protected String provideRecordPath() {
        return StoragePaths.uploadVoiceIntroDir();
    }

    @Override
    protected String provideSendText() {
        return getString(R.string.record_send);
    }

    @Override
    protected void sendRecordFile(String file, int key, int length) {
        // The wait is 15 * 1000, that is 15000, passed as the dialog's second argument. The upload
        // is keyed by the current user's id together with key and length.
        showWaitingDialog(R.string.record_voice_intro_uploading, 15 * 1000);
        AttachManager.uploadVoiceIntro(MasterManager.getMasterId(), key, length);
    }
}
