/*
 * Reads per-key level limits for room video from an XML config and decides whether a user passes
 * them. parseLimits fills a map keyed by each limit tag's key attribute. hasPrivilege lets through
 * users registered before a fixed cutoff, and otherwise anyone whose grade or wealth level reaches
 * the configured limit for that key. The grade and wealth levels come from other tables fetched
 * through ConfigTableManager.
 */
package common.config2

import android.text.TextUtils
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import common.base.AbstractRecord
import common.base.ConfigTableManager
import common.model2.RoomVideoLimit
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class RoomVideoLimitParser : AbstractRecord() {

    /**
     * Keyed by the key attribute, so a repeated key overwrites the earlier entry; it is not
     * cleared between parses, and only "grade" and "wealth" are read by the checks.
     */
    private val limits: MutableMap<String, RoomVideoLimit> = LinkedHashMap()

    /**
     * Registration cutoff compared with userCard.registerDT; users registered before it pass
     * hasPrivilege without any level check.
     */
    private val registerDateThreshold = 1630425600

    @Suppress("HasPlatformType")
    override fun getName() = CONFIG_NAME

    override fun getCount() = CONFIG_COUNT

    override fun getType() = limits.size

    override fun handleValue(value: Any?) = parseLimits(value as XmlPullParser)

    fun hasPrivilege(userHonor: UserHonor, userCard: UserCard): Boolean {
        // 判断注册时间，只有在指定时间后才需判断，其余用户默认都有
        if (userCard.registerDT < registerDateThreshold) {
            return true
        }
        // 判断等级与财富值
        val grade = ConfigTableManager.getTable(GradeLevelConfig::class.java)?.getLevelNumberByMinutes(userHonor.onlineMinutes) ?: 0
        // If the grade or wealth table is missing, that level counts as 0.
        val wealth = ConfigTableManager.getTable(WealthLevelConfig::class.java)?.getLevelNumber(userHonor.wealth) ?: 0
        // Either condition is enough, so grade 12 against a grade limit of 10 passes even when
        // wealth is below its limit.
        return meetsGradeLimit(grade) || meetsWealthLimit(wealth)
    }

    private fun meetsGradeLimit(grade: Int): Boolean {
        // A missing grade limit falls back to 999, so only grade 999 or above passes this check.
        return grade >= (limits["grade"]?.level ?: GRADE_UNSPECIFIED)
    }

    private fun meetsWealthLimit(wealth: Int): Boolean {
        return wealth >= (limits["wealth"]?.level ?: WEALTH_UNSPECIFIED)
    }

    private fun parseLimits(parser: XmlPullParser) = try {
        var eventType = parser.next()
        // Reads until a tag named room-video-limit is reached; a parse error keeps any limits
        // stored before it.
        while (!CONFIG_NAME.equals(parser.name, true)) {
            if (eventType == XmlPullParser.START_TAG && "limit".equals(parser.name, true)) {
                val limitKey = parser.getAttributeValue(null, "key")
                val levelString = parser.getAttributeValue(null, "level")
                val description = parser.getAttributeValue(null, "name")
                val limitLevel = if (!TextUtils.isEmpty(levelString)) {
                    levelString.toInt()
                } else {
                    // A limit tag without a level gets 999, the same value used when the key is
                    // absent.
                    999
                }
                limits[limitKey] = RoomVideoLimit(limitKey, limitLevel, description)
            }
            eventType = parser.next()
        }
    } catch (e: XmlPullParserException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    companion object {
        private const val CONFIG_NAME = "room-video-limit"
        private const val CONFIG_COUNT = 2
        private const val GRADE_UNSPECIFIED = 999 // Used when no limit is configured for the key.
        private const val WEALTH_UNSPECIFIED = 999
    }
}
