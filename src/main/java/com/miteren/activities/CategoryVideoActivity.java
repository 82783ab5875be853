/*
 * Builds a CategoryModel from the tapped sub-category's extras: catid becomes the id, the
 * serialized Movies under "name" gives name and slug, and urlid is copied. It then shows the two
 * tabs for that model.
 */
package com.miteren.activities;

import android.os.Bundle;

import com.miteren.model.CategoryModel;
import com.miteren.model.Movies;

/**
 * A sub-category tapped in CategoryVideoFragment, from the extras that its loadnext puts.
 */
public class CategoryVideoActivity extends BaseActionBarTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Movies movie = (Movies) getIntent().getSerializableExtra("name");
        CategoryModel cm = new CategoryModel();
        cm.id = getIntent().getStringExtra("catid");
        cm.name = movie.name;
        cm.slug = movie.slug;
        // Defaults to 1 when the extra is absent; ListsTest passes 2 here.
        cm.urlId = getIntent().getIntExtra("urlid", 1);
        showTabs(cm);
    }
}
