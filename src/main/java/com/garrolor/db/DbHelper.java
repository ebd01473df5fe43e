/*
 * Opens the app's SQLite database and defines its three tables. It then offers three locked
 * helpers: rawQuery2 for reads, and execute and executeBatch for writes, each write running in a
 * single transaction. All three synchronize on the same interned "db" string literal, so calls
 * through them do not overlap. onUpgrade only adds the user profile table, and only for databases
 * created at version 1.
 */
package com.garrolor.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.garrolor.app.MyApp;

class DbHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the old number on the next
     * open, so a matching case must be added there.
     */
    private static final Integer DB_VERSION = 2;

    DbHelper() {
        super(MyApp.getAppContext(), "db", null, DB_VERSION);
    }

    /**
     * IF NOT EXISTS lets this run on a database that already has some of these tables.
     */
    private void createTables(SQLiteDatabase db) {
        final String createSearchRecordTable = "CREATE TABLE IF NOT EXISTS search_record(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, key_word VARCHAR NOT NULL);";
        db.execSQL(createSearchRecordTable);

        final String createAdvertisementTable = "CREATE TABLE IF NOT EXISTS advertisement(" +
                "position VARCHAR, id VARCHAR, image VARCHAR, url VARCHAR, type VARCHAR, ad_type INTEGER NOT NULL);";
        db.execSQL(createAdvertisementTable);

        final String createEaseMobUserProfileTable = "CREATE TABLE IF NOT EXISTS ease_mob_user_profile(" +
                "user_id VARCHAR, name VARCHAR, avatar VARCHAR);";
        db.execSQL(createEaseMobUserProfileTable);
    }

    /**
     * The override only calls super; direct callers such as SearchRecordDao.saveKeyword use it
     * without taking the "db" lock held by the helpers below.
     */
    @Deprecated
    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    /**
     * The caller owns the returned cursor and must close it; its rows are read after this lock has
     * been released.
     */
    Cursor rawQuery2(String sql, String[] args) {
        synchronized ("db") {
            return getWritableDatabase().rawQuery(sql, args);
        }
    }

    void execute(String sql, Object[] args) {
        if (TextUtils.isEmpty(sql)) {
            throw new IllegalArgumentException("sql is empty");
        }
        synchronized ("db") {
            final SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                // A null args array selects the single-argument form of execSQL.
                if (args == null) {
                    db.execSQL(sql);
                } else {
                    db.execSQL(sql, args);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * 批量执行sql.
     * 例：<br/><code>
     * String sql = "insert into table(col1, col2, col3) values (?, ?, ?)";<br/>
     * Object[][] batchArgs = {{1, 0, 0}, {1, 1, 1}, {1, 0, 1}};<br/>
     * </code>
     *
     * @throws IllegalArgumentException sql为空或batchArgs为null或batchArgs为空
     */
    void executeBatch(String sql, Object[][] batchArgs) {
        if (TextUtils.isEmpty(sql) || batchArgs == null || batchArgs.length == 0) {
            throw new IllegalArgumentException("args is empty");
        }
        synchronized ("db") {
            final SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                for (Object[] arg : batchArgs) {
                    // A null row throws inside the try, so the transaction ends without being
                    // marked successful and any rows already executed in this batch are rolled
                    // back.
                    if (arg == null) {
                        throw new IllegalArgumentException("arg == null");
                    }
                    db.execSQL(sql, arg);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because this switches on oldVersion, only upgrades from version 1 create the profile
        // table; any other old version falls to default and changes nothing.
        switch (oldVersion) {
            case 1:
                final String createEaseMobUserProfileTable = "CREATE TABLE IF NOT EXISTS ease_mob_user_profile(" +
                        "user_id VARCHAR, name VARCHAR, avatar VARCHAR);";
                db.execSQL(createEaseMobUserProfileTable);
                break;
            default:
                break;
        }
    }
}
