package com.lordetia.comman.services.gsonvo;

import com.lordetia.vos.ProductVO;

import java.util.ArrayList;

/**
 * Product list reply ({"data":{"product":[...]}}) used for the wishlist and search results; its
 * ProductList is also the row type of the local wishlist (orderlist_item_mst).
 */
public class GetOrderData {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<ProductList> product;

        public ArrayList<ProductList> getProduct() {
            return product;
        }
    }

    /**
     * One product. Replies name its id productid or product_id; getProductid falls back to
     * product_id, which is the only one the local rows set. status and msg carry the outcome of a
     * search when the list holds no products.
     */
    public static class ProductList {
        private String sku, name, image, supplier_id, product_id, productid, product_detail_type, msg;
        private boolean isAvailable, status;

        public ProductList() {
        }

        public ProductList(ProductVO productVO) {
            this.sku = productVO.getSku();
            this.product_id = productVO.getProduct_id();
            this.productid = productVO.getProduct_id();
            this.product_detail_type = productVO.getProductdetailtype();
            this.name = productVO.getName();
            this.image = productVO.getImage();
            this.supplier_id = productVO.getSupplier_id();
            this.isAvailable = productVO.isAvailable();
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProductid() {
            return productid != null ? productid : product_id;
        }

        public String getProduct_detail_type() {
            return product_detail_type;
        }

        public void setProduct_detail_type(String product_detail_type) {
            this.product_detail_type = product_detail_type;
        }

        public void setIsAvailable(boolean isAvailable) {
            this.isAvailable = isAvailable;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
