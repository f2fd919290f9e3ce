package com.lordetia.vos;

import java.util.ArrayList;

/**
 * One custom option of a product (id, position, whether it is required, name, type, price) with
 * its values. mOptionVOs stays null when the reply has no values for it.
 */
public class CustomOptionVO {

    private String id, index, is_required, name, type;
    private double price;
    private ArrayList<OptionVO> mOptionVOs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getIs_required() {
        return is_required;
    }

    public void setIs_required(String is_required) {
        this.is_required = is_required;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public ArrayList<OptionVO> getmOptionVOs() {
        return mOptionVOs;
    }

    public void setmOptionVOs(ArrayList<OptionVO> mOptionVOs) {
        this.mOptionVOs = mOptionVOs;
    }
}
