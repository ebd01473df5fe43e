/*
 * Holds the vitamin D value as a String through a getter and setter.
 */
package com.garrolor.model.childexam;

public interface VitaminDExam {
    //服用维生素D
    String get_vitaminD();

    void set_vitaminD(String vitaminD);
}
