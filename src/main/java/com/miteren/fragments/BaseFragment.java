/*
 * Keeps the host activity as a BaseActionBarTabActivity when it is one. Otherwise activity stays
 * null, so subclasses that use it need such a host.
 */
package com.miteren.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.miteren.activities.BaseActionBarTabActivity;

public class BaseFragment extends Fragment {
    BaseActionBarTabActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BaseActionBarTabActivity)
            activity = (BaseActionBarTabActivity) getActivity();

    }
}
