/*
 * Shows, for each betting slot, how much was bet and how it ended, reading three parallel int
 * arrays from a DataResult. Row position p reads index p + 1 of every array, so index 0 is never
 * shown. onBindViewHolder builds an outcome text from refund and prize, shows the row only when
 * something was bet, and labels the slot with text or, failing that, an image.
 */
package com.dalvitro.vip.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvitro.vip.R;
import com.dalvitro.vip.Utils.Utils;
import com.dalvitro.vip.fragments.FragGame;
import com.dalvitro.vip.models.DataResult;

public class AdapterResultBet extends RecyclerView.Adapter<AdapterResultBet.ViewHolder> {

    // Provide a suitable constructor (depends on the kind of dataset)
    DataResult dataResult;

    public AdapterResultBet(DataResult dataResult) {
        this.dataResult = dataResult;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public AdapterResultBet.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result_bet, parent, false);


        return new ViewHolder(v);
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(AdapterResultBet.ViewHolder holder, int position) {
        try {
            int[] arrSumbet = dataResult.getArrSumBet();
            int[] arrSumPrize = dataResult.getArrSumPrize();
            int[] arrSumRefund = dataResult.getArrSumRefund();

            Context ct = holder.itemView.getContext();
            // Slot number is one-based; it feeds the text lookup and, minus one, the image array.
            int id = position + 1;
            String text = "";
            // With a refund, the net result is only appended while the refund is below the bet.
            // Example: bet 100, refund 30, prize 0 gives "Hoàn trả 30    Thua70"; refund 100 on
            // bet 100 gives just "Hoàn trả 100".
            if (arrSumRefund[position + 1] > 0) {
                text = "Hoàn trả " + arrSumRefund[position + 1];
                if (arrSumRefund[position + 1] < arrSumbet[position + 1]) {
                    if (arrSumPrize[position + 1] == 0) {
                        text = text + "    Thua" + (arrSumbet[position + 1] - arrSumRefund[position + 1]);
                    } else {
                        text = text + "    Thắng" + arrSumPrize[position + 1];
                    }
                }
            } else {
                // Without a refund, prize 0 is a loss and a positive prize a win; a negative prize
                // leaves the text empty.
                if (arrSumPrize[position + 1] == 0) {
                    text = "Thua";
                } else if (arrSumPrize[position + 1] > 0) {
                    text = "Thắng " + arrSumPrize[position + 1];
                }

            }

            // Slots with no bet keep their position in the list but collapse their layout to GONE,
            // so they take no space.
            if (dataResult.getArrSumBet()[position + 1] > 0) {

                holder.tvResult.setText(":   " + arrSumbet[position + 1] + " ------>  " + text);
                holder.layout.setVisibility(View.VISIBLE);
            } else {
                holder.layout.setVisibility(View.GONE);
            }

            String text_cua = Utils.getStringTextCua(ct, id);
            // When no text label is found for the slot, the image at index id - 1, which equals
            // position, is shown instead.
            if (Utils.isString(text_cua)) {
                holder.tvCua.setText(text_cua);
                holder.tvCua.setVisibility(View.VISIBLE);
                holder.imgCua.setVisibility(View.GONE);
            } else {
                holder.tvCua.setVisibility(View.GONE);
                holder.imgCua.setVisibility(View.VISIBLE);
                holder.imgCua.setBackgroundResource(FragGame.DRAWABLE_THU[id - 1]);
            }


        } catch (Exception e) {
            // Any index or lookup failure stops binding here, so the holder keeps whatever the
            // earlier steps had set.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // One fewer than the array length, because index 0 is skipped and each row reads index
        // position + 1.
        return dataResult.getArrSumBet().length - 1;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCua, tvDat, tvResult;
        View imgCua, layout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDat = (TextView) itemView.findViewById(R.id.tvItemResultBetDat);

            tvCua = (TextView) itemView.findViewById(R.id.tvItemResultBetCua);
            imgCua = itemView.findViewById(R.id.imgItemResultBetCua);

            tvResult = (TextView) itemView.findViewById(R.id.tvItemResultBetResult);
            layout = itemView.findViewById(R.id.layoutItemResultBet);

        }


    }
}
