/*
 * A DatabaseTableUI subclass whose start helper launches it with the database type and title as
 * the "extra_db" and "extra_title" extras.
 */
package common.debug;

import android.content.Context;
import android.content.Intent;

/**
 * 数据库表
 */
public class DatabaseTableUI2 extends DatabaseTableUI {

    public static void start(Context context, int dbType, String title) {
        Intent intent = new Intent(context, DatabaseTableUI2.class);
        intent.putExtra("extra_db", dbType);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
    }
}
