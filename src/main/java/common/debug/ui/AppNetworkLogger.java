package common.debug.ui;

import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Process;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.FileUtil;
import cn.velmeria.lmkit.device.NetworkHelper;

/**
 * Debug screen showing the current network and the traffic this app has sent and received
 * since the device started.
 */
public class AppNetworkLogger extends AppCompatActivity {

    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        scroll.addView(text);
        setContentView(scroll);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int uid = Process.myUid();
        text.setText("Connected: " + NetworkHelper.isConnected(this)
                + "\nNetwork type: " + NetworkHelper.getNetworkType(this)
                + "\nReceived: " + FileUtil.formatSize(Math.max(0, TrafficStats.getUidRxBytes(uid)))
                + "\nSent: " + FileUtil.formatSize(Math.max(0, TrafficStats.getUidTxBytes(uid))));
    }
}
