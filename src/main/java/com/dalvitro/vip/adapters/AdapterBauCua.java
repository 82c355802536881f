/*
 * Binds each ModelBauCua to a row showing its image, its pool totals, the player's pending amount
 * and the amount already placed. The row's behaviour follows the model's GameStatus iStatus. At 1
 * it shows the totals and accepts input. At 0 it blanks the totals and keeps any blink that is
 * already running. At 3 it blinks the rows whose id matches the result. Pending amounts are stored
 * in the model with setCoin, so they survive rebinding. Tapping the add button raises the amount
 * by a step chosen from FragAccount.total_coin. Tapping the amount opens a keypad dialog that sets
 * it directly.
 */
package com.dalvitro.vip.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvitro.vip.R;
import com.dalvitro.vip.Utils.MyDialogManager;
import com.dalvitro.vip.Utils.Utils;
import com.dalvitro.vip.fragments.FragAccount;
import com.dalvitro.vip.models.GameStatus;
import com.dalvitro.vip.models.ModelBauCua;

import java.util.ArrayList;

public class AdapterBauCua extends RecyclerView.Adapter<AdapterBauCua.ViewHolder> {
    /**
     * The caller's list itself is kept, not a copy, so changes the owner makes appear after the
     * adapter is notified.
     */
    private ArrayList<ModelBauCua> arr;

    public AdapterBauCua(ArrayList<ModelBauCua> mBauCua) {
        arr = mBauCua;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bau_cua, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only Resources.NotFoundException is caught. A missing resource leaves the row partly
        // bound; any other exception propagates.
        try {
            final ModelBauCua model = arr.get(position);
            final GameStatus game = model.getGameStatus();
            final Context ct = holder.img.getContext();
            holder.img.setImageResource(model.getDrawble());
            if (game != null && game.getiStatus() == 1) {
                holder.tvTotalUser.setText("" + model.getTotal_user());
                holder.tvTotalCoin.setText(Utils.shortCoin(model.getTotal_coin()));
            }
            // A missing GameStatus is treated like status 0: both totals are blank.
            if (game != null) {
                if (game.getiStatus() == 0) {
                    holder.tvTotalUser.setText("");
                    holder.tvTotalCoin.setText("");
                } else {
                    holder.tvTotalUser.setText("" + model.getTotal_user());
                    holder.tvTotalCoin.setText(Utils.shortCoin(model.getTotal_coin()));
                }
            } else {
                holder.tvTotalUser.setText("");
                holder.tvTotalCoin.setText("");
            }

            // Listeners are replaced on every bind, so a recycled holder acts on the model and
            // game of its current position.
            holder.imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (game == null || game.getiStatus() != 1) {
                        MyDialogManager.showToast(ct, ct.getString(R.string.cho_phien_moi));
                    } else {
                        // A null balance counts as 0, which selects the smallest step of 5.
                        long iBalance = FragAccount.total_coin == null ? 0 : FragAccount.total_coin.intValue();
                        long valuePlusAuto = 0;
                        // The step depends on the balance. Under 600 it is 5, under 50,000 it is
                        // 1,000, under 100,000 it is 10,000, and under 500,000 it is 50,000;
                        // otherwise it is 100,000. For example, a balance of 75,000 with 1,000
                        // pending brings the amount to 11,000.
                        if (iBalance < 600) {
                            valuePlusAuto = 5;
                        } else if (iBalance < 50000) {
                            valuePlusAuto = 1000;
                        } else if (iBalance < 100000) {
                            valuePlusAuto = 10000;
                        } else if (iBalance < 500000) {
                            valuePlusAuto = 50000;
                        } else {
                            valuePlusAuto = 100000;
                        }
                        model.setCoin(model.getCoin() + valuePlusAuto);
                        // A zero amount shows as blank instead of "0".
                        holder.ed.setText(model.getCoin() > 0 ? "" + model.getCoin() : "");
                    }
                }
            });
            holder.ed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (game == null || game.getiStatus() != 1) {
                        MyDialogManager.showToast(ct, ct.getString(R.string.cho_phien_moi));
                    } else {
                        MyDialogManager.showDialogKeyBoard(holder.img.getContext(), new AdapterKeyBoard.IKeyboard() {
                            @Override
                            public void onKeyboard(int number) {
                                // The keypad value replaces the pending amount instead of adding
                                // to it.
                                model.setCoin(number);
                                holder.ed.setText(model.getCoin() > 0 ? "" + model.getCoin() : "");
                            }
                        });
                    }
                }
            });
            holder.ed.setText(model.getCoin() > 0 ? "" + model.getCoin() : "");
            holder.tvCoinBet.setText("Đặt: " + model.getCoin_bet());
            // The placed amount turns yellow once it is above zero and stays white at zero.
            if (model.getCoin_bet() > 0) {
                holder.tvCoinBet.setTextColor(ct.getResources().getColor(R.color.yellow));
            } else {
                holder.tvCoinBet.setTextColor(ct.getResources().getColor(android.R.color.white));
            }

            //game đang ở trạng thái có kết quả
            if (game != null && game.getiStatus() == 0 && model.isAnimationPlaying()) {
                animResult(holder.img, model);
            }
            //game đang ở trạng thái mới, stop animation
            if (game != null && game.getiStatus() == 1) {
                holder.img.clearAnimation();
                // Clearing the flag at status 1 stops a later status 0 from reviving last round's
                // blink.
                model.setAnimationPlaying(false);
            }
            //game đang ở trạng thái có kết quả đã hiển thị xong, bắt đầu show ra kết quả
            if (game != null && game.getiStatus() == 3) {
                // The sum of the three numbers adds two winning ids: 7 when it is even and 8 when
                // odd, then 9 when it is over 10 and 10 otherwise. For example, 3+4+5=12 lights
                // ids 7 and 9, along with the three location ids.
                int point = (game.getiNumber1() + game.getiNumber2() + game.getiNumber3());
                int chan_le = point % 2 == 0 ? 7 : 8;
                int taiXiu = point > 10 ? 9 : 10;
                int id = model.getId();
                if (id == game.getiID_Location1()
                        || id == game.getiID_Location2()
                        || id == game.getiID_Location3()
                        || id == chan_le
                        || id == taiXiu) {
                    animResult(holder.img, model);
                }
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * REVERSE with a repeat count of 4 plays the blink five times. The model is then marked so
     * that later binds at status 0 replay it.
     */
    public void animResult(View view, ModelBauCua model) {
        final Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.blink);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(4);
        view.startAnimation(anim);
        model.setAnimationPlaying(true);
    }

    @Override
    public int getItemCount() {
        return arr.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public ImageView imgAdd;
        public TextView ed;
        public TextView tvTotalUser;
        public TextView tvTotalCoin;
        public TextView tvCoinBet;

        public ViewHolder(View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.imgItemBauCua);
            imgAdd = (ImageView) v.findViewById(R.id.imgItemBauCuaAdd);
            ed = (TextView) v.findViewById(R.id.edItemBauCua);
            tvTotalUser = (TextView) v.findViewById(R.id.tvItemBauCuaTotalUser);
            tvTotalCoin = (TextView) v.findViewById(R.id.tvItemBauCuaTotalCoin);
            tvCoinBet = (TextView) v.findViewById(R.id.tvItemBauCuaCoinBet);
        }
    }

}
