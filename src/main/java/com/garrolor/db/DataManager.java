/*
 * Process-wide entry point to local storage. One lazily created instance builds a single DbHelper
 * and hands it to the advertisement, search record and user DAOs. Each public call is then
 * forwarded to the matching DAO method.
 */
package com.garrolor.db;

import com.hyphenate.easeui.domain.EaseUser;
import com.garrolor.bean.networkresult.databean.AdvertisementDataBean;
import com.garrolor.model.form.ContactInfo;
import com.garrolor.interfaces.doctor.UserInfo;

import java.util.List;

public class DataManager {

    private static DataManager instance;
    private final AdvertisementDao advertisementDao;
    private final SearchRecordDao searchDao;
    private final EaseUserDao userDao;

    private DataManager() {
        DbHelper db = new DbHelper();
        advertisementDao = new AdvertisementDao(db);
        searchDao = new SearchRecordDao(db);
        userDao = new EaseUserDao(db);
    }

    /**
     * Creation is double-checked under the class lock, and the first call builds the DbHelper from
     * MyApp.getAppContext().
     */
    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    public void saveUser(UserInfo user) {
        userDao.saveUser(user);
    }

    public void saveUser(ContactInfo contact) {
        userDao.saveUser(contact);
    }

    public void saveKeyword(String key) {
        searchDao.saveKeyword(key);
    }

    public void upsertUser(String userId, String name, String url) {
        userDao.upsertUser(userId, name, url);
    }

    /**
     * The DAO ignores a null or empty list and keeps the previously saved ads.
     */
    public void saveAdvertisements(List<AdvertisementDataBean> list) {
        advertisementDao.replaceAll(list);
    }

    public EaseUser getUser(String userId) {
        return userDao.getUser(userId);
    }

    public List<AdvertisementDataBean> getAdvertisements() {
        return advertisementDao.loadAll();
    }

    /**
     * Returns at most ten keywords, newest first.
     */
    public List<String> getRecentKeywords() {
        return searchDao.getRecentKeywords();
    }

    public void clearKeywords() {
        searchDao.clearKeywords();
    }
}
