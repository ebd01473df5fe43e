/*
 * Holds the outdoor value as a String through a getter and matching setter.
 */
package com.garrolor.model.childexam;

public interface OutdoorExam {

    //户外活动
    String get_outdoor();

    void set_outdoor(String outdoor);
}
