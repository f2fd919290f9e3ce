package com.lordetia.vos;

/**
 * One category a product belongs to. Two entries are equal when both id and name are equal, so
 * sets and list lookups match categories by value.
 */
public class ProductCategoryVO {

    private String categotyId, categoryName;
    private boolean isSelected;

    public String getCategotyId() {
        return categotyId;
    }

    public void setCategotyId(String categotyId) {
        this.categotyId = categotyId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProductCategoryVO)) {
            return false;
        }
        ProductCategoryVO tempObj = (ProductCategoryVO) o;
        return equalStrings(categotyId, tempObj.categotyId) && equalStrings(categoryName, tempObj.categoryName);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals; a null field counts as 0.
        int hash = categotyId == null ? 0 : categotyId.hashCode();
        return hash * 31 + (categoryName == null ? 0 : categoryName.hashCode());
    }

    private static boolean equalStrings(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
