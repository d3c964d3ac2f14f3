/*
 * Reads a pet configuration JSON file as UTF-8 and builds a PetConfig from it in one streaming
 * pass. parseFromFile and parseFromFileSync open the file and hand the JsonReader to
 * parsePetConfig, which routes the token, five named event arrays and the actions array to helpers
 * and skips unknown keys. Event files and actions are kept only when VersionManager's current
 * version lies inside their min_ver..max_ver range, inclusive. Action names become integer types
 * through parseActionType, which is also public. Any failure is logged and yields no config.
 */
package pet.config;

import android.util.JsonReader;
import android.util.SparseArray;

import common.log.LogUtil;
import common.util.VersionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 宠物配置文件解析器
 */
public class PetConfigParser {

    /**
     * 解析Json-Reader
     *
     * @param reader Json-Reader
     * @throws java.io.IOException
     */
    private static PetConfig parsePetConfig(JsonReader reader) throws IOException {
        // Keys match case-insensitively, so "Token" or "ACTIONS" also route here, and each event
        // is stored under its lowercase literal title rather than the spelling in the file.
        PetConfig config = new PetConfig();
        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            if ("token".equalsIgnoreCase(name)) {
                // nextInt throws if the value cannot be read as an int, which aborts the whole
                // parse and lands in the caller's catch block.
                config.setToken(reader.nextInt());
            } else if ("traveling".equalsIgnoreCase(name)) {
                parseEvent(reader, config, "traveling");
            } else if ("food".equalsIgnoreCase(name)) {
                parseEvent(reader, config, "food");
            } else if ("level_up".equalsIgnoreCase(name)) {
                parseEvent(reader, config, "level_up");
            } else if ("beckon".equalsIgnoreCase(name)) {
                parseEvent(reader, config, "beckon");
            } else if ("beckon_disable".equalsIgnoreCase(name)) {
                parseEvent(reader, config, "beckon_disable");
            } else if ("actions".equalsIgnoreCase(name)) {
                parseActions(reader, config);
            } else {
                // skipValue consumes the entire value of an unrecognised key, nested objects and
                // arrays included, so the loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return config;
    }

    /**
     * 解析Json-Reader
     *
     * @param reader Json-Reader
     * @throws java.io.IOException
     */
    private static PetResAction parseResAction(JsonReader reader) throws IOException {
        List<String> files = new ArrayList<String>();
        reader.beginObject();
        // These defaults apply when a key is absent: with max_ver missing it stays 0, so the
        // action survives the version filter only when the app version is 0 or less.
        String name = "";
        int minVer = 0;
        int maxVer = 0;
        while (reader.hasNext()) {
            final String type = reader.nextName();
            if ("name".equalsIgnoreCase(type)) {
                name = reader.nextString();
            } else if ("min_ver".equalsIgnoreCase(type)) {
                minVer = reader.nextInt();
            } else if ("max_ver".equalsIgnoreCase(type)) {
                maxVer = reader.nextInt();
            } else if ("files".equalsIgnoreCase(type)) {
                // files must be an array of strings, and a missing key leaves an empty list rather
                // than null.
                reader.beginArray();
                while (reader.hasNext()) {
                    files.add(reader.nextString());
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();

        PetResAction resAction = new PetResAction();
        resAction.setName(name);
        // The type is derived only after the whole object is read, because "name" may follow the
        // other keys, and an unknown name gives -1.
        int type = parseActionType(name);
        resAction.setType(type);
        resAction.setMinVer(minVer);
        resAction.setMaxVer(maxVer);
        resAction.setFiles(files);
        return resAction;
    }

    /**
     * 解析Json-Reader
     *
     * @param reader Json-Reader
     * @throws java.io.IOException
     */
    private static void parseActions(JsonReader reader, PetConfig config) throws IOException {
        SparseArray<PetResAction> actions = new SparseArray<PetResAction>();
        reader.beginArray();
        while (reader.hasNext()) {
            PetResAction action = parseResAction(reader);
            int appVer = VersionManager.getCurrentVersion();
            // Both bounds are inclusive: with min_ver 100 and max_ver 200, versions 100, 150 and
            // 200 keep the action, while 99 and 201 drop it.
            if (appVer >= action.getMinVer() && appVer <= action.getMaxVer()) {
                // Actions sharing a type overwrite each other, so the last in-range entry wins,
                // and every unknown name lands under key -1.
                config.putAction(action.getType(), action);
            }
        }
        reader.endArray();
    }

    /**
     * 动作名称转换为动作类型, 未知名称返回-1
     */
    public static int parseActionType(String name) {
        // Comparison is case-insensitive and a null name matches nothing, so "HIT" gives 2 and
        // null gives -1.
        String n = "rest";
        if (n.equalsIgnoreCase(name)) {
            return 0;
        }

        n = "enter";
        if (n.equalsIgnoreCase(name)) {
            return 1;
        }

        n = "hit";
        if (n.equalsIgnoreCase(name)) {
            return 2;
        }

        n = "happy_white";
        if (n.equalsIgnoreCase(name)) {
            return 3;
        }

        n = "happy_yellow";
        if (n.equalsIgnoreCase(name)) {
            return 4;
        }

        n = "happy_pink";
        if (n.equalsIgnoreCase(name)) {
            return 5;
        }

        n = "exit";
        if (n.equalsIgnoreCase(name)) {
            return 6;
        }

        n = "hungry";
        if (n.equalsIgnoreCase(name)) {
            return 7;
        }
        n = "not_unread_msg";
        if (n.equalsIgnoreCase(name)) {
            return 8;
        }
        n = "unread_msg_6_hours";
        if (n.equalsIgnoreCase(name)) {
            return 9;
        }

        n = "unread_msg_24_hours";
        if (n.equalsIgnoreCase(name)) {
            return 10;
        }

        n = "unread_msg_1_day";
        if (n.equalsIgnoreCase(name)) {
            return 11;
        }
        return -1;
    }

    /**
     * 解析Json-Reader
     *
     * @param reader Json-Reader
     * @throws java.io.IOException
     */
    private static PetResFile parseResFile(JsonReader reader) throws IOException {
        // Keys missing from the object leave PetResFile's defaults in place: both versions 0 and
        // the file unchanged.
        PetResFile resFile = new PetResFile();
        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            if ("min_ver".equalsIgnoreCase(name)) {
                resFile.setMinVer(reader.nextInt());
            } else if ("max_ver".equalsIgnoreCase(name)) {
                resFile.setMaxVer(reader.nextInt());
            } else if ("file".equalsIgnoreCase(name)) {
                resFile.setFile(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return resFile;
    }

    /**
     * 解析Json-Reader
     *
     * @param reader     Json-Reader
     * @param eventTitle 事件名称
     * @throws java.io.IOException
     */
    private static void parseEvent(JsonReader reader, PetConfig config, String eventTitle)
            throws IOException {
        // The version is read once for the whole array here, while parseActions reads it again for
        // each element.
        int appVer = VersionManager.getCurrentVersion();
        reader.beginArray();
        while (reader.hasNext()) {
            PetResFile resFile = parseResFile(reader);
            if (appVer >= resFile.getMinVer() && appVer <= resFile.getMaxVer()) {
                // putEvent replaces by title, so when several files for one event are in range,
                // only the last one in the array is kept.
                config.putEvent(eventTitle, resFile);
            }
        }
        reader.endArray();
    }

    /**
     * 解析文件
     *
     * @param filePath 文件路径
     */
    public static void parseFromFile(String filePath, ParseCallback<PetConfig> callback) {
        // The callback runs synchronously on the calling thread and only after a successful parse,
        // and it is never called on failure.
        PetConfig config;
        JsonReader reader = null;
        InputStreamReader inputStreamReader = null;
        FileInputStream inputStream = null;
        try {
            File configFile = new File(filePath);
            inputStream = new FileInputStream(configFile);
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            reader = new JsonReader(inputStreamReader);
            config = parsePetConfig(reader);
            if (callback != null) {
                // An exception thrown by onParsed is caught below and logged as a config parse
                // error.
                callback.onParsed(config);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("PetConfigParser",
                    "parseFromFile parse config File " + "error. file path: " + filePath);
        } finally {
            // The null checks cover a failure part-way through opening; a missing file, for
            // instance, leaves reader and inputStreamReader null.
            try {
                if (null != reader) {
                    reader.close();
                }
                if (null != inputStreamReader) {
                    inputStreamReader.close();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析文件
     *
     * @param filePath 文件路径
     */
    public static PetConfig parseFromFileSync(String filePath) {
        PetConfig config;
        JsonReader reader = null;
        InputStreamReader inputStreamReader = null;
        FileInputStream inputStream = null;
        try {
            File configFile = new File(filePath);
            inputStream = new FileInputStream(configFile);
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            reader = new JsonReader(inputStreamReader);
            config = parsePetConfig(reader);
            // The finally block still closes the streams before this config reaches the caller.
            return config;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("PetConfigParser",
                    "parseFromFileSync parse config File " + "error. file path: " + filePath);
        } finally {
            try {
                if (null != reader) {
                    reader.close();
                }
                if (null != inputStreamReader) {
                    inputStreamReader.close();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception, so null means the file was missing or unreadable, or
        // its JSON did not fit the expected shape.
        return null;
    }

    /**
     * 用来回调解析结果的接口
     */
    public interface ParseCallback<T> {
        /**
         * Receives the parsed object once for each successful parseFromFile call.
         */
        void onParsed(T config);
    }
}
