/*
 * Shows one video's title, HTML description and large thumbnail, all read from the launching
 * intent, and opens VideoPlayActivity when the play image is tapped. next() either opens the
 * player at once or, if the App interstitial is loaded, shows the ad and leaves the opening to
 * receiver, which listens for App.ONSHOWADBRODCAST4. The registered flag ties the receiver's
 * registration in onResume to its removal in loadnext or onDestroy. The thumbnail is loaded by
 * Picasso into target, which resizes imgVideoThumb to fit the screen before showing the bitmap.
 */
package com.miteren.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miteren.App;
import com.miteren.R;
import com.miteren.utils.AppUtils;
import com.miteren.utils.L;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * @purpose prints the Description
 */
public class VideoDescriptionActivity extends BaseActionBarActivity {

    private TextView txtDescription;
    private ImageView imgVideoThumb;
    private ImageView imgVideoPlay;
    private String description;
    private String name;
    /**
     * Title given as app_name; it is shown in the action bar and passed on to the player under the
     * "name" key.
     */
    private String app_name;
    private String currentlySelectedId;
    private String bigThumb;
    TextView cat_title;
    /**
     * True from onResume's registration until loadnext unregisters, so onDestroy unregisters only
     * a receiver that is still registered.
     */
    private boolean registered;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume, so the receiver does not outlive the activity,
        // unless loadnext has unregistered it already.
        if (registered)
            unregisterReceiver(receiver);
    }

    /**
     * Reached only through the App.ONSHOWADBRODCAST4 broadcast registered in onResume, so the
     * player opens after the interstitial path.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("App.ONSHOWADBRODCAST1");
            loadnext();
        }
    };

    public void loadnext() {
        // Unregistering before starting the player means a second broadcast while this activity is
        // still alive cannot open the player again.
        unregisterReceiver(receiver);
        registered = false;
        Intent in = new Intent(getContext(), VideoPlayActivity.class);
        in.putExtra("keycode", currentlySelectedId);
        // The player reads its title from "name", so the action bar title here is sent under that
        // key rather than the "name" extra this screen got.
        in.putExtra("name", app_name);
        in.putExtra("description", description);
        startActivity(in);
    }

    @Override
    public void onResume() {
        super.onResume();
        App.screenindex = 4;
        // Registered on every resume, because both loadnext and onDestroy take the registration
        // away.
        registerReceiver(receiver, new IntentFilter(App.ONSHOWADBRODCAST4));
        registered = true;
    }

    /**
     * The player is opened either directly or, when an interstitial is shown, later through
     * receiver.
     */
    public void next() {
        if (App.getInstance().interstitial.isLoaded()) {
            App.getInstance().showAd();
        } else {
            loadnext();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.activity_description, null, false);
        rlAddView.addView(view);
        cat_title = (TextView) view.findViewById(R.id.cat_title);
        imgVideoThumb = (ImageView) view.findViewById(R.id.imgVideoThumb);
        txtDescription = (TextView) view.findViewById(R.id.txtDescription);
        imgVideoPlay = (ImageView) view.findViewById(R.id.imgVideoPlay);
        currentlySelectedId = getIntent().getStringExtra("keycode");
        bigThumb = getIntent().getStringExtra("bigThumb");
        description = getIntent().getStringExtra("description");
        name = getIntent().getStringExtra("name");
        app_name = getIntent().getStringExtra("app_name");
        // Both extras are parsed as HTML, so tags and entities in them render as formatting.
        cat_title.setText(Html.fromHtml(name));
        txtDescription.setText(Html.fromHtml(description));
        setFont(cat_title);
        setFont(txtDescription);
        // Picasso holds targets only weakly, so target is kept in a field; a local anonymous
        // target could be collected before the bitmap arrives.
        Picasso.with(getContext()).load(bigThumb).into(target);
        imgVideoPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                next();
            }
        });
        setActionBarName(app_name);
    }

    /**
     * Target is used for loading the large thumbnail and sizing it to the screen
     */
    Target target = new Target() {

        @Override
        public void onPrepareLoad(final Drawable placeHolderDrawable) {
            L.e("onPrepareLoad");
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            L.e("onBitmapLoaded");
            // The placeholder is set first and is replaced by the loaded bitmap once the size has
            // been worked out below.
            imgVideoThumb.setImageResource(R.drawable.no_thumbnail);
            int heightBitmap = bitmap.getHeight();
            int widthBitmap = bitmap.getWidth();

            // Bitmap pixel sizes are treated as dp and scaled by density, so a 480x360 bitmap
            // becomes 960x720 on a density-2 screen.
            int heightThumb = (int) AppUtils.convertDpToPixel(
                    heightBitmap, getContext());
            int widthThumb = (int) AppUtils.convertDpToPixel(
                    widthBitmap, getContext());
            // Getting the screen metrics
            final DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            // Usable screen width and height in pixels
            int widthScreen = displaymetrics.widthPixels - 20;
            // Two thirds of the height is usable; with 1920 pixels this is 1920 - 633.6 = 1286.4,
            // cast to 1286.
            int heightScreen = (int) (displaymetrics.heightPixels - displaymetrics.heightPixels * 0.33);

            float dim;
            float widthtdim;
            float heightdim;
            boolean isPortrait = true;

            // A square thumbnail counts as portrait.
            if (widthThumb > heightThumb) {
                isPortrait = false;
            }

            ViewGroup.LayoutParams lp = imgVideoThumb.getLayoutParams();


            // A landscape thumbnail wider than the screen is fitted to the screen width with its
            // ratio kept: 1280x720 with widthScreen 1060 gives dim 0.5625 and height 596.
            if (widthThumb > widthScreen && !isPortrait) {

                dim = (float) heightThumb / widthThumb;
                heightdim = widthScreen * dim;

                lp.width = widthScreen;
                lp.height = (int) heightdim;
            } else if (heightThumb > heightScreen && isPortrait) {

                // A portrait thumbnail taller than heightScreen is fitted to that height with its
                // ratio kept: 720x1440 with heightScreen 1286 gives dim 0.5 and width 643.
                dim = (float) widthThumb / heightThumb;
                widthtdim = heightScreen * dim;

                lp.width = (int) widthtdim;
                lp.height = heightScreen;


            } else {
                // Anything that fits is shown at its converted size; for portrait images only the
                // height is checked, so the width stays as converted.
                lp.height = heightThumb;
                lp.width = widthThumb;

            }

            imgVideoThumb.setLayoutParams(lp);
            imgVideoThumb.setImageBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(final Drawable errorDrawable) {
            // Only logged; imgVideoThumb keeps whatever image the layout gave it.
            L.e("onBitmapFailed");
        }
    };
}
