package com.lordetia.vos;

/**
 * One configurable attribute of a product: its id, its title and the key its values are grouped
 * under.
 */
public class AttributeVO {

    private String id, key, title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
