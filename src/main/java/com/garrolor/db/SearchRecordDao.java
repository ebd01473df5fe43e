/*
 * Keeps the search keyword history in search_record, where the newest row has the largest id.
 * saveKeyword caps the history at ten rows, and it is read back newest first.
 */
package com.garrolor.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

class SearchRecordDao extends BaseDao {

    SearchRecordDao(DbHelper db) {
        super(db);
    }

    List<String> getRecentKeywords() {
        final List<String> list = new ArrayList<>();
        final Cursor cursor = db.rawQuery2("SELECT id, key_word FROM search_record ORDER BY id DESC LIMIT 10;", null);
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(cursor.getColumnIndex("key_word")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Runs in one transaction directly on the writable database. With ten rows and a new keyword,
     * the keyword delete removes nothing, count is 10, the oldest row is dropped and the insert
     * brings the total back to ten. Saving a keyword that is already stored deletes it first, so
     * count is 9 and it is reinserted as the newest.
     */
    void saveKeyword(final String keyword) {
        final SQLiteDatabase db = this.db.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM search_record WHERE key_word=?;", new Object[]{keyword});
            final Cursor cursor = db.rawQuery("SELECT COUNT(key_word) FROM search_record;", null);
            if (cursor.moveToFirst()) { //保留最近的10条搜索记录
                final int count = cursor.getInt(0);
                if (count >= 10) {
                    db.execSQL("DELETE FROM search_record WHERE id=(SELECT MIN(id) FROM search_record);");
                }
                db.execSQL("INSERT INTO search_record(key_word) VALUES(?);", new Object[]{keyword});
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    void clearKeywords() {
        db.execute("DELETE FROM search_record", null);
    }
}
