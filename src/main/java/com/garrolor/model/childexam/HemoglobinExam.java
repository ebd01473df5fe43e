/*
 * Holds the hemoglobin value as a String, read and written through accessors.
 */
package com.garrolor.model.childexam;

public interface HemoglobinExam {
    //血红蛋白值
    String get_hemoglobin();

    void set_hemoglobin(String hemoglobin);
}
