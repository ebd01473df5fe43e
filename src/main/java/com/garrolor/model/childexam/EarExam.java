/*
 * Declares a getter and matching setter for the ear item's int index.
 */
package com.garrolor.model.childexam;

public interface EarExam {
    //耳
    int get_earIndex();

    void set_earIndex(int index);
}
