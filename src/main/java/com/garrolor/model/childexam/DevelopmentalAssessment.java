/*
 * Declares a getter and matching setter for the developmental assessment's int index.
 */
package com.garrolor.model.childexam;

public interface DevelopmentalAssessment {

    //发育评估
    int get_developmentalAssessmentIndex();

    void set_developmentalAssessmentIndex(int index);
}
