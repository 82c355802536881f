package com.dalvitro.vip.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvitro.vip.R;
import com.dalvitro.vip.models.DataResult;

/**
 * One row per '#'-separated record from dataResult.getArrValues(), in array order.
 */
public class AdapterDoi extends RecyclerView.Adapter<AdapterDoi.ViewHolder> {

    // Provide a suitable constructor (depends on the kind of dataset)
    DataResult dataResult;

    public AdapterDoi(DataResult dataResult) {
        this.dataResult = dataResult;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public AdapterDoi.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doi, parent, false);


        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(AdapterDoi.ViewHolder holder, int position) {
        // Any failure while binding a row, such as a record with too few fields, is caught and
        // printed, so the views not yet set keep whatever this holder showed before.
        try {
            String value = dataResult.getArrValues()[position];
            // The approved branch reads up to index 13, so such a record needs at least 14 fields.
            // The other rows need at least 11.
            String[] values = value.split("#");
            holder.tvLoaiThe.setText(values[3]);
            holder.tvMenhGia.setText(values[4]);

            holder.tvSaoTruoc.setText(values[9]);
            holder.tvSaoSau.setText(values[10]);

            holder.tvNgay.setText(values[5]);
            // Status depends on the pair values[6] and values[7]. Only "0"/"True", "0"/"False" and
            // "-1"/"False" are named; any other pair leaves status, serial and pin empty.
            if (values[6].equalsIgnoreCase("0") && values[7].equalsIgnoreCase("True")) {
                holder.tvTrangThai.setText("Đã được duyệt");
                holder.tvSerial.setText(values[13]);
                holder.tvPin.setText(values[12]);
            } else if (values[6].equalsIgnoreCase("0") && values[7].equalsIgnoreCase("False")) {
                holder.tvTrangThai.setText("Đang chờ duyệt");
                holder.tvSerial.setText("");
                holder.tvPin.setText("");
            } else if (values[6].equalsIgnoreCase("-1") && values[7].equalsIgnoreCase("False")) {
                holder.tvTrangThai.setText("Không được duyệt");
                holder.tvSerial.setText("");
                holder.tvPin.setText("");
            } else {
                holder.tvTrangThai.setText("");
                holder.tvSerial.setText("");
                holder.tvPin.setText("");
            }


            // Only the first row shows layoutTop. It is set to GONE otherwise because holders are
            // reused across positions.
            if (position == 0) {
                holder.layoutTop.setVisibility(View.VISIBLE);
            } else {
                holder.layoutTop.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return dataResult.getArrValues().length;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvLoaiThe, tvMenhGia, tvSerial, tvPin, tvTrangThai, tvSaoTruoc, tvSaoSau, tvNgay;
        View layoutTop;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLoaiThe = (TextView) itemView.findViewById(R.id.tvItemDoiLoaiThe);
            tvMenhGia = (TextView) itemView.findViewById(R.id.tvItemDoiMenhGia);
            tvSaoTruoc = (TextView) itemView.findViewById(R.id.tvItemDoiSaoTruoc);
            tvSaoSau = (TextView) itemView.findViewById(R.id.tvItemDoiSaoSau);
            tvPin = (TextView) itemView.findViewById(R.id.tvItemDoiPin);
            tvSerial = (TextView) itemView.findViewById(R.id.tvItemDoiSerial);
            tvTrangThai = (TextView) itemView.findViewById(R.id.tvItemDoiTrangThai);
            tvNgay = (TextView) itemView.findViewById(R.id.tvItemDoiNgay);
            layoutTop = itemView.findViewById(R.id.layoutItemDoiTop);
        }


    }
}
