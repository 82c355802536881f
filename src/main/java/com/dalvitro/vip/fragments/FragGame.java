/*
 * Shows one game round in three phases, driven by update with a GameStatus. Status 1 stops the
 * bounce and shows the loading overlays, status 2 hides them and bounces the three containers one
 * after another, and status 3 shows three icons, numbers, their sum and two labels picked from
 * that sum. isAnimation stops start from scheduling a new timer once a bounce sequence has begun,
 * and prepare and result reset it. The countdown is always drawn as "00:" plus two-digit seconds.
 * DRAWABLE_THU is the shared icon table that FragBauCua also uses.
 */
package com.dalvitro.vip.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvitro.vip.MainActivity;
import com.dalvitro.vip.R;
import com.dalvitro.vip.models.GameStatus;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class FragGame extends FragBase {

    private TextView tvTime, tvThu1, tvThu2, tvThu3,
            tvTotalPoin, tvPhien,tvResult;
    private ImageView imgNgoc1Loading, imgNgoc2Loading, imgNgoc3Loading,
            imgNgoc1, imgNgoc2, imgNgoc3,imgThu1,imgThu2,imgThu3;
    /**
     * These containers are what bounce animates; showViewNgoc and showViewResult toggle them
     * together with the images inside.
     */
    private View vNgoc1,vNgoc2,vNgoc3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_game, container, false);
        vNgoc1 = v.findViewById(R.id.containnerNgoc1);
        vNgoc2 = v.findViewById(R.id.containnerNgoc2);
        vNgoc3 = v.findViewById(R.id.containnerNgoc3);
        imgNgoc1 = (ImageView) v.findViewById(R.id.imgNgoc1);
        imgNgoc2 = (ImageView) v.findViewById(R.id.imgNgoc2);
        imgNgoc3 = (ImageView) v.findViewById(R.id.imgNgoc3);
        imgNgoc1Loading = (ImageView) v.findViewById(R.id.imgNgoc1Loading);
        imgNgoc2Loading = (ImageView) v.findViewById(R.id.imgNgoc2Loading);
        imgNgoc3Loading = (ImageView) v.findViewById(R.id.imgNgoc3Loading);
        tvTime = (TextView) v.findViewById(R.id.tvFragGameTime);
        tvThu1 = (TextView) v.findViewById(R.id.tvFragGameThu1);
        tvThu2 = (TextView) v.findViewById(R.id.tvFragGameThu2);
        tvThu3 = (TextView) v.findViewById(R.id.tvFragGameThu3);
        tvTotalPoin = (TextView) v.findViewById(R.id.tvFragGameTotalPoint);
        tvPhien = (TextView) v.findViewById(R.id.tvFragGamePhienCount);
        tvResult = (TextView) v.findViewById(R.id.tvFragGameResut);
        imgThu1 = (ImageView) v.findViewById(R.id.imgFragGameThu1);
        imgThu2 = (ImageView) v.findViewById(R.id.imgFragGameThu2);
        imgThu3 = (ImageView) v.findViewById(R.id.imgFragGameThu3);
        // Starting state: the three animated images are visible and every result view is hidden
        // until status 3 arrives.
        showViewNgoc();
        tvPhien.setText("-");
        tvTime.setText("00:00");
        Glide.with(this).load(R.drawable.ngoc1).asGif().into(imgNgoc1);
        Glide.with(this).load(R.drawable.ngoc2).asGif().into(imgNgoc2);
        Glide.with(this).load(R.drawable.ngoc3).asGif().into(imgNgoc3);
        Glide.with(this).load(R.drawable.loading_ngoc_1).asGif().into(imgNgoc1Loading);
        Glide.with(this).load(R.drawable.loading_ngoc).asGif().into(imgNgoc2Loading);
        Glide.with(this).load(R.drawable.loading_ngoc).asGif().into(imgNgoc3Loading);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Status 1 handler: resetting isAnimation lets the next start() schedule a fresh bounce
     * sequence.
     */
    public void prepare() {
        imgNgoc1.clearAnimation();
        imgNgoc2.clearAnimation();
        imgNgoc3.clearAnimation();
        isAnimation = false;

        imgNgoc1Loading.setVisibility(View.VISIBLE);
        imgNgoc2Loading.setVisibility(View.VISIBLE);
        imgNgoc3Loading.setVisibility(View.VISIBLE);
        showViewNgoc();

    }

    /**
     * Becomes true on the first timer tick on the UI thread; only prepare and result set it back
     * to false.
     */
    boolean isAnimation;
    /**
     * Tick counter: ticks 0, 1 and 2 bounce containers 1, 2 and 3, and tick 3 cancels the timer.
     */
    int animation;

    public void start() {
        imgNgoc1Loading.setVisibility(View.GONE);
        imgNgoc2Loading.setVisibility(View.GONE);
        imgNgoc3Loading.setVisibility(View.GONE);
        if (!isAnimation) {
            animation = 0;
            // Bounce the three containers one after another, 400 ms apart
            final Timer myTimer = new Timer();
            // First tick with no delay, then every 400 ms, so the bounces start at 0, 400 and 800
            // ms and the timer is cancelled at 1200 ms.
            myTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    ((MainActivity) mainActivity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (animation == 0) {
                                bounce(vNgoc1);
                            }
                            if (animation == 1) {
                                bounce(vNgoc2);
                            }
                            if (animation == 2) {
                                bounce(vNgoc3);
                            }
                            if (animation > 2) {
                                myTimer.cancel();
                            }
                            animation++;
                            isAnimation = true;
                        }
                    });
                }
            }, 0, 400);
            // Brings back the containers and hides the result views while the bounces play.
            showViewNgoc();
        }
    }

    /**
     * Indexed by a location id minus 1, so ids 1 to 6 map to these six icons, and an id of 0 or
     * above 6 throws.
     */
    public static final int[] DRAWABLE_THU = new int[]{R.drawable.icon_huou, R.drawable.icon_bau, R.drawable.icon_ga,
            R.drawable.icon_ca, R.drawable.icon_cua, R.drawable.icon_tom};

    public void result(GameStatus game) {
        imgNgoc1.clearAnimation();
        imgNgoc2.clearAnimation();
        imgNgoc3.clearAnimation();
        isAnimation = false;

        showViewResult();

        tvThu1.setText("" + game.getiNumber1());
        tvThu2.setText("" + game.getiNumber2());
        tvThu3.setText("" + game.getiNumber3());

        // For example, a location id of 3 shows DRAWABLE_THU[2].
        imgThu1.setImageResource(DRAWABLE_THU[game.getiID_Location1() - 1]);
        imgThu2.setImageResource(DRAWABLE_THU[game.getiID_Location2() - 1]);
        imgThu3.setImageResource(DRAWABLE_THU[game.getiID_Location3() - 1]);
        // For example, 2 + 5 + 6 = 13, which is odd and above 10, so the label uses R.string.le
        // and R.string.tai.
        int point = game.getiNumber1() + game.getiNumber2() + game.getiNumber3();
        tvTotalPoin.setText(mainActivity.getString(R.string.tong) + " " + point);

        String chan_le;
        String tai_xiu;
        if (point % 2 == 0) {
            chan_le = mainActivity.getString(R.string.chan);
        } else {
            chan_le = mainActivity.getString(R.string.le);
        }

        // A sum of 11 or more picks tai; 10 or less picks xiu.
        if (point > 10) {
            tai_xiu = mainActivity.getString(R.string.tai);
        } else {
            tai_xiu = mainActivity.getString(R.string.xiu);
        }
        tvResult.setText(chan_le + " - " + tai_xiu);
    }

    private void showViewResult() {
        tvThu1.setVisibility(View.VISIBLE);
        tvThu2.setVisibility(View.VISIBLE);
        tvThu3.setVisibility(View.VISIBLE);
        imgThu1.setVisibility(View.VISIBLE);
        imgThu2.setVisibility(View.VISIBLE);
        imgThu3.setVisibility(View.VISIBLE);
        tvTotalPoin.setVisibility(View.VISIBLE);
        tvResult.setVisibility(View.VISIBLE);
        vNgoc1.setVisibility(View.GONE);
        vNgoc2.setVisibility(View.GONE);
        vNgoc3.setVisibility(View.GONE);
        imgNgoc1.setVisibility(View.GONE);
        imgNgoc2.setVisibility(View.GONE);
        imgNgoc3.setVisibility(View.GONE);
    }

    private void showViewNgoc() {
        tvThu1.setVisibility(View.GONE);
        tvThu2.setVisibility(View.GONE);
        tvThu3.setVisibility(View.GONE);
        imgThu1.setVisibility(View.GONE);
        imgThu2.setVisibility(View.GONE);
        imgThu3.setVisibility(View.GONE);
        tvTotalPoin.setVisibility(View.GONE);
        tvResult.setVisibility(View.GONE);
        vNgoc1.setVisibility(View.VISIBLE);
        vNgoc2.setVisibility(View.VISIBLE);
        vNgoc3.setVisibility(View.VISIBLE);
        imgNgoc1.setVisibility(View.VISIBLE);
        imgNgoc2.setVisibility(View.VISIBLE);
        imgNgoc3.setVisibility(View.VISIBLE);
    }


    public void bounce(View view) {
        // With a repeat count of 10 the animation plays 11 times, reversing direction on each
        // repeat.
        final Animation anim = AnimationUtils.loadAnimation(mainActivity, R.anim.bounce);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(10);
        view.startAnimation(anim);
    }


    public void update(GameStatus model) {
        tvPhien.setText(model.getiID_Session() + "");
        // Statuses other than 1, 2 and 3 change only the session number and the timer text.
        switch (model.getiStatus()) {
            case 1:
                prepare();
                tvTime.setTextColor(mainActivity.getResources().getColor(R.color.green));
                break;
            case 2:
                start();
                tvTime.setTextColor(mainActivity.getResources().getColor(R.color.red));
                break;
            case 3:
                result(model);
                tvTime.setTextColor(mainActivity.getResources().getColor(R.color.red));
                break;
        }
        if (model != null) {
            // The "00" format pads the seconds, so 7 shows "00:07"; the minutes are always "00",
            // so 75 shows "00:75".
            tvTime.setText("00:" + new DecimalFormat("00").format(model.getiSecond()));
        }
    }

}
