/*
 * Keeps an in-memory list of country dialing rules parsed from XML, and uses it to turn prefixed
 * phone numbers into the "+code" international form. getRules fills the list lazily from the
 * bundled countryrules resource. updateRules prefers a non-empty cached copy on storage, and
 * downloads a fresh file on the HTTP thread when the caller's version is newer or only the
 * resource was available. Every loader goes through parseRules, which clears and refills the
 * shared static list and rulesVersion, so the last parse wins. Before a download, the old cache is
 * moved to a .bak file so that a failed or mismatched download can be rolled back.
 */
package common.region;

import android.content.res.XmlResourceParser;
import android.util.Xml;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.pengpeng.R;

import app.AppState;
import common.ServerUrls;
import common.log.LogUtil;
import common.model2.PinyinName;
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

public class CountryRuleManager {
    /**
     * Shared rule list, cleared and refilled in place by every parse; readers get a copy from
     * getRules. In each entry, code holds the dialing code, extra the regex for the digits after
     * it, index the PhoneLength value and name the CountryName text.
     */
    private static List<PinyinName> countryRules = new ArrayList<>();
    /**
     * Set from the token attribute of the CountryRules root while parsing, and reset to 0 at the
     * start of each parse, so it stays 0 if parsing stops before the root is read.
     */
    private static int rulesVersion = 0;//国家规则文件版本
    /**
     * Location of the cached rules file, which is also the download target; its .bak sibling holds
     * the previous copy while an update runs.
     */
    private static String countryRulesPath;

    static {
        countryRulesPath = StoragePaths.configTableFile("countryrules.xml");
    }

    //转换成国际号码
    public static String toInternationalNumber(String phoneNumber) {
        // Tries rules in list order and returns "+" + code + the remaining digits for the first
        // rule whose prefix strips off and whose regex matches the rest; returns "" when none
        // match. Example: "+8613800000000" with code 86 strips to "13800000000", and if that
        // matches the rule's regex the result is "+8613800000000"; "008613800000000" gives the
        // same result.
        List<PinyinName> rules = getRules();
        if (rules == null) {
            return "";
        }

        String countryCode = "";
        for (PinyinName itemRegion : rules) {
            // This test does not depend on the rule, so a number that starts with neither "+" nor
            // "0", such as a bare 13800000000, skips every rule and yields "".
            if (!phoneNumber.startsWith("+")
                    && !phoneNumber.startsWith("0") && !phoneNumber.startsWith("00")) {
                continue;
            }

            String strippedPhoneNumber = stripCountryPrefix(phoneNumber, itemRegion.getCode());
            if (strippedPhoneNumber.equals("")) {
                continue;
            }

            String countryExpress = itemRegion.getExtra();
            // A rule with an empty regex never matches, and matches() requires the whole remainder
            // to fit the pattern, not just a part of it.
            if (countryExpress.equals("")
                    || !strippedPhoneNumber.matches(countryExpress)) {
                continue;
            }

            countryCode = "+" + itemRegion.getCode() + strippedPhoneNumber;
            break;
        }
        return countryCode;
    }

    /**
     * 去除电话号码国家区号前缀
     * <p>
     * 若电话号码格式未包含国家区号，则返回空字符串
     *
     * @param phoneNumber   电话号码
     * @param countryPrefix 国家/地区区号
     */
    public static String stripCountryPrefix(String phoneNumber, String countryPrefix) {
        // Tries three forms in order: the bare code, then "+" or "0" before the code, then "00"
        // before the code. Each form is accepted only when the number is strictly longer than it,
        // so the remainder is never empty. With code 86: "8613..." drops 2 characters, "+8613..."
        // and "08613..." drop 3, "008613..." drops 4, and "+86" alone returns "". A null number
        // throws NullPointerException.
        if (countryPrefix == null) {
            return "";
        }

        int prefixLength = countryPrefix.length();
        // Each nested length check keeps the next, longer substring within range.
        if (phoneNumber.length() > prefixLength) {
            if (countryPrefix.equals(phoneNumber.substring(0, prefixLength))) {
                return phoneNumber.substring(prefixLength);
            } else if (phoneNumber.length() > prefixLength + 1) {
                String phonePrefix = phoneNumber.substring(0, prefixLength + 1);
                // "+code" and "0code" have the same length, so one substring serves both checks;
                // for "0086..." this compares "008" with "+86" and "086", fails, and moves on to
                // the "00" form.
                if (("+" + countryPrefix).equals(phonePrefix) || ("0" + countryPrefix).equals(phonePrefix)) {
                    return phoneNumber.substring(prefixLength + 1);
                } else if (phoneNumber.length() > prefixLength + 2) {
                    phonePrefix = phoneNumber.substring(0, prefixLength + 2);
                    if (("00" + countryPrefix).equals(phonePrefix)) {
                        return phoneNumber.substring(prefixLength + 2);
                    }
                }
            }
        }

        return "";
    }

    /**
     * Reports a finished download: whether the file was fetched, the token read back from it (0 on
     * failure) and the target file either way.
     */
    private interface DownloadCallback {
        void onResult(boolean downloadOk, int newVersion, File newFile);
    }

    /**
     * Does nothing without a callback; otherwise queues the fetch on the HTTP thread and returns
     * at once, so the callback runs later on that thread, not on the caller's.
     */
    private static void downloadRules(final String savePath, final int newVersion, final DownloadCallback callback) {
        if (callback == null) {
            return;
        }

        Dispatcher.runOnHttpThread(() -> {
            File newConfigFile = new File(savePath);
            try {
                // The URL path holds 7019, the requested version, 1 and the app version, formatted
                // with Locale.US.
                String cfgUrl = String.format(Locale.US, ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%d", 7019, newVersion, 1, VersionManager.getCurrentVersion());
                // The file is written straight to savePath, the live cache path, and on success
                // the version passed on is the token read back from that file, not the version
                // requested.
                if (Http.getFile(cfgUrl, savePath, null)) {
                    LogUtil.d4("download countryrules.xml success.");
                    callback.onResult(true, readRulesVersion(newConfigFile), newConfigFile);
                } else {
                    LogUtil.d4("download countryrules.xml failed.");
                    callback.onResult(false, 0, newConfigFile);
                }
            } catch (Exception e) {
                callback.onResult(false, 0, newConfigFile);
            }
        });
    }

    /**
     * Loads the bundled resource whenever the list is empty, including after a parse that produced
     * no rules. Returns a copy, so callers can add or remove entries without touching the shared
     * list.
     */
    public static List<PinyinName> getRules() {
        if (countryRules == null || countryRules.size() == 0) {
            loadRulesFromResource(R.xml.countryrules);
        }

        return new ArrayList<>(countryRules);
    }

    /**
     * 更新国家/地区规则。首先从本地存储中加载规则（是否使用App资源中提供的配置，由是否能从本地缓存中加载决定），
     * 如果本地版本号小于服务端版本号，则将服务端版本下载并更新至本地存储
     */
    public static void updateRules(int currentVersion) {
        // Example: the cache has token 5 and currentVersion is 7, so the cache is loaded, 7 > 5,
        // and it is renamed to .bak while version 7 is fetched. If the fetched file has token 7
        // and is non-empty it is loaded and the backup deleted; otherwise the backup is renamed
        // back. A missing or empty cache always forces a download, even when currentVersion is not
        // newer. The in-memory rules stay as loaded here until a good download is parsed.
        File currentTable = new File(countryRulesPath);
        boolean useResource = false;//是否使用App资源中提供的配置
        if (currentTable.exists() && currentTable.length() > 0) {
            loadRulesFromFile(currentTable);
        } else {
            loadRulesFromResource(R.xml.countryrules);
            useResource = true;
        }

        if (currentVersion > rulesVersion || useResource) {
            final File currentTableBackup = new File(countryRulesPath + ".bak");
            // 删除老文件前修改文件名，下载失败后可回滚
            if (currentTable.exists() && currentTable.length() > 0) {
                // Renaming leaves the live path free, so the download can write there while the
                // old copy is kept.
                currentTable.renameTo(currentTableBackup);
            }

            downloadRules(countryRulesPath, currentVersion, new DownloadCallback() {
                @Override
                public void onResult(boolean downloadOk, int newVersion, File newFile) {
                    if (downloadOk) {
                        // A file whose token differs from the requested version is not loaded and
                        // falls through to the rollback below.
                        if (currentVersion == newVersion) {
                            if ((newFile != null) && newFile.exists() && (newFile.length() > 0)) {
                                loadRulesFromFile(newFile);
                                currentTableBackup.delete();
                                return;
                            } else {
                                // currentTable and newFile name the same path, so this removes the
                                // empty download before the backup is restored.
                                currentTable.delete();
                            }
                        }
                    } else {
                        if ((newFile != null) && newFile.exists()) {
                            newFile.delete();
                        }
                    }

                    //下载失败,回滚
                    currentTableBackup.renameTo(new File(countryRulesPath));
                }
            });
        }
    }

    private static void loadRulesFromResource(int resId) {
        // Reads the bundled XML through the application's Resources. A NumberFormatException from
        // parseRules reaches the caller on this path, whereas loadRulesFromFile catches it.
        XmlResourceParser xmlParser = AppState.getApplication().getResources().getXml(resId);
        parseRules(xmlParser);
    }

    /**
     * Any failure, from opening the file through parsing, is only printed, and the stream is
     * closed in finally either way.
     */
    private static void loadRulesFromFile(final File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            XmlPullParser parser = Xml.newPullParser();
            try {
                parser.setInput(fis, "UTF-8");
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
            }

            parseRules(parser);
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
     * Clears the list and version first, so a document that fails partway leaves only the rules
     * completed before the error. Tag names compare case-insensitively. Child elements are read
     * only while a CountryRule is open, and a rule joins the list only at its end tag. nextText()
     * consumes the child's text and its end tag, so the following next() moves on to the next
     * element.
     */
    private static void parseRules(XmlPullParser parser) {
        countryRules.clear();
        rulesVersion = 0;

        try {
            int currentEvent = parser.getEventType();
            PinyinName currentRule = null;
            while (currentEvent != XmlPullParser.END_DOCUMENT) {
                String elementName;
                switch (currentEvent) {
                    case XmlPullParser.START_TAG: {
                        elementName = parser.getName();
                        if (elementName.equalsIgnoreCase("CountryRules")) {
                            // A missing or non-numeric token makes parseInt throw
                            // NumberFormatException, which this method does not catch.
                            rulesVersion = Integer.parseInt(parser.getAttributeValue(null, "token"));
                        } else if (elementName.equalsIgnoreCase("CountryRule")) {
                            currentRule = new PinyinName();
                        } else if (currentRule != null) {
                            if (elementName.equalsIgnoreCase("CountryCode")) {
                                currentRule.setCode(parser.nextText());
                            } else if (elementName.equalsIgnoreCase("CountryExpress")) {
                                currentRule.setExtra(parser.nextText());
                            } else if (elementName.equalsIgnoreCase("PhoneLength")) {
                                // Non-numeric PhoneLength text throws in the same way as a bad
                                // token.
                                currentRule.setIndex(Integer.parseInt(parser.nextText()));
                            } else if (elementName.equalsIgnoreCase("CountryName")) {
                                currentRule.setName(parser.nextText());
                            }
                        }

                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        elementName = parser.getName();
                        if (elementName.equalsIgnoreCase("CountryRule") && (currentRule != null)) {
                            countryRules.add(currentRule);
                            currentRule = null;
                        }
                        break;
                    }
                }

                currentEvent = parser.next();
            }
            LogUtil.d4("CountryRulesManager load successful, size:" + countryRules.size());
        } catch (XmlPullParserException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Scans only as far as the CountryRules start tag and returns its token without reading the
     * rest. Returns 0 if the tag is never found or anything fails. The early return still runs
     * finally, so the stream is closed.
     */
    private static int readRulesVersion(File file) {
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
                        if (elementName.equalsIgnoreCase("CountryRules")) {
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

    /**
     * A fixed value that does not consult the loaded rules.
     */
    public static String getDefaultCountryCode() {
        return "+86";
    }
}
