/*
 * Collects the settings for one bottom tab through chained setters and turns them into either a
 * standard tab or a room tab. build and buildRoom apply the same steps in the same order: tab
 * model, icon and text, click listener, then animation setup, which receives the builder itself so
 * the tab can ask it for the SVGA or Lottie config that matches its animation type. Paths default
 * to empty strings and the type to NONE, so a builder with only icon and text set gives a tab with
 * the no-op animator.
 */
package home.bottomtab;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import home.bottomtab.anim.AnimType;
import home.bottomtab.anim.TabAnimRes;

/**
 *  集中提供各项 Bottom Tab 需要的各项资源、配置信息
 */
public final class BottomTabBuilder  {
    /**
     * Used only to construct tab views; each build call creates a new view with it.
     */
    private final Context context;
    private int iconRes;
    private int textRes;
    private int textColor;
    private int tintColor;
    /**
     * Only the Lottie config carries this id; the SVGA config leaves it out.
     */
    private int id;

    private String svgaDayPath;
    private String svgaNightPath;

    private String lottieDayFolder;
    private String lottieDayFile;
    private String lottieNightFolder;
    private String lottieNightFile;

    private String tabDayFolder;
    private String tabDayFile;
    private String tabNightFolder;
    private String tabNightFile;

    private AnimType animType;
    private View.OnClickListener onClickListener;
    /**
     * Left unset it stays 0 and is passed to the tab unchanged.
     */
    private int tabModel;

    public BottomTabBuilder(Context context) {
        this.context = context;
        // Stays -1 until setId is called.
        this.id = -1;
        // Paths start as empty strings, so a config built before the matching setter runs gets an
        // empty string, not null.
        this.svgaDayPath = "";
        this.svgaNightPath = "";
        this.lottieDayFolder = "";
        this.lottieDayFile = "";
        this.lottieNightFolder = "";
        this.lottieNightFile = "";

        this.tabDayFolder = "";
        this.tabDayFile = "";
        this.tabNightFolder = "";
        this.tabNightFile = "";
        animType = AnimType.NONE;
    }

    public BottomTab build() {
        BottomTab bottomTab = new BottomTab(context);
        bottomTab.setTabModel(tabModel);
        bottomTab.setIconAndText(iconRes, textRes);
        bottomTab.setOnTabClickListener(this.onClickListener);
        // Animation setup runs last, after tab model, icon, text and listener are already on the
        // view.
        bottomTab.setupAnim(animType, this);
        return bottomTab;
    }

    /**
     * Same sequence as build but on a room tab; each call returns a new view, so building twice
     * gives two separate tabs.
     */
    public BottomTabRoom buildRoom() {
        BottomTabRoom bottomTabRoom = new BottomTabRoom(context);
        bottomTabRoom.setTabModel(tabModel);
        bottomTabRoom.setIconAndText(iconRes, textRes);
        bottomTabRoom.setOnTabClickListener(this.onClickListener);
        bottomTabRoom.setupAnim(animType, this);
        return bottomTabRoom;
    }

    /**
     * Copies the current field values into a new object, so later setter calls on this builder do
     * not change a config already returned.
     */
    public TabAnimRes.LottieAnimRes createLottieConfig() {
        return new TabAnimRes.LottieAnimRes(
                id, iconRes, textRes, textColor, tintColor,
                lottieDayFolder, lottieDayFile, lottieNightFolder, lottieNightFile,
                tabDayFolder, tabDayFile, tabNightFolder, tabNightFile
        );
    }

    /**
     * Holds no id and none of the Lottie or tab folders and files, only the two SVGA paths.
     */
    public TabAnimRes.SVGAAnimRes createSvgaConfig() {
        return new TabAnimRes.SVGAAnimRes(
                iconRes, textRes, textColor, tintColor,
                svgaDayPath, svgaNightPath
        );
    }

    /// --- 这里是用来设置各种 value 的代码

    public BottomTabBuilder setAnimType(@NonNull AnimType animType) {
        this.animType = animType;
        return this;
    }

    public BottomTabBuilder setIconAndTextRes(int iconRes, int textRes) {
        this.iconRes = iconRes;
        this.textRes = textRes;
        return this;
    }

    /**
     * Folders and files are set in separate calls; any part left unset stays an empty string in
     * the Lottie config.
     */
    public BottomTabBuilder setLottieFolders(@NonNull String dayFolder, @NonNull String nightFolder) {
        this.lottieDayFolder = dayFolder;
        this.lottieNightFolder = nightFolder;
        return this;
    }

    public BottomTabBuilder setLottieFiles(@NonNull String dayFile, @NonNull String nightFile) {
        this.lottieDayFile = dayFile;
        this.lottieNightFile = nightFile;
        return this;
    }

    /**
     * Null is accepted and handed to the tab as is.
     */
    public BottomTabBuilder setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public BottomTabBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * These tab folder and file pairs travel only in the Lottie config, next to the Lottie ones.
     */
    public BottomTabBuilder setTabFolders(@NonNull String dayFolder, @NonNull String nightFolder) {
        this.tabDayFolder = dayFolder;
        this.tabNightFolder = nightFolder;
        return this;
    }

    public BottomTabBuilder setTabFiles(@NonNull String dayFile, @NonNull String nightFile) {
        this.tabDayFile = dayFile;
        this.tabNightFile = nightFile;
        return this;
    }

    public BottomTabBuilder setTintColor(int tintColor) {
        this.tintColor = tintColor;
        return this;
    }

    public BottomTabBuilder setId(int id) {
        this.id = id;
        return this;
    }

    public BottomTabBuilder setTabModel(int tabModel){
        this.tabModel = tabModel;
        return this;
    }

}
