/*
 * Describes one shipping option with its display title, code, price and the tax charged on that
 * price.
 */
package com.lordetia.vos;

public class ShippingTypeVO {
    String shippingTitle,shippingCode;
    /**
     * Price and its tax are stored as separate doubles, and nothing here adds them together.
     */
    double shippingPrice,shippingTaxAmount;

    public double getShippingTaxAmount() {
        return shippingTaxAmount;
    }

    public void setShippingTaxAmount(double shippingTaxAmount) {
        this.shippingTaxAmount = shippingTaxAmount;
    }

    public String getShippingTitle() {
        return shippingTitle;
    }

    /**
     * Prints only the title and the price, with the price inside quotes, so two options that
     * differ only in code or tax print alike.
     */
    @Override
    public String toString() {
        return "ShippingTypeVO{" +
                "shippingTitle='" + shippingTitle + '\'' +
                ", shippingPrice='" + shippingPrice + '\'' +
                '}';
    }

    public void setShippingTitle(String shippingTitle) {
        this.shippingTitle = shippingTitle;
    }

    public double getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(double shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public String getShippingCode() {
        return shippingCode;
    }

    public void setShippingCode(String shippingCode) {
        this.shippingCode = shippingCode;
    }
}
