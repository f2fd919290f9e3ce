package com.lordetia.vos;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

/**
 * A product as kept in the wishlist and the local product table: sku, name, image, ids, detail
 * type, upc and availability. The natural order is by name, ignoring case, with a missing name
 * first.
 */
public class ProductVO implements Comparable<ProductVO> {

    private String sku, name, image, product_id, productdetailtype, supplier_id, upc;
    private boolean isAvailable;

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

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProductdetailtype() {
        return productdetailtype;
    }

    public void setProductdetailtype(String productdetailtype) {
        this.productdetailtype = productdetailtype;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getUpc() {
        return upc;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    /**
     * The product's entry of an add-to-wishlist request, with the same keys as
     * StoreProduct.generateWishlistJson.
     */
    public JSONObject generateWishlistJson() {
        JSONObject productJson = new JSONObject();
        try {
            productJson.put("sku", getSku());
            productJson.put("name", getName());
            productJson.put("image", getImage());
            productJson.put("product_detail_type", getProductdetailtype());
            productJson.put("seller_id", Tags.SUPPLIER_ID);
            productJson.put("productid", getProduct_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productJson;
    }

    @Override
    public int compareTo(ProductVO another) {
        if (name == null) {
            return another.name == null ? 0 : -1;
        }
        if (another.name == null) {
            return 1;
        }
        return name.compareToIgnoreCase(another.name);
    }
}
