/*
 * Declares a getter and matching setter for the sick-since-last-follow-up int index.
 */
package com.garrolor.model.childexam;

public interface SickSinceExam {

    //上次随访以来患病情况
    int get_sickSinceLastFollowUpIndex();

    void set_sickSinceLastFollowUpIndex(int index);
}
