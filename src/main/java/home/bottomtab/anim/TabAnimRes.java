/*
 * Describes, per tab, which animation resources to use through a fixed set of nested subclasses:
 * one for no animation, one for SVGA files and one for Lottie assets, each immutable. SVGAAnimRes
 * and LottieAnimRes have value equality and hashing over every field, and each has a mask
 * constructor that swaps chosen arguments for defaults plus a no-argument constructor that
 * defaults them all. The string defaults are empty, which LottieTabAnimator treats as nothing to
 * play, and resource ids default to 0, which it treats as no refresh icon.
 */
package home.bottomtab.anim;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public abstract class TabAnimRes {

    /**
     * Private, so the subclasses here reach it through the public marker constructor at the
     * bottom, which delegates here.
     */
    private TabAnimRes() {

    }

    // 无动画
    public static final class NoAnimRes extends TabAnimRes {
        /**
         * Shared instance carrying no resources; the private constructor rules out any other.
         */
        public static final NoAnimRes INSTANCE = new NoAnimRes();

        private NoAnimRes() {
            super(null);
        }
    }

    // svga 动画模型
    public static final class SVGAAnimRes extends TabAnimRes {

        /**
         * Drawable and string resource ids for the tab's normal and refresh states; 0 when none is
         * given.
         */
        private final int tabIconResId;
        private final int tabTextResId;
        private final int refreshIconResId;
        private final int refreshTextResId;
        /**
         * SVGA asset names for day and night mode; empty when none is given.
         */
        @NotNull
        private final String daySVGAFileName;
        @NotNull
        private final String nightSVGAFileName;

        public SVGAAnimRes(int tabIconResId, int tabTextResId, int refreshIconResId, int refreshTextResId, @NotNull String daySVGAFileName, @NotNull String nightSVGAFileName) {
            super(null);
            this.tabIconResId = tabIconResId;
            this.tabTextResId = tabTextResId;
            this.refreshIconResId = refreshIconResId;
            this.refreshTextResId = refreshTextResId;
            this.daySVGAFileName = daySVGAFileName;
            this.nightSVGAFileName = nightSVGAFileName;
        }

        /**
         * Each set bit of mask replaces one argument with its default, bit 1 tabIconResId to 0
         * through 0x20 nightSVGAFileName to empty, and marker is ignored. For mask 0x30 (48) the
         * four ids are kept and both names become empty.
         */
        public SVGAAnimRes(int tabIconResId, int tabTextResId, int refreshIconResId, int refreshTextResId, String daySVGAFileName, String nightSVGAFileName, int mask, Object marker) {
            this((mask & 1) != 0 ? 0 : tabIconResId,
                    (mask & 2) != 0 ? 0 : tabTextResId,
                    (mask & 4) != 0 ? 0 : refreshIconResId,
                    (mask & 8) != 0 ? 0 : refreshTextResId,
                    (mask & 0x10) != 0 ? "" : daySVGAFileName,
                    (mask & 0x20) != 0 ? "" : nightSVGAFileName);
        }

        public SVGAAnimRes() {
            // Mask 63 is 0x3F, all six bits, so every id is 0 and both file names are empty
            // whatever the other arguments.
            this(0, 0, 0, 0, null, null, 63, null);
        }

        public int getTabIconResId() {
            return this.tabIconResId;
        }

        public int getTabTextResId() {
            return this.tabTextResId;
        }

        public int getRefreshIconResId() {
            return this.refreshIconResId;
        }

        public int getRefreshTextResId() {
            return this.refreshTextResId;
        }

        @NotNull
        public String getDaySVGAFileName() {
            return this.daySVGAFileName;
        }

        @NotNull
        public String getNightSVGAFileName() {
            return this.nightSVGAFileName;
        }

        @NotNull
        public String toString() {
            return "SVGAAnimRes(tabIconResId=" + this.tabIconResId + ", tabTextResId=" + this.tabTextResId + ", refreshIconResId=" + this.refreshIconResId + ", refreshTextResId=" + this.refreshTextResId + ", daySVGAFileName=" + this.daySVGAFileName + ", nightSVGAFileName=" + this.nightSVGAFileName + ')';
        }

        @Override
        public int hashCode() {
            // Folds all six fields with the multiplier 31 in declaration order, matching equals;
            // int overflow wraps without error. A default instance hashes to 0, since every id is
            // 0 and the empty string's hash is 0.
            return 31 * (31 * (31 * (31 * (31 * this.tabIconResId + this.tabTextResId) + this.refreshIconResId) + this.refreshTextResId) + this.daySVGAFileName.hashCode()) + this.nightSVGAFileName.hashCode();
        }

        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof SVGAAnimRes)) {
                return false;
            }
            SVGAAnimRes other = (SVGAAnimRes) object;
            if (this.tabIconResId != other.tabIconResId) {
                return false;
            }
            if (this.tabTextResId != other.tabTextResId) {
                return false;
            }
            if (this.refreshIconResId != other.refreshIconResId) {
                return false;
            }
            if (this.refreshTextResId != other.refreshTextResId) {
                return false;
            }
            // Intrinsics.areEqual compares the names with equals and tolerates null on either
            // side.
            if (!Intrinsics.areEqual(this.daySVGAFileName, other.daySVGAFileName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.nightSVGAFileName, other.nightSVGAFileName)) {
                return false;
            }
            return true;
        }
    }

    // lottie 动画模型
    public static final class LottieAnimRes extends TabAnimRes {

        /**
         * Used by LottieTabAnimator as the Lottie view id; it defaults to -1, unlike the resource
         * ids which default to 0.
         */
        private final int tabId;
        private final int tabIconResId;
        private final int tabTextResId;
        /**
         * A refreshIconResId of 0 makes LottieTabAnimator skip its static refresh state.
         */
        private final int refreshIconResId;
        private final int refreshTextResId;
        /**
         * Each image folder and JSON name is resolved under lottie/tabbar/ by LottieTabAnimator,
         * and a blank value on either side of a pair stops that clip from playing.
         */
        @NotNull
        private final String dayLottieImageFolderPath;
        @NotNull
        private final String dayLottieJsonFileName;
        @NotNull
        private final String nightLottieImageFolderPath;
        @NotNull
        private final String nightLottieJsonFileName;
        /**
         * The refresh clip pair, used by playRefreshAnim, again split into day and night.
         */
        @NotNull
        private final String dayRefreshLottieImageFolderPath;
        @NotNull
        private final String dayRefreshLottieJsonFileName;
        @NotNull
        private final String nightRefreshLottieImageFolderPath;
        @NotNull
        private final String nightRefreshLottieJsonFileName;

        public LottieAnimRes(int id, int tabIcon, int tabText, int refreshIcon, int refreshText, @NotNull String dayLottieImageFolderPath, @NotNull String dayLottieJsonFileName, @NotNull String nightLottieImageFolderPath, @NotNull String nightLottieJsonFileName, @NotNull String dayRefreshLottieImageFolderPath, @NotNull String dayRefreshLottieJsonFileName, @NotNull String nightRefreshLottieImageFolderPath, @NotNull String nightRefreshLottieJsonFileName) {
            super(null);
            this.tabId = id;
            this.tabIconResId = tabIcon;
            this.tabTextResId = tabText;
            this.refreshIconResId = refreshIcon;
            this.refreshTextResId = refreshText;
            this.dayLottieImageFolderPath = dayLottieImageFolderPath;
            this.dayLottieJsonFileName = dayLottieJsonFileName;
            this.nightLottieImageFolderPath = nightLottieImageFolderPath;
            this.nightLottieJsonFileName = nightLottieJsonFileName;
            this.dayRefreshLottieImageFolderPath = dayRefreshLottieImageFolderPath;
            this.dayRefreshLottieJsonFileName = dayRefreshLottieJsonFileName;
            this.nightRefreshLottieImageFolderPath = nightRefreshLottieImageFolderPath;
            this.nightRefreshLottieJsonFileName = nightRefreshLottieJsonFileName;
        }

        public LottieAnimRes(int id, int tabIcon, int tabText, int refreshIcon, int refreshText, String dayLottieImageFolderPath, String dayLottieJsonFileName, String nightLottieImageFolderPath, String nightLottieJsonFileName, String dayRefreshLottieImageFolderPath, String dayRefreshLottieJsonFileName, String nightRefreshLottieImageFolderPath, String nightRefreshLottieJsonFileName, int mask, Object marker) {
            // Bits 1 through 0x1000 map to the thirteen arguments in order: bit 1 resets id to -1,
            // the next four reset the resource ids to 0 and the last eight reset the strings to
            // empty. For example mask 0x1E (30) keeps id and all paths but zeroes the four
            // resource ids.
            this((mask & 1) != 0 ? -1 : id,
                    (mask & 2) != 0 ? 0 : tabIcon,
                    (mask & 4) != 0 ? 0 : tabText,
                    (mask & 8) != 0 ? 0 : refreshIcon,
                    (mask & 0x10) != 0 ? 0 : refreshText,
                    (mask & 0x20) != 0 ? "" : dayLottieImageFolderPath,
                    (mask & 0x40) != 0 ? "" : dayLottieJsonFileName,
                    (mask & 0x80) != 0 ? "" : nightLottieImageFolderPath,
                    (mask & 0x100) != 0 ? "" : nightLottieJsonFileName,
                    (mask & 0x200) != 0 ? "" : dayRefreshLottieImageFolderPath,
                    (mask & 0x400) != 0 ? "" : dayRefreshLottieJsonFileName,
                    (mask & 0x800) != 0 ? "" : nightRefreshLottieImageFolderPath,
                    (mask & 0x1000) != 0 ? "" : nightRefreshLottieJsonFileName);
        }

        public LottieAnimRes() {
            // 8191 is 0x1FFF, all thirteen bits, so the result has tabId -1, every resource id 0
            // and every path empty; LottieTabAnimator then plays nothing.
            this(0, 0, 0, 0, 0, null, null, null, null, null, null, null, null, 8191, null);
        }

        @NotNull
        public String toString() {
            // LottieTabAnimator logs this string when it is constructed.
            return "LottieAnimRes(tabId=" + this.tabId + ", tabIconResId=" + this.tabIconResId + ", tabTextResId=" + this.tabTextResId + ", refreshIconResId=" + this.refreshIconResId + ", refreshTextResId=" + this.refreshTextResId + ", dayLottieImageFolderPath=" + this.dayLottieImageFolderPath + ", dayLottieJsonFileName=" + this.dayLottieJsonFileName + ", nightLottieImageFolderPath=" + this.nightLottieImageFolderPath + ", nightLottieJsonFileName=" + this.nightLottieJsonFileName + ", dayRefreshLottieImageFolderPath=" + this.dayRefreshLottieImageFolderPath + ", dayRefreshLottieJsonFileName=" + this.dayRefreshLottieJsonFileName + ", nightRefreshLottieImageFolderPath=" + this.nightRefreshLottieImageFolderPath + ", nightRefreshLottieJsonFileName=" + this.nightRefreshLottieJsonFileName + ')';
        }

        @Override
        public int hashCode() {
            // Same multiplier-31 fold over thirteen fields, consistent with equals; the products
            // overflow int and wrap without error.
            return 31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * this.tabId + this.tabIconResId) + this.tabTextResId) + this.refreshIconResId) + this.refreshTextResId) + this.dayLottieImageFolderPath.hashCode()) + this.dayLottieJsonFileName.hashCode()) + this.nightLottieImageFolderPath.hashCode()) + this.nightLottieJsonFileName.hashCode()) + this.dayRefreshLottieImageFolderPath.hashCode()) + this.dayRefreshLottieJsonFileName.hashCode()) + this.nightRefreshLottieImageFolderPath.hashCode()) + this.nightRefreshLottieJsonFileName.hashCode();
        }

        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof LottieAnimRes)) {
                return false;
            }
            LottieAnimRes other = (LottieAnimRes) object;
            // Fields compare in declaration order, returning at the first difference.
            if (this.tabId != other.tabId) {
                return false;
            }
            if (this.tabIconResId != other.tabIconResId) {
                return false;
            }
            if (this.tabTextResId != other.tabTextResId) {
                return false;
            }
            if (this.refreshIconResId != other.refreshIconResId) {
                return false;
            }
            if (this.refreshTextResId != other.refreshTextResId) {
                return false;
            }
            if (!Intrinsics.areEqual(this.dayLottieImageFolderPath, other.dayLottieImageFolderPath)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.dayLottieJsonFileName, other.dayLottieJsonFileName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.nightLottieImageFolderPath, other.nightLottieImageFolderPath)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.nightLottieJsonFileName, other.nightLottieJsonFileName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.dayRefreshLottieImageFolderPath, other.dayRefreshLottieImageFolderPath)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.dayRefreshLottieJsonFileName, other.dayRefreshLottieJsonFileName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.nightRefreshLottieImageFolderPath, other.nightRefreshLottieImageFolderPath)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.nightRefreshLottieJsonFileName, other.nightRefreshLottieJsonFileName)) {
                return false;
            }
            return true;
        }

        public final int getRefreshIconResId() {
            return this.refreshIconResId;
        }

        public final int getRefreshTextResId() {
            return this.refreshTextResId;
        }

        @NotNull
        public final String getDayLottieImageFolderPath() {
            return this.dayLottieImageFolderPath;
        }

        @NotNull
        public final String getDayLottieJsonFileName() {
            return this.dayLottieJsonFileName;
        }

        @NotNull
        public final String getNightLottieImageFolderPath() {
            return this.nightLottieImageFolderPath;
        }

        @NotNull
        public final String getNightLottieJsonFileName() {
            return this.nightLottieJsonFileName;
        }

        @NotNull
        public final String getDayRefreshLottieImageFolderPath() {
            return this.dayRefreshLottieImageFolderPath;
        }

        @NotNull
        public final String getDayRefreshLottieJsonFileName() {
            return this.dayRefreshLottieJsonFileName;
        }

        @NotNull
        public final String getNightRefreshLottieImageFolderPath() {
            return this.nightRefreshLottieImageFolderPath;
        }

        @NotNull
        public final String getNightRefreshLottieJsonFileName() {
            return this.nightRefreshLottieJsonFileName;
        }

        /**
         * Read once by LottieTabAnimator's constructor to set the Lottie view id.
         */
        public final int getTabId() {
            return this.tabId;
        }

        public final int getTabIconResId() {
            return this.tabIconResId;
        }

        public final int getTabTextResId() {
            return this.tabTextResId;
        }
    }

    /**
     * Each subclass here calls this with super(null); the argument is ignored.
     */
    public /* synthetic */ TabAnimRes(Object defaultConstructorMarker) {
        this();
    }
}
