/*
 * Reads and writes chat user profiles (user id, name and avatar) in ease_mob_user_profile. getUser
 * looks up a row by id. The saveUser overloads turn a UserInfo or a ContactInfo into an id, a name
 * and an avatar url built by RequestFactory, then pass them to upsertUser, which updates or
 * inserts.
 */
package com.garrolor.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.hyphenate.easeui.domain.EaseUser;
import com.garrolor.model.form.ContactInfo;
import com.garrolor.interfaces.doctor.UserInfo;
import com.garrolor.api.config.RequestFactory;

class EaseUserDao extends BaseDao {

    EaseUserDao(DbHelper db) {
        super(db);
    }

    EaseUser getUser(String userId) {
        // An EaseUser with the given id is returned even when no row exists; in that case this
        // method sets no nickname or avatar.
        final EaseUser easeUser = new EaseUser(userId);
        Cursor cursor = db.rawQuery2("SELECT * FROM ease_mob_user_profile WHERE(user_id = ?);", new String[]{userId});
        if (cursor != null && cursor.moveToFirst()) {
            final String name = cursor.getString(cursor.getColumnIndex("name"));
            final String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
            easeUser.setNickname(name);
            easeUser.setAvatar(avatar);
        }
        if (cursor != null) {
            cursor.close();
        }
        return easeUser;
    }

    public void saveUser(UserInfo doctor) {
        upsertUser(doctor.get_id(), doctor.get_name(), RequestFactory.buildUrl(doctor.get_imageUrl()));
    }

    void saveUser(ContactInfo info) {
        upsertUser(info.get_userId(), info.get_name(), RequestFactory.buildUrl(info.get_imageUrl()));
    }

    /**
     * Reads first and then writes with a separate execute call. When a row exists, the UPDATE runs
     * only if the name or avatar differs, with TextUtils.equals treating two nulls as equal, and
     * it changes every row with that user_id.
     */
    void upsertUser(String userId, String name, String url) {
        final Cursor cursor = db.rawQuery2("SELECT * FROM ease_mob_user_profile WHERE(user_id = ?);", new String[]{userId});
        if (cursor != null && cursor.moveToFirst()) {
            final String oldName = cursor.getString(cursor.getColumnIndex("name"));
            final String oldAvatar = cursor.getString(cursor.getColumnIndex("avatar"));
            if (!TextUtils.equals(oldName, name) || !TextUtils.equals(oldAvatar, url)) {
                db.execute("UPDATE ease_mob_user_profile SET name=?,avatar=? WHERE(user_id=?);", new Object[]{name, url, userId});
            }
        } else {
            db.execute("INSERT INTO ease_mob_user_profile(user_id,name,avatar) VALUES(?,?,?);", new Object[]{userId, name, url});
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
