/*
 * Carries a priced order summary: subtotal, tax, shipment amount, discount and shipping tax rate,
 * the coupon and shipping messages, and the list of shipping options. It extends ProductDetailVO
 * but keeps its own discount field. The class computes nothing, so every amount must be set
 * already worked out.
 */
package com.lordetia.vos;

import java.util.ArrayList;

public class TaxChargeVO2  extends ProductDetailVO{

    /**
     * shippingTaxRate is a rate while the other four are amounts, and nothing here applies the
     * rate to shipmentAmount.
     */
    double subTotal,taxAmount,shipmentAmount,discount,shippingTaxRate;
    String couponStatus,couponMessage,shippingMessage;
    ArrayList<ShippingTypeVO> sippingTypeVOs;

    public double getShippingTaxRate() {
        return shippingTaxRate;
    }

    public void setShippingTaxRate(double shippingTaxRate) {
        this.shippingTaxRate = shippingTaxRate;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getCouponMessage() {
        return couponMessage;
    }

    public void setCouponMessage(String couponMessage) {
        this.couponMessage = couponMessage;
    }

    public String getShippingMessage() {
        return shippingMessage;
    }

    public void setShippingMessage(String shippingMessage) {
        this.shippingMessage = shippingMessage;
    }

    public ArrayList<ShippingTypeVO> getSippingTypeVOs() {
        return sippingTypeVOs;
    }

    public void setSippingTypeVOs(ArrayList<ShippingTypeVO> sippingTypeVOs) {
        this.sippingTypeVOs = sippingTypeVOs;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getShipmentAmount() {
        return shipmentAmount;
    }

    public void setShipmentAmount(double shipmentAmount) {
        this.shipmentAmount = shipmentAmount;
    }

    /**
     * Overrides the inherited discount accessors to use this class's own field, so calls made
     * through a ProductDetailVO reference also read and write this value.
     */
    @Override
    public double getDiscount() {
        return discount;
    }

    @Override
    public void setDiscount(double discount) {
        this.discount = discount;
    }
}
