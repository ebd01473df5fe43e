package com.garrolor.data.record.child;

import com.garrolor.data.record.child.base.BodyMeasureRecord;
import com.garrolor.data.record.field.AbdomenFields;
import com.garrolor.data.record.field.ChestFields;
import com.garrolor.data.record.field.DevelopmentEvaluationFields;
import com.garrolor.data.record.field.EarFields;
import com.garrolor.data.record.field.EyeFields;
import com.garrolor.data.record.field.FaceFields;
import com.garrolor.data.record.field.ForeheadFields;
import com.garrolor.data.record.field.HearingFields;
import com.garrolor.data.record.field.HeartAndLungsFields;
import com.garrolor.data.record.field.HemoglobinFields;
import com.garrolor.data.record.field.LimbsFields;
import com.garrolor.data.record.field.OtherExamFields;
import com.garrolor.data.record.field.OutdoorActivityFields;
import com.garrolor.data.record.field.TeethFields;
import com.garrolor.data.record.field.VitaminDFields;

/**
 * Has the same parents as ChildExamRecord. It adds umbilical cord, oral, head circumference, neck,
 * rickets symptom and anus and genitalia fields.
 */
public interface InfantPhysicalExam extends BodyMeasureRecord,
        TeethFields,
        FaceFields,
        EyeFields,
        EarFields,
        ChestFields,
        HearingFields,
        HemoglobinFields,
        HeartAndLungsFields,
        ForeheadFields,
        OtherExamFields,
        LimbsFields,
        OutdoorActivityFields,
        VitaminDFields,
        AbdomenFields,
        DevelopmentEvaluationFields {
    /**
     * 脐带选项
     */
    int get_umbilicalCordIndex();
    /**
     * NewbornVisitRecord declares the same signature, so a class implementing both interfaces
     * satisfies both with one pair of methods.
     */
    void set_umbilicalCordIndex(int index);

    /**
     * 口腔选项
     */
    int get_oralIndex();
    void set_oralIndex(int index);

    /**
     * 头围
     */
    String get_headCircumference();

    /**
     * Head circumference is text, unlike the option fields around it, which are int indexes.
     */
    void set_headCircumference(String headCircumference);

    /**
     * 颈部选项
     */
    int get_neckIndex();
    void set_neckIndex(int index);

    /**
     * 佝偻病症状选项
     */
    int get_ricketsSymptomIndex();
    void set_ricketsSymptomIndex(int index);

    /**
     * 肛门与外生殖器选项
     */
    int get_anusAndExternalGenitaliaIndex();
    void set_anusAndExternalGenitaliaIndex(int index);
}
