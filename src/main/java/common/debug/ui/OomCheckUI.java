package common.debug.ui;

import android.os.Bundle;
import android.os.Debug;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.FileUtil;

/**
 * Debug screen checking how close the app is to running out of memory: the Java heap against its
 * limit (the memory monitor clears caches above 80%) and the native heap.
 */
public class OomCheckUI extends AppCompatActivity {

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
        Runtime runtime = Runtime.getRuntime();
        long max = runtime.maxMemory();
        long used = runtime.totalMemory() - runtime.freeMemory();
        long percent = max > 0 ? used * 100 / max : 0;
        text.setText("Java heap max: " + FileUtil.formatSize(max)
                + "\nJava heap used: " + FileUtil.formatSize(used) + " (" + percent + "%)"
                + "\nNative heap: " + FileUtil.formatSize(Debug.getNativeHeapSize())
                + "\nNative heap allocated: " + FileUtil.formatSize(Debug.getNativeHeapAllocatedSize())
                + "\nNative heap free: " + FileUtil.formatSize(Debug.getNativeHeapFreeSize())
                + "\n\n" + (percent > 80 ? "Memory is low: caches will be cleared." : "Memory is fine."));
    }
}
