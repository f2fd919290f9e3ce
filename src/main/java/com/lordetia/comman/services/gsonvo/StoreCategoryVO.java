package com.lordetia.comman.services.gsonvo;

import com.lordetia.vos.StoreProduct;

import java.util.ArrayList;

/**
 * One row of the home and product pages: its position, title, category id and products. Rows sort
 * ascending by index; a row without one keeps 0.
 */
public class StoreCategoryVO implements Comparable<StoreCategoryVO> {

    private int index;
    private String title, category_id;
    private ArrayList<StoreProduct> productList;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public ArrayList<StoreProduct> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<StoreProduct> productList) {
        this.productList = productList;
    }

    @Override
    public int compareTo(StoreCategoryVO another) {
        return index < another.index ? -1 : (index == another.index ? 0 : 1);
    }
}
