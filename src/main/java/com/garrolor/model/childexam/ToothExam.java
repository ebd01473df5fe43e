/*
 * Holds the tooth value as a String through a getter and matching setter.
 */
package com.garrolor.model.childexam;

public interface ToothExam {
    //出牙数
    String get_tooth();

    void set_tooth(String tooth);
}
