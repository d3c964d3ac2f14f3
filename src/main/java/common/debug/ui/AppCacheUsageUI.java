package common.debug.ui;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import app.FileUtil;

/**
 * Debug screen showing how much storage the app's own folders take.
 */
public class AppCacheUsageUI extends AppCompatActivity {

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
        StringBuilder builder = new StringBuilder();
        appendUsage(builder, "Cache", getCacheDir());
        appendUsage(builder, "Files", getFilesDir());
        appendUsage(builder, "External cache", getExternalCacheDir());
        appendUsage(builder, "External files", getExternalFilesDir(null));
        text.setText(builder);
    }

    private static void appendUsage(StringBuilder builder, String label, File dir) {
        builder.append(label).append(": ");
        if (dir == null) {
            builder.append("unavailable");
        } else {
            builder.append(FileUtil.formatSize(sizeOf(dir))).append("\n  ").append(dir.getAbsolutePath());
        }
        builder.append("\n\n");
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
