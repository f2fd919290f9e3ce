package com.lordetia.vos;

/**
 * One brand: the category id that lists its products and its logo image URL.
 */
public class BrandVO {

    private String categoryId, logo_image;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getLogo_image() {
        return logo_image;
    }

    public void setLogo_image(String logo_image) {
        this.logo_image = logo_image;
    }
}
