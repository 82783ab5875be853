/*
 * Launcher screen that shows the two tabs for the root category: id "0", the app's name as title,
 * and urlId 1.
 */
package com.miteren.activities;

import android.os.Bundle;

import com.miteren.R;
import com.miteren.model.CategoryModel;

/**
 * The launcher: the top-level category of the primary address.
 */
public class MainActivity extends BaseActionBarTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CategoryModel cm = new CategoryModel();
        cm.id = "0";
        cm.name = getString(R.string.app_name);
        cm.urlId = 1;
        showTabs(cm);
    }
}
