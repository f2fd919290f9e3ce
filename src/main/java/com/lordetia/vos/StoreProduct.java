/*
 * Represents one catalogue product and turns it into the JSON objects used for cart and wishlist
 * entries. Setters load the fields, which are all strings except the price. generateCartJson and
 * generateWishlistJson each read these fields, build a flat JSONObject, put it in a fresh
 * productsArray and return it. The constructor nests orderJSONObject under "data" in
 * mainJSONObject, but neither generator uses those two objects. Equality and hashing both depend
 * on the sku.
 */
package com.lordetia.vos;

import com.lordetia.comman.utils.Tags;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreProduct {

    private String name, imgUrl, categoryId, smallimgUrl, specialprice;
    /**
     * Quantities, stock and discount are held as strings and copied into the JSON as they are,
     * with no numeric check here.
     */
    private String sku, product_id, discount, available_stock, uniqueId, typeId, productDetailType, minimum_qty, maximum_qty;
    private String magentoId, discription;
    private String productDetailsJson, itemJson;
    private double price;
    private boolean isInOrderList;
    JSONObject mainJSONObject, orderJSONObject;
    JSONArray productsArray;

    public StoreProduct() {
        // JSONObject.put declares a checked JSONException, which is why the try is needed; on
        // failure the stack trace is printed and construction still finishes.
        try {
            mainJSONObject = new JSONObject();
            orderJSONObject = new JSONObject();
            mainJSONObject.put("data", orderJSONObject);
            productsArray = new JSONArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMagentoId() {
        return magentoId;
    }

    public void setMagentoId(String magentoId) {
        this.magentoId = magentoId;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getMaximum_qty() {
        return maximum_qty;
    }

    public void setMaximum_qty(String maximum_qty) {
        this.maximum_qty = maximum_qty;
    }

    public String getAvailable_stock() {
        return available_stock;
    }

    public void setAvailable_stock(String available_stock) {
        this.available_stock = available_stock;
    }

    public String getMinimum_qty() {
        return minimum_qty;
    }

    public void setMinimum_qty(String minimum_qty) {
        this.minimum_qty = minimum_qty;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getProductDetailType() {
        return productDetailType;
    }

    public void setProductDetailType(String productDetailType) {
        this.productDetailType = productDetailType;
    }

    public boolean isInOrderList() {
        return isInOrderList;
    }

    public void setInOrderList(boolean inOrderList) {
        isInOrderList = inOrderList;
    }

    public String getSmallimgUrl() {
        return smallimgUrl;
    }

    public void setSmallimgUrl(String smallimgUrl) {
        this.smallimgUrl = smallimgUrl;
    }

    public String getSpecialprice() {
        return specialprice;
    }

    public void setSpecialprice(String specialprice) {
        this.specialprice = specialprice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public double getPrice() {
        return price;
    }

    public String getItemJson() {
        return itemJson;
    }

    public void setItemJson(String itemJson) {
        this.itemJson = itemJson;
    }

    public String getProductDetailsJson() {
        return productDetailsJson;
    }

    public void setProductDetailsJson(String productDetailsJson) {
        this.productDetailsJson = productDetailsJson;
    }


    public void setPrice(double price) {
        this.price = price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Two products are equal when their sku strings match; the argument is cast to StoreProduct
     * and its getSku() result is compared, so both objects need an sku.
     */
    @Override
    public boolean equals(Object o) {
        return ((StoreProduct) o).getSku().equals(this.sku);
    }

    /**
     * Hashes the same sku that equals compares, with a null sku hashing to 0, so products sharing
     * an sku fall into one HashSet entry.
     */
    @Override
    public int hashCode() {
        return sku == null ? 0 : sku.hashCode();
    }

    /**
     * Builds the cart line with a fixed quantity of 1 and status "1"; each call replaces
     * productsArray with a new array that holds only this object.
     */
    public JSONObject generateCartJson() {
        JSONObject productJson = new JSONObject();
        productsArray = new JSONArray();
        try {
            productJson.put("typeid", getTypeId());
            productJson.put("name", getName());
            // Discount must be set before this call because equalsIgnoreCase is invoked on it; a
            // null discount throws NullPointerException, the catch prints it, and the returned
            // object holds only typeid and name.
            if (getDiscount().equalsIgnoreCase("")) {
                productJson.put("discount", "");
            } else {
                productJson.put("discount", getDiscount());
            }
            productJson.put("minimum_quantity", getMinimum_qty());
            productJson.put("maximum_quantity", getMaximum_qty());
            productJson.put("sku", getSku());
            productJson.put("qty", "1");
            // A zero price is sent as an empty string, and any other price goes through
            // String.valueOf, so 12.5 becomes "12.5" and 12 becomes "12.0".
            if (getPrice() == 0) {
                productJson.put("price", "");
            } else {
                productJson.put("price", String.valueOf(getPrice()));
            }
            productJson.put("image", getImgUrl());
            // As with discount, available_stock must not be null here; a null throws and stops the
            // build after the image key.
            if (getAvailable_stock().equalsIgnoreCase("")) {
                productJson.put("available_stock", "");
            } else {
                productJson.put("available_stock", String.valueOf(getAvailable_stock()));
            }
            // uniqueid is filled from product_id, not from the uniqueId field, so the uniqueid and
            // productid keys carry the same value.
            productJson.put("uniqueid", getProduct_id());
            productJson.put("status", "1");
            productJson.put("msg", "");
            productJson.put("productid", getProduct_id());
            // The seller comes from the constant Tags.SUPPLIER_ID and not from any field of this
            // product.
            productJson.put("seller_id", Tags.SUPPLIER_ID);
            productJson.put("product_detail_type", getProductDetailType());
            productJson.put("custom_option_price", "");
            productJson.put("attribute_string", "");
            JSONArray attributeJSONArray = new JSONArray();
            productJson.put("attribute_string", "");
            productJson.put("attributes", attributeJSONArray);
            productsArray.put(productJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productJson;
    }

    /**
     * Builds the smaller wishlist entry (sku, name, image, detail type, seller and product id)
     * with no price or quantity; like the cart method, it resets productsArray to hold only this
     * object.
     */
    public JSONObject generateWishlistJson() {
        JSONObject productJson = new JSONObject();
        productsArray = new JSONArray();
        try {
            productJson.put("sku", getSku());
            productJson.put("name", getName());
            productJson.put("image", getImgUrl());
            productJson.put("product_detail_type", getProductDetailType());
            productJson.put("seller_id", Tags.SUPPLIER_ID);
            productJson.put("productid", getProduct_id());
            productsArray.put(productJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productJson;
    }
}
