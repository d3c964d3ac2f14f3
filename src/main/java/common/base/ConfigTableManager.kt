/*
 * Loads configuration tables from an XML document, picking the app-bundled copy or a downloaded
 * copy by the integer token on their tables element. Parsing rebuilds the registry from
 * ValidatorRegistry and feeds hyphenated start tags to matching tables. A server token newer than
 * the parsed one queues a download on the HTTP thread. That download must pass an MD5 check and a
 * token check before it replaces xmlPath and is parsed. Loading and the download's parse both run
 * under lock, which also covers the shared inputStream that openParser fills and the caller
 * closes.
 */
package common.base

import android.util.Xml
import app.AppState
import app.FileUtil
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.utils.PpcpResponseMapper
import cn.velmeria.lmkit.R
import cn.velmeria.lmkit.network.http.Http
import cn.velmeria.lmkit.utils.CrashReportUtils
import common.ServerUrls
import common.region.ValidatorRegistry
import common.config2.SecurityQuotaConfig
import common.log.LogUtil
import common.security2.CryptoUtils
import common.server.config.keys.ConfigKey
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParser

object ConfigTableManager {
    private val tableMap = LinkedHashMap<Class<*>, AbstractRecord>()
    private var inputStream: FileInputStream? = null
    /**
     * Starts at 0, so a document whose token is 0 is never parsed.
     */
    private var lastParserToken = 0 // 最新解析的xmltoken
    private val lock = Any()
    private var downloading = false
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * 下载服务器上最新的xml文件
     *
     * @param serverXmlToken     服务器xml版本
     */
    private fun downloadNewestXml(serverXmlToken: Int) {
        // Downloads to a .temp sibling so the file at xmlPath stays in place until the new copy
        // passes both checks.
        val file = File(xmlPath + ".temp")
        val downloadResult = Http.getFile(ServerUrls.getCdnBaseUrl() + "7029/0/1/0/0", file.path, null)
        if (!downloadResult) {
            downloading = false
            return
        }
        val md5 = CryptoUtils.hashFile(file)
        // A hash that differs from the ConfigKey MD5, ignoring case, causes the download to be
        // deleted without being parsed.
        if (!ConfigKey.getString(ConfigKey.CONFIG_TABLES_XML_MD5, "").equals(md5, ignoreCase = true)) {
            file.delete()
            downloading = false
            log("checkDownloadNewestXml md5 not equals server config val")
            return
        }
        synchronized(lock) {
            val parser = openParser(file.path) ?: return
            // readToken leaves the parser on the tables start tag, so parseXml continues from
            // there.
            val downloadToken = readToken(parser)
            log("checkDownloadNewestXml xmlToken:$downloadToken, serverXmlToken:$serverXmlToken")
            // Example: a server token of 12 with a downloaded token of 12 or 13 replaces xmlPath
            // and parses it; a downloaded token of 11 deletes the temp file.
            if (downloadToken >= serverXmlToken) { // 下载的xml版本不低于服务器版本时才使用
                log("checkDownloadNewestXml rename xml file")
                file.renameTo(File(xmlPath))
                parseXml(downloadToken, parser)
            } else {
                file.delete()
            }
            FileUtil.closeQuietly(inputStream)
        }
        downloading = false
    }

    /**
     * 解析xml
     *
     * @param xmlToken 将解析的xml版本
     * @param parser 将解析的xml
     */
    private fun parseXml(xmlToken: Int, parser: XmlPullParser) {
        // Only a strictly higher token is parsed: after 7, a document with 7 or 5 is refused.
        if (lastParserToken >= xmlToken) {
            log("checkParserXml refuse, last parser token:$lastParserToken")
            return
        }
        lastParserToken = xmlToken
        // The token is recorded and the tables are rebuilt before the walk, so a parse that throws
        // midway still counts as done and keeps the tags already read.
        registerTables()
        notifyTables()
        try {
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    val name = parser.name
                    // Only hyphenated tag names reach the tables; the tables element itself is
                    // passed over.
                    if (name.contains("-")) {
                        parseTable(parser)
                    }
                }
                eventType = parser.next()
            }
            log("checkParserXml success token:$xmlToken")
        } catch (e: Exception) {
            log("checkParserXml failed token:$xmlToken")
            LogUtil.logThrowable(e, "ConfigTableManager", true)
            CrashReportUtils.postCatchedException(e)
        }
    }

    private fun registerTables() {
        synchronized(tableMap) {
            tableMap.clear()
            ValidatorRegistry.getValidators().forEach { table ->
                tableMap[table.javaClass] = table
            }
        }
    }

    /**
     * Tables with count 1 receive handleValue(true) before the walk; those with count 2 get tags
     * through parseTable instead.
     */
    private fun notifyTables() {
        tables.forEach { table ->
            if (table.count == 1) {
                table.handleValue(true)
            }
        }
    }

    private fun log(message: String?) {
        LogUtil.e2("ConfigTableManager", message)
    }

    /**
     * Returns null for a missing, empty or unopenable file; on success the stream stays in
     * inputStream for the caller to close.
     */
    private fun openParser(path: String): XmlPullParser? {
        val file = File(path)
        if (file.exists() && file.length() > 0) {
            try {
                inputStream = FileInputStream(file)
                val parser = Xml.newPullParser()
                parser.setInput(inputStream, "UTF-8")
                return parser
            } catch (e: Exception) {
                LogUtil.logThrowable(e, "ConfigTableManager", true)
                CrashReportUtils.postCatchedException(e)
            }
        }
        return null
    }

    private fun openBundledParser(): XmlPullParser {
        return AppState.getApplication().resources.getXml(R.xml.configtables)
    }

    /**
     * Ties go to the bundled copy. Example: resource 5, download 7 and server 9 parses the
     * download, then queues a fetch because 9 > 7.
     */
    private fun loadFromSources() {
        val resourceParser = openBundledParser()
        val downloadParser = openParser(xmlPath)
        var finalXmlToken = readToken(resourceParser)
        val downloadXmlToken = if (downloadParser != null) readToken(downloadParser) else 0
        val serverXmlToken = ConfigKey.getInt(ConfigKey.CONFIG_TABLES_XML_TOKEN, 0)

        log("resourceToken:$finalXmlToken, downloadToken:$downloadXmlToken, serverXmlToken:$serverXmlToken")
        if (finalXmlToken >= downloadXmlToken) {
            parseXml(finalXmlToken, resourceParser)
        } else if (downloadParser != null) {
            finalXmlToken = downloadXmlToken
            parseXml(finalXmlToken, downloadParser)
        } else {
            finalXmlToken = 0
        }
        FileUtil.closeQuietly(inputStream)
        if (serverXmlToken > finalXmlToken && !downloading) { // download newest xml
            Dispatcher.runOnHttpThread { downloadInBackground(serverXmlToken) }
        }
    }

    private fun downloadInBackground(serverXmlToken: Int) {
        downloading = true
        downloadNewestXml(serverXmlToken)
    }

    private fun parseTable(parser: XmlPullParser) {
        // A tag may go to several tables: each table with count 2 whose name equals the tag,
        // ignoring case, gets the parser at that tag.
        tables.forEach { table ->
            if (table.count == 2 && parser.name.equals(table.name, ignoreCase = true)) {
                table.handleValue(parser)
            }
        }
    }

    /**
     * A missing or non-numeric token throws, is reported and gives 0, as does a document without a
     * tables tag.
     */
    private fun readToken(parser: XmlPullParser): Int {
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            try {
                if (eventType == XmlPullParser.START_TAG) {
                    val name = parser.name
                    if (name.equals("tables", ignoreCase = true)) {
                        val tokenVal = parser.getAttributeValue(null, "token")
                        return tokenVal.toInt()
                    }
                }
                eventType = parser.next()
            } catch (e: Exception) {
                LogUtil.logThrowable(e, "ConfigTableManager", true)
                CrashReportUtils.postCatchedException(e)
                break
            }
        }
        return 0
    }

    @JvmStatic
    fun <E> getTable(tableClazz: Class<E>): E? {
        // Callers must pass an AbstractRecord subclass; the lookup key is the exact runtime class, so
        // a superclass finds nothing.
        require(AbstractRecord::class.java.isAssignableFrom(tableClazz)) { "only support class extends AbstractRecord." }
        synchronized(tableMap) {
            return tableMap[tableClazz] as E?
        }
    }

    val xmlPath: String
        get() = FileUtil.createDir(AppState.getExternalFilesPath() + "/configtable") + "/configtables.xml"

    val tables: List<AbstractRecord>
        get() {
            // Returns a snapshot so iteration cannot clash with registerTables clearing the map.
            synchronized(tableMap) { return tableMap.values.toList() }
        }

    fun loadTablesAsync() {
        scope.launch {
            log("loadTablesAsync")
            this@ConfigTableManager.loadTables()
        }
    }

    fun loadTables() {
        synchronized(lock) {
            log("loadTables")
            loadFromSources()
        }
        // Read after lock is released; when no SecurityQuotaConfig is registered, the PPCP quotas
        // are left untouched.
        val config = getTable(SecurityQuotaConfig::class.java)
        // 同步配额数据到PPCP
        config?.let {
            PpcpResponseMapper.initQuotas(it.quotas)
        }
    }
}
