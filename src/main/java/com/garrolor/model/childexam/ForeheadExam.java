/*
 * Pairs an int index getter and setter with a string getter and setter.
 */
package com.garrolor.model.childexam;

public interface ForeheadExam {

    //前囟
    int get_foreheadIndex();

    void set_foreheadIndex(int index);

    String get_foreheadSpliceString();

    void set_foreheadSpliceString(String string);
}
