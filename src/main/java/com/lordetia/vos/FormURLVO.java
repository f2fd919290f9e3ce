package com.lordetia.vos;

/**
 * A named link (name and URL) shown on the product page.
 */
public class FormURLVO {

    private String name, url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
