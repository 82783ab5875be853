/*
 * Fills list rows for sub-categories. Each row is inflated from the layout passed in and shows a
 * Movies name in txtCatName with the Sansation font.
 */
package com.miteren.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miteren.R;
import com.miteren.model.Movies;

import java.util.List;

public class CategoryVideoAdapter extends ArrayAdapter<Movies> {

    private Activity activity;
    private int resourceId;
    private Typeface face;

    public CategoryVideoAdapter(Activity activity, int resource, List<Movies> objects) {
        super(activity, resource, objects);
        this.activity = activity;
        this.resourceId = resource;
        // Loaded once per adapter and shared by every row, instead of once per getView call.
        face = Typeface.createFromAsset(activity.getAssets(), "fonts/Sansation-Regular.ttf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only new ones are inflated. attachToRoot is false because
        // the ListView adds rows itself.
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(resourceId, parent, false);
        TextView txtCatName = (TextView) convertView.findViewById(R.id.txtCatName);
        // The name is parsed as HTML, so an entity such as &amp; shows as &.
        txtCatName.setText(Html.fromHtml(getItem(position).name));
        txtCatName.setTypeface(face);
        return convertView;
    }
}
