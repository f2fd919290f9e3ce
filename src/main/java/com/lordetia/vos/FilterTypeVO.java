/*
 * Holds one filter group (its title and code) together with its options as FilterSubTypeVO
 * objects.
 */
package com.lordetia.vos;

import java.util.ArrayList;

/**
 * One filter group (title and code) with its selectable options.
 */
public class FilterTypeVO {

    private String title, code;
    /**
     * Null until set. The setter and getter pass the same list object, so changes made through
     * either are seen by both.
     */
    private ArrayList<FilterSubTypeVO> filterSubTypeVOs;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<FilterSubTypeVO> getFilterSubTypeVOs() {
        return filterSubTypeVOs;
    }

    public void setFilterSubTypeVOs(ArrayList<FilterSubTypeVO> filterSubTypeVOs) {
        this.filterSubTypeVOs = filterSubTypeVOs;
    }
}
