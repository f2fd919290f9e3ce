package com.lordetia.vos;

/**
 * One option of a filter group, with the number of products it matches and whether it is selected
 * (false until set).
 */
public class FilterSubTypeVO {

    private String optionID, optionName;
    private int productCount;
    private boolean isSelected;

    public String getOptionID() {
        return optionID;
    }

    public void setOptionID(String optionID) {
        this.optionID = optionID;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
