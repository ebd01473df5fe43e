/*
 * Describes the newborn home visit record: parents' details, birth circumstances, feeding and
 * stool, vital signs and per-body-part findings, on top of the body-measure and referral fields.
 * Most choice answers come in up to three pieces: an int index for the chosen option, a free-text
 * Other value, and an assembled String getter that has no setter. Body parts not covered by the
 * two mixed-in exam interfaces are plain String fields. Parents' birthdays are set as text and
 * read back either as text or as a Calendar.
 */
package com.garrolor.data.record.child;

import com.garrolor.data.record.child.base.BodyMeasureRecord;
import com.garrolor.model.childexam.FaceExam;
import com.garrolor.model.childexam.HearingExam;

import java.util.Calendar;

/**
 * Only face and hearing are mixed in (forehead comes with BodyMeasureRecord). Skin and other body
 * parts are declared below as plain text or index fields instead.
 */
public interface NewbornVisitRecord extends BodyMeasureRecord, FaceExam, HearingExam {

    /**
     * 妊娠期患病情况选项
     */
    int get_pregnancySicknessSituationIndex();
    /**
     * Pregnancy sickness follows the index-plus-Other pattern, and its assembled string below has
     * no setter, so callers of this interface change it only through these two setters.
     */
    void set_pregnancySicknessSituationIndex(int value);

    /**
     * 妊娠期患病情况其他
     */
    String get_pregnancySicknessSituationOther();
    void set_pregnancySicknessSituationOther(String value);

    /**
     * 妊娠期患病情况组装
     */
    String get_pregnancySicknessSituationString();

    /**
     * 疾病筛查项目组装
     */
    String get_diseaseScreeningString();

    /**
     * 母亲姓名
     */
    String get_motherName();
    void set_motherName(String value);

    /**
     * 父亲姓名
     */
    String get_fatherName();
    void set_fatherName(String value);

    /**
     * 母亲出生年月
     */
    String get_motherBirthdayString();
    /**
     * Calendar view of the same birthday, and only a String setter exists, so the Calendar has to
     * be produced from that text by the implementation.
     */
    Calendar get_motherBirthday();
    void set_motherBirthday(String value);

    /**
     * 父亲出生年月
     */
    String get_fatherBirthdayString();
    Calendar get_fatherBirthday();
    void set_fatherBirthday(String value);

    /**
     * 母亲职业
     */
    String get_motherJob();
    void set_motherJob(String value);

    /**
     * 父亲职业
     */
    String get_fatherJob();
    void set_fatherJob(String value);

    /**
     * 母亲联系电话
     */
    String get_motherPhone();
    void set_motherPhone(String value);

    /**
     * 父亲联系电话
     */
    String get_fatherPhone();
    void set_fatherPhone(String value);

    /**
     * 助产机构名称
     */
    String get_midwiferyDepartmentName();
    void set_midwiferyDepartmentName(String value);

    /**
     * 出生孕周
     */
    String get_pregnancyWeeks();
    /**
     * Pregnancy weeks are text, so values such as a week-and-day form are not rejected by this
     * type.
     */
    void set_pregnancyWeeks(String value);

    /**
     * 接生方式选择结果
     */
    int get_birthHelpIndex();
    /**
     * Birth help uses the same index, Other text and read-only assembled getter pattern as
     * pregnancy sickness.
     */
    void set_birthHelpIndex(int value);

    /**
     * 接生方式其他
     */
    String get_birthHelpOther();
    void set_birthHelpOther(String value);

    /**
     * 接生方式组装
     */
    String get_birthHelpString();

    /**
     * Apgar 评分
     */
    int get_apgarIndex();
    void set_apgarIndex(int value);

    /**
     * 目前体重
     */
    String get_currentWeight();
    /**
     * Current weight is a separate text field from get_weight inherited through BodyMeasureRecord.
     */
    void set_currentWeight(String value);

    /**
     * 黄疸累及部位选择结果
     */
    int get_jaundicePartsIndex();
    void set_jaundicePartsIndex(int value);

    /**
     * 疾病筛查
     */
    int get_diseaseScreeningIndex();
    /**
     * Disease screening pairs this index with the Other text below, and get_diseaseScreeningString
     * above is its read-only assembled form.
     */
    void set_diseaseScreeningIndex(int value);

    /**
     * 疾病筛查其他具体情况
     */
    String get_diseaseScreeningOther();
    void set_diseaseScreeningOther(String value);

    /**
     * 喂养次数
     */
    String get_feedingTimes();
    void set_feedingTimes(String value);

    /**
     * 喂养量
     */
    String get_milkIntake();
    void set_milkIntake(String value);


    /**
     * 下次随访地点
     */
    String get_nextFollowUpLocation();
    /**
     * The next follow-up location is declared here, while the next follow-up date comes from
     * ReferralRecordFields.
     */
    void set_nextFollowUpLocation(String  string);

    /**
     * 喂养方式
     */
    int get_feedingWayIndex();
    void set_feedingWayIndex(int value);

    /**
     * 吐奶选择
     */
    int get_vomitingIndex();
    void set_vomitingIndex(int value);

    /**
     * 大便选择
     */
    int get_poopingIndex();
    void set_poopingIndex(int value);

    /**
     * 大便次数
     */
    String get_poopingTimes();
    void set_poopingTimes(String value);

    /**
     * 面色组装
     */
    String get_faceString();

    /**
     * 面色其他
     */
    String get_faceOther();
    /**
     * Face, umbilical cord and forehead each pair an Other setter with an assembled getter that
     * has no setter.
     */
    void set_faceOther(String value);

    /**
     * 脐带组装
     */
    String get_umbilicalCordString();

    /**
     * 脐带其他
     */
    String get_umbilicalCordOther();
    void set_umbilicalCordOther(String value);

    /**
     * 脐带情况选择结果
     */
    int get_umbilicalCordIndex();
    /**
     * Same name and int type as in InfantPhysicalExam, so a class implementing both interfaces
     * meets them with one method pair.
     */
    void set_umbilicalCordIndex(int value);

    /**
     * 前囟组装
     */
    String get_foreheadString();

    /**
     * 前囟其他
     */
    String get_foreheadOther();
    void set_foreheadOther(String value);

    /**
     * 皮肤其他
     */
    String get_skinOther();
    /**
     * Skin Other goes with get_skinIndex inherited from BodyMeasureRecord, and get_skinString
     * below is the assembled form.
     */
    void set_skinOther(String value);

    /**
     * 皮肤组装
     */
    String get_skinString();

    /**
     * 体温
     */
    String get_bodyTemperature();
    /**
     * Vital signs are stored as text, so no unit or range check is imposed by this type.
     */
    void set_bodyTemperature(String value);

    /**
     * 呼吸频率
     */
    String get_breathingFrequency();
    void set_breathingFrequency(String value);

    /**
     * 心率
     */
    String get_heartRate();
    void set_heartRate(String value);

    /**
     * 眼
     */
    String get_eye();
    /**
     * Eye through deformity are free-text findings per body part, unlike the index fields
     * InfantPhysicalExam uses for parts such as neck and mouth.
     */
    void set_eye(String value);

    /**
     * 耳
     */
    String get_ear();
    void set_ear(String value);

    /**
     * 鼻
     */
    String get_nose();
    void set_nose(String value);

    /**
     * 腹部
     */
    String get_abdominal();
    void set_abdominal(String value);

    /**
     * 肛门
     */
    String get_anus();
    void set_anus(String value);

    /**
     * 颈
     */
    String get_neck();
    void set_neck(String value);

    /**
     * 口腔
     */
    String get_oral();
    void set_oral(String value);

    /**
     * 外生殖器
     */
    String get_externalGenitalia();
    void set_externalGenitalia(String value);

    /**
     * 四肢
     */
    String get_limbs();
    void set_limbs(String value);

    /**
     * 脊柱
     */
    String get_spine();
    void set_spine(String value);

    /**
     * 心肺
     */
    String get_heartAndLungs();
    void set_heartAndLungs(String value);

    /**
     * 畸形
     */
    String get_deformity();
    void set_deformity(String value);

}
