/*
 * Extends ProductDetailVO with a shipment method name and two double amounts, mTax and mShipment,
 * through plain accessors; nothing is computed from them.
 */
package com.lordetia.vos;

public class TaxChargeVO extends ProductDetailVO {

    String shipmentMethod;
    double mTax,mShipment;

    public String getShipmentMethod() {
        return shipmentMethod;
    }

    public void setShipmentMethod(String shipmentMethod) {
        this.shipmentMethod = shipmentMethod;
    }

    public double getmTax() {
        return mTax;
    }

    public void setmTax(double mTax) {
        this.mTax = mTax;
    }

    public double getmShipment() {
        return mShipment;
    }

    public void setmShipment(double mShipment) {
        this.mShipment = mShipment;
    }
}
