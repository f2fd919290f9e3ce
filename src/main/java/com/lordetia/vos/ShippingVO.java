/*
 * Groups a supplier id, a string named paramJSON and a list of shipping options; the class only
 * stores these values and parses nothing.
 */
package com.lordetia.vos;

import java.util.ArrayList;

public class ShippingVO {

   String supplierID,paramJSON;
   /**
    * Stays null until setSippingTypeVOs is called.
    */
   ArrayList<ShippingTypeVO> sippingTypeVOs;

    public ArrayList<ShippingTypeVO> getSippingTypeVOs() {
        return sippingTypeVOs;
    }

    public void setSippingTypeVOs(ArrayList<ShippingTypeVO> sippingTypeVOs) {
        this.sippingTypeVOs = sippingTypeVOs;
    }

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
}
