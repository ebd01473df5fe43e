/*
 * Read-only description of an update: version code and name, URL, MD5, size and introduction text.
 */
package com.garrolor.model.update;

public interface UpdateInfo {
    int get_versionCode();

    String get_versionName();

    String get_url();

    String get_md5();

    long get_size();

    String get_introduction();
}
