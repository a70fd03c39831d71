/*
 * Plain data holder for a shipper-identification reply: a business id, a success flag, the
 * tracking number and a list of candidate shippers.
 */
package com.sylelin.microexpress.entity;

import java.util.List;

public class DistinguishResult {
    private String EBusinessID;
    /**
     * Success is a boxed Boolean, so getSuccess returns null when it was never set, and unboxing
     * it in a condition would then throw.
     */
    private Boolean Success;
    private String LogisticCode;
    private List<DistinguishShippers> Shippers;

    public String getEBusinessID() {
        return EBusinessID;
    }

    public void setEBusinessID(String EBusinessID) {
        this.EBusinessID = EBusinessID;
    }

    public Boolean getSuccess() {
        return Success;
    }

    public void setSuccess(Boolean success) {
        Success = success;
    }

    public String getLogisticCode() {
        return LogisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        LogisticCode = logisticCode;
    }

    public List<DistinguishShippers> getShippers() {
        return Shippers;
    }

    public void setShippers(List<DistinguishShippers> shippers) {
        Shippers = shippers;
    }
}
