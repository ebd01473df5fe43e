/*
 * Declares a getter and matching setter for the rickets sign int index.
 */
package com.garrolor.model.childexam;

public interface RicketsExam {
    //佝偻病体征
    int get_ricketsSignIndex();

    void set_ricketsSignIndex(int index);
}
