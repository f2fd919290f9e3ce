/*
 * Holds a supplier list reply: the outer object wraps Data, whose supplier list carries one
 * SupplierList per store, with its id, name, image, approval flag and login URL. Data has only a
 * getter, while SupplierList has a setter for each field, so an entry can also be built field by
 * field.
 */
package com.lordetia.comman.services.gsonvo;

import java.util.ArrayList;

/**
 * Supplier list reply: {"data":{"status","msg","supplier":[...]}}; also the rows of
 * supplierlist_item_mst.
 */
public class GetSupplierData {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Unlike GetStateData.Data, there is no status or msg here, so an outcome can only be
         * judged from this list.
         */
        private ArrayList<SupplierList> supplier;

        public ArrayList<SupplierList> getSupplier() {
            return supplier;
        }
    }

    /**
     * One supplier (store).
     */
    public static class SupplierList {
        /**
         * is_approved is kept as text, so approval checks compare strings, not booleans.
         */
        private String supplier_id, store_name, store_image, is_approved, login_url;

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_image() {
            return store_image;
        }

        public void setStore_image(String store_image) {
            this.store_image = store_image;
        }

        public String getIs_approved() {
            return is_approved;
        }

        public void setIs_approved(String is_approved) {
            this.is_approved = is_approved;
        }

        public String getLogin_url() {
            return login_url;
        }

        public void setLogin_url(String login_url) {
            this.login_url = login_url;
        }
    }
}
