package com.dalvitro.vip.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvitro.vip.R;
import com.dalvitro.vip.models.DataResult;

/**
 * One row per '#'-separated record. The highest index read is 8, so a record needs at least 9
 * fields.
 */
public class AdapterNap extends RecyclerView.Adapter<AdapterNap.ViewHolder> {

    // Provide a suitable constructor (depends on the kind of dataset)
    DataResult dataResult;

    public AdapterNap(DataResult dataResult) {
        this.dataResult = dataResult;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public AdapterNap.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nap, parent, false);


        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(AdapterNap.ViewHolder holder, int position) {
        // A failure while binding is caught and printed. The views not yet set for this position
        // keep the holder's earlier content.
        try {
            String value = dataResult.getArrValues()[position];
            String[] values = value.split("#");
            holder.tvMaThe.setText(values[5]);
            holder.tvLoaiThe.setText(values[3]);
            holder.tvMenhGia.setText(values[4]);
            holder.tvSaoNhan.setText(values[8]);

            holder.tvNgayNap.setText(values[7]);
            holder.tvSerial.setText(values[6]);


            // Only the first row shows layoutTop. It is reset to GONE otherwise because holders
            // are reused.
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

        TextView tvLoaiThe, tvMenhGia, tvSerial, tvMaThe, tvNgayNap, tvSaoNhan;

        View layoutTop;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLoaiThe = (TextView) itemView.findViewById(R.id.tvItemNapLoaiThe);
            tvMenhGia = (TextView) itemView.findViewById(R.id.tvItemNapMenhGia);
            tvSaoNhan = (TextView) itemView.findViewById(R.id.tvItemNapSaoNhan);
            tvNgayNap = (TextView) itemView.findViewById(R.id.tvItemNapNgayNap);
            tvSerial = (TextView) itemView.findViewById(R.id.tvItemNapSerial);
            tvMaThe = (TextView) itemView.findViewById(R.id.tvItemNapMaThe);
            layoutTop = itemView.findViewById(R.id.layoutItemNapTop);
        }


    }
}
