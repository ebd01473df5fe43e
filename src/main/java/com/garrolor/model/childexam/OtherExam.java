/*
 * Holds a free-text "other" value as a String through a getter and setter.
 */
package com.garrolor.model.childexam;

public interface OtherExam {
    //其他
    String get_other();

    void set_other(String other);
}
