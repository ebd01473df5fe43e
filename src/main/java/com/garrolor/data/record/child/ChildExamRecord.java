/*
 * Describes the full child physical exam record by combining body measurements and referral fields
 * with sixteen per-part exam interfaces, then adding a gait choice.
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

/**
 * ForeheadExam is listed here and also arrives through BodyMeasureRecord, and Java merges
 * identical inherited methods, so an implementer writes each one once.
 */
public interface ChildExamRecord extends BodyMeasureRecord,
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
     * Gait is held as an int option index with a matching int setter, like the other choice
     * answers, not as free text.
     */
    int get_gaitIndex();
    void set_gaitIndex(int gaitIndex);
}
