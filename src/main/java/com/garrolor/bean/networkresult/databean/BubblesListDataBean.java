/*
 * Carries three counters as strings and exposes them to the BubblesData interface as ints, parsing
 * each through the ValueParser singleton whenever it is read.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.interfaces.bubble.BubblesData;
import com.garrolor.util.ValueParser;

public class BubblesListDataBean implements BubblesData {
    private String dRRcount;
    private String noCompletedCount;
    private String signedCount;

    public String getDRRcount() {
        return dRRcount;
    }

    public String getNoCompletedCount() {
        return noCompletedCount;
    }

    public String getSignedCount() {
        return signedCount;
    }

    @Override
    public int get_signedCount() {
    	// Each interface getter parses its string again, so a later setter call is seen at once;
    	// dRRcount feeds the unhandled-referral count and noCompletedCount feeds the
    	// uncompleted-file count.
    	return ValueParser.getInstance().parseInt(getSignedCount());
    }

    @Override
    public int get_uncompletedFileCount() {
    	return ValueParser.getInstance().parseInt(getNoCompletedCount());
    }

    @Override
    public int get_unhandledReferralCount() {
    	return ValueParser.getInstance().parseInt(getDRRcount());
    }

    public void setDRRcount(String dRrcount) {
        this.dRRcount = dRrcount;
    }

    public void setNoCompletedCount(String noCompletedCount) {
        this.noCompletedCount = noCompletedCount;
    }

    public void setSignedCount(String signedCount) {
        this.signedCount = signedCount;
    }
}
