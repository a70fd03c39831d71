/*
 * Holds a tracking reply: business id, success flag, tracking number, shipper code, a state string
 * and the ordered trace entries. Traces is declared as ArrayList rather than List, which matches
 * ResultModel.getListData, since that method takes an ArrayList<TrackTraces>.
 */
package com.sylelin.microexpress.entity;

import java.util.ArrayList;

public class TrackResult {
    private String EBusinessID;
    /**
     * Boxed, so getSuccess returns null if this was never set.
     */
    private Boolean Success;
    private String LogisticCode;
    private String ShipperCode;
    private String State;
    private ArrayList<TrackTraces> Traces;

    public String getEBusinessID() {
        return EBusinessID;
    }

    public void setEBusinessID(String EBusinessID) {
        this.EBusinessID = EBusinessID;
    }

    public String getShipperCode() {
        return ShipperCode;
    }

    public void setShipperCode(String shipperCode) {
        ShipperCode = shipperCode;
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

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public ArrayList<TrackTraces> getTraces() {
        return Traces;
    }

    public void setTraces(ArrayList<TrackTraces> traces) {
        Traces = traces;
    }
}
