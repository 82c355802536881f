package com.dalvitro.vip.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvitro.vip.MainActivity;
import com.dalvitro.vip.R;
import com.dalvitro.vip.Services.Server;
import com.dalvitro.vip.Services.ServerCallback;
import com.dalvitro.vip.Utils.AcManager;
import com.dalvitro.vip.Utils.MyDialogManager;
import com.dalvitro.vip.models.DataPost;
import com.dalvitro.vip.models.DataResult;

/**
 * One row per message record. The fields are id, title, content, new flag and date, as in the
 * sample record below.
 */
public class AdapterMail extends RecyclerView.Adapter<AdapterMail.ViewHolder> {

    // Provide a suitable constructor (depends on the kind of dataset)
    DataResult dataResult;


    public AdapterMail(DataResult dataResult) {
        this.dataResult = dataResult;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mail, parent, false);

        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String value = dataResult.getArrValues()[position];
        // "###" must become a newline before splitting on "#". Otherwise it would split into empty
        // fields and shift every later index: "1#A#x###y#True#13:00" would put "y" at index 5
        // instead of giving content "x\ny".
        value = value.replace("###", "\n");
        final String[] values = value.split("#");

        holder.tvTitle.setText(value.split("#")[1]);
        holder.tvDate.setText(value.split("#")[4]);
        // 1#Thẻ A2#nội dung#True#13:00
        boolean isNew = values[3].equalsIgnoreCase("true");
        // Only "true" in field 3, with case ignored, counts as unread. Any other value hides the
        // marker.
        if (isNew) {
            holder.vNew.setVisibility(View.VISIBLE);
        } else {
            holder.vNew.setVisibility(View.GONE);
        }


        // The click listener is set anew on each bind, replacing the one from whatever position
        // this holder showed before.
        final Context ct = holder.itemView.getContext();
        holder.vBackGround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNew is the value seen at bind time. The server is told the message was read
                // only if the row was unread when bound.
                if (isNew) {
                    // The record is kept as read, so a rebind shows no marker and sends nothing.
                    values[3] = "False";
                    dataResult.getArrValues()[position] = TextUtils.join("#", values);
                    notifyItemChanged(position);
                    DataPost data = new DataPost();
                    data.UserName = AcManager.getUserName(ct);
                    data.AccessToken = AcManager.getAccessToken(ct);
                    data.iID_Message = values[0];
                    Server.invoke(ct, "UpdateReadMessage", data, new ServerCallback() {
                        @Override
                        public void onSucess(DataResult data) {
                            // The unread count is pushed to the account fragment only when the
                            // context is MainActivity and the reply carries nNewMessage.
                            if (data != null && data.getnNewMessage() != null && ct instanceof MainActivity) {
                                ((MainActivity) ct).getFrag_account().updateMailNew(data.getnNewMessage().intValue());
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
                // The marker is hidden and the content shown on every click, without waiting for
                // the server reply.
                holder.vNew.setVisibility(View.GONE);
                MyDialogManager.showDialogMess(ct, ct.getString(R.string.noi_dung_tin_nhan), values[2]);
            }
        });
    }


    @Override
    public int getItemCount() {
        return dataResult.getArrValues().length;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvDate;
        View vBackGround, vNew;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tvItemMailDate);
            tvTitle = (TextView) itemView.findViewById(R.id.tvItemMailTitle);
            vBackGround = itemView.findViewById(R.id.vItemMail);
            vNew = itemView.findViewById(R.id.vItemMailNew);
        }


    }
}
