package com.dalvitro.vip.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvitro.vip.R;
import com.dalvitro.vip.models.DataResult;

/**
 * One row per record. Field 0 is shown as the phien text, and fields 4 to 6 are three integer
 * points.
 */
public class AdapterTkPhien extends RecyclerView.Adapter<AdapterTkPhien.ViewHolder> {

    // Provide a suitable constructor (depends on the kind of dataset)
    DataResult dataResult;

    public AdapterTkPhien(DataResult dataResult) {
        this.dataResult = dataResult;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public AdapterTkPhien.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thong_ke_phien, parent, false);

        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(AdapterTkPhien.ViewHolder holder, int position) {
        // Only the first row shows layoutTop. It is reset to GONE otherwise because holders are
        // reused.
        if (position == 0) {
            holder.layoutTop.setVisibility(View.VISIBLE);
        } else {
            holder.layoutTop.setVisibility(View.GONE);
        }
        String[] values = dataResult.getArrValues()[position].split("#");

        holder.tvPhien.setText(values[0]);

        // There is no try block here, so a non-numeric field throws NumberFormatException out of
        // the bind.
        int point1 = Integer.parseInt(values[4]);
        int point2 = Integer.parseInt(values[5]);
        int point3 = Integer.parseInt(values[6]);

        holder.tvResult.setText(point1 + "-" + point2 + "-" + point3);


        // A sum above 10 shows vTai, and 10 or less shows vXiu. For example, 4-3-4 = 11 gives vTai
        // and 3-3-4 = 10 gives vXiu. Each branch sets both views so a reused holder never shows
        // both.
        if (point1 + point2 + point3 > 10) {
            holder.vTai.setVisibility(View.VISIBLE);
            holder.vXiu.setVisibility(View.GONE);
        } else {
            holder.vXiu.setVisibility(View.VISIBLE);
            holder.vTai.setVisibility(View.GONE);
        }

        // An even sum shows vChan and an odd one shows vLe. For example, 3-3-4 = 10 gives vChan.
        // Both views are set every time for the same reason as above.
        if ((point1 + point2 + point3) % 2 == 0) {
            holder.vChan.setVisibility(View.VISIBLE);
            holder.vLe.setVisibility(View.GONE);
        } else {
            holder.vLe.setVisibility(View.VISIBLE);
            holder.vChan.setVisibility(View.GONE);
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

        TextView tvPhien, tvResult;
        View vChan, vLe, vTai, vXiu, layoutTop;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPhien = (TextView) itemView.findViewById(R.id.tvTkPhien);
            tvResult = (TextView) itemView.findViewById(R.id.tvTkPhienResult);

            vChan = itemView.findViewById(R.id.vTkPhienChan);
            vLe = itemView.findViewById(R.id.vTkPhienLe);
            vTai = itemView.findViewById(R.id.vTkPhienTai);
            vXiu = itemView.findViewById(R.id.vTkPhienXiu);

            layoutTop = itemView.findViewById(R.id.layoutItemTkPhienTop);
        }


    }
}
