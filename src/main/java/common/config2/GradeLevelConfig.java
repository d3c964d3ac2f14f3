/*
 * Maps a user's online time in minutes to a configured online level, and renders that level's
 * icon, name or "Lv." text into views. handleValue clears the level list and refills it from the
 * XML stream. Each lookup then scans the list in document order for the first level whose band
 * holds the minutes; a band runs from getMaxProgress()*60 inclusive to getProgress()*60 exclusive.
 * The next-level and tip methods build on that lookup. The view binders resolve icons either as
 * drawables looked up by name or as URLs built per grade. Parsing and the list lookups are
 * synchronized on the instance.
 */
package common.config2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppState;
import app.webapi.ConfigApi;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.base.AbstractRecord;
import common.image.ImageDisplayHelper;
import common.image.ImageRequest;
import common.model2.OnlineLevel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GradeLevelConfig extends AbstractRecord {
    /**
     * Levels kept in document order; every scan takes the first match, so where bands overlap the
     * earlier entry wins.
     */
    private List<OnlineLevel> levels = new ArrayList<>();
    /**
     * Built lazily by getIconOptions and then reused for every URL icon request.
     */
    private ImageOptions iconOptions;

    /**
     * Set by parseLevels to the level of an element flagged minLevelShowIcon="true"; 0 means no
     * element was flagged.
     */
    private int minIconLevel = 0; // 小图标显示的最低等级，未配置时使用21级

    /**
     * The same loading drawable serves as the placeholder and as the failure image, and animated
     * images play by themselves.
     */
    private ImageOptions getIconOptions() {
        if (iconOptions == null) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.icon_charm_level_loading);
            builder.showImageOnFail(R.drawable.icon_charm_level_loading);
            builder.setAutoPlayAnimations(true);
            iconOptions = builder.build();
        }
        return iconOptions;
    }
    /**
     * Returns the minutes left until the end of the band that holds mOnlineTime. For example, a
     * band with bounds 2 and 5 covers minutes 120 to 299, so 200 minutes leaves 300 - 200 = 100.
     * Negative time, an empty list or no matching band give 0.
     */
    private synchronized int getRemainingMinutes(int mOnlineTime) {
        int remainingMinutes = 0;

        if (mOnlineTime < 0) {
            return remainingMinutes;
        }
        if (levels == null || levels.isEmpty()) {
            return remainingMinutes;
        }
        for (OnlineLevel level : levels) {
            // Skips any level whose band does not hold the time; the float bounds are truncated
            // after scaling, so 1.5 becomes 90 minutes.
            if (mOnlineTime < (int) (level.getMaxProgress() * 60) || mOnlineTime >= (int) (level.getProgress() * 60)) {
                continue;
            }
            remainingMinutes = (int) (level.getProgress() * 60) - mOnlineTime;
            break;
        }

        return remainingMinutes;
    }

    /**
     * Reads events until the parser's current tag name is the root name again, turning each level
     * element into an OnlineLevel. Absent attributes default to start 0, end 1000000000, level 0
     * and coins 0. Any exception, such as a NumberFormatException from a malformed number, is
     * caught and ends parsing, and the levels read so far are kept.
     */
    private void parseLevels(XmlPullParser parser) {
        try {
            int type = parser.next();
            while (!"grade-levels-new-new".equalsIgnoreCase(parser.getName())) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase("level")) {
                            String strStart = parser.getAttributeValue(null, "startInclude");
                            String strEnd = parser.getAttributeValue(null, "endNotInclude");
                            String strLevel = parser.getAttributeValue(null, "level");
                            String strCoins = parser.getAttributeValue(null, "coins");
                            String strName = parser.getAttributeValue(null, "title");
                            String strIcon = parser.getAttributeValue(null, "iconName");
                            String strMinLevelShowIcon = parser.getAttributeValue(null, "minLevelShowIcon");

                            float start = 0;
                            float end = 1000000000;
                            int intLevel = 0;
                            int coins = 0;

                            if (!TextUtils.isEmpty(strStart)) {
                                start = Float.parseFloat(strStart);
                            }

                            if (!TextUtils.isEmpty(strEnd)) {
                                end = Float.parseFloat(strEnd);
                            }

                            if (!TextUtils.isEmpty(strLevel)) {
                                intLevel = Integer.parseInt(strLevel);
                            }

                            if (!TextUtils.isEmpty(strCoins)) {
                                coins = Integer.parseInt(strCoins);
                            }
                            // If several elements carry the flag, the last one read wins.
                            if (!TextUtils.isEmpty(strMinLevelShowIcon) && strMinLevelShowIcon.equalsIgnoreCase("true")){
                                minIconLevel=intLevel;
                            }

                            if (intLevel >= 31 && intLevel <= 40) { // 31-40级使用 icon_online_level_31
                                strIcon = "icon_online_level_31";
                            }
                            if (intLevel > 60) { // 60级以上使用 icon_online_level_51
                                strIcon = "icon_online_level_51";
                            }
                            // Appended in document order, which is the order every lookup scans.
                            levels.add(new OnlineLevel(intLevel, strName, strIcon, start, end, coins));
                        }
                        break;
                }
                type = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null level is treated as grade 0 with an empty name and an empty icon name. With
     * isAssetsImage set, the icon is loaded from the URL built by getLevelResourceName, so grade 0
     * still gets an image. Otherwise the drawable is looked up by icon name. The text view may be
     * null.
     */
    private void bindLevelViews(RecyclingImageView ivLevel, TextView tvLevel, OnlineLevel level, boolean isAssetsImage) {
        String levelName = "", levelIconName = "";
        int grade = 0;
        if (level != null) {
            levelName = level.getName();
            levelIconName = level.getIcon();
            grade = level.getLevel();
        }
        if (isAssetsImage) {
            // 为0级用户也显示图标
            String resourceName = getLevelResourceName(grade);
            // Uses the shared options, so the loading drawable shows while the request is pending
            // and if it fails.
            ImageRequest request = ImageRequest.of(resourceName);
            request.setOptions(getIconOptions());
            ImageDisplayHelper.displayRequest(ivLevel, request);
        } else {
            int icon = ViewHelper.getDrawableIdWithName(AppState.getApplication(), levelIconName);
            int defaultIcon = R.drawable.icon_online_level_0;
            if (grade == 0) { //为0级用户也显示图标：“暂无等级”
                icon = R.drawable.icon_online_level_0;
            }
            // An id of 0 is treated as not found and replaced by the default drawable.
            ivLevel.setImageResource(icon != 0 ? icon : defaultIcon);
        }
        if (grade == 0) { //为0级用户也显示图标：“暂无等级”
            levelName = "暂无等级";
        }
        if (tvLevel != null)
            tvLevel.setText(levelName);
    }

    @Override
    public int getCount() {
        // Fixed at 2, whatever the number of parsed levels.
        return 2;
    }

    @Override
    protected synchronized void handleValue(Object value) {
        levels.clear();
        XmlPullParser parser = (XmlPullParser) value;
        parseLevels(parser);
    }

    /**
     * Matches the exact level number and takes the first match on duplicates. When nothing matches
     * or the list is empty, it returns a new default OnlineLevel instead of null.
     */
    public synchronized OnlineLevel getLevelByNumber(int level) {
        if (levels != null && !levels.isEmpty()) {
            for (OnlineLevel item : levels) {
                if (item.getLevel() == level) {
                    return item;
                }
            }
        }
        return new OnlineLevel();
    }

    /**
     * Grades above 60 are capped, so 75 asks for the level 60 icon; bindLevelViews uses the result
     * as an image request source.
     */
    public String getLevelResourceName(int grade) {
        return ConfigApi.buildLevelIconUrl("online", grade > 60 ? 60 : grade);
    }

    /**
     * Finds the entry whose getMaxProgress() equals the current level's getProgress(), that is,
     * the band starting where the current one ends, using exact float equality. Returns null when
     * the time matches no band or no such entry exists, and getNextGradeTip reads that null as the
     * top level.
     */
    public synchronized OnlineLevel getNextLevel(int mOnlineTime) {
        OnlineLevel mCurrentLevel = getLevelByMinutes(mOnlineTime);
        OnlineLevel mNextLevel = null;
        if (mCurrentLevel == null) {
            return null;
        }
        for (OnlineLevel level : levels) {
            //当前等级的最高进度等于下一个等级的起始进度，那这个等级就是下一等级
            if (mCurrentLevel.getProgress() == level.getMaxProgress()) {
                mNextLevel = level;
                break;
            }
        }

        return mNextLevel;
    }

    /**
     * Formats the remaining minutes in the coarsest unit that fits. Under 60 gives minutes; under
     * 1440 gives whole hours, truncated, so 150 gives 2. Anything larger gives days plus leftover
     * hours: 3000 gives 2 days and 2 hours, while 2880 gives exactly 2 days and uses the days-only
     * string.
     */
    public synchronized String getNextGradeTip(Context context, int mOnlineTime) {
        int remainingOnlineTime = getRemainingMinutes(mOnlineTime);
        if(getNextLevel(mOnlineTime) == null) { //没有下一等级时不显示升级所需在线时间
            return context.getString(R.string.common_next_grade_days_hours_max_level);
        }
        String lastTip;

        if (remainingOnlineTime < 60) { // 不足1小时
            lastTip = String.format(context.getString(R.string.common_next_grade_tip_minutes), remainingOnlineTime);
        } else if (remainingOnlineTime < (60 * 24)) { // 不足1天
            int hours = remainingOnlineTime / 60;
            lastTip = String.format(context.getString(R.string.common_next_grade_tip), hours);
        } else {
            int days = remainingOnlineTime / (60 * 24);
            int hours = (remainingOnlineTime % (60 * 24)) / 60;
            if (hours == 0) {
                lastTip = String.format(context.getString(R.string.common_next_grade_days_tip), String.valueOf(days));
            } else {
                lastTip = String.format(context.getString(R.string.common_next_grade_days_hours_tip), String.valueOf(days), String.valueOf(hours));
            }
        }

        return lastTip;
    }

    /**
     * Returns the first level whose band holds the minutes, or null when none does or no levels
     * are loaded; several other methods build on this lookup.
     */
    public synchronized OnlineLevel getLevelByMinutes(int mOnlineTime) {
        OnlineLevel mLevel = null;
        if (levels == null || levels.isEmpty()) {
            return mLevel;
        }

        for (OnlineLevel level : levels) {
            if (mOnlineTime < (int) (level.getMaxProgress() * 60) || mOnlineTime >= (int) (level.getProgress() * 60)) {
                continue;
            }

            mLevel = level;
            break;
        }

        return mLevel;
    }

    /**
     * Keeps only the first run of Chinese characters in the level name, so a title such as "Lv.5 "
     * followed by Chinese text reduces to the Chinese part; a name without any is returned
     * unchanged.
     */
    public synchronized String getLevelTitle(int mOnlineTime) {
        OnlineLevel level = getLevelByMinutes(mOnlineTime);
        String title = level.getName();
        // 正则匹配汉字
        String regEx = "[\\u4e00-\\u9fa5]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(title);
        if (m.find()) {
            title = m.group();
        }
        return title;
    }

    /**
     * Uses the same band test as getLevelByMinutes but returns only the level number, with 0 for
     * negative time, an empty list or no match.
     */
    public synchronized int getLevelNumberByMinutes(int mOnlineTime) {
        int result = 0;

        if (mOnlineTime < 0) {
            return result;
        }
        if (levels == null || levels.isEmpty()) {
            return result;
        }

        for (OnlineLevel level : levels) {
            if (mOnlineTime < (int) (level.getMaxProgress() * 60) || mOnlineTime >= (int) (level.getProgress() * 60)) {
                continue;
            }

            result = level.getLevel();
            break;
        }

        return result;
    }

    /**
     * Returns the entry whose getProgress() equals the current level's getMaxProgress(), that is,
     * the band ending where the current one starts. Returns null when the time matches no band or
     * no such entry exists.
     */
    public synchronized OnlineLevel getNextLevelByMinutes(int mOnlineTime) {
        OnlineLevel mCurrentLevel = getLevelByMinutes(mOnlineTime);
        OnlineLevel mNextLevel = null;
        if (mCurrentLevel == null) {
            return null;
        }
        for (OnlineLevel level : levels) {
            //某等级的最高进度等于当前等级的起始进度
            if (level.getProgress() == mCurrentLevel.getMaxProgress()) {
                mNextLevel = level;
                break;
            }
        }

        return mNextLevel;
    }

    /**
     * Shows the "small_"-prefixed drawable of the current level's icon only at or above the
     * threshold. With no level flagged the threshold is 21, so a level-20 user gets the view
     * cleared and set to GONE. A missing icon name or an unresolved drawable does the same.
     */
    public void showSmallIcon(ImageView ivSmallLevel, int mOnlineTime) {
        int curLevelLow = 21; // 未配置最低显示等级时默认21级

        if (minIconLevel > 0) {
            curLevelLow = minIconLevel;
        }
        OnlineLevel currentLevel = getLevelByMinutes(mOnlineTime);
        int iconID = 0;
        if (currentLevel != null && currentLevel.getLevel() >= curLevelLow && !TextUtils.isEmpty(currentLevel.getIcon())) {
            iconID = ViewHelper.getDrawableIdWithName(AppState.getApplication(), "small_" + currentLevel.getIcon());
        }

        if (iconID != 0) {
            ivSmallLevel.setImageResource(iconID);
            ivSmallLevel.setVisibility(View.VISIBLE);
        } else {
            ivSmallLevel.setImageDrawable(null);
            ivSmallLevel.setVisibility(View.GONE);
        }
    }


    /**
     * Writes for example "Lv.7"; level must not be null.
     */
    public synchronized void setLevelText(TextView tvLevel, OnlineLevel level) {
        tvLevel.setText("Lv." + level.getLevel());
    }

    /**
     * Drawable-only counterpart of the non-asset branch of bindLevelViews, for a plain ImageView.
     * A null level or grade 0 shows icon_online_level_0 with the "暂无等级" text, and an icon name
     * that resolves to 0 falls back to the same drawable.
     */
    public void bindLevelIcon(ImageView ivLevel, TextView tvLevel, OnlineLevel level) {
        String levelName = "", levelIconName = "";
        int grade = 0;
        if (level != null) {
            levelName = level.getName();
            levelIconName = level.getIcon();
            grade = level.getLevel();
        }
        int icon = ViewHelper.getDrawableIdWithName(AppState.getApplication(), levelIconName);
        int defaultIcon = R.drawable.icon_online_level_0;
        if (grade == 0) { //为0级用户也显示图标：“暂无等级”
            icon = R.drawable.icon_online_level_0;
        }
        ivLevel.setImageResource(icon != 0 ? icon : defaultIcon);
        if (grade == 0) { //为0级用户也显示图标：“暂无等级”
            levelName = "暂无等级";
        }
        if (tvLevel != null)
            tvLevel.setText(levelName);
    }

    /**
     * Writes the prefix, then "Lv.", then the matched level number; prefix "VIP " with level 12
     * gives "VIP Lv.12", and a null prefix counts as empty. Negative time, an empty list or no
     * matching band leave the view's existing text untouched.
     */
    public synchronized void setLevelTextWithPrefix(TextView tvLevel, int mOnlineTime, String prefix) {
        if (mOnlineTime < 0) {
            return;
        }

        if (prefix == null) {
            prefix = "";
        }
        if (levels == null || levels.isEmpty()) {
            return;
        }

        for (OnlineLevel level : levels) {
            if (mOnlineTime < (int) (level.getMaxProgress() * 60) || mOnlineTime >= (int) (level.getProgress() * 60)) {
                continue;
            }

            tvLevel.setText(prefix + "Lv." + level.getLevel());
            break;
        }
    }

    public void bindLevelIconByMinutes(ImageView ivLevel, TextView tvLevel, int mOnlineTime) {
        // A time that matches no band passes null, which bindLevelIcon shows as grade 0.
        OnlineLevel level = getLevelByMinutes(mOnlineTime);
        bindLevelIcon(ivLevel, tvLevel, level);
    }

    /**
     * 加载在线等级卡
     */
    public void bindLevelViewsByMinutes(RecyclingImageView ivLevel, TextView tvLevel, int mOnlineTime, boolean isAssetsImage) {
        // A time that matches no band passes null, which bindLevelViews shows as grade 0.
        OnlineLevel level = getLevelByMinutes(mOnlineTime);
        bindLevelViews(ivLevel, tvLevel, level, isAssetsImage);
    }

    @Override
    public String getName() {
        // Also the tag name that stops the loop in parseLevels.
        return "grade-levels-new-new";
    }

    @Override
    public int getType() {
        // Reports the number of parsed levels.
        return levels.size();
    }
}
