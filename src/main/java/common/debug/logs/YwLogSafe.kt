/*
 * Writes native-call traffic to LogUtil.fatal while masking message text, notification info and
 * location fields. logResult and logSend sort a function name by exact list membership into
 * skipped, masked or logged verbatim. The masked ones go to logRecvPara or logSendPara, which pick
 * a regex by name, ignoring case, and hand it to maskSensitive.
 */
package common.debug.logs

import android.text.TextUtils
import common.log.LogUtil
import java.util.regex.Pattern

/**
 * 日志输出时隐藏敏感信息
 */
object YwLogSafe {
    // 不捕获的函数
    private val ignoredFuncs = listOf(
        "keepAlive", "getTsForVideoSync",
        "startAudioTsSync", "stopAudioTsSync"
    )

    // 不捕获的函数
    private val speakingFuncs = listOf(
        "onMemberSpeaking",
        "onMemberMaskedBallSpeaking",
        "onMemberGroupVoiceSpeaking",
        "onSelfMusicTime",
        "onWerewolfMemberSpeaking",
        "onPcsAliveDelay",
        "onWerewolfPcsAliveDelay",
        "onValbeVoMemberSpeaking",
        "onValbeVoPcsAliveDelay",
        "onGetPayKey",
        "onMdsAliveDelay",
        "onMemberMaskedBallPcsAliveDelay"
    )

    // 需要隐藏敏感信息的函数
    private val sendFuncs = listOf("sendMsg", "sendNotification", "sendGroupSms", "sendDaoDaoSMS")

    // 需要隐藏敏感信息的函数
    private val recvFuncs = listOf(
        "onQueryUserCard", "onQueryRoomPropertyInfo",
        "onGetGKCfg", "onGetWebCfg", "onGetRecommendUserList", "onGetRecommendChatroomList",
        "onMemberNotification",
        "onRecvMsg", "onMemberDaoDaoSMS", "onRecvGroupSms", "onGetMsgCache", "onGetGroupHistorySms",
        "onQueryUserCard"
    )

    /**
     * 打印返回的数据
     *
     * @param result 错误码
     * @param func 方法
     * @param json 数据
     */
    fun logResult(result: Int, func: String, json: String) {
        if (speakingFuncs.contains(func)) {
            return
        }
        if (recvFuncs.contains(func)) {
            logRecvPara(result, func, json)
        } else {
            // Names outside both lists are logged with the full json unmasked.
            LogUtil.fatal("result($result), func($func), json=$json")
        }
    }

    /**
     * 打印返回的数据
     */
    private fun logRecvPara(result: Int, name: String, para: String) {
        when {
            name.equals("onRecvMsg", ignoreCase = true)
                    || name.equals("onGetMsgCache", ignoreCase = true) -> {
                // The pattern matches the quoted _smsContent value including escaped characters,
                // so an escaped quote (\") inside the text does not end the match early.
                LogUtil.fatal("name=$name, para=" + maskSensitive(para, "((\"_smsContent\":\")(?:[^\"\\\\]|\\\\.)*(\"{1}))"))
            }
            name.equals("onMemberNotification", ignoreCase = true) -> {
                LogUtil.fatal("name=$name, para=" + maskSensitive(para, "((\"_info\":\")(?:[^\"\\\\]|\\\\.)*(\"{1}))"))
            }
            name.equals("onRecvGroupSms", ignoreCase = true)
                    || name.equals("onGetGroupHistorySms", ignoreCase = true) -> {
                // Matches lazily from "sms_content":"{ up to the first }" so a braced value is
                // masked as a whole, braces included.
                LogUtil.fatal("name=$name, para=" + maskSensitive(para, "((\"sms_content\":\"\\{).*?((\\}\"){1}))"))
            }
            name.equals("onMemberDaoDaoSMS", ignoreCase = true) -> {
                LogUtil.fatal("name=$name, para=" + maskSensitive(para, "((\"_smsContent\":\"\\{).*?((\\}\"){1}))"))
            }
            name.equals("onQueryUserCard", ignoreCase = true) -> {
                var strData = para
                // Each coordinate is masked in its own pass; a field that is absent leaves the
                // text unchanged.
                strData = maskSensitive(strData, "(\"_latitude\":)\".*?\"")
                strData = maskSensitive(strData, "(\"_longitude\":)\".*?\"")
                LogUtil.fatal("name=$name, para=$strData")
            }
            else -> {
                // Other recvFuncs names, such as onGetGKCfg, are logged with an empty object
                // instead of their data.
                LogUtil.fatal("result($result), func($name), json={}")
            }
        }
    }

    /**
     * 隐藏敏感信息
     */
    @JvmStatic
    fun maskSensitive(data: String, regex: String): String {
        try {
            // Strings of two characters or fewer are returned as is. Example: with the _smsContent
            // pattern, {"_smsContent":"hi"} matches "_smsContent":"hi"; the part before the first
            // colon gives the replacement "_smsContent":"***", which then replaces every match.
            if (data.length <= 2) return data
            val oPs = Pattern.compile(regex)
            val oPsMatcher = oPs.matcher(data)
            if (oPsMatcher.find()) {
                val rep = oPsMatcher.group(0)
                if (TextUtils.isEmpty(rep)) return data
                val words = rep.split(":".toRegex(), 0).toTypedArray()
                val _newMuitile = words[0] + ":\"***\""
                return data.replace(regex.toRegex(), _newMuitile)
            }
        } catch (e: Exception) {
            // A failure such as an invalid pattern is logged and the input is returned unmasked.
            LogUtil.logThrowable(e, "YwLogSafe", true)
        }
        return data
    }

    /**
     * 打印发送的数据
     * @param name 方法
     * @param para 数据
     */
    private fun logSendPara(name: String, para: String) {
        // sendNotification masks _content; the other send names mask _smsContent, either as a
        // quoted string or as a braced value.
        if (name.equals("sendNotification", ignoreCase = true)) {
            LogUtil.fatal("name=$name, para=" + maskSensitive(para, "((\"_content\":\")(?:[^\"\\\\]|\\\\.)*(\"{1}))"))
        } else if (name.equals("sendMsg", ignoreCase = true)) {
            LogUtil.fatal("name=$name, para=" + maskSensitive(para, "((\"_smsContent\":\")(?:[^\"\\\\]|\\\\.)*(\"{1}))"))
        }else if (name.equals("sendGroupSms", ignoreCase = true)
            || name.equals("sendDaoDaoSMS", ignoreCase = true)) {
            LogUtil.fatal("name=$name, para=" + maskSensitive(para, "((\"_smsContent\":\"\\{).*?((\\}\"){1}))"))
        }else{
            LogUtil.fatal("name=$name, para={}")
        }
    }

    /**
     * 打印发送的数据
     *
     * @param func 方法
     * @param json 数据
     */
    fun logSend(func: String, json: String) {
        if (ignoredFuncs.contains(func)) {
            return
        }
        // Membership is checked case-sensitively, although logSendPara compares names ignoring
        // case.
        if (sendFuncs.contains(func)) {
            logSendPara(func, json)
        } else {
            LogUtil.fatal("name=$func, para=$json")
        }
    }
}
