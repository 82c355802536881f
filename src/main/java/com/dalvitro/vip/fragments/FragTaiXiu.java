/*
 * Shows a two-row list for the Tai and Xiu options, reusing the frag_bau_cua layout with its
 * header background and title image swapped. Each row is a ModelBauCua. update and updateBet copy
 * values from server arrays at index i + 9, so row 0 reads slot 9 and row 1 reads slot 10. The row
 * list is shared with AdapterBauCua and, through getArr, with callers. Each change is followed by
 * notifyDataSetChanged or a new adapter. Every public method uses arr and recycler, so
 * onCreateView must run before any of them.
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

public class FragTaiXiu extends FragBase {
    private ArrayList<ModelBauCua> arr;
    private RecyclerView recycler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_bau_cua, container, false);
        v.findViewById(R.id.vFragBauCuaTop).setBackgroundResource(R.drawable.bg_title_taixiu);
        ((ImageView) v.findViewById(R.id.vFragBauCuaTitle)).setImageResource(R.drawable.title_taixiu);
        recycler = (RecyclerView) v.findViewById(R.id.recyclerFragBauCua);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        arr = new ArrayList<>();
        // The row ids 9 and 10 match the array slots that update and updateBet read for each row.
        arr.add(new ModelBauCua(R.drawable.text_tai, 0, 9));
        arr.add(new ModelBauCua(R.drawable.text_xiu, 0, 10));
        recycler.setAdapter(new AdapterBauCua(arr));
        return v;
    }

    //  --- start update progress --  --
    public void update(GameStatus model) {
        int[] arrNumAccount = model.getArrNumAccount();
        int[] arrSumBet = model.getArrSumBet();
        for (int i = 0; i < arr.size(); i++) {
            // An empty array gives 0 for every row. A non-empty array needs at least 11 entries,
            // because row 1 reads index 10.
            arr.get(i).setTotal_user(arrNumAccount.length == 0 ? 0 : arrNumAccount[i + 9]);
            arr.get(i).setTotal_coin(arrSumBet.length == 0 ? 0 : arrSumBet[i + 9]);
            arr.get(i).setGameStatus(model);
        }
        recycler.getAdapter().notifyDataSetChanged();
    }
//  --- end update progress --  --


    //  --- start update so coin ban dong hien len nguoi choi --  --
    public void updateBet(DataResult model) {
        // A null result resets each row's coin_bet to 0. A result whose arrSumBet is null returns
        // early, leaving the rows unchanged and the list unrefreshed.
        if (model == null) {
            for (int i = 0; i < arr.size(); i++) {
                arr.get(i).setCoin_bet(0);
            }
        } else {
            if (model.getArrSumBet() == null) return;
            int[] arrSumBet = model.getArrSumBet();
            for (int i = 0; i < arr.size(); i++) {
                arr.get(i).setCoin_bet(arrSumBet.length == 0 ? 0 : arrSumBet[i + 9]);
            }
        }
        recycler.getAdapter().notifyDataSetChanged();
    }
    //  --- end update so coin ban dong hien len nguoi choi --  --


    //  --- start clearBet --  --
    public void clear() {
        for (int i = 0; i < arr.size(); i++) {
            arr.get(i).setCoin(0);
        }
        // Setting a new adapter over the same list makes the RecyclerView bind every row again
        // with the zeroed coins.
        recycler.setAdapter(new AdapterBauCua(arr));
    }
    //  --- end clearBet --  --

    public ArrayList<ModelBauCua> getArr() {
        // Returns the live list, so a caller's changes to a row show on the next refresh.
        return arr;
    }
}
