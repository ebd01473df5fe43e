package com.garrolor.data.record.child;

import com.garrolor.data.record.child.base.BodyMeasureRecord;
import com.garrolor.model.childexam.AbdominalExam;
import com.garrolor.model.childexam.HearingExam;
import com.garrolor.model.childexam.HeartLungsExam;
import com.garrolor.model.childexam.HemoglobinExam;
import com.garrolor.model.childexam.OtherExam;
import com.garrolor.model.childexam.ToothExam;

/**
 * Uses only a subset of the exam field interfaces. There are no face, eye, ear, rickets,
 * limbs, outdoor activity, vitamin D or development evaluation fields.
 */
public interface ChildIllnessExam extends BodyMeasureRecord,
        ToothExam,
        HearingExam,
        HemoglobinExam,
        HeartLungsExam,
        OtherExam,
        AbdominalExam {
    /**
     * 肺炎
     */
    String get_pneumonia();
    void set_pneumonia(String pneumonia);

    /**
     * 腹泻
     */
    String get_diarrhea();
    void set_diarrhea(String diarrhea);

    /**
     * 外伤
     */
    String get_trauma();
    void set_trauma(String trauma);

    /**
     * 视力
     */
    String get_vision();
    void set_vision(String vision);

    /**
     * 其他疾病
     */
    String get_sickOther();
    void set_sickOther(String sickOther);

    /**
     * 身心发育评估结果
     */
    int get_physicalDevelopmentEvaluationIndex();
    /**
     * DevelopmentalAssessment is not a parent here, so this index is declared directly.
     */
    void set_physicalDevelopmentEvaluationIndex(int index);

}
