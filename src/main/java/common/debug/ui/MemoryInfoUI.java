/*
 * A debug screen for process memory. On creation it shows native heap free, allocated and total
 * sizes, the process PSS, and its shared-dirty and private-dirty totals, all formatted with
 * FileUtil.formatSize. Values are read once, not refreshed. Rows open an OOM check screen and an
 * app cache usage screen. Another row toggles the memory monitor setting through a dialog that
 * saves AppSettings and notifies through MessageProxy.
 */
package common.debug.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;
import cn.velmeria.pengpeng.R;

import app.FileUtil;
import common.config.AppSettings;
import common.debug.widget.DebugItemView;
import common.ui.BaseFragment;

public class MemoryInfoUI extends BaseFragment {
    private DebugItemView nativeHeapFree;
    private DebugItemView nativeHeapAllocated;
    private DebugItemView nativeHeapSize;
    private DebugItemView pss;
    private DebugItemView rss;
    private DebugItemView uss;
    private DebugItemView appCacheUsage;
    private DebugItemView monitorStatus;

    /**
     * Reads every value once. Nothing on this screen calls it again, so figures stay as of when
     * the view was created.
     */
    private void refreshMemoryInfo() {

        nativeHeapFree.setContent(FileUtil.formatSize(android.os.Debug.getNativeHeapFreeSize()));
        nativeHeapAllocated.setContent(FileUtil.formatSize(android.os.Debug.getNativeHeapAllocatedSize()));
        nativeHeapSize.setContent(FileUtil.formatSize(android.os.Debug.getNativeHeapSize()));

        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        int[] myMempid = new int[]{android.os.Process.myPid()};
        // getProcessMemoryInfo returns one entry per pid passed in. Only this process's pid is
        // passed, so index 0 is its entry.
        Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(myMempid);
        Debug.MemoryInfo debugMemoryInfo = memInfo[0];

        // The Debug.MemoryInfo totals are in kilobytes, while formatSize is given bytes, hence the
        // multiplication by 1024. For example, 51200 KB becomes 52428800 bytes. The rss row shows
        // total shared dirty and the uss row shows total private dirty.
        pss.setContent(FileUtil.formatSize(debugMemoryInfo.getTotalPss() * 1024));
        rss.setContent(FileUtil.formatSize(debugMemoryInfo.getTotalSharedDirty() * 1024));
        uss.setContent(FileUtil.formatSize(debugMemoryInfo.getTotalPrivateDirty() * 1024));

        // The monitor row is refreshed here too, so it reflects the stored setting when the screen
        // opens.
        updateMonitorStatus();
    }

    private void openOomCheck(View v) {
        startActivity(new Intent(getActivity(), OomCheckUI.class));
    }

    private void openAppCacheUsage(View v) {
        startActivity(new Intent(getActivity(), AppCacheUsageUI.class));
    }

    private void onMonitorClick(View v) {
        showMonitorDialog();
    }

    private void updateMonitorStatus() {
        monitorStatus.setContent(AppSettings.isMemoryMonitorEnabled() ? "Enabled" : "Disabled");
    }

    /**
     * Item 0 ("Enable") turns the monitor on and item 1 turns it off. The choice is stored, an
     * empty message with a fixed id is sent, and the status row is re-read from AppSettings.
     */
    private void showMonitorDialog() {
        final String[] items = new String[] { "Enable", "Disable"};
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setTitle("Memory Monitor");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean enabled = which == 0;
                AppSettings.setMemoryMonitorEnabled(enabled);
                MessageProxy.sendEmptyMessage(40000004);
                updateMonitorStatus();
            }

        });
        AlertDialog dialog = builder.create();
        // Tapping outside dismisses the dialog without changing the setting.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.ui_debug_memory_info, container, false);

        nativeHeapFree = parentView.findViewById(R.id.debug_native_heap_free_size);
        nativeHeapAllocated = parentView.findViewById(R.id.debug_native_heap_allocated_size);
        nativeHeapSize =parentView.findViewById(R.id.debug_native_heap_size);
        pss = parentView.findViewById(R.id.debug_pss);
        rss = parentView.findViewById(R.id.debug_rss);
        uss = parentView.findViewById(R.id.debug_uss);
        appCacheUsage = parentView.findViewById(R.id.app_cache_usage);
        monitorStatus = parentView.findViewById(R.id.debug_memory_monitor);

        // Clicks are bound through method references. The OOM check row has no field and is looked
        // up only here.
        parentView.findViewById(R.id.debug_out_of_memory).setOnClickListener(this::openOomCheck);
        appCacheUsage.setOnClickListener(this::openAppCacheUsage);
        monitorStatus.setOnClickListener(this::onMonitorClick);

        // Runs after all rows are bound, since it writes to each of them.
        refreshMemoryInfo();

        return parentView;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
