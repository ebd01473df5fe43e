/*
 * Carries the result code, message and total shared by the response classes above, each of which
 * adds only its own resultObj.
 */
package com.garrolor.bean.networkresult.base;

/**
 * The envelope every response shares; subclasses add resultObj of their own type.
 */
public class BaseResultBean {
    /**
     * Both ints default to 0 and resultMsg to null whenever nothing sets them.
     */
    private int resultCode;
    private String resultMsg;
    private int total;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
