/*
 * Declares the height, weight, skin and guidance fields shared by the child records, layered over
 * the referral fields and the forehead exam.
 */
package com.garrolor.data.record.child.base;

import com.garrolor.data.record.ReferralRecordFields;
import com.garrolor.model.childexam.ForeheadExam;

/**
 * height,
 * weight,
 * skin,
 * guidance.
 */
public interface BodyMeasureRecord extends ReferralRecordFields, ForeheadExam {

    /**
     * 身高
     */
    String get_height();
    void set_height(String height);

    /**
     * 皮肤选项
     */
    int get_skinIndex();
    void set_skinIndex(int skinIndex);

    /**
     * 指导其他
     */
    String get_guidanceOther();
    void set_guidanceOther(String guidanceOther);

    /**
     * 将指导选中的各个部分内容组装起来。
     */
    String get_guidanceSpliceString();
    /**
     * Unlike the assembled strings in NewbornVisitRecord, the combined guidance value also has a
     * setter, so it can be stored directly.
     */
    void set_guidanceSpliceString(String string);

    /**
     * 体重
     */
    String get_weight();
    void set_weight(String weight);
}
