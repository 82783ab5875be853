/*
 * Logs error messages under one fixed tag, so they can be filtered together.
 */
package com.miteren.utils;

import android.util.Log;

public class L {

    private static final String TAG = "miteren";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
