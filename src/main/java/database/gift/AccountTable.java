/*
 * Stores login accounts in one SQLite table. Each row holds the login name, account type,
 * password, user id, user name, an active auth key and a last-active time in epoch seconds. Some
 * writes replace a whole row (saveAccount, clearActiveUser). Others update chosen columns, found
 * either by login name plus type or by user id. Reads return accounts newest-first, or just the
 * least recently active one. The auth key column is created by createTable but added to older
 * tables by the V53 upgrade, so the upgrade hooks must run in version order on an existing
 * database.
 */
package database.gift;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.log.LogUtil;
import common.model.LoginAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Table of login accounts.
 */
public class AccountTable extends DatabaseTable {

    private static final String TABLE_NAME = "t_account";
    /**
     * Login name. deleteAccount and clearPasswordByAccount match it together with
     * COLUMN_ACCOUNT_TYPE, but hasAccount matches it on its own.
     */
    public static final String COLUMN_ACCOUNT = "account";

    public static final String COLUMN_ACCOUNT_TYPE = "account_type";

    public static final String COLUMN_ACCOUNT_PWD = "pwd";

    // 最后修改时间
    public static final String COLUMN_ACTIVE_DT = "active_dt";

    // 用户ID
    public static final String COLUMN_USER_ID = "user_id";

    // 用户名称
    public static final String COLUMN_USER_NAME = "user_name";
    /**
     * The V53 upgrade adds this column to existing tables with an empty-string default, so older
     * rows read back as '' rather than null.
     */
    public static final String COLUMN_ACTIVE_AUTH_KEY = "active_auth_key";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Maps each column name to its SQL type for the base create helper. The extra argument
        // names the user id column, which is the column updateActiveTime, updatePassword and
        // updateUserName match on.
        ContentValues parameters = new ContentValues();
        parameters.put(COLUMN_ACCOUNT, "TEXT");
        parameters.put(COLUMN_ACCOUNT_TYPE, "INTEGER");
        parameters.put(COLUMN_ACCOUNT_PWD, "TEXT");
        parameters.put(COLUMN_ACTIVE_DT, "INTEGER");
        parameters.put(COLUMN_USER_ID, "INTEGER");
        parameters.put(COLUMN_USER_NAME, "TEXT");
        parameters.put(COLUMN_ACTIVE_AUTH_KEY, "TEXT");
        execCreateTable(db, parameters, COLUMN_USER_ID);
    }

    @Override
    public void upgradeTableToV19(SQLiteDatabase db) {
        // Version 19 brings in the table, so this step creates it with the full current column
        // set, auth key included.
        createTable(db);
    }

    @Override
    public void upgradeTableToV53(SQLiteDatabase db) {
        // A database that passes through both V19 and V53 already has the auth key column, so the
        // alter throws. The catch reports and logs the exception instead of letting it escape the
        // upgrade.
        try {
            String alterSql = "alter table " + TABLE_NAME + " add column " + COLUMN_ACTIVE_AUTH_KEY + " text default ''";
            db.execSQL(alterSql);
        } catch (Exception e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "TableAccount", true);
        }
    }

    /**
     * Returns true however many rows matched, even none. The type is bound as its decimal string,
     * so 1 becomes "1".
     */
    public boolean deleteAccount(String account, int accountType) {
        String where = COLUMN_ACCOUNT + " = ? and " + COLUMN_ACCOUNT_TYPE + " = ?";
        String[] whereArgs = {account, String.valueOf(accountType)};
        execDelete(where, whereArgs);
        return true;
    }

    /**
     * Keeps the row but sets the password to an empty string, so the account still appears in
     * getAccounts. Like deleteAccount, it reports true whatever execUpdate did.
     */
    public boolean clearPasswordByAccount(String account, int accountType) {
        String where = COLUMN_ACCOUNT + " = ? and " + COLUMN_ACCOUNT_TYPE + " = ?";
        String[] whereArgs = {account, String.valueOf(accountType)};
        ContentValues values = new ContentValues();
        values.put(COLUMN_ACCOUNT_PWD, "");
        execUpdate(values, where, whereArgs);
        return true;
    }

    /**
     * String.valueOf turns a null account into the text "null", which is then escaped and matched
     * literally.
     */
    public boolean hasAccount(String account) {
        // quote the account as an SQL literal so it cannot alter the where clause
        String where = COLUMN_ACCOUNT + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(account));
        return execCount(where) > 0;
    }

    public List<LoginAccount> getAccounts() {
        // Reads every row ordered by active_dt descending, so the account most recently saved or
        // touched comes first.
        return execQuery(null,
                null,
                null,
                null,
                null,
                COLUMN_ACTIVE_DT + " desc",
                value -> {
                    // The capacity of 6 is only a sizing hint; the list grows when there are more
                    // rows.
                    List<LoginAccount> accounts = new ArrayList<>(6);
                    while (value.moveToNext()) {
                        String account = value.getString(value.getColumnIndex(COLUMN_ACCOUNT));
                        int accountType = value.getInt(value.getColumnIndex(COLUMN_ACCOUNT_TYPE));
                        String pwd = value.getString(value.getColumnIndex(COLUMN_ACCOUNT_PWD));
                        int userId = value.getInt(value.getColumnIndex(COLUMN_USER_ID));
                        String uerName = value.getString(value.getColumnIndex(COLUMN_USER_NAME));
                        String activeAuthKey = value.getString(value.getColumnIndex(COLUMN_ACTIVE_AUTH_KEY));
                        LoginAccount loginAccount = new LoginAccount(userId, uerName, account, accountType, pwd);
                        // The auth key is not a constructor parameter, so it is set afterwards.
                        loginAccount.setActiveAuthKey(activeAuthKey);
                        accounts.add(loginAccount);
                    }
                    return accounts;
                });
    }

    public int getAccountCount() {
        return execCount();
    }

    /**
     * Sorting active_dt ascending with limit 1 picks the row with the smallest timestamp. On an
     * empty table moveToNext fails and the result is null.
     */
    public LoginAccount getOldestAccount() {
        return execRawQuery("select * from " + TABLE_NAME + " order by " + COLUMN_ACTIVE_DT + " asc limit 1", value -> {
            LoginAccount loginAccount = null;
            if (value.moveToNext()) {
                String account = value.getString(value.getColumnIndex(COLUMN_ACCOUNT));
                int accountType = value.getInt(value.getColumnIndex(COLUMN_ACCOUNT_TYPE));
                String pwd = value.getString(value.getColumnIndex(COLUMN_ACCOUNT_PWD));
                int userId = value.getInt(value.getColumnIndex(COLUMN_USER_ID));
                String uerName = value.getString(value.getColumnIndex(COLUMN_USER_NAME));
                String activeAuthKey = value.getString(value.getColumnIndex(COLUMN_ACTIVE_AUTH_KEY));
                loginAccount = new LoginAccount(userId, uerName, account, accountType, pwd);
                loginAccount.setActiveAuthKey(activeAuthKey);
            }
            return loginAccount;
        });
    }

    /**
     * A null account is ignored. Every column is written, and active_dt is stamped in whole
     * seconds (1700000000123 ms becomes 1700000000), which moves the account to the front of
     * getAccounts.
     */
    public void saveAccount(LoginAccount account) {
        if (account == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_ACCOUNT, account.getAccount());
        values.put(COLUMN_ACCOUNT_TYPE, account.getAccountType());
        values.put(COLUMN_ACCOUNT_PWD, account.getPassword());
        values.put(COLUMN_ACTIVE_DT, System.currentTimeMillis() / 1000);
        values.put(COLUMN_USER_ID, account.getId());
        values.put(COLUMN_USER_NAME, account.getName());
        values.put(COLUMN_ACTIVE_AUTH_KEY, account.getActiveAuthKey());

        execReplace(values);
    }

    /**
     * Returns false only for null. Otherwise it deletes by login name and type through
     * deleteAccount.
     */
    public boolean removeAccount(LoginAccount account) {
        if (account != null) {
            deleteAccount(account.getAccount(), account.getAccountType());
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns false only for null. Otherwise it blanks the password by login name and type through
     * clearPasswordByAccount.
     */
    public boolean clearPassword(LoginAccount account) {
        if (account != null) {
            clearPasswordByAccount(account.getAccount(), account.getAccountType());
        } else {
            return false;
        }
        return true;
    }

    /**
     * Matches by user id rather than login name and refreshes only active_dt, using the same
     * seconds clock as saveAccount. A null account is a no-op.
     */
    public boolean updateActiveTime(LoginAccount account) {
        if (account != null) {
            String where = COLUMN_USER_ID + "=?";
            String[] whereArgs = {String.valueOf(account.getId())};
            ContentValues values = new ContentValues();
            values.put(AccountTable.COLUMN_ACTIVE_DT, System.currentTimeMillis() / 1000);
            execUpdate(values, where, whereArgs);
        }
        return true;
    }

    public boolean updateUserName(UserCard userCard) {
        // A null card gives false, and so does a card of type 2, whose name is left alone.
        if (userCard == null || userCard.getCardType() == 2) {
            return false;
        }
        boolean success = false;

        // The id is an int, so it can be concatenated into the where clause directly; that is why
        // whereArgs is null below.
        String where = COLUMN_USER_ID + " = " + userCard.getUserId();
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_NAME, userCard.getUserName());
        // Success means at least one row with this user id changed. No match gives false.
        if (execUpdate(values, where, null) > 0) {
            success = true;
        }
        return success;
    }

    /**
     * Writes through execReplace with only user_id 0 and a fresh active_dt in the values. The
     * login name, password and other columns are not supplied.
     */
    public void clearActiveUser() {
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_ID, 0);
        values.put(COLUMN_ACTIVE_DT, System.currentTimeMillis() / 1000);
        execReplace(values);
    }

    /**
     * Sets the password on rows with the given user id. Unlike clearPasswordByAccount, it matches
     * on id rather than on login name and type.
     */
    public void updatePassword(int userId, String pwd) {
        String where = COLUMN_USER_ID + "=?";
        String[] whereArgs = {String.valueOf(userId)};
        ContentValues values = new ContentValues();
        values.put(COLUMN_ACCOUNT_PWD, pwd);
        execUpdate(values, where, whereArgs);
    }
}
