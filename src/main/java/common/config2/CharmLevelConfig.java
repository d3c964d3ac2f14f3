/*
 * Holds the charm level bands parsed from XML and maps a charm value to a level record, title text
 * and badge image. handleValue clears the list under the object lock and parses each level element
 * into a RoomInfo, in document order. Each record gets its rank, section level, titles, icon name,
 * and the range from startInclude (inclusive) to endNotInclude (exclusive). Lookups scan the list
 * in order: getLevelFor finds the band whose getStartTime() and getEndTime() bound a value,
 * findLevelById matches getRank(), and findLevelForValue returns the band starting where the
 * matched one ends. View helpers turn a record's getDesc() into a drawable by name, or load a
 * remote icon URL, falling back to the level 0 drawable.
 */
package common.config2;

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
import common.model2.RoomInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CharmLevelConfig extends AbstractRecord {

    private List<RoomInfo> levels = new ArrayList<>();

    //配置最低级-显示等级
    private int minIconLevel = 0;

    /**
     * Built on first use by getImageOptions and then reused for every remote badge load.
     */
    private ImageOptions charmImageOptions;

    private ImageOptions getImageOptions(){
        if(charmImageOptions == null){
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.icon_charm_level_loading);
            builder.showImageOnFail(R.drawable.icon_charm_level_loading);
            builder.setAutoPlayAnimations(true);
            charmImageOptions = builder.build();
        }
        return charmImageOptions;
    }

    private void parseLevels(XmlPullParser parser) {
        try {
            int eventType = parser.next();

            while (true) {
                if ("charm-levels".equalsIgnoreCase(parser.getName()))
                    break;

                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equalsIgnoreCase("level")) {
                        String section_level = parser.getAttributeValue(null, "section-level");
                        String startIncludeStr = parser.getAttributeValue(null, "startInclude");
                        String endNotIncludeStr = parser.getAttributeValue(null, "endNotInclude");
                        String maleTitle = parser.getAttributeValue(null, "male-title");
                        String femaleTitle = parser.getAttributeValue(null, "female-title");
                        String maleIcon = parser.getAttributeValue(null, "male-icon");
                        String level = parser.getAttributeValue(null, "level");
                        String minLevelShowIcon = parser.getAttributeValue(null,"minLevelShowIcon");

                        int startInclude = TextUtils.isEmpty(startIncludeStr) ? 0:Integer.parseInt(startIncludeStr);
                        // Missing bounds default to 0 and 999999999, so a level without
                        // endNotInclude takes every value from its start upward.
                        int endNotInclude = TextUtils.isEmpty(endNotIncludeStr) ? 999999999:Integer.parseInt(endNotIncludeStr);
                        int _level = TextUtils.isEmpty(level) ? 0 : Integer.parseInt(level);
                        int sectionLevel = TextUtils.isEmpty(section_level) ? 0 : Integer.parseInt(section_level);

                        // Only the text true, in any case, marks a level; if several are marked,
                        // the last one parsed sets minIconLevel.
                        if(!TextUtils.isEmpty(minLevelShowIcon) && minLevelShowIcon.equalsIgnoreCase("true")){
                            minIconLevel = _level;
                        }
                        // Every level above 38 shares one icon name, matching the cap to 38 in
                        // getLevelKey.
                        if(_level > 38){
                            maleIcon = "charm_grade_male_level_31_38";
                        }

                        RoomInfo roomInfo = new RoomInfo(
                                _level,
                                sectionLevel,
                                maleTitle,
                                femaleTitle,
                                maleIcon,
                                maleIcon,
                                startInclude,
                                endNotInclude);
                        // List order follows the XML; because lookups return the first match,
                        // overlapping ranges resolve to the earlier level.
                        levels.add(roomInfo);
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getType() {
        return levels.size();
    }

    @Override
    protected synchronized void handleValue(Object value) {
        // Clearing first makes a new delivery replace the levels instead of appending to them;
        // both steps run under the same lock as the synchronized lookups.
        levels.clear();
        parseLevels((XmlPullParser) value);
    }

    /**
     * Returns the first record whose getRank() equals level, or null when none matches or the list
     * is empty.
     */
    public synchronized RoomInfo findLevelById(int level){
        if(levels != null && !levels.isEmpty()){
            for(RoomInfo level1 : levels){
                if(level1.getRank() == level){
                    return level1;
                }
            }
        }
        return null;
    }

    /**
     * Levels are capped at 38 before the URL is built, so 45 yields the URL for 38.
     */
    public String getLevelKey(int level){
        if(level > 38){
            level = 38;
        }
        return ConfigApi.buildLevelIconUrl("charm", level);
    }

    // 返回 price 所在等级的下一级，没有则返回 null
    public synchronized RoomInfo findLevelForValue(long price) {
        if (price < 0) price = 0;
        if(levels!=null && !levels.isEmpty()){
            RoomInfo levelInfo = null;
            for (RoomInfo level : levels) {
                if (price >= level.getStartTime() && price < level.getEndTime()) {
                    levelInfo = level;
                    break;
                }
            }
            if (levelInfo == null) return null;
            // Example: with bands 0 to 60 and 60 to 200, a price of 70 matches the second band,
            // and this loop returns the band starting at 200, or null if there is none.
            for (RoomInfo level : levels) {
                if (level.getStartTime() == levelInfo.getEndTime()) {
                    return level;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Never returns null. A value inside no band, such as one past the last end or in a gap, gets
     * the last list entry. An empty list gives a new default record built with zeros, level 0 icon
     * names and the range 0 to 60.
     */
    public synchronized RoomInfo getLevelFor(long price){
        if(price < 0){
            price = 0;
        }
        if(levels != null && !levels.isEmpty()){
            for (RoomInfo level : levels) {
                if (price >= level.getStartTime() && price < level.getEndTime()) {
                    return level;
                }
            }
            return levels.get(levels.size() - 1);
        }else{
            return new RoomInfo(0,0,"","","charm_grade_male_level_0",
                    "charm_grade_female_level_0",0L,60L);
        }
    }

    /**
     * getLevelFor always returns a record, so the icon comes from its getDesc(); a name with no
     * drawable (id 0) shows the level 0 drawable.
     */
    public void setLevelIcon(ImageView imageView, long price) {
        if (imageView == null) return;
        RoomInfo roomInfo = getLevelFor(price);
        int resId = R.drawable.charm_grade_male_level_0;
        if(roomInfo != null){
            resId = ViewHelper.getDrawableIdWithName(AppState.getApplication(), roomInfo.getDesc());
        }else{
            resId = R.drawable.charm_grade_male_level_0;
        }
        if (resId == 0) {
            resId = R.drawable.charm_grade_male_level_0;
        }
        imageView.setImageResource(resId);
    }

    public void showLevelBadge(RecyclingImageView imageView,long charm,boolean autoLoadAni){
        if (imageView == null) return;
        showLevelImage(imageView,getLevelValue(charm),autoLoadAni);
    }

    /**
     * The caller's level is the threshold only while minIconLevel is 0 or below. Example: with
     * minIconLevel 5, a charm value of rank 4 clears and hides the view even if level is 3. When
     * shown, the icon_ prefixed drawable replaces the one set by setLevelIconById, and if that
     * drawable does not exist the view is cleared and hidden.
     */
    public void setLevelIconIfAbove(ImageView imageView, long price,int level){
        if (imageView == null) return;
        int compareLevel = level;
        if(minIconLevel > 0){       // 若配置了最小显示的等级，则用这个配置替换传入的 level
            compareLevel = minIconLevel;
        }
        int baseLevel = getLevelValue(price);
        if(baseLevel >= compareLevel){
            setLevelIconById(imageView,baseLevel);
            RoomInfo levelInfo = findLevelById(baseLevel);
            int resId = 0;
            if(levelInfo != null){
                resId = ViewHelper.getDrawableIdWithName(AppState.getApplication(),"icon_" + levelInfo.getDesc());
            }
            if(resId != 0){
                imageView.setImageResource(resId);
                imageView.setVisibility(View.VISIBLE);
            }else{
                imageView.setImageDrawable(null);
                imageView.setVisibility(View.GONE);
            }
        }else{
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs no null check because getLevelFor always returns a record.
     */
    private int getLevelValue(long price){
        return getLevelFor(price).getRank();
    }

    /**
     * An unknown rank, or a name with no drawable, shows the level 0 drawable.
     */
    public void setLevelIconById(ImageView imageView,int level){
        if (imageView == null) return;
        RoomInfo roomInfo = findLevelById(level);
        int resId = R.drawable.charm_grade_male_level_0;
        if(roomInfo != null){
            resId = ViewHelper.getDrawableIdWithName(AppState.getApplication(), roomInfo.getDesc());
        }else{
            resId = R.drawable.charm_grade_male_level_0;
        }
        if (resId == 0) {
            resId = R.drawable.charm_grade_male_level_0;
        }
        imageView.setImageResource(resId);
    }



    public void showLevelImage(RecyclingImageView imageView,int level,boolean autoLoadAni){
        if (imageView == null)
            return;
        RoomInfo roomInfo = findLevelById(level);
        // With autoLoadAni the badge is loaded from the remote URL, with the loading drawable as
        // placeholder and failure image and animations playing; roomInfo is only read in the local
        // branch.
        if(autoLoadAni){
            ImageRequest request = ImageRequest.of(getLevelKey(level));
            request.setOptions(getImageOptions());
            ImageDisplayHelper.displayRequest(imageView,request);
        }else{
            int resId = R.drawable.charm_grade_male_level_0;
            if(roomInfo != null){
                resId = ViewHelper.getDrawableIdWithName(AppState.getApplication(), roomInfo.getDesc());
            }else{
                resId = R.drawable.charm_grade_male_level_0;
            }
            if (resId == 0) {
                resId = R.drawable.charm_grade_male_level_0;
            }
            imageView.setImageResource(resId);
        }

    }


    /**
     * Leaves the text unchanged for a negative value, an empty list or a value outside every band;
     * unlike getLevelFor there is no fallback to the last band. The text is getName(), a dot, then
     * getCount().
     */
    public synchronized void setLevelText(TextView textView, long price) {
        if (price < 0 || levels == null || levels.isEmpty()) return;
        for (RoomInfo level : levels) {
            if (price >= level.getStartTime() && price < level.getEndTime()) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(level.getName()).append(".").append(level.getCount());
                textView.setText(buffer.toString());
                return;
            }
        }
    }

    /**
     * Goes through getLevelFor, so the last-band fallback applies; a null prefix and rank 7 give
     * Lv.7.
     */
    public void setPrefixedLevelText(TextView textView, long price, String prefix) {
        if (prefix == null) prefix = "";
        textView.setText(prefix + "Lv." + getLevelValue(price));
    }

    @Override
    public String getName() {
        return "charm-levels";
    }

    @Override
    public int getCount() {
        return 2;
    }
}
