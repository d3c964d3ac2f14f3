/*
 * Keeps the process-wide registry of configuration tables and fills them from their sources. init
 * installs the default delegate and any extra tables, then loadTables rebuilds the registry and
 * loads the database tables. XML tables are fed from the cached download when its MD5 matches the
 * stored one, and from the bundled resource otherwise. When a newer token is requested or the
 * cache was unusable, a fresh file is downloaded on the HTTP thread, and the callback either
 * parses it or restores the backup. The table list, class map and current XML token are shared
 * static state, and sSyncObj guards the list and map.
 */
package cn.velmeria.common.torvedor.config.configtable;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.Xml;

import cn.velmeria.common.support.perf.HttpCounter;
import cn.velmeria.common.torvedor.config.configfield.ServerConfig;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.utils.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigTableManager {
    /**
     * Where the downloaded XML is cached; the same path with .bak appended holds the previous copy
     * while a download runs.
     */
    private static String localXmlPath = AppUtils.getConfigTableFile();
    /**
     * Token from the tables tag of the last XML parsed, reset to 0 at the start of each parse and
     * compared with requested tokens to decide on downloads.
     */
    private static int localXmlToken = 0;
    private static IConfigTableDelegate sDelegate;
    private static final List<ConfigTable> sConfigTables = new ArrayList<>();
    /**
     * Keyed by each table's exact runtime class; when two tables share a class the later one wins
     * here, while both stay in the list.
     */
    private static final Map<Class, ConfigTable> sConfigTablesMap = new HashMap<>();
    private static List<ConfigTable> sConfigTablesEx;

    public static IConfigTableDelegate getDelegate() {
        return sDelegate;
    }

    /**
     * 初始化操作，初始化代理和数据；支持初始化额外的配置表
     */
    public static void init(List<ConfigTable> extraConfigTables) {
        ConfigTableManager.sConfigTablesEx = extraConfigTables;
        sDelegate = new DelegateImpl();
        // Token 0 requests no specific version, so a download happens only when the cached file is
        // missing or fails its MD5 check, or the parsed token is negative.
        loadTables(0);
    }

    /**
     * 导入底层数据表、服务器提供的数据表、额外数据表，然后，更新数据
     *
     * @param updateXmlToken 用于更新XML数据的token
     */
    public synchronized static void loadTables(int updateXmlToken) {
        synchronized (sSyncObj) {
            // Needs init to have set sDelegate first; otherwise the delegate call inside throws.
            initConfigTablesBuffer();
            for (ConfigTable table : sConfigTables) {
                if (table.getType() == ConfigTable.CFG_TABLE_TYPE_DB) {
                    // DB tables are told to refresh only when a specific XML token was requested.
                    table.load(updateXmlToken > 0);
                }
            }
        }

        boolean needUpdateXml = false;

        File file = new File(localXmlPath);
        if (file.exists() && file.length() > 0) {
            String md5 = MD5Util.getFileMD5String(file);
            String oldMd5 = ServerConfig.getString(ServerConfig.CONFIG_TABLES_XML_MD5, "");
            // A mismatch deletes the cache, falls back to the bundled defaults and forces a
            // download.
            if (oldMd5.equalsIgnoreCase(md5)) {
                parseFileXml(file);
            } else {
                needUpdateXml = true;
                file.delete();
                parseResourceXml(R.xml.configtables);
            }
        } else {
            needUpdateXml = true;
            parseResourceXml(R.xml.configtables);
        }

        // parseXml has just set localXmlToken from whichever file was parsed. Example: requested 5
        // with a parsed token of 3 gives 5 > 3, so it downloads; requested 0 with a valid cache
        // does not download.
        if (updateXmlToken > localXmlToken || needUpdateXml) {
            final File xmlBak = new File(localXmlPath + ".bak");
            final boolean localXmlMissing = needUpdateXml;
            // Only an existing file is moved aside; after an MD5 mismatch it was already deleted,
            // so no backup exists and the restore below renames nothing.
            if (file.exists() && file.length() > 0) {
                file.renameTo(xmlBak);
            }
            downloadXml(localXmlPath, new OnLoadXmlListener() {
                @Override
                public void onCompleted(boolean isSuccess, int token, File xml) {
                    if (isSuccess) {
                        // parseToken yields 0 when the tag or attribute is missing or unreadable.
                        // Example: requested 5, local 3, a downloaded token of 5 is parsed; a
                        // downloaded token of 4 is deleted.
                        int newToken = parseToken(xml);
                        // Accept a file whose token equals the requested one, or any checked file
                        // when no token was requested and the local file was missing or rejected;
                        // any other file is dropped and the backup is restored below.
                        if ((updateXmlToken == newToken && updateXmlToken >= localXmlToken)
                                || (updateXmlToken == 0 && localXmlMissing)) {
                            if (xml != null && xml.exists() && xml.length() > 0) {
                                parseFileXml(xml);
                                // Returns early so the backup is dropped instead of being renamed
                                // back over the new file.
                                xmlBak.delete();
                                return;
                            } else {
                                file.delete();
                            }
                        } else {
                            if (xml != null && xml.exists()) {
                                xml.delete();
                            }
                        }
                    } else {
                        if (xml != null && xml.exists()) {
                            xml.delete();
                        }
                    }

                    // Reached on every rejection or failure; puts the previous copy back, if one
                    // was made, so the next loadTables finds it.
                    xmlBak.renameTo(new File(localXmlPath));
                }
            });
        } else {
            AppLogger.e("Do not need download configtables.xml updateXmlToken=" + updateXmlToken);
        }
    }

    /**
     * Guards the table list and map; loadTables also holds the class lock, so reloads run one at a
     * time, while the download callback takes only this lock.
     */
    private static final Object sSyncObj = new Object();

    private static void initConfigTablesBuffer() {
        synchronized (sSyncObj) {
            sConfigTables.clear();
            sConfigTablesMap.clear();

            // The buffers are rebuilt from scratch, so tables from an earlier load are replaced by
            // whatever the delegate returns now.
            for (ConfigTable configTable : sDelegate.getConfigTables()) {
                sConfigTables.add(configTable);
                sConfigTablesMap.put(configTable.getClass(), configTable);
            }

            if (sConfigTablesEx != null) {
                for (ConfigTable configTableEx : sConfigTablesEx) {
                    sConfigTables.add(configTableEx);
                    sConfigTablesMap.put(configTableEx.getClass(), configTableEx);
                }
            }
        }
    }

    public interface IConfigTableDelegate {
        List<ConfigTable> getConfigTables();
    }

    public interface OnLoadXmlListener {
        void onCompleted(boolean isSuccess, int token, File xml);
    }

    public interface OnLoadConfigTableListener<T> {
        void onCompleted(List<T> result);
    }

    @SuppressWarnings({"unchecked", "unused"})
    public static <E> E getConfigTable(Class<E> type) {
        synchronized (sSyncObj) {
            if (ConfigTable.class.isAssignableFrom(type)) {
                return (E) sConfigTablesMap.get(type);
            }

            throw new IllegalArgumentException("only support class extends ConfigTable.");
        }
    }

    public static List<ConfigTable> getConfigTables() {
        // Returns the live list without locking; every loadTables clears and refills it.
        return sConfigTables;
    }

    private static void downloadXml(final String filePath, final OnLoadXmlListener listener) {
        // A null listener skips the download entirely.
        if (listener == null) {
            return;
        }

        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                File file = new File(filePath);
                try {
                    // The URL is the CDN base followed by five slash-separated numbers; the first
                    // one also tags the byte count recorded below.
                    String uri = String.format(Locale.US, AppUtils.getCdnServerUrl() + "%d/%d/%d/%d/%d", 7029, 0, 1, 0, 0);
                    boolean isSuccess = Http.getFile(uri, filePath);
                    if (isSuccess) {
                        HttpCounter.increaseFile(7029, file.length());
                        AppLogger.e("download configtables.xml success.");
                        String newFileMD5 = MD5Util.getFileMD5String(file);
                        String oldFileMD5 = ServerConfig.getString(ServerConfig.CONFIG_TABLES_XML_MD5, "");
                        // The download must match the MD5 already stored in ServerConfig; when
                        // none is stored, the file is reported as failed.
                        if (TextUtils.isEmpty(oldFileMD5)) {
                            listener.onCompleted(false, 0, file);
                        } else if (oldFileMD5.equalsIgnoreCase(newFileMD5)) {
                            AppLogger.e("check configtables.xml success.");
                            int token = parseToken(file);
                            listener.onCompleted(true, token, file);
                        } else {
                            AppLogger.e("check configtables.xml md5 failed.");
                            listener.onCompleted(false, 0, file);
                        }
                    } else {
                        AppLogger.e("download configtables.xml failed.");
                        listener.onCompleted(false, 0, file);
                    }
                } catch (Exception e) {
                    // Any exception is reported as a failure with the target path, so the callback
                    // can remove a partial file.
                    listener.onCompleted(false, 0, file);
                }
            }
        });
    }

    /**
     * Reads only the first tables tag; a missing or non-numeric token attribute throws inside the
     * try and leaves the result at 0.
     */
    private static int parseToken(File file) {
        int token = 0;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            XmlPullParser pullParser = Xml.newPullParser();
            try {
                pullParser.setInput(inputStream, "UTF-8");
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            int eventType = pullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String strNodeName = pullParser.getName();
                    if (strNodeName.equalsIgnoreCase("tables")) {
                        token = Integer.parseInt(pullParser.getAttributeValue(null, "token"));
                        break;
                    }
                }
                eventType = pullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return token;
    }

    private static void parseResourceXml(int resourceId) {
        // Reads the bundled default XML through Android resources.
        XmlResourceParser xmlParser = AppUtils.getContext().getResources().getXml(resourceId);
        parseXml(xmlParser);
    }

    private static void parseFileXml(File file) {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            XmlPullParser pullParser = Xml.newPullParser();
            try {
                pullParser.setInput(inputStream, "UTF-8");
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            parseXml(pullParser);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void parseXml(XmlPullParser pullParser) {
        // Reset first so that a file without a tables tag ends with token 0.
        localXmlToken = 0;

        try {
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String strNode = pullParser.getName();
                    if (strNode.equalsIgnoreCase("tables")) {
                        localXmlToken = Integer.parseInt(pullParser.getAttributeValue(null, "token"));
                    } else if (strNode.contains("-")) {
                        parseXmlTableCycle(pullParser);
                    }
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void parseXmlTableCycle(XmlPullParser pullParser) {
        // Called with the parser on a section's start tag; only XML-type tables whose name matches
        // case-insensitively load from it.
        synchronized (sSyncObj) {
            for (ConfigTable table : sConfigTables) {
                if (table.getType() == ConfigTable.CFG_TABLE_TYPE_XML && pullParser.getName().equalsIgnoreCase(table.getName())) {
                    table.load(pullParser);
                }
            }
        }
    }
}
