/*
 * Base screen that sets the activity_base layout and replaces the platform action bar's title with
 * a custom view holding a back image and a title text. Subclasses call super.onCreate first, then
 * put their content into rlAddView and name the screen with setActionBarName. The back image
 * follows the same path as the system back key.
 */
package com.miteren.activities;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miteren.R;

/**
 * Shows the action bar's custom view (back image and title); a screen adds its view to rlAddView.
 */
public class BaseActionBarActivity extends FragmentActivity {

    public LayoutInflater inflater;
    public RelativeLayout rlAddView;
    public ActionBar actionBar;
    public TextView tvActionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        inflater = getLayoutInflater();
        rlAddView = (RelativeLayout) findViewById(R.id.rlAddView);

        actionBar = getActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.primary_dark)));
        actionBar.setCustomView(R.layout.actionbar_custom_view);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        // tvActionTitle and ivActionBtnBack are looked up only after setCustomView has inflated
        // the custom view, so this lookup has to stay below that call.
        tvActionTitle = (TextView) findViewById(R.id.tvActionTitle);
        // Routes the image through onBackPressed, so a subclass that overrides back handling gets
        // both the key and the image.
        findViewById(R.id.ivActionBtnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setFont(tvActionTitle);
    }

    public Context getContext() {
        return this;
    }

    /**
     * Loads the typeface from assets on every call, so each caller creates its own Typeface
     * object.
     */
    public void setFont(TextView tv) {
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Sansation-Regular.ttf"));
    }

    public void setActionBarName(String screenName) {
        tvActionTitle.setText(screenName);
    }
}
