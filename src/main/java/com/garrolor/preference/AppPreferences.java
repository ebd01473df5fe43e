/*
 * Stores app settings, counters and timestamps as key–value pairs in a private SharedPreferences
 * file named "config". One shared instance reaches it through getInstance(). Each typed method
 * sends its fixed key through a generic put…2 or get… helper. The helpers ignore an empty key on
 * write and return the default for it on read. Writes use apply(), which updates the in-memory
 * values at once and saves to disk in the background.
 */
package com.garrolor.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garrolor.app.MyApp;

public class AppPreferences {
  private final SharedPreferences preferences;

  private static AppPreferences instance;

  static {
    instance = new AppPreferences();
  }

  public static AppPreferences getInstance() {
    return instance;
  }


  private AppPreferences() {
    preferences = MyApp.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
  }

  /**
   * The value is stored in milliseconds since the epoch, from System.currentTimeMillis().
   */
  private void saveCurrentTime(final String key) {
    putLong2(key, System.currentTimeMillis());
  }

  public void saveLastLoginRole(int role) {
    putInt2("last_login_role", role);
  }

  public int getLastLoginRole() {
    return getInt("last_login_role", 0);
  }

  public void saveLastLoginHospitalLevel(int level) {
    putInt2("last_login_hospital_level", level);
  }

  public int getLastLoginHospitalLevel() {
    return getInt("last_login_hospital_level", 0);
  }

  public void saveHasNewVersion(boolean hasNew) {
    putBoolean2("has_new_version", hasNew);
  }

  public boolean hasNewVersion() {
    return getBoolean("has_new_version", false);
  }

  public long getLastVerificationCodeClickTime() {
    return getLong("last_verification_code_click_time", 0);
  }

  /**
   * Records the current time under the key. Afterwards the getter returns that moment.
   */
  public void updateLastVerificationCodeClickTime() {
    saveCurrentTime("last_verification_code_click_time");
  }

  public void saveUnreadSignedCount(int count) {
    putInt2("bubbles_un_read_signed_count", count);
  }

  public int getUnreadSignedCount() {
    return getInt("bubbles_un_read_signed_count", 0);
  }

  /**
   * The have-read count changes only through syncHaveReadSignedCount. Comparing it with
   * getUnreadSignedCount shows whether the unread count moved since the last sync.
   */
  public int getBubblesHaveReadSignedCount() {
    return getInt("bubbles_have_read_signed_count", 0);
  }

  /**
   * This copies the currently stored unread count into the have-read key, so the two match until
   * saveUnreadSignedCount is called again.
   */
  public void syncHaveReadSignedCount() {
    putInt2("bubbles_have_read_signed_count", getUnreadSignedCount());
  }

  public void saveUnreadUncompletedFileCount(int count) {
    putInt2("bubbles_un_read_uncompleted_file_count", count);
  }

  public int getUnreadUncompletedFileCount() {
    return getInt("bubbles_un_read_uncompleted_file_count", 0);
  }

  public void saveUnreadUnhandledReferralCount(int count) {
    putInt2("bubbles_un_read_unhandled_referral_count", count);
  }

  public int getUnreadUnhandledReferralCount() {
    return getInt("bubbles_un_read_unhandled_referral_count", 0);
  }

  public void saveLastLoginSucceed(boolean succeed) {
    putBoolean2("last_login_succeed", succeed);
  }

  public boolean isLastLoginSucceed() {
    return getBoolean("last_login_succeed", false);
  }

  public void saveLastLoginToken(String token) {
    putString2("last_login_token", token);
  }

  public String getLastLoginToken() {
    return getString("last_login_token", "");
  }

  public String getLastLoginUserName() {
    return getString("last_login_user_name", "");
  }

  public String getMyAddress() {
    return getString("my_address", "");
  }

  public int getLastLoginUserSex() {
    return getInt("last_login_user_sex", 0);
  }


  public String getLastLoginPhoneNumber() {
    return getString("last_login_phone_number", "");
  }

  /**
   * Returns -1 as the default instead of 0, so a stored id of 0 can be told apart from no stored
   * id.
   */
  public int getLastLoginUserId() {
    return getInt("last_login_user_id", -1);
  }

  /**
   * This does not remove the key. It stores the current time, so getBingImageRefreshTime then
   * returns the moment of this call.
   */
  public void clearBingImageRefreshTime() {
    saveCurrentTime("bing_image_refresh_time");
  }

  public long getBingImageRefreshTime() {
    return getLong("bing_image_refresh_time", 0);
  }

  public void saveLastReferralIoTab(boolean inbox) {
    putBoolean2("last_referral_io_tab", inbox);
  }

  /**
   * Returns true when nothing is stored, the same value that saveLastReferralIoTab gets for inbox.
   */
  public boolean getLastReferralIoTab() {
    return getBoolean("last_referral_io_tab", true);
  }

  public long getLastVersionCheck() {
    return getLong("last_version_check", 0);
  }

  /**
   * Like clearBingImageRefreshTime, this stores the current time in place of removing the key.
   */
  public void clearLastVersionCheck() {
    saveCurrentTime("last_version_check");
  }

  public void saveMyAddressLongCode(String longCode) {
    putString2("my_address_long_code", longCode);
  }

  public String getMyAddressLongCode() {
    return getString("my_address_long_code", "");
  }

  /**
   * Returns true until markFirstTimeDone has stored false.
   */
  public boolean isFirstTime() {
    return getBoolean("is_first_time", true);
  }

  public void markFirstTimeDone() {
    putBoolean2("is_first_time", false);
  }

  public void saveIconUrl(String iconLatesUrl) {
    putString2("icon_url", iconLatesUrl);
  }

  public String getIconUrl() {
    return getString("icon_url", "");
  }


  /**
   * For an empty or null key, the put… helpers write nothing and the get… helpers return the
   * caller's default.
   */
  public void putInt2(String key, int value) {
    if (!TextUtils.isEmpty(key)) {
      preferences.edit().putInt(key, value).apply();
    }
  }

  public int getInt(String key, int defaultValue) {
    if (!TextUtils.isEmpty(key)) {
      return preferences.getInt(key, defaultValue);
    }
    return defaultValue;
  }

  public void putLong2(String key, long value) {
    if (!TextUtils.isEmpty(key)) {
      preferences.edit().putLong(key, value).apply();
    }
  }

  public long getLong(String key, long defaultValue) {
    if (!TextUtils.isEmpty(key)) {
      return preferences.getLong(key, defaultValue);
    }
    return defaultValue;
  }

  public void putString2(String key, String value) {
    if (!TextUtils.isEmpty(key)) {
      // A null value is stored as "". A later getString therefore returns "" and never falls back
      // to its default for that key.
      preferences.edit().putString(key, value != null ? value : "").apply();
    }
  }

  public String getString(String key, String defaultValue) {
    if (!TextUtils.isEmpty(key)) {
      return preferences.getString(key, defaultValue);
    }
    return defaultValue;
  }

  public void putBoolean2(String key, boolean value) {
    if (!TextUtils.isEmpty(key)) {
      preferences.edit().putBoolean(key, value).apply();
    }
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    if (!TextUtils.isEmpty(key)) {
      return preferences.getBoolean(key, defaultValue);
    }
    return defaultValue;
  }
}
