/*
 * Builds the account screen: it shows the stored user name and, when a Facebook id is stored, the
 * Facebook avatar, and it shows or hides the coin-related controls from a stored flag. It then
 * asks the server for the balance and the count of new messages. The balance goes into tvCoin and
 * the static total_coin, and a missing or zero status swaps FragLogin into R.id.layoutLogin.
 * Clicks open MyDialogManager dialogs, and two of them fetch the balance again after a yes.
 * Logging out needs a confirmation, then clears the stored credentials, total_coin and the
 * Facebook session.
 */
package com.dalvitro.vip.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;
import com.dalvitro.vip.MainActivity;
import com.dalvitro.vip.R;
import com.dalvitro.vip.Services.Server;
import com.dalvitro.vip.Services.ServerCallback;
import com.dalvitro.vip.Utils.AcManager;
import com.dalvitro.vip.Utils.MyDialogManager;
import com.dalvitro.vip.Utils.Utils;
import com.dalvitro.vip.models.DataPost;
import com.dalvitro.vip.models.DataResult;

public class FragAccount extends FragBase implements View.OnClickListener {

    /**
     * tvMailNew is the unread badge; it stays hidden unless a count above zero arrives.
     */
    private TextView tvName, tvCoin, tvMailNew;
    /**
     * Static, so it is shared by every instance and can be read without a reference to this
     * fragment; both updateCoin overloads set it, and it is null after logout, so readers must
     * handle null.
     */
    public static Integer total_coin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_account, container, false);
        tvName = (TextView) v.findViewById(R.id.tvFragAccountName);
        tvCoin = (TextView) v.findViewById(R.id.tvFragAccountCoin);
        // mainActivity is set in FragBase.onAttach, which runs before onCreateView, so it is
        // non-null here.
        tvName.setText(AcManager.getUserName(mainActivity));
        tvMailNew = (TextView) v.findViewById(R.id.tvMailCount);
        tvMailNew.setVisibility(View.GONE);
        v.findViewById(R.id.btLogOut).setOnClickListener(this);
        v.findViewById(R.id.btDoiThe).setOnClickListener(this);
        v.findViewById(R.id.btMail).setOnClickListener(this);
        v.findViewById(R.id.btEvent).setOnClickListener(this);
        v.findViewById(R.id.btLichSu).setOnClickListener(this);
        v.findViewById(R.id.btQuanlythe).setOnClickListener(this);

        // When the flag is false, tvCoin gets no listener and is not clickable, so the
        // tvFragAccountCoin case in onClick cannot fire.
        if (AcManager.getViewCard(getActivity().getApplicationContext())){
            tvCoin.setClickable(true);
            tvCoin.setOnClickListener(this);
            v.findViewById(R.id.btFragAccountNap).setVisibility(View.VISIBLE);
            v.findViewById(R.id.btQuanlythe).setVisibility(View.VISIBLE);
            v.findViewById(R.id.btDoiThe).setVisibility(View.VISIBLE);
        }else {
            tvCoin.setClickable(false);
            v.findViewById(R.id.btFragAccountNap).setVisibility(View.GONE);
            v.findViewById(R.id.btQuanlythe).setVisibility(View.GONE);
            v.findViewById(R.id.btDoiThe).setVisibility(View.GONE);
        }


        // The avatar is requested only when the stored Facebook id passes Utils.isString;
        // otherwise the layout's own image stays.
        if (Utils.isString(AcManager.getFbId(mainActivity)))
            Glide.with(mainActivity).load("https://graph.facebook.com/" + AcManager.getFbId(mainActivity) + "/picture?type=normal").into((ImageView) v.findViewById(R.id.imgFragAccountAvatar));
        // Both requests are asynchronous, so the view is returned before any balance or badge is
        // filled in.
        updateCoin();
        updateMailNew();
        return v;
    }

    /**
     * Sets the label and total_coin from a value the caller already has, with no server call; for
     * example, 250 shows "250".
     */
    public void updateCoin(int coin) {
        tvCoin.setText(coin + "");
        total_coin = coin;

    }

    /**
     * Posts the stored user name and access token to "getBalance"; on a non-zero status it shows
     * iBalance, so a balance of 1500 sets the label to "1500" and total_coin to 1500; null data or
     * onError leaves both unchanged.
     */
    public void updateCoin() {
        DataPost dataPost = new DataPost();
        dataPost.UserName = AcManager.getUserName(mainActivity);
        dataPost.AccessToken = AcManager.getAccessToken(mainActivity);
        Server.invoke(mainActivity, "getBalance", dataPost, new ServerCallback() {
            @Override
            public void onSucess(DataResult data) {
                if (data != null) {
                    // A missing or zero status means the session is no longer valid
                    if (data.getiStatus() == null || data.getiStatus() == 0) {
                        tvCoin.setText("0");
                        // The cast requires the host activity to be MainActivity; the current
                        // content of R.id.layoutLogin is replaced by a new FragLogin.
                        FragmentManager fragmentManager = ((MainActivity) mainActivity).getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.layoutLogin, new FragLogin()).commit();
                    } else {
                        tvCoin.setText(data.getiBalance() + "");
                        total_coin = data.getiBalance();
                    }
                    // The server's message is shown as a toast in both branches whenever it is
                    // non-empty.
                    if (Utils.isString(data.getsMsg()))
                        MyDialogManager.showToast(mainActivity, data.getsMsg());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Same credentials as updateCoin, sent to "CheckNewMessage"; null data or a null count leaves
     * the badge as it was.
     */
    public void updateMailNew() {
        DataPost dataPost = new DataPost();
        dataPost.UserName = AcManager.getUserName(mainActivity);
        dataPost.AccessToken = AcManager.getAccessToken(mainActivity);
        Server.invoke(mainActivity, "CheckNewMessage", dataPost, new ServerCallback() {
            @Override
            public void onSucess(DataResult data) {
                if (data != null && data.getnNewMessage() != null) {
                    if (data.getnNewMessage() > 0) {
                        tvMailNew.setVisibility(View.VISIBLE);
                        tvMailNew.setText("" + data.getnNewMessage());
                    } else {
                        tvMailNew.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });


    }


    /**
     * Local version of the badge update: for example 3 shows "3", while 0 or a negative count
     * hides it.
     */
    public void updateMailNew(int count) {
        if (count > 0) {
            tvMailNew.setVisibility(View.VISIBLE);
            tvMailNew.setText("" + count);
        } else {
            tvMailNew.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.btDoiThe:
                MyDialogManager.showDialogDoiThe(mainActivity, new MyDialogManager.IYesNo() {
                    @Override
                    public void doYes() {
                        // The balance is fetched again from the server instead of being adjusted
                        // locally.
                        updateCoin();
                    }

                    @Override
                    public void doNo() {

                    }
                });
                break;

            // Reachable only when the view-card flag was true in onCreateView, because only then
            // is this listener set.
            case R.id.tvFragAccountCoin:
                MyDialogManager.showDialogNapThe(mainActivity, new MyDialogManager.IYesNo() {
                    @Override
                    public void doYes() {
                        updateCoin();
                    }

                    @Override
                    public void doNo() {

                    }
                });
                break;

            case R.id.btLichSu:
                MyDialogManager.showDialogHistoryBet(mainActivity);
                break;

            case R.id.btEvent:
                MyDialogManager.showDialogEvent(mainActivity);
                break;

            case R.id.btMail:
                MyDialogManager.showDialogMail(mainActivity);
                break;

            case R.id.btQuanlythe:
                MyDialogManager.showDialogQuanLyThe(mainActivity);
                break;

            case R.id.btLogOut:
                onLogout();
                break;

        }


    }

    private void onLogout() {
        // Empty title; the confirmation text comes from resources, and nothing changes unless the
        // user picks yes.
        MyDialogManager.showDialogYesNo(mainActivity, "", getString(R.string.xac_nhan_dang_xuat), new MyDialogManager.IYesNo() {
            @Override
            public void doYes() {
                FragmentManager fragmentManager = ((MainActivity) mainActivity).getSupportFragmentManager();
                // commit() only schedules the transaction, so the stored values below are already
                // cleared before FragLogin's views are created.
                fragmentManager.beginTransaction().replace(R.id.layoutLogin, new FragLogin()).commit();
                AcManager.saveAccessToken(mainActivity, "");
                AcManager.saveUserName(mainActivity, "");
                AcManager.saveFbId(mainActivity, "");
                total_coin = null;
                // Ends the Facebook SDK login as well, so its current access token is no longer
                // held.
                LoginManager.getInstance().logOut();
            }

            @Override
            public void doNo() {

            }
        });

    }

}
