/*
 * Small static helpers: formatting coin counts, testing strings, naming bet ids 7 to 10, and
 * styling or animating views.
 */
package com.dalvitro.vip.Utils;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dalvitro.vip.R;

public class Utils {
    /**
     * Integer division truncates, so the value is cut down to the largest unit reached. For
     * example, 1,500 gives "1K", 2,999,999 gives "2M", and 999 stays "999". Negative values fall
     * through to the plain number.
     */
    public static String shortCoin(long coin) {
        return coin >= 1000000000 ? coin / 1000000000 + "B" : coin >= 1000000 ? coin / 1000000 + "M" : coin >= 1000 ? coin / 1000 + "K" : "" + coin;
    }

    /**
     * Treats null, "" and the text "null" in any letter case as no value.
     */
    public static boolean isString(String s) {
        return s != null && !s.isEmpty() && !s.equalsIgnoreCase("null");
    }

    /**
     * Any id other than 7 to 10 gives "".
     */
    public static String getStringTextCua(Context ct, int id) {
        return id == 7 ? ct.getString(R.string.chan) : id == 8 ? ct.getString(R.string.le) : id == 9 ? ct.getString(R.string.tai) : id == 10 ? ct.getString(R.string.xiu) : "";
    }

    /**
     * A StateListDrawable uses the first state that matches. The pressed entry must come first,
     * because the empty state set matches everything.
     */
    public static void selector(ImageView v, int drawabe_normal) {
        Context ct = v.getContext();
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, ct.getResources().getDrawable(R.drawable.shape_transparent));
        states.addState(new int[]{}, ct.getResources().getDrawable(drawabe_normal));
        if (v instanceof ImageView) {
            v.setImageDrawable(states);
        }
    }

    public static void zoom(View view) {
        final Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.zoom_out_in);
        view.startAnimation(anim);
    }
}
