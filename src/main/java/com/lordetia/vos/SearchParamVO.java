package com.lordetia.vos;

/**
 * One saved search (search_mst): the searched text and, when a product was picked from it, that
 * product's id and sku.
 */
public class SearchParamVO {

    private String param, productId, sku;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
