/*
 * Keeps hot words as one row per tag, storing each tag's word list as a single comma-joined
 * string. saveHotWords writes each ItemListModel with execReplace, loadHotWords splits the stored
 * string back into a list, and clearHotWords deletes every row. Saving does not clear the table
 * first, so tags missing from a new list keep their old rows.
 */
package database.gift;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import common.model2.ItemListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 热词表
 */
public class HotWordTable extends DatabaseTable {

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues columns = new ContentValues();
        columns.put(columnTableHotWord.TAG, "TEXT");
        columns.put(columnTableHotWord.WORDS, "TEXT");
        // TAG is the key column, so replacing a row for a tag that already exists supersedes its
        // earlier row.
        execCreateTable(db, columns, columnTableHotWord.TAG);
    }

    @Override
    public void upgradeTableToV13(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public String getTableName() {
        return "t_cfg_hot_word";
    }

    /**
     * 保存热词
     */
    public void saveHotWords(List<ItemListModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // Iterates over a copy, so later changes to the caller's list do not affect this loop.
        List<ItemListModel> itemModels = new ArrayList<>(list);
        String words;
        for (ItemListModel itemModel : itemModels) {
            // Null entries are skipped and write no row.
            if (itemModel == null) {
                continue;
            }

            ContentValues values = new ContentValues();
            words = "";

            // Joins the words with commas, leaving none after the last. ["a","b","c"] becomes
            // "a,b,c", and an empty list becomes "". A word that itself contains a comma comes
            // back from loadHotWords as separate words.
            for (int i = 0; i < itemModel.getList().size(); i++) {
                if (i < itemModel.getList().size() - 1) {
                    words += (itemModel.getList().get(i) + ",");
                } else {
                    words += itemModel.getList().get(i);
                }
            }

            values.put(columnTableHotWord.WORDS, words);
            values.put(columnTableHotWord.TAG, itemModel.getName());
            // Each model is written on its own, with no transaction wrapping the loop.
            execReplace(values);
        }
    }

    /**
     * 读取热词
     */
    public List<ItemListModel> loadHotWords() {
        return execQueryAll(null, cursor -> readHotWords(cursor));
    }

    private List readHotWords(Cursor cursor) {
        List<ItemListModel> list = new ArrayList<>(0);
        ItemListModel itemModel;
        List<String> wordsList;
        String tag;
        String words;

        while (cursor.moveToNext()) {
            tag = cursor.getString(cursor.getColumnIndex(columnTableHotWord.TAG));
            words = cursor.getString(cursor.getColumnIndex(columnTableHotWord.WORDS));
            // Rebuilds the list from the stored string, the reverse of the join done in
            // saveHotWords.
            wordsList = splitWords(words);
            itemModel = new ItemListModel();
            itemModel.setName(tag);
            itemModel.setList(wordsList);
            list.add(itemModel);
        }
        return list;
    }

    private List<String> splitWords(String words) {
        List<String> list = new ArrayList<>();
        // StringTokenizer skips empty tokens, so "a,,b" gives [a, b] and "" gives an empty list.
        StringTokenizer tokenizer = new StringTokenizer(words, ",");
        while (tokenizer.hasMoreTokens()) {
            list.add(tokenizer.nextToken());
        }
        return list;
    }

    /**
     * 清除热词表
     */
    public void clearHotWords() {
        // Passes a null selection, which in SQLite deletes every row.
        execDelete(null, null);
    }

    private interface columnTableHotWord {
        String WORDS = "words";
        String TAG = "tag";
    }
}
