/*
 * Lists the videos of the CategoryModel passed as an argument and opens a tapped one in
 * VideoDescriptionActivity. onCreateView posts the category id under "cat" to one of two endpoints
 * chosen by urlId. onTaskCompleted turns the JSON array into LatestModel items for
 * NewVideoAdapter, kept in server order. A tap stores selectedIndex and either shows a loaded
 * interstitial ad, leaving loadnext to the broadcast receiver, or calls loadnext directly. The
 * receiver is registered in onResume and unregistered by loadnext or onDestroy, with registered
 * tracking which.
 */
package com.miteren.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miteren.App;
import com.miteren.R;
import com.miteren.activities.VideoDescriptionActivity;
import com.miteren.adapter.NewVideoAdapter;
import com.miteren.adapter.Rotate3dAnimation;
import com.miteren.api.AsyncTaskCompleteListener;
import com.miteren.api.RequestApiController;
import com.miteren.model.CategoryModel;
import com.miteren.model.LatestModel;
import com.miteren.utils.AppConstant;
import com.miteren.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewVideoFragment extends BaseFragment implements AdapterView.OnItemClickListener, AsyncTaskCompleteListener {

    private NewVideoAdapter adapter;
    private ListView lstVideo;
    private List<LatestModel> list = new ArrayList<LatestModel>();
    CategoryModel cm = null;
    int selectedIndex;
    boolean registered;


    public void onDestroy() {
        super.onDestroy();
        if (registered)
            getActivity().unregisterReceiver(receiver);
    }

    /**
     * The broadcast carries no position, so the row comes from selectedIndex, which was set before
     * the ad was shown.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            L.e("App.ONSHOWADBRODCAST1");
            loadnext(selectedIndex);


        }
    };

    /**
     * Stops listening before starting the screen, so later broadcasts do nothing until onResume
     * registers again. Every detail of the video travels as an extra.
     */
    public void loadnext(int position) {

        getActivity().unregisterReceiver(receiver);
        registered = false;


        Intent in = new Intent(getContext(), VideoDescriptionActivity.class);
        in.putExtra("keycode", list.get(position).KeyCode);
        in.putExtra("bigThumb", list.get(position).bigThumb);
        in.putExtra("name", list.get(position).name);
        in.putExtra("description", list.get(position).description);
        in.putExtra("app_name", cm.name);
        startActivity(in);

    }

    public void onResume() {
        super.onResume();
        App.screenindex = 3;
        getActivity().registerReceiver(receiver, new IntentFilter(App.ONSHOWADBRODCAST3));
        registered = true;


    }

    /**
     * When an ad is loaded, opening the video is left to receiver, which waits for the ad
     * broadcast; otherwise it happens right away.
     */
    public void next(int index) {
        if (App.getInstance().interstitial.isLoaded())
            App.getInstance().showAd();
        else {
            loadnext(index);
        }


    }

    public static NewVideoFragment getInstance(CategoryModel cm) {
        NewVideoFragment f = new NewVideoFragment();
        Bundle b = new Bundle();
        b.putSerializable("category", cm);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cm = (CategoryModel) getArguments().getSerializable("category");
        // activity comes from BaseFragment and is null unless the host is a
        // BaseActionBarTabActivity.
        activity.setActionBarName(cm.name);
        int urlId = cm.urlId;
        View rootView = inflater.inflate(R.layout.activity_videolist, container, false);
        lstVideo = (ListView) rootView.findViewById(R.id.lstVideo);
        lstVideo.setOnItemClickListener(this);
        // The adapter holds the same list object that onTaskCompleted clears and refills, so
        // notifyDataSetChanged alone shows the new data.
        adapter = new NewVideoAdapter(getContext(), R.layout.video_list_item, list);
        lstVideo.setAdapter(adapter);
        // Only the endpoint differs between the branches; both send the category id with request
        // code 1 and a loading dialog.
        if (urlId == 1) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("url", "http://videos-primary.example/new111/api.php?");
            map.put("cat", cm.id);
            new RequestApiController(getActivity(), map, true, 1, AppConstant.M_POST, this);
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("url", "http://videos-secondary.example/api.php?");
            map.put("cat", cm.id);
            new RequestApiController(getActivity(), map, true, 1, AppConstant.M_POST, this);
        }
        Animation anim = new Rotate3dAnimation(90, 0, 100, false, rootView);
        anim.setDuration(1000);
        rootView.startAnimation(anim);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

        selectedIndex = index;
        next(index);

    }

    @Override
    public void onTaskCompleted(String response, boolean requestLoading, int requestCode) {
        if (requestCode == 1) {
            if (response != null) {
                try {
                    JSONArray jsa = new JSONArray(response);
                    list.clear();
                    // getString throws when a key is missing, which ends the loop. The catch still
                    // refreshes, showing only the items parsed before the failure.
                    for (int i = 0; i < jsa.length(); i++) {
                        LatestModel video = new LatestModel();
                        JSONObject videoJson = jsa.getJSONObject(i);
                        video.id = videoJson.getString("id");
                        video.name = videoJson.getString("name");
                        video.KeyCode = videoJson.getString("keycode");
                        video.description = videoJson.getString("description");
                        // Both thumbnail URLs come from the keycode alone, placed between a fixed
                        // prefix and /default.jpg or /0.jpg. bigThumb is what the adapter loads
                        // and what loadnext passes on.
                        video.smallThumb = "http://img.youtube.com/vi/" + video.KeyCode + "/default.jpg";
                        video.bigThumb = "http://img.youtube.com/vi/" + video.KeyCode + "/0.jpg";
                        list.add(video);
                    }

                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Left empty, so a failed load leaves the list unchanged after the dialog closes.
     */
    @Override
    public void onError(Object object, boolean requestLoading, int requestCode) {

    }
}
