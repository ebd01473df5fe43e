/*
 * Describes the infant physical exam record, which extends the same body-measure, referral and
 * sixteen exam-part interfaces as ChildExamRecord. On top of these it adds option indexes for
 * umbilical cord, mouth, neck, rickets symptoms and anus and external genitalia, and a head
 * circumference value.
 */
package com.garrolor.data.record.child;

import com.garrolor.data.record.child.base.BodyMeasureRecord;
import com.garrolor.model.childexam.AbdominalExam;
import com.garrolor.model.childexam.RicketsExam;
import com.garrolor.model.childexam.SickSinceExam;
import com.garrolor.model.childexam.DevelopmentalAssessment;
import com.garrolor.model.childexam.EarExam;
import com.garrolor.model.childexam.EyeExam;
import com.garrolor.model.childexam.FaceExam;
import com.garrolor.model.childexam.ForeheadExam;
import com.garrolor.model.childexam.HearingExam;
import com.garrolor.model.childexam.HeartLungsExam;
import com.garrolor.model.childexam.HemoglobinExam;
import com.garrolor.model.childexam.LimbsExam;
import com.garrolor.model.childexam.OtherExam;
import com.garrolor.model.childexam.OutdoorExam;
import com.garrolor.model.childexam.ToothExam;
import com.garrolor.model.childexam.VitaminDExam;

public interface InfantPhysicalExam extends BodyMeasureRecord,
        ToothExam,
        FaceExam,
        EyeExam,
        EarExam,
        RicketsExam,
        SickSinceExam,
        HearingExam,
        HemoglobinExam,
        HeartLungsExam,
        ForeheadExam,
        OtherExam,
        LimbsExam,
        OutdoorExam,
        VitaminDExam,
        AbdominalExam,
        DevelopmentalAssessment {
    /**
     * 脐带选项
     */
    int get_umbilicalCordIndex();
    /**
     * Each option field pairs an int getter with an int setter, so the answer is kept as a numeric
     * choice rather than text.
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
     * Head circumference is plain text, like height and weight in BodyMeasureRecord, so this type
     * imposes no numeric range or unit.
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
