package com.lordetia.comman.utils;

import java.util.ArrayList;

/**
 * A list of strings whose text form is an SQL IN list: each value in single quotes, joined by
 * commas, e.g. 'A','B'. A quote inside a value is doubled.
 */
public class CustomArrayList extends ArrayList<String> {

    @Override
    public String toString() {
        StringBuilder mBuilder = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            if (i > 0) {
                mBuilder.append(',');
            }
            mBuilder.append('\'').append(String.valueOf(get(i)).replace("'", "''")).append('\'');
        }
        return mBuilder.toString();
    }
}
