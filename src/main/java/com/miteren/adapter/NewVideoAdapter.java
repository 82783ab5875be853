/*
 * Binds LatestModel videos to list rows that show a name and a thumbnail. getView reuses row views
 * through a Holder kept in the view tag and sets the name as HTML in a font loaded from assets. It
 * then starts a Picasso load: an empty bigThumb loads a bundled drawable straight into the
 * ImageView, and any other value is sent to that row's Target, whose callback calls setThumbnail
 * to resize the ImageView before showing the bitmap. The context must be an Activity, because
 * setThumbnail reads display metrics through its window manager.
 */
package com.miteren.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miteren.R;
import com.miteren.model.LatestModel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class NewVideoAdapter extends ArrayAdapter<LatestModel> {

    public Holder holder;
    private Context mContext;
    private Activity activity;
    private int resourceId;
    private List<LatestModel> list;
    private LayoutInflater inflater;
    int width;

    public NewVideoAdapter(Context context, int resource, List<LatestModel> objects) {
        super(context, resource, objects);

        this.mContext = context;
        // The cast is unchecked, so a context that is not an Activity throws ClassCastException
        // here.
        this.activity = (Activity) context;
        list = objects;
        this.resourceId = resource;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A new row gets its own Holder and Target, both stored in the view tag. A recycled row
        // reuses them, so a row's Target always writes into that row's ImageView.
        if (convertView == null) {
            convertView = inflater.inflate(resourceId,
                    null);

            holder = new Holder();
            holder.videoName = (TextView) convertView.findViewById(R.id.videoName);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.target = target(holder);

            convertView.setTag(holder);
        } else {

            holder = (Holder) convertView.getTag();
        }

        LatestModel video = list.get(position);

        // Html.fromHtml turns markup or entities in the name into styled text rather than showing
        // raw tags.
        holder.videoName.setText(Html.fromHtml(video.name));

        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/Sansation-Regular.ttf");
        holder.videoName.setTypeface(face);

        // The placeholder path skips setThumbnail, so a recycled ImageView keeps the layout size
        // it was last given.
        if (TextUtils.isEmpty(video.bigThumb))
            Picasso.with(mContext).load(R.drawable.no_thumbnail).into(holder.thumbnail);
        else
            Picasso.with(getContext()).load(video.bigThumb).into(holder.target);

        // Every bind, including a recycled row rebound while scrolling, restarts a 1000 ms
        // animation on the row.
        Animation anim = new Rotate3dAnimation(90, 0, 100, false, convertView);
        anim.setDuration(1000);
        convertView.startAnimation(anim);

        return convertView;
    }

    private static class Holder {
        ImageView thumbnail;
        TextView videoName;
        Target target;
    }


    /**
     * Multiplies by densityDpi/160, the dp-to-pixel ratio; at 480 dpi, 100 dp gives 300 px.
     */
    public float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    //Target For Picaso, one per row, so that each row's thumbnail lands in that row
    public Target target(final Holder holder) {
        return new Target() {
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bmap, Picasso.LoadedFrom from) {
            setThumbnail(holder, bmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }
        };
    }

    /**
     * Treats the bitmap's pixel size as dp and scales it by density, then caps it. A landscape
     * image wider than the screen gets the screen width, with height kept in ratio. A portrait
     * image taller than the reduced screen height gets that height, with width kept in ratio. Any
     * other image keeps its scaled size. Example at 480 dpi on a 1080 px wide screen: a 480x360
     * bitmap becomes 1440x1080, which is landscape and too wide, so dim is 0.75 and the view
     * becomes 1080x810.
     */
    public void setThumbnail(Holder holder, Bitmap bmap) {
        int heightBitmap = bmap.getHeight();
        int widthBitmap = bmap.getWidth();
        int heightThumb = (int) convertDpToPixel(heightBitmap, getContext());
        int widthThumb = (int) convertDpToPixel(widthBitmap, getContext());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int widthScreen = displaymetrics.widthPixels;
        // Screen height less a third: 1920 px gives 1286.4, truncated to 1286.
        int heightScreen = (int) (displaymetrics.heightPixels - displaymetrics.heightPixels * .33);
        // Square images count as portrait, so only the height test can cap them.
        boolean isPortrait = widthThumb <= heightThumb;

        ViewGroup.LayoutParams lp = holder.thumbnail.getLayoutParams();


        if (widthThumb > widthScreen && !isPortrait) {
            float dim = (float) heightThumb / widthThumb;
            float heightdim = widthScreen * dim;
            lp.width = widthScreen;
            lp.height = (int) heightdim;
        } else if (heightThumb > heightScreen && isPortrait) {
            float dim = (float) widthThumb / heightThumb;
            float widthtdim = heightScreen * dim;
            lp.width = (int) widthtdim;
            lp.height = heightScreen;
        } else {
            lp.height = heightThumb;
            lp.width = widthThumb;
        }

        holder.thumbnail.setLayoutParams(lp);
        holder.thumbnail.setImageBitmap(bmap);
    }
}
