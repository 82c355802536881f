package com.dalvitro.vip.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvitro.vip.R;
import com.dalvitro.vip.fragments.FragGame;
import com.dalvitro.vip.models.DataResult;

/**
 * One row per record. Field 0 is text, and fields 1 to 3 each pick an image from DRAWABLE_THU.
 */
public class AdapterTkThu extends RecyclerView.Adapter<AdapterTkThu.ViewHolder> {

    // Provide a suitable constructor (depends on the kind of dataset)
    DataResult dataResult;

    public AdapterTkThu(DataResult dataResult) {
        this.dataResult = dataResult;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public AdapterTkThu.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thong_ke_thu, parent, false);

        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(AdapterTkThu.ViewHolder holder, int position) {
        // Only the first row shows layoutTop. It is reset to GONE otherwise because holders are
        // reused.
        if (position == 0) {
            holder.layoutTop.setVisibility(View.VISIBLE);
        } else {
            holder.layoutTop.setVisibility(View.GONE);
        }
        String[] values = dataResult.getArrValues()[position].split("#");

        holder.tvPhien.setText(values[0]);
        // Fields 1 to 3 are 1-based, so "1" maps to DRAWABLE_THU[0]. A value of 0 or one past the
        // array length throws ArrayIndexOutOfBoundsException out of the bind.
        holder.img1.setBackgroundResource(FragGame.DRAWABLE_THU[Integer.parseInt(values[1])-1]);
        holder.img2.setBackgroundResource(FragGame.DRAWABLE_THU[Integer.parseInt(values[2])-1]);
        holder.img3.setBackgroundResource(FragGame.DRAWABLE_THU[Integer.parseInt(values[3])-1]);

    }


    @Override
    public int getItemCount() {
        return dataResult.getArrValues().length;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPhien;
        View img1,img2,img3,layoutTop;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPhien = (TextView) itemView.findViewById(R.id.tvTkThu);
            img1 = itemView.findViewById(R.id.imgTkThu1);
            img2 = itemView.findViewById(R.id.imgTkThu2);
            img3 = itemView.findViewById(R.id.imgTkThu3);

            layoutTop = itemView.findViewById(R.id.layoutItemTkThuTop);
        }


    }
}
