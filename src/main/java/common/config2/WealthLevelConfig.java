/*
 * Parses the wealth-levels XML section into levels, each covering wealth from an inclusive start
 * to an exclusive end. It answers lookups for the level holding a wealth value, that level's
 * neighbors, a level by id, and display strings, and it fills image and text views with a level's
 * icon and name. handleValue and the lookups are synchronized on the instance, so a lookup never
 * sees a half-rebuilt list. Levels stay in file order, and the neighbor lookups rely on one
 * level's end equaling another level's start.
 */
package common.config2;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.AppState;

import common.model2.WealthInfo;
import common.image.ImageDisplayHelper;
import common.image.ImageRequest;
import common.base.AbstractRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WealthLevelConfig extends AbstractRecord {

	private static ImageOptions imageOptions = null;

	private List<WealthInfo> levels = new ArrayList<>();
	/**
	 * Holds the id of the last level marked minLevelShowIcon true, or 0 if none is marked.
	 * handleValue does not reset it, so it survives a later section that marks no level.
	 */
	private int minIconLevel = 0;

	public static ImageOptions getLevelImageOptions() {
		if (imageOptions == null) {
			ImageOptions.Builder builder = new ImageOptions.Builder();
			builder.showImageOnLoading(R.drawable.icon_charm_level_loading);
			builder.showImageOnFail(R.drawable.icon_charm_level_loading);
			builder.setAutoPlayAnimations(true);
			imageOptions = builder.build();
		}
		return imageOptions;
	}

	private void parseXml(XmlPullParser parser) {
		try {
			int event = parser.next();
			while (!"wealth-levels".equalsIgnoreCase(parser.getName())) {
				switch (event) {
					case XmlPullParser.START_TAG:
						String tagName = parser.getName();
						if (tagName.equalsIgnoreCase("level")) {
							String startTime = parser.getAttributeValue(null, "startInclude");
							String endTime = parser.getAttributeValue(null, "endNotInclude");
							String name = parser.getAttributeValue(null, "title");
							String id = parser.getAttributeValue(null, "level");
							String desc = parser.getAttributeValue(null, "iconName");
							String hasLevelIcon = parser.getAttributeValue(null, "minLevelShowIcon");
							int startTimeValue = TextUtils.isEmpty(startTime) ? 0 : Integer.parseInt(startTime);
							// Missing bounds default to a start of 0 and an end of 999999999; a
							// non-numeric value throws and ends the parse.
							int endTimeValue = TextUtils.isEmpty(endTime) ? 999999999 : Integer.parseInt(endTime);
							int idValue = TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
							// Level 38 always gets a fixed name, a fixed icon name and an end of
							// 20000000, overriding the XML, and every level above 46 reuses the
							// level 38 icon name.
							if (idValue == 38) {
								name = "至尊王者.1";
								desc = "icon_wealth_level_38";
								endTimeValue = 20000000;
							}
							if (idValue > 46) {
								desc = "icon_wealth_level_38";
							}
							if (!TextUtils.isEmpty(hasLevelIcon) && hasLevelIcon.equalsIgnoreCase("true")) {
								minIconLevel = idValue;
							}
							levels.add(new WealthInfo(idValue, startTimeValue, endTimeValue, name, desc));
						}
						break;
					default:
						break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showWealthLevel(RecyclingImageView wealthLevelImage, TextView wealthTv, WealthInfo wealthInfo, boolean isWebp) {

        // A null level shows a fallback icon chosen by isWebp and leaves the text view untouched.
        if (wealthInfo == null){
            wealthLevelImage.setImageResource(isWebp ? R.drawable.icon_wealth_level_default : R.drawable.icon_wealth_level_0);
            return;
        }
		String text = wealthInfo.getName();
		int levelId;
		if (isWebp) {
			// With isWebp, the icon loads from the URL that getWealthText gives for the level id.
			// Otherwise it is the drawable named by the level's icon name, or the level 0 icon
			// when no such drawable exists.
			String url = wealthInfo.getWealthText(wealthInfo.getId());
			ImageRequest imageRequest = ImageRequest.of(url);
			ImageOptions options = WealthLevelConfig.getLevelImageOptions();
			imageRequest.setOptions(options);
			ImageDisplayHelper.displayRequest(wealthLevelImage, imageRequest);
		} else {
			levelId = ViewHelper.getDrawableIdWithName(AppState.getApplication(), wealthInfo.getDesc());
			if (levelId == 0) {
				wealthLevelImage.setImageResource(R.drawable.icon_wealth_level_0);
			} else {
				wealthLevelImage.setImageResource(levelId);
			}
		}
		if (wealthTv != null) {
			// Names shorter than two characters, such as an empty name, are replaced by a fixed
			// placeholder text.
			if (text.length() >= 2) {
				wealthTv.setText(text);
			} else {
				wealthTv.setText("暂无等级");
			}
		}

		if (wealthLevelImage.getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable) wealthLevelImage.getDrawable()).start();
		}

    }

	@Override
	public int getType() {
		return levels.size();
	}

	@Override
	protected synchronized void handleValue(Object value) {
		levels.clear();
		parseXml((XmlPullParser) value);
	}

	/**
	 * Fills the upgrade tip with the wealth still needed and the target level's name. Example with
	 * levels [0,60), [60,200) and [200,500): wealth 100 lies in [60,200), so lack is 100, and next
	 * wealth 200 falls in the third level, whose name plus a suffix is used. Wealth 30 gives a
	 * lack of 30 but, being under 60, the fixed normal-level string. Wealth in the last level,
	 * wealth outside every range, or no loaded levels all give the max-level string.
	 */
	public synchronized String getUpgradeTip(Context context, long nowWealth) {
		long lackWealth = 0;
		String nowLevel = context.getString(R.string.profile_wealth_no);
		if (nowWealth < 0) {
			nowWealth = 0;
		}

		WealthInfo wealthInfo = getLevel(nowWealth);
		if (wealthInfo == null) {
			return context.getResources().getString(R.string.profile_wealth_upgrade_max_level);
		}

		if (levels != null && !levels.isEmpty()) {
			long nextWealth = 0;
			for (WealthInfo i : levels) {
				if (nowWealth >= i.getStartTime() && nowWealth < i.getEndTime()) {
					lackWealth = i.getEndTime() - nowWealth;
					nextWealth = nowWealth + lackWealth;
					break;
				}
			}

			for (WealthInfo i : levels) {
				if (nextWealth >= i.getStartTime() && nextWealth < i.getEndTime()) {
					nowLevel = i.getName();
					break;
				}
			}
		}
		String userLevel;
		if (nowWealth < 60) {
			userLevel = context.getString(R.string.profile_wealth_normal);
		} else {
			userLevel = nowLevel + "级";
		}
		return String.format(Locale.getDefault(), context.getString(R.string.profile_wealth_upgrade_tip), lackWealth, userLevel);
	}

	/**
	 * Returns the level that follows the one containing the given wealth, or null if there is none.
	 */
	public synchronized WealthInfo getLevel(long wealth) {
		if (wealth < 0) {
			wealth = 0;
		}

		WealthInfo wealthInfo = null;
		// With no levels loaded, wealthInfo stays null and is returned. Example with [0,60) and
		// [60,200): wealth 30 returns [60,200), and wealth 100 returns null because no level
		// starts at 200.
		if (levels != null && !levels.isEmpty()) {
			for (WealthInfo i : levels) {
				if (wealth >= i.getStartTime() && wealth < i.getEndTime()) {
					wealthInfo = i;
					break;
				}
			}

			if (wealthInfo == null) {
				return null;
			}

			for (WealthInfo i : levels) {
				if (i.getStartTime() == wealthInfo.getEndTime()) {
					return i;
				}
			}
			return null;
		}

		return wealthInfo;
	}

	/**
	 * Returns the level whose range ends where the current level starts.
	 */
	public synchronized WealthInfo getNextLevel(long wealth) {
		// getCurrentLevel falls back to the last level for out-of-range wealth, so that level's
		// neighbor is searched then. Example with [0,60) and [60,200): wealth 100 returns [0,60),
		// and wealth 30 returns null. With no levels loaded, the result is null.
		WealthInfo curLevel = getCurrentLevel(wealth);
		WealthInfo nextLevel = null;
		if (levels != null && !levels.isEmpty()) {
			if (curLevel == null) {
				return null;
			}

			for (WealthInfo i : levels) {
				if (i.getEndTime() == curLevel.getStartTime()) {
					nextLevel = i;
					break;
				}
			}
		}
		return nextLevel;
	}

	/**
	 * Never returns null. Wealth outside every range gives the last level in file order, and an
	 * empty list gives a new placeholder level with id 0 covering [0,60) and empty texts. Negative
	 * wealth counts as 0.
	 */
	public synchronized WealthInfo getCurrentLevel(long wealth) {
		if (wealth < 0) {
			wealth = 0;
		}

		if (levels != null && !levels.isEmpty()) {
			for (WealthInfo i : levels) {
				if (wealth >= i.getStartTime() && wealth < i.getEndTime()) {
					return i;
				}
			}
			return levels.get(levels.size() - 1);
		} else {
			return new WealthInfo(0, 0, 60, "", "");
		}
	}

	public synchronized WealthInfo findLevel(int levelId) {
		if (levels != null && !levels.isEmpty()) {
			for (WealthInfo i : levels) {
				if (i.getId() == levelId) {
					return i;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first run of CJK ideographs in the current level's name, or the whole name when
	 * it has none. For example, a name made of ideographs followed by ".1" gives just the
	 * ideographs.
	 */
	public synchronized String getLevelName(int wealth) {
		String userLevel = getCurrentLevel(wealth).getName();
		Matcher matcher = Pattern.compile("[\\u4e00-\\u9fa5]+").matcher(userLevel);
		return matcher.find() ? matcher.group() : userLevel;
	}


	/**
	 * 获取等级
	 */
	public synchronized int getLevelNumber(long wealth) {
		WealthInfo currentLevel = getCurrentLevel(wealth);
		return currentLevel.getId();
	}

	/**
	 * 设置等级文字
	 */
	public void setLevelText(TextView textView, WealthInfo wealthInfo) {
		textView.setText(String.format("Lv.%s", wealthInfo.getId()));
	}

	/**
	 * 根据参属性显示图标信息
	 */
	public void showSmallIcon(ImageView imageView, long wealth, int minLevel) {
		if (imageView == null) {
			return;
		}

		int resDrawable = 0;
		// A positive threshold from the XML overrides the caller's minLevel. Example: minIconLevel
		// 0, minLevel 5 and a current level of 3 hide the view.
		int startShowLevel = minIconLevel > 0 ? minIconLevel : minLevel;
		WealthInfo currentLevel = getCurrentLevel(wealth);
		if (currentLevel != null && currentLevel.getId() >= startShowLevel && !TextUtils.isEmpty(currentLevel.getDesc())) {
			// The small icon's drawable name is the level's icon name with a small_ prefix. When
			// no such drawable exists, the view is cleared and hidden.
			resDrawable = ViewHelper.getDrawableIdWithName(AppState.getApplication(), "small_" + currentLevel.getDesc());
		}

		if (resDrawable != 0) {
			imageView.setImageResource(resDrawable);
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setImageDrawable(null);
			imageView.setVisibility(View.GONE);
		}
	}

	public void setLevelLabel(TextView textView, long wealth, String value) {

		value = value == null ? "" : value;
		String levelLabel = value + String.format("Lv.%s", getLevelNumber(wealth));
		textView.setText(levelLabel);
	}

	public void showIconById(ImageView imageView, int levelId) {
		WealthInfo wealthInfo = findLevel(levelId);
		// findLevel returns null for an unknown id, which shows the default icon.
		if (wealthInfo == null) {
			imageView.setImageResource(R.drawable.icon_wealth_level_0);
			return;
		}
		int resDrawable = ViewHelper.getDrawableIdWithName(AppState.getApplication(), wealthInfo.getDesc());
		imageView.setImageResource(resDrawable);
	}

	@Override
	public String getName() {
		return "wealth-levels";
	}

	@Override
	public int getCount() {
		return 2;
	}
}
