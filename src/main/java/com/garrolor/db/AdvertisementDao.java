/*
 * Stores and loads advertisement rows for DataManager. loadAll reads rows through
 * DbHelper.rawQuery2 and builds one AdvertisementDataBean per row. replaceAll turns the beans into
 * argument rows and swaps them in with a delete followed by a batch insert. Both methods hold the
 * AdvertisementDao class lock, so a load never interleaves with that delete-and-insert pair.
 */
package com.garrolor.db;

import android.database.Cursor;

import com.garrolor.bean.networkresult.databean.AdvertisementDataBean;
import com.garrolor.database.advertisement.AdQuery;
import com.garrolor.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

class AdvertisementDao extends BaseDao implements AdQuery {

    AdvertisementDao(DbHelper db) {
        super(db);
    }

    List<AdvertisementDataBean> loadAll() {
        final List<AdvertisementDataBean> list = new ArrayList<>();
        synchronized (AdvertisementDao.class) {
            final Cursor cursor = db.rawQuery2(SELECT_ADS_BY_TYPE, null);
            // An empty result skips the loop and returns an empty list, never null; the ad_type
            // column is not read into the bean.
            if (cursor.moveToFirst()) {
                do {
                    final AdvertisementDataBean bean = new AdvertisementDataBean();
                    bean.setPosition(cursor.getString(cursor.getColumnIndex("position")));
                    bean.setAdid(cursor.getString(cursor.getColumnIndex("id")));
                    bean.setAdimage(cursor.getString(cursor.getColumnIndex("image")));
                    bean.setAdurl(cursor.getString(cursor.getColumnIndex("url")));
                    bean.setAdtype(cursor.getString(cursor.getColumnIndex("type")));
                    list.add(bean);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    void replaceAll(List<AdvertisementDataBean> list) {
        // A null or empty list leaves the stored ads untouched; without this return the delete
        // would run before executeBatch rejected the empty array.
        if (list == null || list.size() == 0) {
            ViewUtils.log("更新主广告数据：传入list为空");
            return;
        }
        // The value order in each row must match the column list of the INSERT below.
        final Object[][] data = new Object[list.size()][];
        for (int i = 0; i < list.size(); i++) {
            final AdvertisementDataBean bean = list.get(i);
            data[i] = new Object[]{
                    bean.getPosition(), bean.getAdid(), bean.getAdimage(), bean.getAdurl(), bean.getAdtype(), AdType.Main
            };
        }
        // The delete and the batch insert run as separate transactions, held together under the
        // class lock. Only rows with ad_type=0 are cleared, so a clean replacement depends on
        // AdType.Main being stored as 0.
        synchronized (AdvertisementDao.class) {
            db.execute("DELETE FROM advertisement WHERE ad_type=0;", null);
            db.executeBatch("INSERT INTO advertisement(position, id, image, url, type, ad_type) VALUES(?, ?, ?, ?, ?, ?);", data);
        }
    }
}
