/*
 * Holds the province and city lists parsed from a regions XML document, using the same load,
 * download and rollback flow as the country rules. getProvinces parses the bundled regions
 * resource whenever the list is empty. updateRegions prefers a non-empty cached file. When the
 * caller's version is newer than the parsed token, or only the resource was available, it moves
 * the cache to .bak, fetches the new file on the HTTP thread, and then either loads it or restores
 * the backup. parseRegions and getProvinces are static synchronized on the class, so a parse and a
 * read of provinces never interleave.
 */
package common.region;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.Xml;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.pengpeng.R;

import app.AppState;
import common.ServerUrls;
import common.log.LogUtil;
import common.model2.NamedItem;
import common.model2.NamedItemGroup;
import common.util.StoragePaths;
import common.util.VersionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RegionManager {
    /**
     * Provinces in document order, each owning its own cities; refilled in place by parseRegions.
     */
    private static List<NamedItemGroup> provinces = new ArrayList<>();
    /**
     * Flat list of every city from every province in document order, cleared together with
     * provinces.
     */
    private static List<NamedItem> cities = new ArrayList<>();
    /**
     * Token of the last parsed regions root, reset to 0 at the start of each parse.
     */
    private static int regionsVersion = 0;//地域文件版本
    private static String regionsPath;

    static {
        regionsPath = StoragePaths.configTableFile("regions.xml");
    }

    private interface DownloadCallback {
        void onResult(boolean downloadOk, int newVersion, File newFile);
    }

    /**
     * As with the country rules: nothing happens without a callback, the fetch runs on the HTTP
     * thread, the file is written to the live path, and the version passed on is the token read
     * back from that file.
     */
    private static void downloadRegions(final String savePath, final int newVersion, final DownloadCallback callback) {
        if (callback == null) {
            return;
        }

        Dispatcher.runOnHttpThread(() -> {
            File newConfigFile = new File(savePath);
            try {
                String cfgUrl = String.format(Locale.US, ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%d", 7022, newVersion, 1, VersionManager.getCurrentVersion());
                if (Http.getFile(cfgUrl, savePath, null)) {
                    LogUtil.d4("download regions.xml success.");
                    callback.onResult(true, readRegionsVersion(newConfigFile), newConfigFile);
                } else {
                    LogUtil.d4("download regions.xml failed.");
                    callback.onResult(false, 0, newConfigFile);
                }
            } catch (Exception e) {
                callback.onResult(false, 0, newConfigFile);
            }
        });
    }

    /**
     * Holding the class lock, the same one parseRegions uses, means callers never copy a list that
     * is halfway through being refilled. The returned list is a new ArrayList, but the
     * NamedItemGroup objects inside it are shared.
     */
    public static synchronized List<NamedItemGroup> getProvinces() {
        if (provinces == null || provinces.size() == 0) {
            loadRegionsFromResource(R.xml.regions);
        }

        return new ArrayList<>(provinces);
    }

    /**
     * 更新地区。首先从本地存储中加载地区（是否使用App资源中提供的配置，由是否能从本地缓存中加载决定），
     * 如果本地版本号小于服务端版本号，则将服务端版本下载并更新至本地存储
     */
    public static void updateRegions(int currentVersion) {
        // Example with no cache on storage: the resource is parsed, and useResource forces a
        // download of currentVersion even if it is not newer. No backup exists, so a downloaded
        // file whose token differs from currentVersion is not loaded, and the rollback rename
        // finds nothing to restore; that file then stays at regionsPath and is loaded from storage
        // by the next call.
        File currentTable = new File(regionsPath);
        boolean useResource = false;//是否使用App资源中提供的配置
        if (currentTable.exists() && currentTable.length() > 0) {
            loadRegionsFromFile(currentTable);
        } else {
            loadRegionsFromResource(R.xml.regions);
            useResource = true;
        }

        if (currentVersion > regionsVersion || useResource) {
            final File currentTableBackup = new File(regionsPath + ".bak");
            // 删除老文件前修改文件名，下载失败后可回滚
            if (currentTable.exists() && currentTable.length() > 0) {
                currentTable.renameTo(currentTableBackup);
            }

            downloadRegions(regionsPath, currentVersion, new DownloadCallback() {
                @Override
                public void onResult(boolean downloadOk, int newVersion, File newFile) {
                    if (downloadOk) {
                        // Only a file whose token equals the requested version is loaded; any
                        // other token falls through to the rollback below.
                        if ((currentVersion == newVersion)) {
                            if ((newFile != null) && newFile.exists() && (newFile.length() > 0)) {
                                loadRegionsFromFile(newFile);
                                currentTableBackup.delete();
                                return;
                            } else {
                                // Same path as newFile, so this drops the empty download before
                                // the backup is moved back.
                                currentTable.delete();
                            }
                        }
                    } else {
                        if ((newFile != null) && newFile.exists()) {
                            newFile.delete();
                        }
                    }

                    //下载失败,回滚
                    currentTableBackup.renameTo(new File(regionsPath));
                }
            });

        }
    }

    private static void loadRegionsFromResource(int resId) {
        // A NumberFormatException from parseRegions is not caught on this path.
        XmlResourceParser xmlParser = AppState.getApplication().getResources().getXml(resId);
        parseRegions(xmlParser);
    }

    /**
     * Errors are only printed, and the stream is closed in finally.
     */
    private static void loadRegionsFromFile(final File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            XmlPullParser parser = Xml.newPullParser();
            try {
                parser.setInput(fis, "UTF-8");
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
            }

            parseRegions(parser);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears both lists and the version before reading, so a failed parse leaves only the
     * provinces closed before the error. A province joins provinces at its end tag, while its
     * cities are attached as they are read; city tags outside an open province are ignored.
     */
    private static synchronized void parseRegions(XmlPullParser parser) {
        provinces.clear();
        cities.clear();
        regionsVersion = 0;
        try {
            int currentEvent = parser.getEventType();
            NamedItemGroup currentProvince = null;
            while (currentEvent != XmlPullParser.END_DOCUMENT) {
                String elementName;
                switch (currentEvent) {
                    case XmlPullParser.START_TAG: {
                        elementName = parser.getName();
                        if (elementName.equalsIgnoreCase("regions")) {
                            regionsVersion = Integer.parseInt(parser.getAttributeValue(null, "token"));
                        } else if (elementName.equalsIgnoreCase("province")) {
                            String name = parser.getAttributeValue(null, "name");
                            // display defaults to visible when absent or empty;
                            // Boolean.parseBoolean turns any value other than a case-insensitive
                            // "true" into false.
                            String display = parser.getAttributeValue(null, "display");
                            boolean visible = true;
                            if (!TextUtils.isEmpty(display)) {
                                visible = Boolean.parseBoolean(display);
                            }

                            currentProvince = new NamedItemGroup(name, null, visible, new ArrayList<>());
                        } else if (currentProvince != null) {
                            if (elementName.equalsIgnoreCase("city")) {
                                // Attributes must be read before nextText(), which moves the
                                // parser past this start tag to the city's end tag.
                                String capital = parser.getAttributeValue(null, "capital");
                                // capital defaults to false; when several cities in one province
                                // are marked true, the last one read stays selected.
                                boolean visible = false;
                                if (!TextUtils.isEmpty(capital)) {
                                    visible = Boolean.parseBoolean(capital);
                                }

                                String code = parser.getAttributeValue(null, "code");
                                NamedItem city = new NamedItem(parser.nextText(), null, code, currentProvince);
                                currentProvince.getItems().add(city);
                                cities.add(city);
                                if (visible) {
                                    currentProvince.setSelectedItem(city);
                                }
                            }
                        }

                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        elementName = parser.getName();
                        if (elementName.equalsIgnoreCase("province") && (currentProvince != null)) {
                            provinces.add(currentProvince);
                            currentProvince = null;
                        }
                        break;
                    }
                }

                currentEvent = parser.next();
            }
            LogUtil.d4("RegionManager init successful, size:" + provinces.size());
        } catch (XmlPullParserException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Stops at the regions start tag and returns its token; returns 0 if the tag is absent or on
     * any error, with the stream closed in finally.
     */
    private static int readRegionsVersion(File file) {
        int version = 0;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            XmlPullParser parser = Xml.newPullParser();
            try {
                parser.setInput(fis, "UTF-8");
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
            }

            int currentEvent = parser.getEventType();
            while (currentEvent != XmlPullParser.END_DOCUMENT) {
                switch (currentEvent) {
                    case XmlPullParser.START_TAG: {
                        String elementName = parser.getName();
                        if (elementName.equalsIgnoreCase("regions")) {
                            version = Integer.parseInt(parser.getAttributeValue(null, "token"));
                            return version;
                        }
                    }
                }

                currentEvent = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return version;
    }
}
