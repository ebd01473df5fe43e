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
 * Mixes in the same field interfaces, in the same order, as InfantPhysicalExam. The only member it
 * adds is the gait index, so the two exam types differ only where their own members differ.
 */
public interface ChildExamRecord extends BodyMeasureRecord,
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
     * Gait is held as an int option index, like the other Index fields.
     */
    int get_gaitIndex();
    void set_gaitIndex(int gaitIndex);
}
