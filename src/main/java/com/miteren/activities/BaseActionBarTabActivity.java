/*
 * Turns the action bar into two tabs for one category and swaps the fragment in rlAddView as the
 * user switches between them.
 */
package com.miteren.activities;

import android.app.ActionBar;
import android.app.FragmentTransaction;

import com.miteren.R;
import com.miteren.fragments.CategoryVideoFragment;
import com.miteren.fragments.NewVideoFragment;
import com.miteren.model.CategoryModel;
import com.miteren.utils.AppConstant;

/**
 * Shows a category in two tabs: its new videos and its sub-categories.
 */
public class BaseActionBarTabActivity extends BaseActionBarActivity implements ActionBar.TabListener {

    private CategoryModel cm;

    /**
     * Call this after onCreate has set actionBar. cm is stored before the tabs are added because
     * adding the first tab selects it, and that calls onTabSelected at once, which reads cm.
     */
    protected void showTabs(CategoryModel cm) {
        this.cm = cm;
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.addTab(actionBar.newTab().setText(AppConstant.TAB_FIRST).setTabListener(this));
        actionBar.addTab(actionBar.newTab().setText(AppConstant.TAB_SECOND).setTabListener(this));
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Position 0 (TAB_FIRST) shows NewVideoFragment and position 1 shows
        // CategoryVideoFragment. The support fragment manager's own transaction is used and the
        // platform ft is ignored. replace removes the previous tab's fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.rlAddView, tab.getPosition() == 0
                ? NewVideoFragment.getInstance(cm) : CategoryVideoFragment.getInstance(cm)).commit();
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
