/*
 * Holds an online level with a name, an icon key and progress toward a maximum. The full
 * constructor stores todayOnline as the current progress.
 */
package common.model2;

public class OnlineLevel {

    private int level;

    private String name;

    private String icon;

    private float maxProgress;

    private float progress;

    /**
     * Placeholder for level 0, with a fixed default name and the level-0 icon key. Both progress
     * values stay 0.
     */
    public OnlineLevel() {
        this.level = 0;
        this.name = "暂无等级";
        this.icon = "icon_online_level_0";
    }

    public OnlineLevel(int level, String name, String icon, float maxProgress, float todayOnline, int onlineInterval) {
        this.level = level;
        this.name = name;
        this.icon = icon;
        this.maxProgress = maxProgress;
        this.progress = todayOnline;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * A null icon is returned as an empty string, so this getter never returns null.
     */
    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public int getLevel() {
        return level;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public String getName() {
        return name;
    }
}
