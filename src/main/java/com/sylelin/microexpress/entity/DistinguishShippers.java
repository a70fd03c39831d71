/*
 * Pairs a shipper code with a shipper name, one entry of the list held by DistinguishResult. Both
 * fields stay null until set.
 */
package com.sylelin.microexpress.entity;

public class DistinguishShippers {
    private String ShipperCode;
    private String ShipperName;

    public String getShipperCode() {
        return ShipperCode;
    }

    public void setShipperCode(String shipperCode) {
        ShipperCode = shipperCode;
    }

    public String getShipperName() {
        return ShipperName;
    }

    public void setShipperName(String shipperName) {
        ShipperName = shipperName;
    }
}
