/*
 * Debug activity that picks a database class from an intent number, asks DatabaseManager for that
 * database, and lists every table as its name followed by its row count. Each count comes from a
 * COUNT(*) query; a table whose query fails or returns no row is listed by name alone.
 */
package common.debug;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.db.DbMaster;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import database.DbConfig;
import database.FunctionDb;

/**
 * Debug screen listing the tables of one of the app's databases (extra_db: 1 common, 2 function,
 * 3 master, 4 config) with their row counts; extra_title names the screen.
 */
public class DatabaseTableUI extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("extra_title"));
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                describeTables(getIntent().getIntExtra("extra_db", 0))));
        setContentView(listView);
    }

    private static Class<? extends Database> databaseClass(int dbType) {
        switch (dbType) {
            case 1:
                return DbCommon.class;
            case 2:
                return FunctionDb.class;
            case 3:
                return DbMaster.class;
            case 4:
                return DbConfig.class;
            default:
                return null;
        }
    }

    private static List<String> describeTables(int dbType) {
        List<String> rows = new ArrayList<>();
        Class<? extends Database> dbClass = databaseClass(dbType);
        // An unknown number or a database the manager does not return gives an empty list instead
        // of a crash.
        Database database = dbClass == null ? null : DatabaseManager.getDatabase(dbClass);
        if (database == null) {
            return rows;
        }
        for (DatabaseTable table : database.getAllTables()) {
            String name = table.getTableName();
            // -1 means the count is unknown and is never a real row count.
            long count = -1;
            // try-with-resources closes the cursor even when the query or the read throws.
            try (Cursor cursor = table.rawQueryInDebugMode("SELECT COUNT(*) FROM " + name)) {
                if (cursor != null && cursor.moveToFirst()) {
                    count = cursor.getLong(0);
                }
            } catch (RuntimeException ignored) {
                // An unreadable table is listed without a count.
            }
            // For example, a table with 12 rows is listed as "name (12)"; a table with no count
            // shows only its name.
            rows.add(count < 0 ? name : name + " (" + count + ")");
        }
        return rows;
    }
}
