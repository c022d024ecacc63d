/*
 * Holds the drawable ids for picture placeholders, as a plain set of seven and a rounded-corner
 * set of seven.
 */
package com.cyrofen.base;

import cn.telvozo.quadalio.R;

/**
 * Constants shared by the app's lists.
 */
public final class QfConstant {

    /**
     * Seven placeholder colours shown while a picture loads, picked at random.
     */
    public static final int[] PLACEHOLDER_RES_IDS = {
            R.drawable.placeholder_1, R.drawable.placeholder_2, R.drawable.placeholder_3, R.drawable.placeholder_4,
            R.drawable.placeholder_5, R.drawable.placeholder_6, R.drawable.placeholder_7
    };

    /**
     * The same array object as PLACEHOLDER_RES_IDS, not a copy, so writing an element through
     * either name changes both.
     */
    public static final int[] PLACEHOLDERS = PLACEHOLDER_RES_IDS;

    /**
     * The same colours with rounded corners, for the corner cells of a picture grid.
     */
    public static final int[] ROUNDED_PLACEHOLDERS = {
            R.drawable.placeholder_round_1, R.drawable.placeholder_round_2, R.drawable.placeholder_round_3, R.drawable.placeholder_round_4,
            R.drawable.placeholder_round_5, R.drawable.placeholder_round_6, R.drawable.placeholder_round_7
    };

    /**
     * Private, so the class cannot be instantiated; it holds only static fields.
     */
    private QfConstant() {
    }
}
