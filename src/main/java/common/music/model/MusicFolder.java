package common.music.model;

import android.text.TextUtils;

import cn.velmeria.lmkit.text.ChineseToPinyin;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of local music files with the counts of its files that are locked (already in the
 * target list), checked or chosen on the current visit. Folders sort by the pinyin of their names.
 */
public class MusicFolder implements Comparable<MusicFolder> {
    private int id;
    private String name;
    private String path;
    private final List<MusicFileInfo> musicList = new ArrayList<>();
    private int checkedCount;
    private int lockedCount;
    private int chosenCount;

    public MusicFolder() {
    }

    public MusicFolder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<MusicFileInfo> getMusicList() {
        return musicList;
    }

    public List<MusicFileInfo> getMusicFiles() {
        return musicList;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public void increaseCheckedCount() {
        checkedCount++;
    }

    public void decreaseCheckedCount() {
        if (checkedCount > 0) {
            checkedCount--;
        }
    }

    public int getLockedCount() {
        return lockedCount;
    }

    public void increaseLockedCount() {
        lockedCount++;
    }

    /** Songs already in the collection count as locked. */
    public void increaseCollectedCount() {
        lockedCount++;
    }

    public int getChosenCount() {
        return chosenCount;
    }

    public void increaseChosenCount() {
        chosenCount++;
    }

    /** Songs picked in the collection screens count as chosen on their folder. */
    public void increaseSelectedCount() {
        chosenCount++;
    }

    public void decreaseSelectedCount() {
        if (chosenCount > 0) {
            chosenCount--;
        }
    }

    @Override
    public int compareTo(MusicFolder another) {
        String left = TextUtils.isEmpty(name) ? "" : ChineseToPinyin.getPinyin(name);
        String right = TextUtils.isEmpty(another.name) ? "" : ChineseToPinyin.getPinyin(another.name);
        return left.compareToIgnoreCase(right);
    }
}
