/*
 * Pairs a payment option's label with its value, both stored as text; PaymentVO keeps a list of
 * them.
 */
package com.lordetia.vos;

public class PaymentTypeVO {
	
	String paymentLbl;
	String paymentValue;
	
	public String getPaymentLbl() {
		return paymentLbl;
	}
	public void setPaymentLbl(String paymentLbl) {
		this.paymentLbl = paymentLbl;
	}
	public String getPaymentValue() {
		return paymentValue;
	}
	public void setPaymentValue(String paymentValue) {
		this.paymentValue = paymentValue;
	}

}
