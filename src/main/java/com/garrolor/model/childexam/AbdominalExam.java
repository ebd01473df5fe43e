/*
 * Declares a getter and matching setter for the abdomen item's int index.
 */
package com.garrolor.model.childexam;

public interface AbdominalExam {

    //腹部
    int get_abdominalIndex();

    void set_abdominalIndex(int index);
}
