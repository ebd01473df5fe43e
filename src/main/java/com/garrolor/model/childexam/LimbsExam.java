/*
 * Declares a getter and matching setter for the limbs item's int index.
 */
package com.garrolor.model.childexam;

public interface LimbsExam {

    //四肢
    int get_limbsIndex();

    void set_limbsIndex(int index);
}
