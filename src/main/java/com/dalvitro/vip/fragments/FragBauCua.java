/*
 * Shows six betting cells in a three-column grid, one ModelBauCua per DRAWABLE_THU icon, and
 * refreshes them from server data. update copies per-cell user counts and bet totals from a
 * GameStatus, updateBet copies the values from a DataResult's ArrSumBet, and clear zeroes each
 * cell's coin. Every server array is read at offset i+1, so a non-empty array needs at least seven
 * entries and index 0 is never read. arr and recycler are created in onCreateView, so these
 * methods need the view to exist.
 */
package com.dalvitro.vip.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvitro.vip.R;
import com.dalvitro.vip.adapters.AdapterBauCua;
import com.dalvitro.vip.models.DataResult;
import com.dalvitro.vip.models.GameStatus;
import com.dalvitro.vip.models.ModelBauCua;

import java.util.ArrayList;

public class FragBauCua extends FragBase {
    private RecyclerView recycler;

    ArrayList<ModelBauCua> arr;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_bau_cua, container, false);
        recycler = (RecyclerView) v.findViewById(R.id.recyclerFragBauCua);
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        v.findViewById(R.id.vMarginLeftFragBauCua).setVisibility(View.GONE);
        arr = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Cell ids run 1 to 6, matching the i+1 offset used when reading server arrays.
            arr.add(new ModelBauCua(FragGame.DRAWABLE_THU[i], 0, (i + 1)));
        }
        recycler.setAdapter(new AdapterBauCua(arr));
        return v;
    }

    public void update(GameStatus model){
        int[] arrNumAccount = model.getArrNumAccount();
        int[] arrSumBet = model.getArrSumBet();

        for (int i = 0; i < arr.size(); i++) {
            // Counts and totals are copied only in status 1, but every cell receives the current
            // GameStatus on every call.
            if (model.getiStatus() == 1) {
                // An empty array gives 0; otherwise cell 0 reads index 1 and cell 5 reads index 6.
                arr.get(i).setTotal_user(arrNumAccount.length == 0 ? 0 : arrNumAccount[i + 1]);
                arr.get(i).setTotal_coin(arrSumBet.length == 0 ? 0 : arrSumBet[i + 1]);
            }
            arr.get(i).setGameStatus(model);
        }
        recycler.getAdapter().notifyDataSetChanged();
    }

    public void updateBet(DataResult model) {
        // A null model sets each cell's coin_bet to 0.
        if (model == null) {
            for (int i = 0; i < arr.size(); i++) {
                arr.get(i).setCoin_bet(0);
            }
        } else {
            // A null array returns early without refreshing the adapter.
            if (model.getArrSumBet() == null) return;
            int[] arrSumBet = model.getArrSumBet();
            for (int i = 0; i < arr.size(); i++) {
                arr.get(i).setCoin_bet(arrSumBet.length == 0 ? 0 : arrSumBet[i + 1]);
            }
        }
        recycler.getAdapter().notifyDataSetChanged();
    }

    public void clear() {
        for (int i = 0; i < arr.size(); i++) {
            arr.get(i).setCoin(0);
        }
        recycler.getAdapter().notifyDataSetChanged();

    }

    public ArrayList<ModelBauCua> getArr() {
        return arr;
    }
}
