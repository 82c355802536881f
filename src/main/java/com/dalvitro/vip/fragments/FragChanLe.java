/*
 * Reuses the frag_bau_cua layout and AdapterBauCua with a different header image to show two
 * cells, with ids 7 and 8, in a vertical list. update and updateBet read server arrays at offset
 * i+7, so a non-empty array needs at least nine entries. Unlike FragBauCua, update copies counts
 * and totals whatever the status is. clear installs a fresh adapter over the same list instead of
 * notifying the current one.
 */
package com.dalvitro.vip.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvitro.vip.R;
import com.dalvitro.vip.adapters.AdapterBauCua;
import com.dalvitro.vip.models.DataResult;
import com.dalvitro.vip.models.GameStatus;
import com.dalvitro.vip.models.ModelBauCua;

import java.util.ArrayList;

public class FragChanLe extends FragBase {
    private RecyclerView recycler;

    private ArrayList<ModelBauCua> arr;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_bau_cua, container, false);
        v.findViewById(R.id.vFragBauCuaTop).setBackgroundResource(R.drawable.bg_title_xocxoc);
        ((ImageView) v.findViewById(R.id.vFragBauCuaTitle)).setImageResource(R.drawable.title_xocxoc);
        recycler = (RecyclerView) v.findViewById(R.id.recyclerFragBauCua);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        arr = new ArrayList<>();
        // Ids 7 and 8 continue after FragBauCua's 1 to 6, and the offset of 7 below maps cell 0 to
        // index 7 and cell 1 to index 8.
        arr.add(new ModelBauCua(R.drawable.text_chan, 0, 7));
        arr.add(new ModelBauCua(R.drawable.text_le, 0, 8));
        recycler.setAdapter(new AdapterBauCua(arr));
        return v;
    }

    public void update(GameStatus model) {
        int[] arrNumAccount = model.getArrNumAccount();
        int[] arrSumBet = model.getArrSumBet();
        for (int i = 0; i < arr.size(); i++) {
            arr.get(i).setTotal_user(arrNumAccount.length == 0 ? 0 : arrNumAccount[i + 7]);
            arr.get(i).setTotal_coin(arrSumBet.length == 0 ? 0 : arrSumBet[i + 7]);
            arr.get(i).setGameStatus(model);
        }
        recycler.getAdapter().notifyDataSetChanged();
    }

    public void updateBet(DataResult model) {
        if (model == null) {
            for (int i = 0; i < arr.size(); i++) {
                arr.get(i).setCoin_bet(0);
            }
        } else {
            // A null array returns early, and the adapter is not refreshed.
            if (model.getArrSumBet() == null) return;
            int[] arrSumBet = model.getArrSumBet();
            for (int i = 0; i < arr.size(); i++) {
                arr.get(i).setCoin_bet(arrSumBet.length == 0 ? 0 : arrSumBet[i + 7]);
            }
        }
        recycler.getAdapter().notifyDataSetChanged();
    }

    public void clear() {
        for (int i = 0; i < arr.size(); i++) {
            arr.get(i).setCoin(0);
        }
        // A new adapter over the same list makes every row bind again with the zeroed coin.
        recycler.setAdapter(new AdapterBauCua(arr));
    }

    public ArrayList<ModelBauCua> getArr() {
        return arr;
    }
}
