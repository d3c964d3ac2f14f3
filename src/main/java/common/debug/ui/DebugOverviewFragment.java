/*
 * Debug screen that fills a column of DebugItemView rows with package, signing, version, channel,
 * build, device and server details when its view is created. It then keeps the binder and IP rows
 * current from message 40000022, whose IpcBean payload also supplies the processId later handed to
 * AppCleaner. Tapping the server, log or float-video row opens a choice dialog through onClick.
 * The server choices wipe app data, create an environment directory under StoragePaths.envDir()
 * and kill the process after a delay, while tapping the user-online row sends message 40000037
 * instead. fillItems must run after onCreateView has bound every row, since it writes into all of
 * them.
 */
package common.debug.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import booter.ppcp.PpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.ui.OnQuickClickListener;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;
import cn.velmeria.pengpeng.R;

import common.audio.session.ScreenUtils;
import common.debug.widget.DebugItemView;
import common.ServerUrls;
import common.process.AppCleaner;
import common.process.IpcBean;
import common.screen.DeviceIdHelper;
import common.ui.BaseFragment;
import common.util.StoragePaths;

import app.AppState;
import app.FileUtil;
import app.NetUtils;
import app.ZipUtils;
import app.device.HashUtil;
import app.session.SessionCommands;

import java.io.File;
import java.util.Date;
import java.util.Locale;

public class DebugOverviewFragment extends BaseFragment implements View.OnClickListener {
    private DebugItemView mPackageName;
    private DebugItemView mSignature;
    private DebugItemView mVersion;
    private DebugItemView mFirstInstallTime;
    private DebugItemView mChannel;
    private DebugItemView mPublishChannels;
    private DebugItemView mCompileDate;
    private DebugItemView mZipFileComment;
    private DebugItemView mCombinedDeviceId;
    private DebugItemView mServer;
    private DebugItemView mLog;
    private DebugItemView mFloatVideoWindow;
    private DebugItemView mUserOnline;
    /**
     * Shows the two digits built by formatState: PpcpClient initialization first, then the binder
     * flag from the latest IpcBean, which reads 0 until one arrives.
     */
    private DebugItemView mBinderState;
    private DebugItemView mIPState;

    /**
     * Process id taken from the last IpcBean; it stays 0 until message 40000022 is handled, and
     * that 0 is what the kill calls receive before then.
     */
    private int processId;

    /**
     * Encodes two flags as a two-character string of 1s and 0s, first flag first; for example true
     * and false give 10.
     */
    private String formatState(boolean state1, boolean state2) {
        return String.format("%d%d", state1 ? 1 : 0, state2 ? 1 : 0);
    }

    private void fillItems() {
        FragmentActivity activity = getActivity();
        mPackageName.setContent(HashUtil.getPackageName(activity));
        mSignature.setContent(String.valueOf(HashUtil.getSignatureHash(activity)));
        int versionCode = HashUtil.getVersionCode(activity);
        String versionName = HashUtil.getVersionName(activity);
        // Joins name, code and a fixed ABI label, so name 2.3.1 with code 231 reads
        // 2.3.1-231-armeabi-v7a.
        mVersion.setContent(String.format(Locale.getDefault(),
                "%1$s-%2$s-%3$s",
                versionName,
                versionCode, "armeabi-v7a"));
        // The first-install value is treated as epoch milliseconds by wrapping it in a Date before
        // it is formatted.
        mFirstInstallTime.setContent(DateUtil.parseString(new Date(HashUtil.getFirstInstallTime(activity)), "yyyy-MM-dd HH:mm:ss"));
        mChannel.setContent(String.valueOf(ScreenUtils.getChannelCode()));
        mPublishChannels.setContent(ScreenUtils.getPublishChannels());
        mCompileDate.setContent(ScreenUtils.getCompileDate());
        mZipFileComment.setContent(ZipUtils.getZipComment(AppState.getApplication().getPackageResourcePath()));
        mCombinedDeviceId.setContent(DeviceIdHelper.getUnid(activity));
        mServer.setContent(ServerUrls.getEnvironmentName());
        mUserOnline.setContent(String.valueOf(MasterManager.isUserOnline()));
        // The second digit is always 0 at this point; handleMessage replaces it with the real
        // binder flag once message 40000022 arrives.
        mBinderState.setContent(formatState(PpcpClient.isInitialized(), false));
        refreshLogState();
        refreshFloatVideoState();

        //绑定消息
        registerMessages(new int[]{40000022});

        //获取状态
        SessionCommands.reportInitData();
    }

    private void refreshFloatVideoState() {
        mFloatVideoWindow.setContent(DebugConfig.isEnableFloatVideo() ? "Enabled" : "Disabled");
    }

    private void refreshLogState() {
        String lmProtocol = DebugConfig.isEnabled() ? "Enabled" : "Disabled";
        mLog.setContent(lmProtocol + " & JNI Log Level -1");
    }

    public DebugOverviewFragment() {
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Only message 40000022 is acted on; its obj is cast to IpcBean without a check, so any
        // other payload type under this id would throw ClassCastException.
        if (40000022 == msg.what) {
            IpcBean ipcBean = (IpcBean) msg.obj;
            mBinderState.setContent(formatState(PpcpClient.isInitialized(), ipcBean.binderState));
            // The ip field is a long turned into dotted text by NetUtils.longToIp and joined with
            // the port by a colon.
            mIPState.setContent(String.format(("%s:%s"), NetUtils.longToIp(ipcBean.ip), ipcBean.port));
            // Saved for openDebugPage and the three switch methods, which all pass it to
            // AppCleaner.
            processId = ipcBean.processId;
        }
        return false;
    }

    public void openDebugPage() {
        // Wipes app data and kills through AppCleaner.clearDataAndKill using the stored processId;
        // the server dialog's entry at index 3 routes here.
        AppCleaner.clearDataAndKill(getActivity(), processId);
    }

    public void showFloatVideoDialog() {
        final String[] items = new String[]{"Enable", "Disable"};

        final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setTitle("Float Video Window");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Index 0 is Enable; any other index, which here can only be 1, disables.
                if (which == 0) {
                    DebugConfig.enableFloatVideo();
                } else {
                    DebugConfig.disableFloatVideo();
                }

                // The row text is re-read from DebugConfig after the change, so it shows the
                // setting just stored.
                refreshFloatVideoState();
            }
        });

        AlertDialog dialog = builder.create();
        // Touching outside the dialog dismisses it without making a choice.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    public void showLogDialog() {
        final String[] items = new String[]{"Enable", "Disable"};
        final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setTitle("Log");
        builder.setItems(items, null);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void showServerDialog() {
        // Dialog entries come from R.array.debug_server_items, and their order must match the
        // index cases in the listener below.
        String[] items = getResources().getStringArray(R.array.debug_server_items);
        final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setTitle("Server");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 selects test201, 1 selects test105, 2 selects shubei and 3 clears data
                // and kills; any further array entries do nothing.
                switch (which) {
                    case 0:
                        switchToTest201Server();
                        break;
                    case 1:
                        switchToTest105Server();
                        break;
                    case 2:
                        switchToShubeiServer();
                        break;
                    case 3:
                        openDebugPage();
                        break;
                    default:
                        break;
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    public void switchToShubeiServer() {
        // Without mounted external storage the method does nothing at all: no data is cleared and
        // the process keeps running.
        if (FileUtil.isExternalStorageMounted()) {
            AppCleaner.clearAppData(getActivity());

            // The chosen environment is marked by a directory named after it under
            // StoragePaths.envDir(); it is created only if nothing exists at that path yet.
            String envFilePath = StoragePaths.envDir() + "/shubei";
            if (!new File(envFilePath).exists()) {
                FileUtil.makeDirs(envFilePath);
            }

            // Killing is delayed and uses processId, which is still 0 if no IpcBean has arrived
            // yet.
            AppCleaner.killProcessDelayed(getActivity(), processId);
        }
    }


    public void switchToTest201Server() {
        // Same steps as switchToShubeiServer, with test201 as the directory name.
        if (FileUtil.isExternalStorageMounted()) {
            AppCleaner.clearAppData(getActivity());

            String envFilePath = StoragePaths.envDir() + "/test201";
            if (!new File(envFilePath).exists()) {
                FileUtil.makeDirs(envFilePath);
            }

            AppCleaner.killProcessDelayed(getActivity(), processId);
        }
    }

    public void switchToTest105Server() {
        // Same steps again, with test105 as the directory name.
        if (FileUtil.isExternalStorageMounted()) {
            AppCleaner.clearAppData(getActivity());

            String envFilePath = StoragePaths.envDir() + "/test105";
            if (!new File(envFilePath).exists()) {
                FileUtil.makeDirs(envFilePath);
            }

            AppCleaner.killProcessDelayed(getActivity(), processId);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three rows given this fragment as their listener reach here; any other id falls
        // through to default.
        switch (v.getId()) {
            case R.id.debug_server:
                showServerDialog();
                break;
            case R.id.debug_log:
                showLogDialog();
                break;
            case R.id.debug_float_video_window:
                showFloatVideoDialog();
                break;

            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View v = inflater.inflate(R.layout.ui_debug_overview, container, false);
        mPackageName = v.findViewById(R.id.debug_package_name);
        mSignature = v.findViewById(R.id.debug_signature);
        mVersion = v.findViewById(R.id.debug_version);
        mFirstInstallTime = v.findViewById(R.id.debug_first_install_time);
        mPublishChannels = v.findViewById(R.id.debug_first_publish_channels);
        mChannel = v.findViewById(R.id.debug_channel);
        mCompileDate = v.findViewById(R.id.debug_compile_date);
        mZipFileComment = v.findViewById(R.id.debug_zip_file_comment);
        mCombinedDeviceId = v.findViewById(R.id.debug_combined_device_id);
        mServer = v.findViewById(R.id.debug_server);
        mLog = v.findViewById(R.id.debug_log);
        mFloatVideoWindow = v.findViewById(R.id.debug_float_video_window);
        mUserOnline = v.findViewById(R.id.debug_user_online);
        mBinderState = v.findViewById(R.id.debug_binder_state);
        mIPState = v.findViewById(R.id.debug_ip_state);
        // Setting a listener also makes each DebugItemView clickable, which shows its arrow.
        mServer.setOnClickListener(this);
        mLog.setOnClickListener(this);
        mFloatVideoWindow.setOnClickListener(this);
        // The user-online row uses OnQuickClickListener with arguments 300 and 10 instead of this
        // fragment, and sends message 40000037 rather than opening a dialog.
        mUserOnline.setOnClickListener(new OnQuickClickListener(300, 10) {
            @Override
            public void onQuickClick(View v) {
                MessageProxy.sendEmptyMessage(40000037);
            }
        });
        // Runs last because it writes into every row bound above.
        fillItems();
        return v;
    }
}
