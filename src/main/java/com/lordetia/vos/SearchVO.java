/*
 * Holds one page of search results: the matching products, their categories, the price range of
 * all results and a narrower range the user filters by, plus paging and flag state. Setting the
 * base minimum or maximum price also resets the matching filter bound, so the two ranges start out
 * equal and differ only through the filter setters.
 */
package com.lordetia.vos;

import java.util.ArrayList;
import java.util.HashSet;

public class SearchVO {
    ArrayList<ProductDetailVO> productDetailVOs;
    HashSet<ProductCategoryVO> productCategoryVOs;
    /**
     * minPrice and maxPrice span the whole result, while filterMinPrice and filterMaxPrice span
     * the range currently chosen; until a filter setter runs, each pair holds the same values.
     */
    double minPrice, maxPrice,filterMinPrice, filterMaxPrice;
    String pageCount;
    int totalCount;
    boolean isFilterApplied,isResetApplied;
    ArrayList<FilterTypeVO> filterTypeVOs;

    public ArrayList<FilterTypeVO> getFilterTypeVOs() {
        return filterTypeVOs;
    }

    public void setFilterTypeVOs(ArrayList<FilterTypeVO> filterTypeVOs) {
        this.filterTypeVOs = filterTypeVOs;
    }

    public boolean isResetApplied() {
        return isResetApplied;
    }

    public void setResetApplied(boolean resetApplied) {
        isResetApplied = resetApplied;
    }

    public boolean isFilterApplied() {
        return isFilterApplied;
    }

    public void setIsFilterApplied(boolean isFilterApplied) {
        this.isFilterApplied = isFilterApplied;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public double getFilterMinPrice() {
        return filterMinPrice;
    }

    public void setFilterMinPrice(double filterMinPrice) {
        this.filterMinPrice = filterMinPrice;
    }

    public double getFilterMaxPrice() {
        return filterMaxPrice;
    }

    public void setFilterMaxPrice(double filterMaxPrice) {
        this.filterMaxPrice = filterMaxPrice;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public double getMinPrice() {
        return minPrice;
    }

    /**
     * Copies the value into filterMinPrice too, so calling setMinPrice(10) after
     * setFilterMinPrice(25) leaves the filter at 10; set the filter bounds after the base range.
     */
    public void setMinPrice(double minPrice) {
        this.filterMinPrice = minPrice;
        this.minPrice = minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    /**
     * Works like setMinPrice: the filter maximum follows the new maximum and overwrites any
     * earlier setFilterMaxPrice.
     */
    public void setMaxPrice(double maxPrice) {
        this.filterMaxPrice = maxPrice;
        this.maxPrice = maxPrice;
    }

    public ArrayList<ProductDetailVO> getProductDetailVOs() {
        return productDetailVOs;
    }

    public void setProductDetailVOs(ArrayList<ProductDetailVO> productDetailVOs) {
        this.productDetailVOs = productDetailVOs;
    }

    /**
     * Categories sit in a HashSet, so duplicates collapse by ProductCategoryVO's equals and
     * hashCode and the iteration order is not fixed.
     */
    public HashSet<ProductCategoryVO> getProductCategoryVOs() {
        return productCategoryVOs;
    }

    public void setProductCategoryVOs( HashSet<ProductCategoryVO> productCategoryVOs) {
        productCategoryVOs.iterator();
        this.productCategoryVOs = productCategoryVOs;
    }
}
