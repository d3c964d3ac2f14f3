/*
 * A debug screen for network state. It shows bytes received and sent by this app's uid according
 * to TrafficStats, and whether ServerUrls debug mode is on (labelled as the Https setting). It
 * also links to the app network log and a diagnostics screen. Values are read once in
 * onCreateView, and the Https row changes through a two-item dialog that writes ServerUrls debug
 * mode.
 */
package common.debug.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;
import cn.velmeria.pengpeng.R;

import app.FileUtil;
import common.ServerUrls;
import common.debug.widget.DebugItemView;
import common.ui.BaseFragment;

public class NetworkInfoUI extends BaseFragment {
    private DebugItemView incomingSize;
    private DebugItemView outgoingSize;
    private DebugItemView enableHttps;
    private DebugItemView appNetworkLog;
    private DebugItemView networkDiagnostics;

    /**
     * Reads the per-uid receive and transmit byte counters once. The figures do not update while
     * the screen stays open.
     */
    private void refreshTraffic() {

        incomingSize.setContent(FileUtil.formatSize(TrafficStats.getUidRxBytes(android.os.Process.myUid())));
        outgoingSize.setContent(FileUtil.formatSize(TrafficStats.getUidTxBytes(android.os.Process.myUid())));
        enableHttps.setContent(ServerUrls.isDebugMode() ? "Enable" : "Disable");
    }

    private void onHttpsClick(View v) {
        showHttpsDialog();
    }

    private void openNetworkLog(View v) {
        startActivity(new Intent(getActivity(), AppNetworkLogger.class));
    }

    private void openDiagnostics(View v) {
        NetworkDiagnosticsUI.startActivity(getActivity());
    }

    /**
     * Choice 0 ("Enable") sets debug mode to true and choice 1 sets it to false. The row is then
     * re-read from ServerUrls rather than set from the choice.
     */
    private void onHttpsChoice(DialogInterface dialog, int which) {
        boolean secure = which == 0;

        ServerUrls.setDebugMode(secure);
        enableHttps.setContent(ServerUrls.isDebugMode() ? "Enable" : "Disable");
    }

    private void showHttpsDialog() {
        final String[] items = new String[] { "Enable", "Disable"};
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setTitle("Enable Https");
        builder.setItems(items, this::onHttpsChoice);
        AlertDialog dialog = builder.create();
        // Tapping outside closes the dialog with the mode unchanged.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.ui_debug_network_info, container, false);

        incomingSize = parentView.findViewById(R.id.incoming_size);
        outgoingSize = parentView.findViewById(R.id.outgoing_size);
        // Bound through the $ helper with a cast, unlike the other rows, which use findViewById.
        enableHttps = (DebugItemView) $(parentView, R.id.enable_https);
        appNetworkLog = parentView.findViewById(R.id.app_network_log);
        networkDiagnostics = parentView.findViewById(R.id.debug_network_diagnostics_button);

        enableHttps.setOnClickListener(this::onHttpsClick);
        appNetworkLog.setOnClickListener(this::openNetworkLog);
        networkDiagnostics.setOnClickListener(this::openDiagnostics);

        // Runs after all rows are bound, since it writes to the traffic and Https rows.
        refreshTraffic();

        return parentView;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
