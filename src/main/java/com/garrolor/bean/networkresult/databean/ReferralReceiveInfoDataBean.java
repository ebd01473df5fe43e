/*
 * Bundles everything shown for one received referral: the referral record, two lists of past
 * history entries and the related-person data. It only holds references. Getters return the stored
 * objects and lists themselves, so changes made through them are seen by every holder of this
 * object. All four fields are null until set.
 */
package com.garrolor.bean.networkresult.databean;

import java.io.Serializable;
import java.util.List;

public class ReferralReceiveInfoDataBean implements Serializable{
    /**
     * The core referral record; its isReceived and hasBeenTurnBack decide the referral's state.
     */
    private ReferralReceiveListDataBean dualReferralSend;	// 	转诊单信息
    /**
     * Each entry can render itself through getPastHistoryString as a disease label plus date.
     */
    private List<ReferralReceivePastIllInfoDataBean> pastillinfo;	// 	疾病史
    /**
     * Each entry renders through getPastHistoryString as item name plus date.
     */
    private List<ReferralReceivePastOtherInfoDataBean> pastotherinfo;	//	既往病史
    private ReferralReceiveRelationsDataBean relations;		//	关系人信息

    public ReferralReceiveListDataBean getDualReferralSend() {
        return dualReferralSend;
    }

    public List<ReferralReceivePastIllInfoDataBean> getPastillinfo() {
        return pastillinfo;
    }

    public List<ReferralReceivePastOtherInfoDataBean> getPastotherinfo() {
        return pastotherinfo;
    }

    public ReferralReceiveRelationsDataBean getRelations() {
        return relations;
    }

    public void setDualReferralSend(ReferralReceiveListDataBean dualReferralSend) {
        this.dualReferralSend = dualReferralSend;
    }

    public void setPastillinfo(List<ReferralReceivePastIllInfoDataBean> pastillinfo) {
        this.pastillinfo = pastillinfo;
    }

    public void setPastotherinfo(List<ReferralReceivePastOtherInfoDataBean> pastotherinfo) {
        this.pastotherinfo = pastotherinfo;
    }

    public void setRelations(ReferralReceiveRelationsDataBean relations) {
        this.relations = relations;
    }
}
