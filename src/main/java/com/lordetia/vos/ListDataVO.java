/*
 * Holds the data for one list row: a title, a description, a thumbnail URL and an int image
 * resource id, each with a getter and setter.
 */
package com.lordetia.vos;

public class ListDataVO {

    String mTitle;
    String mDescription;
    int imgResId;
    String thumbnailUrl;

    public ListDataVO(){}
    /**
     * Maps name to mTitle and thumb to thumbnailUrl, with the image id last; the no-argument
     * constructor instead leaves the strings null and imgResId at 0.
     */
    public ListDataVO(String name, String description,String thumb,int imgId)
    {
        this.mTitle = name;
        this.mDescription = description;
        this.mDescription = description;
        this.thumbnailUrl = thumb;
        this.imgResId = imgId;
    }


    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }
}
