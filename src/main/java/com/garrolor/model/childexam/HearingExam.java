/*
 * Declares a getter and matching setter for the hearing item's int index.
 */
package com.garrolor.model.childexam;

public interface HearingExam {

    //听力
    int get_hearingIndex();

    void set_hearingIndex(int index);
}
