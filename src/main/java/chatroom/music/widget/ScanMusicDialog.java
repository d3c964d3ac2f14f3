package chatroom.music.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import common.music.local.LocalMusicScanner;

/**
 * Scans the given music folders for audio files while it is shown, then tells how many files
 * the local music holds and lets the lists refresh (message 40121036).
 */
public class ScanMusicDialog extends AlertDialog {

    private final Set<String> folders;

    public ScanMusicDialog(Context context, Set<String> folders, boolean cancelable) {
        super(context);
        this.folders = folders == null ? new HashSet<>() : new HashSet<>(folders);
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setMessage("…");
        super.onCreate(savedInstanceState);
        Dispatcher.runOnCommonThread(() -> {
            for (String folder : folders) {
                LocalMusicScanner.addFolder(new File(folder));
            }
            LocalMusicScanner.scanPendingFolders();
            int found = LocalMusicScanner.getMusicFiles().size();
            Dispatcher.runOnUiThread(() -> {
                setMessage(String.valueOf(found));
                MessageProxy.sendEmptyMessage(40121036);
            });
        });
    }
}
