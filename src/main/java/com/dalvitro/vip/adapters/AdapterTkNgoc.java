package com.dalvitro.vip.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvitro.vip.R;
import com.dalvitro.vip.fragments.FragGame;
import com.dalvitro.vip.models.DataResult;

/**
 * Always six rows, one per DRAWABLE_THU image, all computed from the first record only.
 */
public class AdapterTkNgoc extends RecyclerView.Adapter<AdapterTkNgoc.ViewHolder> {

    // Provide a suitable constructor (depends on the kind of dataset)
    DataResult dataResult;

    public AdapterTkNgoc(DataResult dataResult) {
        this.dataResult = dataResult;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public AdapterTkNgoc.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thong_ke_ngoc, parent, false);

        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(AdapterTkNgoc.ViewHolder holder, int position) {
        // Every bind splits and parses the first record again. It needs at least six fields, and
        // every field must parse as an integer.
        String[] values = dataResult.getArrValues()[0].split("#");
        holder.imgThu.setBackgroundResource(FragGame.DRAWABLE_THU[position]);

        // The divisor is the sum of every field, not just the first six. Counts 2,3,5,0,0,0 give
        // 10, so row 2 gets 5*100/10 = 50. The division truncates, and a total of 0 gives 0
        // instead of dividing by zero.
        int tong = 0;
        for (int i = 0; i < values.length; i++) {

            tong += Integer.parseInt(values[i]);
        }
        // percentage of this item among all counts
        int ty_le = tong == 0 ? 0 : Integer.parseInt(values[position]) * 100 / tong;
        holder.tvCount.setText(values[position]);
        holder.bar.setProgress(ty_le);
    }


    @Override
    public int getItemCount() {

        // The row count is fixed and does not depend on the data.
        return 6;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCount;
        View imgThu;
        ProgressBar bar;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCount = (TextView) itemView.findViewById(R.id.tvTkNgoc);
            imgThu = itemView.findViewById(R.id.imgTkNgoc);
            bar = (ProgressBar) itemView.findViewById(R.id.progressBarTkNgoc);
        }


    }
}
