/*
 * Declares a getter and matching setter for the heart-and-lungs int index.
 */
package com.garrolor.model.childexam;

public interface HeartLungsExam {

    //心肺
    int get_heartAndLungsIndex();

    void set_heartAndLungsIndex(int index);
}
