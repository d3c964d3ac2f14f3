/*
 * Keeps three static lists shared by every caller: folders waiting to be scanned, folders already
 * scanned, and the audio files found. Callers queue folders with addFolder, which refuses anything
 * at or under an already-scanned folder, and may drop them with removePending. Both of these post
 * the same empty message so listeners can refresh. scanPendingFolders walks each queued folder not
 * nested inside another queued one, appends audio files to the shared result list in
 * directories-first pinyin order, and moves the queue into the excluded list. clear resets all
 * three lists, and none of them is synchronized.
 */
package common.music.local;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.text.ChineseToPinyin;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 歌曲扫描、过滤
 */
public class LocalMusicScanner {

    private static List<File> pendingFiles = new ArrayList<>();
    private static List<File> excludedFiles = new ArrayList<>();
    /**
     * Filled only by collectMusicFiles and handed out by reference from getMusicFiles, so a
     * caller's list grows with each later scan until clear empties it.
     */
    private static List<File> musicFiles = new ArrayList<>();

    public static void addFolder(File folder) {
        // A folder already scanned, or any folder below one, is never queued again until clear
        // runs.
        if (isExcluded(folder)) {
            return;
        }
        // There is no duplicate check, so the same path can be queued twice; isNestedInPending
        // ignores equal paths, so both copies are then scanned.
        pendingFiles.add(folder);
        MessageProxy.sendEmptyMessage(40121032);
    }

    public static void clear() {
        pendingFiles.clear();
        excludedFiles.clear();
        musicFiles.clear();
    }

    public static List<File> getMusicFiles() {
        return musicFiles;
    }

    public static boolean hasPendingFolders() {
        return !pendingFiles.isEmpty();
    }

    public static boolean isExcluded(File folder) {
        for (int i = 0; i < excludedFiles.size(); i++) {
            // Matches the folder itself or a descendant; appending the separator keeps
            // /sdcard/music2 from matching an excluded /sdcard/music, while /sdcard/music/a does
            // match.
            if (folder.getPath().equals(excludedFiles.get(i).getPath())
                    || folder.getPath().startsWith(excludedFiles.get(i).getPath() + File.separator)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPending(File folder) {
        for (int i = 0; i < pendingFiles.size(); i++) {
            // Same rule as isExcluded, applied to the queue: true when the folder is queued or
            // lies inside a queued folder.
            if (folder.getPath().equals(pendingFiles.get(i).getPath())
                    || folder.getPath().startsWith(pendingFiles.get(i).getPath() + File.separator)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null, not an empty list, when the folder is empty, unreadable or not a directory, so
     * callers must null-check the result.
     */
    public static List<File> listSortedFiles(File folder) {
        File[] files = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.isFile()) {
                    return MusicFiles.isAudioFile(pathname.getName());
                }
                // Directories always pass the filter so the walk can descend into them; only plain
                // files are limited to audio extensions.
                return true;
            }
        });
        if (files != null && files.length > 0) {
            List<File> fileList = Arrays.asList(files);
            Collections.sort(fileList, (lhs, rhs) -> {
                // Folders sort before files: a file compared with a folder returns 1, the reverse
                // returns -1, and two entries of the same kind compare by the pinyin form of their
                // names, ignoring case.
                if (lhs.isFile() && !rhs.isFile()) {
                    return 1;
                }
                if (!lhs.isFile() && rhs.isFile()) {
                    return -1;
                }
                return ChineseToPinyin.getPinyin(lhs.getName())
                        .compareToIgnoreCase(ChineseToPinyin.getPinyin(rhs.getName()));
            });
            return fileList;
        }
        return null;
    }

    public static void removePending(File folder) {
        // Matches are gathered first and removed afterwards, so the queue is not changed while it
        // is being iterated; the folder itself and every queued folder beneath it are dropped.
        List<File> list = new ArrayList<>();
        for (int i = 0; i < pendingFiles.size(); i++) {
            if (pendingFiles.get(i).getPath().equals(folder.getPath())
                    || pendingFiles.get(i).getPath().startsWith(folder.getPath() + File.separator)) {
                list.add(pendingFiles.get(i));
            }
        }
        pendingFiles.removeAll(list);
        MessageProxy.sendEmptyMessage(40121032);
    }

    private static void collectMusicFiles(List<File> files, File root) {
        // Depth-first walk in listSortedFiles order; each audio file found is appended to the
        // shared musicFiles list.
        if (root.isDirectory()) {
            List<File> fileList = listSortedFiles(root);
            if (fileList != null) {
                for (int i = 0; i < fileList.size(); i++) {
                    collectMusicFiles(files, fileList.get(i));
                }
            }
        } else if (root.isFile()) {
            // Rechecked here because a root passed in directly may be a file that never went
            // through the listing filter.
            if (MusicFiles.isAudioFile(root.getName())) {
                musicFiles.add(root);
            }
        }
    }

    private static boolean isNestedInPending(File folder) {
        for (int i = 0; i < pendingFiles.size(); i++) {
            // Only strict descendants count, so a folder is not skipped because of its own entry.
            if (folder.getPath().startsWith(pendingFiles.get(i).getPath() + File.separator)) {
                return true;
            }
        }
        return false;
    }

    public static int scanPendingFolders() {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < pendingFiles.size(); i++) {
            // Skips folders inside another queued folder, since the outer walk already reaches
            // them; with /m and /m/a queued, only /m is walked.
            if (!isNestedInPending(pendingFiles.get(i))) {
                collectMusicFiles(files, pendingFiles.get(i));
            }
        }
        // Scanned folders become excluded, so later addFolder calls for them or their subfolders
        // are ignored.
        excludedFiles.addAll(pendingFiles);
        pendingFiles.clear();
        return files.size();
    }
}
