package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube player library (a host program that cannot run here): a plain
 * activity.
 */
public class YouTubeBaseActivity extends Activity {
}
