/*
 * Records search words with their time and type and serves the five most recent of each type.
 * saveWord stamps a word with the current time in seconds, and word_value is the key column.
 * getByType queries the newest five of one type through ListFillListener. readAndTrim collects the
 * rows and deletes the entries of that type that are older than the last row read. Words can also
 * be removed by pattern or by whole type.
 */
package database.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import java.util.ArrayList;
import java.util.List;

import search.model.SearchTerm;

public class SearchHistoryTable extends DatabaseTable {

    private static final String FIELD_WORD_VALUE = "word_value";
    private static final String FIELD_SEARCH_DT = "search_dt";
    private static final String FIELD_SEARCH_TYPE = "search_type";

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues cvs = new ContentValues();
        cvs.put(FIELD_WORD_VALUE, "TEXT");
        cvs.put(FIELD_SEARCH_DT, "INTEGER");
        cvs.put(FIELD_SEARCH_TYPE, "INTEGER");
        execCreateTable(db, cvs, FIELD_WORD_VALUE);
    }

    @Override
    public void upgradeTableToV41(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void upgradeTableToV64(SQLiteDatabase db) {
        try {
            // Tables from before V64 get search_type with default 0. If the column is already
            // there, for example from createTable, the failure is only reported.
            String sql = "alter table " + getTableName() + " add column " + FIELD_SEARCH_TYPE + " integer default 0";
            db.execSQL(sql);
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
        }
    }

    public void saveWord(String word, int type) {
        if(TextUtils.isEmpty(word)) return;
        ContentValues cvs = new ContentValues();
        cvs.put(FIELD_WORD_VALUE, word);
        // The time is stored in seconds, not milliseconds, and readAndTrim compares these stored
        // values directly.
        cvs.put(FIELD_SEARCH_DT, System.currentTimeMillis() / 1000);
        cvs.put(FIELD_SEARCH_TYPE, type);
        // Only word_value is the key column, so saving a word again refreshes its time and type
        // rather than adding a second row.
        execReplace(cvs);
    }

    public void deleteByWord(String word, int type) {
        if(TextUtils.isEmpty(word)) return;
        // The word is bound as a LIKE pattern, so % or _ inside it also match other words. Without
        // those characters it matches the word ignoring ASCII letter case.
        execDelete(FIELD_SEARCH_TYPE + " = ? and " + FIELD_WORD_VALUE + " like ?", new String[]{
                String.valueOf(type),
                word
        });
    }

    public void deleteByType(int type) {
        execDelete(FIELD_SEARCH_TYPE + " = ?", new String[]{String.valueOf(type)});
    }

    public List<SearchTerm> getByType(int type) {
        final List<SearchTerm> results = new ArrayList<>();
        // The limit "0,5" means offset 0 and at most five rows, newest search_dt first.
        return (List<SearchTerm>) execQuery(null, FIELD_SEARCH_TYPE + " = ?", new String[] {String.valueOf(type)},
                null, null, FIELD_SEARCH_DT + " DESC", "0,5", new ListFillListener(this, results, type));
    }

    public List readHistory(List list, int type, Cursor cursor) {
        readAndTrim(list, type, cursor);
        return list;
    }

    // Reads the rows, then deletes the entries of this type older than the last one read
    private List<SearchTerm> readAndTrim(List<SearchTerm> list, int type, Cursor cursor) {
        while (cursor.moveToNext()) {
            String keyword = cursor.getString(cursor.getColumnIndex(FIELD_WORD_VALUE));
            // count receives the search_dt seconds, which SearchTerm carries as its count.
            int count = cursor.getInt(cursor.getColumnIndex(FIELD_SEARCH_DT));
            SearchTerm term = new SearchTerm(keyword, count);
            list.add(term);
        }
        // Say five rows are read and the last one has search_dt 1000. Every row of that type with
        // search_dt below 1000 is then deleted, while ties at 1000 stay. An empty result deletes
        // nothing.
        if(list.size() > 0) {
            SearchTerm term = list.get(list.size() - 1);
            String selection = FIELD_SEARCH_TYPE + " = ? and " + FIELD_SEARCH_DT + " < ?";
            String[] args = new String[]{String.valueOf(type), String.valueOf(term.getCount())};
            execDelete(selection, args);
        }
        return list;
    }

    @Override
    public String getTableName() {
        return "t_search_history";
    }

}
