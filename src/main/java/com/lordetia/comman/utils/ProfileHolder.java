package com.lordetia.comman.utils;

import android.content.Context;

import com.lordetia.vos.CategoryVO;

/**
 * Draws a leaf category row in the tree. It is the header row without children: HeaderHolder
 * already hides the arrow on leaves and opens the matching screen when the text is tapped.
 */
public class ProfileHolder extends HeaderHolder {

    public ProfileHolder(Context context, int level, CategoryVO categoryVO) {
        super(context, level, categoryVO);
    }
}
