/*
 * Shows one row per bet-history record from DataResult.getArrValues; each record is a
 * "#"-separated string whose fields are read by position. Location ids 7 to 10 are shown as text,
 * and lower ids as an image from FragGame.DRAWABLE_THU. The row also shows the amount and refund
 * fields, three result images with their text fields, and a signed net figure. Only the first row
 * shows the top header layout.
 */
package com.dalvitro.vip.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvitro.vip.R;
import com.dalvitro.vip.fragments.FragGame;
import com.dalvitro.vip.models.DataResult;

public class AdapterBetHistory extends RecyclerView.Adapter<AdapterBetHistory.ViewHolder> {
    DataResult dataResult;

    public AdapterBetHistory(DataResult dataResult) {
        this.dataResult = dataResult;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_bet, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Fields read are: 0 to tvId, 4 to tvPhien, 5 as the location id, 6 and 7 as amounts, 8 as
        // the won figure, and 9, 11 and 13 as result location ids with 10, 12 and 14 as their
        // texts. A record with fewer than 15 fields throws ArrayIndexOutOfBoundsException. A
        // non-numeric id field throws NumberFormatException.
        String[] values = dataResult.getArrValues()[position].split("#");
        holder.tvId.setText(values[0]);
        holder.tvPhien.setText(values[4]);

        Context ct = holder.itemView.getContext();
        int iID_Location = Integer.parseInt(values[5]);
        String cua_dat = "";
        if (iID_Location == 7) {
            cua_dat = ct.getString(R.string.chan);
        } else if (iID_Location == 8) {
            cua_dat = ct.getString(R.string.le);
        } else if (iID_Location == 9) {
            cua_dat = ct.getString(R.string.tai);
        } else if (iID_Location == 10) {
            cua_dat = ct.getString(R.string.xiu);
        } else {
            // Location ids index DRAWABLE_THU starting from 1, hence the -1. An id of 0 or below
            // would throw.
            holder.imgThuDat.setImageResource(FragGame.DRAWABLE_THU[iID_Location - 1]);
        }
        // Ids above 6 hide the image and show the text. The else branch restores the image on a
        // recycled holder.
        if (iID_Location > 6) {
            holder.imgThuDat.setVisibility(View.GONE);
            holder.tvDatCua.setVisibility(View.VISIBLE);
        } else {
            holder.imgThuDat.setVisibility(View.VISIBLE);
            holder.tvDatCua.setVisibility(View.GONE);
        }
        holder.tvDatCua.setText(cua_dat);

        holder.tvSaoDat.setText(values[6]);
        holder.tvHoanLai.setText(values[7]);

        holder.tvThu1.setText(values[10]);
        holder.tvThu2.setText(values[12]);
        holder.tvThu3.setText(values[14]);

        // Result ids index DRAWABLE_THU from 1 in the same way as the bet location.
        holder.imgThu1.setBackgroundResource(FragGame.DRAWABLE_THU[Integer.parseInt(values[9]) - 1]);
        holder.imgThu2.setBackgroundResource(FragGame.DRAWABLE_THU[Integer.parseInt(values[11]) - 1]);
        holder.imgThu3.setBackgroundResource(FragGame.DRAWABLE_THU[Integer.parseInt(values[13]) - 1]);
        // The header shows only at position 0; the else branch hides it again on recycled holders.
        if (position == 0) {
            holder.layoutTop.setVisibility(View.VISIBLE);
        } else {
            holder.layoutTop.setVisibility(View.GONE);
        }
        int dat = Integer.parseInt(values[6]);
        int hoan_tra = Integer.parseInt(values[7]);
        int duoc = Integer.parseInt(values[8]);

        // With no refund and no win, the stake is shown as a loss, for example "- 500". A partial
        // refund with no win shows the stake minus the refund: a stake of 500 with 200 refunded
        // gives "- 300". Every other case shows "+" with the raw won field. That includes a refund
        // equal to or above the stake, which can show "+ 0".
        if (hoan_tra == 0 && duoc == 0) {
            holder.tvDuoc.setText("- " + dat);
        } else if (hoan_tra > 0 && hoan_tra < dat) {
            if (duoc == 0) {
                holder.tvDuoc.setText("- " + (dat - hoan_tra));
            } else {
                holder.tvDuoc.setText("+ " + duoc);
            }
        } else {
            holder.tvDuoc.setText("+ " + values[8]);
        }

    }


    @Override
    public int getItemCount() {
        return dataResult.getArrValues().length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvId, tvPhien, tvDatCua, tvSaoDat, tvHoanLai, tvDuoc, tvThu1, tvThu2, tvThu3;
        View imgThu1, imgThu2, imgThu3, layoutTop;
        ImageView imgThuDat;

        public ViewHolder(View itemView) {
            super(itemView);

            tvId = (TextView) itemView.findViewById(R.id.tvItemHistoryBetId);
            tvPhien = (TextView) itemView.findViewById(R.id.tvItemHistoryBetPhien);
            tvDatCua = (TextView) itemView.findViewById(R.id.tvItemHistoryBetDatCua);
            tvSaoDat = (TextView) itemView.findViewById(R.id.tvItemHistoryBetSaoDat);
            tvHoanLai = (TextView) itemView.findViewById(R.id.tvItemHistoryBetHoanLai);
            tvDuoc = (TextView) itemView.findViewById(R.id.tvItemHistoryBetDuoc);
            tvThu1 = (TextView) itemView.findViewById(R.id.tvItemHistoryBetThu1);
            tvThu2 = (TextView) itemView.findViewById(R.id.tvItemHistoryBetThu2);
            tvThu3 = (TextView) itemView.findViewById(R.id.tvItemHistoryBetThu3);
            imgThu1 = itemView.findViewById(R.id.imgItemHistoryBetThu1);
            imgThu2 = itemView.findViewById(R.id.imgItemHistoryBetThu2);
            imgThu3 = itemView.findViewById(R.id.imgItemHistoryBetThu3);
            layoutTop = itemView.findViewById(R.id.layoutItemHistoryBetTop);
            imgThuDat = (ImageView) itemView.findViewById(R.id.imgItemHistoryBetDatCua);
        }
    }

}
