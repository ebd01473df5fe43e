/*
 * Declares a getter and matching setter for the eye item's int index.
 */
package com.garrolor.model.childexam;

public interface EyeExam {

    //眼外观
    int get_eyeIndex();

    void set_eyeIndex(int index);
}
