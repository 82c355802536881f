/*
 * Turns the twelve keypad positions into key codes for the amount dialog's callback. Digits 1 to 9
 * fill positions 0 to 8, so digit 0 sits at position 9, and the codes 10 and 11 follow it.
 */
package com.dalvitro.vip.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvitro.vip.R;

/**
 * The keypad of the amount dialog: the digits 1..9 and 0, then key 10 deletes the last digit and
 * key 11 clears.
 */
public class AdapterKeyBoard extends RecyclerView.Adapter<AdapterKeyBoard.ViewHolder> {
    /**
     * Runs parallel to LABELS, so both arrays must keep the same order and length. The callback
     * receives the code at the tapped position, never the label: position 9 sends 0, and position
     * 10 sends 10, shown as "<".
     */
    private static final int[] KEYS = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 10, 11};
    private static final String[] LABELS = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "<", "C"};

    public interface IKeyboard {
        void onKeyboard(int number);
    }

    /**
     * Every key shares this listener. Each tap calls it once, with no buffering of digits here.
     */
    private IKeyboard callback;

    public AdapterKeyBoard(IKeyboard callback) {
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_key_board, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position is final and the click listener captures it. This holds because the twelve
        // keys are fixed and never move: a list that changed would send stale codes.
        holder.tvKey.setText(LABELS[position]);
        holder.tvKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onKeyboard(KEYS[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both arrays hold twelve entries, so the pad always shows twelve keys.
        return KEYS.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvKey;

        public ViewHolder(View v) {
            super(v);
            tvKey = (TextView) v.findViewById(R.id.tvItemKeyBoard);
        }
    }
}
