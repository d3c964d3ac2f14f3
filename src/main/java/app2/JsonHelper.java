package app2;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads numeric fields of server JSON that may arrive as numbers or as strings (ids, ips, times
 * wider than an int). A missing or unreadable field gives 0.
 */
public final class JsonHelper {

    public static final class Config {
        /** Download strategy segment of the magic sticker asset URL. */
        public static final int MAGIC_STRATEGY = 3;

        private Config() {
        }
    }

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private JsonHelper() {
    }

    /** The field as a long, from a number or a numeric string. */
    public static long parseLong(JSONObject json, String key) {
        if (json == null || key == null) {
            return 0;
        }
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(text);
                } catch (NumberFormatException ignored) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * A time in seconds: a number or numeric string as it is, or a "yyyy-MM-dd HH:mm:ss" string
     * converted to seconds since the epoch.
     */
    public static long parseTime(JSONObject json, String key) {
        if (json == null || key == null) {
            return 0;
        }
        Object value = json.opt(key);
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (!text.isEmpty() && !isNumeric(text)) {
                try {
                    return new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).parse(text).getTime() / 1000L;
                } catch (ParseException e) {
                    return 0;
                }
            }
        }
        return parseLong(json, key);
    }

    public static long optLong(JSONObject json, String key) {
        return parseLong(json, key);
    }

    public static long getLongValue(JSONObject json, String key) {
        return parseLong(json, key);
    }

    public static long getInt(JSONObject json, String key) {
        return parseLong(json, key);
    }

    public static long readNumber(JSONObject json, String key) {
        return parseLong(json, key);
    }

    private static boolean isNumeric(String text) {
        int start = text.startsWith("-") ? 1 : 0;
        if (start == text.length()) {
            return false;
        }
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c < '0' || c > '9') && c != '.') {
                return false;
            }
        }
        return true;
    }
}
