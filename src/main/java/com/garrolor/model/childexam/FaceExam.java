/*
 * Declares a getter and matching setter for the face item's int index.
 */
package com.garrolor.model.childexam;

public interface FaceExam {

    //面色
    int get_faceIndex();

    void set_faceIndex(int index);
}
