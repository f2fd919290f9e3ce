package com.lordetia.comman.utils;

/**
 * Holds the value type of the category tree nodes.
 */
public class IconTreeItemHolder {

    /**
     * The text shown for one category node.
     */
    public static class IconTreeItem {
        public String text;

        public IconTreeItem(String text) {
            this.text = text;
        }
    }
}
