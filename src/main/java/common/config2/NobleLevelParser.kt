/*
 * Holds the noble level table read from an XML config and answers lookups against it. handleValue
 * clears the list and refills it through parseLevels, which turns each level tag's attributes into
 * a NobleLevel and then sorts the list by level number. getLevelAt maps a raw value to the entry
 * whose startInclude to endNotInclude range contains it, and the privilege, badge and profile skin
 * helpers build on that lookup. findDisplayLevel instead walks down the list from the entry that
 * lists a ripple id. getLevelAt is the only synchronized member.
 */
package common.config2

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.AppContextHolder
import chatroom.seatview.widget.NobleLottiePaths
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.lmkit.ui.ViewHelper
import common.base.AbstractRecord
import common.model2.NobleLevel
import image.view.WebImageProxyView
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.image.WebImageFacade

/**
 * 贵族等级配置
 */
class NobleLevelParser : AbstractRecord() {

    /**
     * Parsed entries, kept in ascending level order after a parse completes, and emptied at the
     * start of each handleValue.
     */
    private val levels: MutableList<NobleLevel> = ArrayList()

    @Suppress("HasPlatformType")
    override fun getName() = CONFIG_NAME

    override fun getCount() = CONFIG_COUNT

    /**
     * getType reports how many levels were parsed, so it is 0 before the first parse or when the
     * config had no level tags.
     */
    override fun getType() = levels.size

    override fun handleValue(value: Any?) {
        levels.clear()
        // The list is cleared before the cast, so a value that is not an XmlPullParser throws here
        // and leaves the table empty.
        parseLevels(value as XmlPullParser)
    }

    /**
     * 查询是否有隐身等级
     */
    fun hasStealthPrivilege(level: Int): Boolean {
        return hasPrivilege(NobleLevel.Privilege.STEALTH, level)
    }

    /**
     * 查询指定的贵族是否有权限。
     *
     * @param privilegeIndex 权限值。
     * @param level 贵族等级。
     * @return true表示有权限，否则无权限。
     */
    fun hasPrivilege(privilegeIndex: NobleLevel.Privilege, level: Int): Boolean = getLevelAt(level)?.hasPrivilege(privilegeIndex) == true

    /**
     * 获取与涟漪id对应的贵族等级：从配置了该id的级别起向下查找第一个有涟漪效果的级别。
     */
    fun findDisplayLevel(rippleId: Int): NobleLevel {
        // Ids of zero or below have no ripple, so an empty level is returned without searching.
        if (rippleId <= 0) {
            return NobleLevel.EMPTY.createEmpty()
        }

        if (levels.isNotEmpty()) {
            // When no entry lists the id, an empty placeholder stands in, and if indexOf does not
            // find it in the list the walk starts from the last entry.
            val noble = levels.find { it.rippleIds.contains(rippleId) } ?: NobleLevel.EMPTY.createEmpty()
            var index = levels.indexOf(noble)
            if (index == -1) index = levels.size - 1
            if (index >= 0) {
                // Walks from index down to 0, so with index 3 it checks entries 3, 2, 1 and 0 and
                // returns the first whose level has a small ripple in NobleLottiePaths; because
                // the list is sorted, that is the highest such level at or below the match.
                repeat(index + 1) {
                    val level = index - it
                    val levelItem = levels[level]
                    if (NobleLottiePaths.INSTANCE.hasSmallRipple(levelItem.level)) {
                        return levelItem // 从后往前遍历，返回最先满足条件的等级。
                    }
                }
            }
        }
        // Reached when the list is empty or when no entry at or below the start index has a small
        // ripple.
        return NobleLevel.EMPTY.createEmpty()
    }

    /**
     * 显示贵族图标。
     */
    fun showLevelBadge(imageView: WebImageProxyView, level: Int) {
        val noble = getLevelAt(level)
        // The icon is resolved by drawable resource name; a missing entry or an empty name gives
        // 0, and any result of 0 hides the view.
        val resId = if (noble != null && !TextUtils.isEmpty(noble.iconName)) {
            ViewHelper.getDrawableIdWithName(AppContextHolder.getApp(), noble.iconName)
        } else {
            0
        }
        if (resId != 0) {
            WebImageFacade.getImageDisplayHelper().displayResource(resId, imageView, DisplayOptions())
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
    }

    /**
     * 显示玩家名片皮肤。
     */
    fun showProfileSkin(view: ImageView?, level: Int) {
        val noble = getLevelAt(level)
        val resId = if (noble != null && noble.hasPrivilege(NobleLevel.Privilege.ROOM_PROFILE_SKIN)) {
            // The drawable name is built from the level number, so level 5 looks up
            // room_user_dialog_skin_noble_level_5.
            ViewHelper.getDrawableIdWithName(AppContextHolder.getApp(), "room_user_dialog_skin_noble_level_${noble.level}")
        } else {
            0
        }
        if (resId != 0) {
            // A null view is accepted because every view access is a safe call, so the method then
            // has no visible effect.
            view?.setImageResource(resId)
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
        }
    }

    @Synchronized
    fun getLevelAt(level: Int): NobleLevel? {
        return if (levels.isNotEmpty()) {
            // 需保证对象存在
            val noble = levels.find { level >= it.startInclude && level < it.endNotInclude }
            // A value outside every range falls back to the last, highest-level entry, so a
            // non-empty list never yields null; an empty list gives a default NobleLevel.
            noble ?: levels.last()
        } else {
            NobleLevel()
        }
    }

    private fun parseLevels(parser: XmlPullParser) {
        try {
        var eventType = parser.next()
        // Reads events until the parser is on a tag named noble-levels, compared without regard to
        // case, which ends this section.
        while (!CONFIG_NAME.equals(parser.name, true)) {
            if (eventType == XmlPullParser.START_TAG && "level".equals(parser.name, true)) {

                val startInclude = parser.getAttributeValue(null, "startInclude")
                val endNotInclude = parser.getAttributeValue(null, "endNotInclude")
                val levelString = parser.getAttributeValue(null, "endNotInclude")

                val title = parser.getAttributeValue(null, "title")
                val level = parser.getAttributeValue(null, "level")
                val privileges = parser.getAttributeValue(null, "privilege")
                val iconName = parser.getAttributeValue(null, "iconName")
                val bgColor = parser.getAttributeValue(null, "bgcolor")
                val rippleIds = parser.getAttributeValue(null, "rippleId")

                // read attributes by pull-parser
                val noble = NobleLevel(
                    if (!TextUtils.isEmpty(level)) level.toInt() else 0,
                    if (!TextUtils.isEmpty(startInclude)) startInclude.toInt() else 0,
                    if (!TextUtils.isEmpty(endNotInclude)) endNotInclude.toInt() else 999999999,
                    if (!TextUtils.isEmpty(level)) level.toInt() else 0,
                    title,
                    iconName,
                    bgColor,
                    if (!TextUtils.isEmpty(privileges)) privileges.toLong() else 0,
                    if (!TextUtils.isEmpty(rippleIds)) parseRippleIds(rippleIds) else emptyList()
                )
                // Missing numeric attributes default to 0, and a missing endNotInclude defaults to
                // 999999999 so the range has no practical upper bound. A non-numeric value throws,
                // and the catch below keeps the entries added so far and skips the sort.
                levels.add(noble)
            }
            eventType = parser.next()
        }

        if (levels.size > 1) {
            // The sort by level number is what lets findDisplayLevel walk downward by index and
            // lets getLevelAt fall back to the highest level through last().
            levels.sortWith(LevelOrderComparator())
        }

    } catch (e: XmlPullParserException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    }

    /**
     * Splits on underscores, so "3_7" gives [3, 7]; an empty segment or a non-number throws and
     * ends the parse in the catch of parseLevels.
     */
    private fun parseRippleIds(rawValue: String): List<Int> {
        return rawValue.split("_")
            .map { it.toInt() }
    }

    class LevelOrderComparator : Comparator<NobleLevel> {
        override fun compare(o1: NobleLevel, o2: NobleLevel): Int {
            // Orders entries by ascending level number; equal levels compare as 0 and keep their
            // parsed order, because sortWith is stable.
            return compareValues(o1.level, o2.level)
        }
    }

    companion object {
        private const val CONFIG_NAME = "noble-levels"
        private const val CONFIG_COUNT = 2
    }

}
