/*
 * Declares the fields shared by chronic disease follow-up records, on top of the referral fields:
 * name and file number, body measurements, follow-up type and symptoms, adherence, blood pressure,
 * current and target lifestyle, and medication. Many numeric values are set as text but read as
 * int or float, so implementations convert between the two, and tab choices are int indexes.
 * Medication is exposed both as a list of items and as assembled strings of names, doses, daily
 * counts and drug ids.
 */
package com.garrolor.data.record.chronic;

import com.garrolor.data.record.ReferralRecordFields;
import com.garrolor.model.childexam.OtherExam;

import java.util.List;

public interface ChronicRecordBase extends ReferralRecordFields, OtherExam {

    String get_name();

    /**
     * 档案编号
     */
    String get_fileNumber();

    /**
     * 本次随访身高
     */
    int get_bodyHeight();

    /**
     * The setter takes text while the getter returns int, and get_storedBodyHeight gives a
     * separate String height value.
     */
    void set_bodyHeight(String bodyHeight);

    /**
     * 保存的身高
     */
    String get_storedBodyHeight();

    /**
     * 本次随访体重
     */
    float get_currentBodyWeight();
    /**
     * Weights are set as text and read as float, so decimal weights can be returned.
     */
    void set_currentBodyWeight(String string);

    /**
     * 下次随访体重目标
     */
    float get_expectedBodyWeight();
    void set_expectedBodyWeight(String string);

    /**
     * 随访分类
     */
    int get_followUpClassificationTabIndex();
    void set_followUpClassificationTabIndex(int index);

    /**
     * 随访方式
     */
    int get_followUpTypeTabIndex();
    void set_followUpTypeTabIndex(int index);

    /**
     * 随访症状选项列表
     */
    String get_symptomSpliceString();
    void set_symptomSpliceString(String string);

    /**
     * 随访症状其他选项
     */
    String get_otherSymptom();
    void set_otherSymptom(String otherSymptom);

    /**
     * 遵医行为
     */
    int get_obeyDoctorTabIndex();
    void set_obeyDoctorTabIndex(int index);

    /**
     * 不良反应
     */
    String get_medicalSideEffects();
    /**
     * Side effects have a text setter, while the tab index below has a getter only.
     */
    void set_medicalSideEffects(String string);

    /**
     * 不良反应选项
     */
    int get_medicalSideEffectsTabIndex();

    /**
     * 心理状态
     */
    int get_psychologicalTabIndex();
    void set_psychologicalTabIndex(int index);

    /**
     * 高压
     */
    int get_heightBloodPressure();
    /**
     * Blood pressure values are set as text and read back as int.
     */
    void set_heightBloodPressure(String string);

    /**
     * 低压
     */
    int get_lowBloodPressure();
    void set_lowBloodPressure(String string);

    /**
     * 吸烟
     */
    int get_currentCigarette();
    void set_currentCigarette(String string);

    /**
     * 喝酒
     */
    int get_currentAlcohol();
    void set_currentAlcohol(String string);

    /**
     * 每周运动
     */
    int get_currentWeekSport();
    void set_currentWeekSport(String string);

    /**
     * 每次运动时间
     */
    int get_currentTimeSport();
    void set_currentTimeSport(String string);

    /**
     * 期望吸烟
     */
    int get_expectedCigarette();
    /**
     * Expected values mirror the current lifestyle fields and use the same text-in, int-out
     * pattern.
     */
    void set_expectedCigarette(String string);

    /**
     * 期望喝酒
     */
    int get_expectedAlcohol();
    void set_expectedAlcohol(String string);

    /**
     * 期望每周运动
     */
    int get_expectedWeekSport();
    void set_expectedWeekSport(String string);

    /**
     * 期望每次运动时间
     */
    int get_expectedTimeSport();
    void set_expectedTimeSport(String string);


    /**
     * 以下为用药情况
     */
    List<? extends MedicationItem> get_medicationList();

    /**
     * 组装药名
     */
    String get_drugNameSpliceString();
    /**
     * The wildcard list type lets callers read MedicationItem values but not add items through
     * this interface, and these strings hold names, doses and daily counts as combined text.
     */
    void set_drugNameSpliceString(String string);

    /**
     * 组装每次药量
     */
    String get_drugTimeAmountSpliceString();
    void set_drugTimeAmountSpliceString(String string);

    /**
     * 组装一天的次数
     */
    String get_drugDayAmountSpliceString();
    void set_drugDayAmountSpliceString(String string);

    /**
     * 服药依从性
     */
    int get_medicationObeyTabIndex();
    void set_medicationObeyTabIndex(int index);

    /**
     * 已有药物 ID 组装
     */
    String get_oldDrugIdSpliceString();
    /**
     * Existing and submitted drug ids are held as two separate assembled strings.
     */
    void set_oldDrugIdSpliceString(String string);

    /**
     * 已提交药物 ID 组装
     */
    String get_submittedDrugIdSpliceString();
    void set_submittedDrugIdSpliceString(String string);

}
