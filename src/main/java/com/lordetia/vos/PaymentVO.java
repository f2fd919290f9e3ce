/*
 * Groups the payment options for one supplier: its ID, a JSON parameter string kept unparsed, and
 * a list of PaymentTypeVO entries. The list starts null and is only ever set as a whole through
 * setPaymentTypeVOs.
 */
package com.lordetia.vos;

import java.util.ArrayList;

public class PaymentVO {
	
	String supplierID;
	String paramJSON;

	ArrayList<PaymentTypeVO> paymentTypeVOs;

	public String getSupplierID() {
		return supplierID;
	}

	public void setSupplierID(String supplierID) {
		this.supplierID = supplierID;
	}

	public String getParamJSON() {
		return paramJSON;
	}

	public void setParamJSON(String paramJSON) {
		this.paramJSON = paramJSON;
	}

	public ArrayList<PaymentTypeVO> getPaymentTypeVOs() {
		return paymentTypeVOs;
	}

	public void setPaymentTypeVOs(ArrayList<PaymentTypeVO> paymentTypeVOs) {
		this.paymentTypeVOs = paymentTypeVOs;
	}

}
