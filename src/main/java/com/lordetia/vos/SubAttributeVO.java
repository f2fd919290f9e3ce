/*
 * Represents one selectable value of a product attribute, linked to its attribute by parent_key
 * and carrying availability and selection flags; its identity is the pair parent_key and id.
 */
package com.lordetia.vos;

import com.lordetia.comman.utils.Utility;

public class SubAttributeVO {

    String id, parent_key, title;
    boolean isAvailable, isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParent_key() {
        return parent_key;
    }

    public void setParent_key(String parent_key) {
        this.parent_key = parent_key;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


    /**
     * Returns true only for another SubAttributeVO with the same parent_key and id, and logs each
     * comparison through Utility.debugger; this.parent_key and this.id must not be null, or the
     * equals calls throw.
     */
    @Override
    public boolean equals(Object o) {
        boolean flag = false;
        if (o instanceof SubAttributeVO) {
            SubAttributeVO tempObj = (SubAttributeVO) o;
            if (this.parent_key.equals(tempObj.parent_key)) {
                Utility.debugger("#@ parentkey is equal ");
                if (this.id.equals(tempObj.id)) {
                    Utility.debugger("#@ id is equal ");
                    flag = true;
                } else {
                    Utility.debugger("#@ id is not equal ");
                }

            } else {
                Utility.debugger("#@ parentkey is not equal ");
            }

        }

        return flag;
    }

    /**
     * Multiplies the two string hashes, letting int overflow wrap, so objects that are equal share
     * a hash; as in equals, id and parent_key must be set first.
     */
    @Override
    public int hashCode() {
        int hash = this.id.hashCode() * this.parent_key.hashCode();
        return hash;
    }
}
