/*
 * Keeps the attached Context in mainActivity so subclasses can use it once onAttach has run.
 */
package com.dalvitro.vip.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

public class FragBase extends Fragment {
    Context mainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = context;
    }
}
