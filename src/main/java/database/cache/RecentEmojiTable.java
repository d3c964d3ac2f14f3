/*
 * Tracks recently used emojis in a SQLite table and returns the 20 most recent. saveRecentEmoji
 * looks for rows matching the emoji's index, name, package id, custom file name and custom id; it
 * refreshes their insert time if found and inserts a new row otherwise. getRecentEmojis reads rows
 * newest first and rebuilds either a built-in or a custom emoji depending on the package id. The
 * upgrade methods add columns over time, and the version 26 step drops and recreates the table.
 */
package database.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import com.tencent.bugly.crashreport.CrashReport;

import common.log.LogUtil;
import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.model.SingleCustomEmoji;

import java.util.ArrayList;
import java.util.List;

public class RecentEmojiTable extends DatabaseTable {

    public void deleteEmoji(int emojiId) {
        // Removes every row with this emoji index, whatever its package or name.
        String selection = "emoji_id = ? ";
        String[] selectionArgs = new String[]{String.valueOf(emojiId)};
        execDelete(selection, selectionArgs);
    }

    public List<EmojiInfo> getRecentEmojis() {
        List<EmojiInfo> list = execQuery(null, null, null, null, null,
                "emoji_inserttime desc limit 20", cursor -> {
                    List<EmojiInfo> emojis = new ArrayList<>();
                    EmojiInfo emojiInfo;
                    while (cursor.moveToNext()) {
                        int pkgId = cursor.getInt(cursor.getColumnIndex("pkg_id"));
                        // package id -2 holds custom emojis
                        if (pkgId == -2) {
                            long emojiId = cursor.getLong(cursor.getColumnIndex("custom_emoji_id"));
                            String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
                            int aspectRatio = cursor.getInt(cursor.getColumnIndex("aspect_ratio"));
                            SingleCustomEmoji singleCustomEmoji = new SingleCustomEmoji(emojiId, fileName, aspectRatio);
                            emojiInfo = new EmojiInfo(pkgId, singleCustomEmoji);
                        } else {
                            // For any package id other than -2, only the index and name are read,
                            // and the custom columns are ignored.
                            int emojiIndex = cursor.getInt(cursor.getColumnIndex("emoji_id"));
                            String emojiName = cursor.getString(cursor.getColumnIndex("emoji_name"));
                            emojiInfo = new EmojiInfo(pkgId, emojiIndex, emojiName);
                        }
                        emojis.add(emojiInfo);
                    }
                    return emojis;
                });
        return list;
    }


    @Override
    public String getTableName() {
        return "t_recent_emoji";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("emoji_id", "INTEGER");
        values.put("emoji_name", "TEXT");
        values.put("emoji_inserttime", "BIGINT");
        values.put("pkg_id", "INTEGER");
        values.put("file_name", "TEXT");
        values.put("custom_emoji_id", "BIGINT");

        values.put("aspect_ratio", "INTEGER");

        execCreateTable(db, values);
    }

    // Doubles embedded quotes so the value can sit inside a double-quoted SQL literal
    private static String escapeQuotes(String value) {
        return String.valueOf(value).replace("\"", "\"\"");
    }

    public boolean saveRecentEmoji(EmojiInfo emoji) {
        if (emoji == null) {
            return false;
        }

        // Built-in emojis have no custom part, so they are saved and matched with an empty file
        // name, custom id 0 and aspect ratio 0, which are the same defaults the version 65 and 66
        // columns receive.
        long customEmojiId = 0;
        String fileName = "";
        int aspectRatio = 0;

        SingleCustomEmoji customEmoji = emoji.getCustomEmoji();
        if (customEmoji != null) {
            fileName = customEmoji.getFileName();
            customEmojiId = customEmoji.getEmojiId();
            aspectRatio = customEmoji.getAspectRatio();
        }


        // Each value goes into the clause as a double-quoted literal, and escapeQuotes doubles any
        // quotes in the name and file name. For example, index 5, name smile and package 1 give
        // emoji_id = "5" and emoji_name = "smile" and pkg_id = "1", followed by the two custom
        // fields.
        StringBuilder whereClauseBuilder = new StringBuilder("emoji_id");
        whereClauseBuilder.append(" = ")
                .append("\"")
                .append(emoji.getEmojiIndex())
                .append("\"")
                .append(" and ")
                .append("emoji_name")
                .append(" = ")
                .append("\"")
                .append(escapeQuotes(emoji.getEmojiName()))
                .append("\"")
                .append(" and ")
                .append("pkg_id")
                .append(" = ")
                .append("\"").append(emoji.getPackageId()).append("\"")
                .append(" and ")
                .append("file_name")
                .append(" = ").append("\"").append(escapeQuotes(fileName)).append("\"")
                .append(" and ")
                .append("custom_emoji_id")
                .append(" = ").append("\"").append(customEmojiId).append("\"");

        String selection = whereClauseBuilder.toString();
        // The count decides which branch runs below. Aspect ratio is not part of the clause, so an
        // emoji whose ratio changed still updates its existing row.
        int count = execCount(selection);

        ContentValues values = new ContentValues();
        values.put("emoji_id", emoji.getEmojiIndex());
        values.put("emoji_name", emoji.getEmojiName());
        // The insert time is the current clock, so saving an emoji again moves it to the front of
        // getRecentEmojis.
        values.put("emoji_inserttime", System.currentTimeMillis());
        values.put("pkg_id", emoji.getPackageId());
        values.put("custom_emoji_id", customEmojiId);
        values.put("file_name", fileName);

        values.put("aspect_ratio", aspectRatio);


        if (count > 0) {
            // Reusing the same selection updates the matching rows in place instead of adding a
            // duplicate. Both branches return true; only a null emoji returns false.
            execUpdate(values, selection, null);
        } else {
            execInsert(values);
        }
        return true;
    }


    @Override
    public void upgradeTableToV12(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void upgradeTableToV25(SQLiteDatabase db) {
        // The error is reported and logged rather than rethrown, so this method returns normally
        // after a failed alter, for example when the column already exists.
        String sql = "alter table t_recent_emoji add column pkg_id integer";
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableRecentEmoji", true);
        }
    }

    @Override
    public void upgradeTableToV26(SQLiteDatabase db) {
        // Dropping the table discards every saved recent emoji. This step is not wrapped in a try,
        // so a failure here propagates to the caller.
        String sql = "drop table t_recent_emoji";
        db.execSQL(sql);
        createTable(db);
    }

    @Override
    public void upgradeTableToV65(SQLiteDatabase db) {
        String sql1 = "alter table t_recent_emoji add column file_name TEXT default ''";
        String sql2 = "alter table t_recent_emoji add column custom_emoji_id BIGINT default 0";
        try {
            // Both alters share one try, so if the first throws, the second is skipped, and the
            // error is reported and logged instead of rethrown.
            db.execSQL(sql1);
            db.execSQL(sql2);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            LogUtil.logThrowable(e, "TableRecentEmoji", true);
        }
    }

    @Override
    public void upgradeTableToV66(SQLiteDatabase db) {
        String sql = "alter table t_recent_emoji add column aspect_ratio INTEGER default 0";

        try {
            db.execSQL(sql);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            LogUtil.logThrowable(e, "TableRecentEmoji", true);
        }
    }

}
