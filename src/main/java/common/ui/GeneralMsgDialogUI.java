/*
 * Shows a dialog-styled activity with a title, a message and up to three buttons described by
 * ButtonDescriptor, started through the static show(). A button with operation type 2 starts an
 * update check, and any other button closes the dialog. Depending on ScreenUtil.getMode(), the
 * check either gathers version numbers (cached in DebugSettings or fetched on the HTTP thread) for
 * checkVersionAndFinish, or goes straight to BrowserSettings.checkUpdate. Results come back as
 * messages registered in onCreate and handled in handleMessage, or through UpdateCheckCallback,
 * which may post 40080004 to close the dialog and start the upgrade.
 */
package common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.session.SessionCommands;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.device.PackageHelper;
import cn.velmeria.pengpeng.R;

import common.debug.DebugSettings;
import common.model.ButtonDescriptor;
import common.model.UpdateInfo;
import common.settings.BrowserSettings;
import common.util.ScreenUtil;

public class GeneralMsgDialogUI extends BaseActivity implements View.OnClickListener {
    private final String tag = "GeneralMsgDialogUI";
    /**
     * Context given to the last show() call; it is kept statically so case 40080004 can start the
     * upgrade from it after this activity finishes, and each show() overwrites it.
     */
    private static Context sContext;
    /**
     * messageIds
     */
    private int[] messageIds = {40080003, 40080001, 40080002, 40080004};
    private TextView titleView;
    private TextView messageView;
    private Button leftButton;
    private Button centerButton;
    private Button rightButton;

    /**
     * Read from the intent in onInitData; null when the caller passed no descriptor, in which case
     * the matching button is hidden.
     */
    private ButtonDescriptor leftDescriptor;
    private ButtonDescriptor centerDescriptor;
    private ButtonDescriptor rightDescriptor;

    /**
     * @param msg
     * @return 处理请求后的结果
     * @brief 处理收到的消息
     */
    @Override
    protected boolean handleMessage(Message msg) {

        // requestUpdateInfo posts 40080001 two minutes ahead. Whichever of 40080001 and 40080002
        // is handled first unregisters 40080001, so only one of the two outcomes acts.
        switch (msg.what) {

            case 40080001:
                unregisterMessages(40080002);
                unregisterMessages(40080001);
                showToast(R.string.update_fail_check);
                finish();
                break;

            case 40080004:
                finish();
                // Uses the context saved by show(), because this activity has just been told to
                // finish.
                BrowserSettings.startUpgrade(sContext);
                break;

            case 40080003:
                showToast(R.string.update_fail_check);
                finish();
                break;

            case 40080002:

                unregisterMessages(40080001);
                // Also drops a 40080001 that is already queued on this activity's handler, so the
                // pending delay cannot close the dialog after the versions have arrived.
                getHandler().removeMessages(40080001);
                // obj must be an UpdateInfo; requestUpdateInfo builds one when it uses the cached
                // versions.
                UpdateInfo updateInfo = (UpdateInfo) msg.obj;
                AppLogger.d("GeneralMsgDialogUI", updateInfo.toString());
                BrowserSettings.setLatestVersion(updateInfo.getLatestVersion());
                BrowserSettings.setMinVersion(updateInfo.getMinVersion());
                checkVersionAndFinish();
                break;
        }
        return false;
    }

    public static void show(Context context, String title, String content,
                            ButtonDescriptor leftButton, ButtonDescriptor centerButton, ButtonDescriptor rightButton) {
        sContext = context;
        Intent intent = new Intent(context, GeneralMsgDialogUI.class);
        // These keys are the ones onInitData reads back; a null descriptor is stored as null and
        // hides that button.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", content);
        bundle.putSerializable("left_button_descriptor", leftButton);
        bundle.putSerializable("center_button_descriptor", centerButton);
        bundle.putSerializable("right_button_descriptor", rightButton);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_general_msg_dialog);
        // Registers the four ids in messageIds so that handleMessage receives them while the
        // dialog is open.
        registerMessages(messageIds);
    }

    @Override
    protected void onInitView() {

        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        leftButton = (Button) findViewById(R.id.left_button);
        centerButton = (Button) findViewById(R.id.center_button);
        rightButton = (Button) findViewById(R.id.right_button);
        // Tapping outside the dialog must not dismiss it.
        setFinishOnTouchOutsideIfNeeded(false);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setFinishOnTouchOutsideIfNeeded(boolean finishOnTouchOutside) {

        // setFinishOnTouchOutside is only called on API levels newer than HONEYCOMB.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }
    }

    @Override
    protected void onInitData() {

        // Depends on onInitView having looked up the views first; the texts come from the extras
        // written by show().
        titleView.setText(getIntent().getStringExtra("title"));
        messageView.setText(getIntent().getStringExtra("message"));

        leftDescriptor = (ButtonDescriptor) getIntent().getSerializableExtra("left_button_descriptor");
        centerDescriptor = (ButtonDescriptor) getIntent().getSerializableExtra("center_button_descriptor");
        rightDescriptor = (ButtonDescriptor) getIntent().getSerializableExtra("right_button_descriptor");

        // A button is shown only when its descriptor exists and is visible, and only shown buttons
        // get this activity as their click listener, so onClick never reads a null descriptor.
        if (leftDescriptor != null && leftDescriptor.isVisible()) {
            leftButton.setText(leftDescriptor.getText());
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setClickable(leftDescriptor.isClickable());
            leftButton.setOnClickListener(this);
        } else {
            leftButton.setVisibility(View.GONE);
        }

        if (centerDescriptor != null && centerDescriptor.isVisible()) {
            centerButton.setText(centerDescriptor.getText());
            centerButton.setVisibility(View.VISIBLE);
            centerButton.setClickable(centerDescriptor.isClickable());
            centerButton.setOnClickListener(this);
        } else {
            centerButton.setVisibility(View.GONE);
        }

        if (rightDescriptor != null && rightDescriptor.isVisible()) {
            rightButton.setText(rightDescriptor.getText());
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setClickable(rightDescriptor.isClickable());
            rightButton.setOnClickListener(this);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_button:
                // Operation type 2 starts the update flow and any other type just closes the
                // dialog; the three cases differ only in which descriptor they read.
                if (leftDescriptor.getOperationType() != 2) {
                    finish();
                } else {
                    onButtonAction();
                }
                break;
            case R.id.center_button:
                if (centerDescriptor.getOperationType() != 2) {
                    finish();
                } else {
                    onButtonAction();

                }
                break;
            case R.id.right_button:
                if (rightDescriptor.getOperationType() != 2) {
                    finish();
                } else {
                    onButtonAction();
                }
                break;
        }
    }

    private void onButtonAction() {

        // In mode 80001 the update dialog opens directly; in any other mode the version numbers
        // are gathered first and then compared by checkVersionAndFinish through message 40080002.
        if (ScreenUtil.getMode() != 80001) {
            requestUpdateInfo();
        } else {
            openUpdateDialog();
        }
    }

    private void requestUpdateInfo() {

        // A zero in either cached value leaves no usable version pair, so both are fetched:
        // 40080001 is scheduled 1000 * 60 * 2 = 120000 ms ahead, and the request runs on the HTTP
        // thread instead of the UI thread.
        if (DebugSettings.getLatestVersion() == 0
                || DebugSettings.getMinVersion() == 0) {

            //定时器
            MessageProxy.sendEmptyMessageDelay(40080001,
                    1000 * 60 * 2);
            Dispatcher.runOnHttpThread(new Runnable() {
                @Override
                public void run() {
                    SessionCommands.getLatestVersion();
                }
            });

        } else {
            // Both cached values are nonzero, so they are sent as 40080002 at once and
            // handleMessage compares them without a network call.
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.setLatestVersion(DebugSettings.getLatestVersion());
            updateInfo.setMinVersion(DebugSettings.getMinVersion());
            Message message = new Message();
            message.what = 40080002;
            message.obj = updateInfo;
            MessageProxy.sendMessage(message);
        }

    }

    private void openUpdateDialog() {

        BrowserSettings.checkUpdate(this, new UpdateCheckCallback());
    }

    private void checkVersionAndFinish() {

        // Example: current 7 with latest 7 reports that the app is up to date and closes; current
        // 5 with min 6 and latest 7 takes the second branch; current 6 with min 6 and latest 7
        // takes the third. Both lower branches call checkUpdate. The third is reached whenever the
        // first two fail, because failing the first means current is below latest.
        if (BrowserSettings.getCurrentVersion() >= BrowserSettings.getLatestVersion()) {
            // 如果已经是最新版本
            showToast(R.string.update_btn_result_tips_none);
            finish();
        } else if (BrowserSettings.getCurrentVersion() < BrowserSettings.getMinVersion()) {
            // 如果当前版本小于最小版本
            BrowserSettings.checkUpdate(this, new UpdateCheckCallback());
        } else if (BrowserSettings.getCurrentVersion() < BrowserSettings.getLatestVersion()) {
            AppLogger.d(tag,
                    "当前版本：:" + BrowserSettings.getCurrentVersion() + "-----最新版本：："
                            + BrowserSettings.getLatestVersion());
            BrowserSettings.checkUpdate(this,
                    new UpdateCheckCallback());
        }
    }

    /**
     * Moves its handling onto the UI thread with runOnUiThread before any toast or finish.
     */
    class UpdateCheckCallback implements BrowserSettings.UpdateCallback {

        @Override
        public void onResult(final UpdateInfo info) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (info != null) {
                        AppLogger.d(tag, info.toString());
                        // && binds tighter than ||, so the check fails on a zero file size or on a
                        // download URL that is present but empty; a null URL with a nonzero size
                        // goes on.
                        if (info.getFileSize() == 0 || info.getDownloadUrl() != null && info.getDownloadUrl().length() == 0) {
                            showToast(R.string.update_fail_check);
                            finish();
                            return;
                        } else {
                            // Outside mode 80001, 40080004 is sent whenever this branch is
                            // reached. In mode 80001 it is sent only when the installed version
                            // code is below info's; otherwise nothing is sent and the dialog stays
                            // open.
                            if (ScreenUtil.getMode() != 80001) {
                                //通知启动对应版本的升级界面
                                MessageProxy.sendEmptyMessage(40080004);
                            } else {
                                if ((PackageHelper.getVersionCode(
                                        GeneralMsgDialogUI.this) < info.getVersionCode())
                                        && (info.getFileSize() != 0)) {
                                    //通知启动对应版本的升级界面
                                    MessageProxy.sendEmptyMessage(40080004);
                                }
                            }
                        }
                    } else {
                        // A null result counts as a failed check.
                        showToast(R.string.update_fail_check);
                        finish();
                    }
                }

            });
        }
    }
}
