package com.garrolor.data.record.child;

import com.garrolor.data.record.child.base.BodyMeasureRecord;
import com.garrolor.data.record.field.AbdomenFields;
import com.garrolor.data.record.field.HearingFields;
import com.garrolor.data.record.field.HeartAndLungsFields;
import com.garrolor.data.record.field.HemoglobinFields;
import com.garrolor.data.record.field.OtherExamFields;
import com.garrolor.data.record.field.TeethFields;

/**
 * Uses only a subset of the exam field interfaces. There are no face, eye, ear, chest, forehead,
 * limbs, outdoor activity, vitamin D or development evaluation fields.
 */
public interface ChildIllnessExam extends BodyMeasureRecord,
        TeethFields,
        HearingFields,
        HemoglobinFields,
        HeartAndLungsFields,
        OtherExamFields,
        AbdomenFields {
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
     * DevelopmentEvaluationFields is not a parent here, so this index is declared directly.
     */
    void set_physicalDevelopmentEvaluationIndex(int index);

}
