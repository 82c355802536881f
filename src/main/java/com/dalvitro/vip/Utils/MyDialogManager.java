/*
 * Builds the app's pop-up dialogs. Each method inflates a layout into an AlertDialog, and most
 * wire a close view and title through setupTitle. Server-backed dialogs copy the stored user name
 * and access token from AcManager into a DataPost and send it with Server.invoke. They then fill a
 * RecyclerView adapter or show a toast from the DataResult handed to the ServerCallback. Three
 * static fields hold the shared state: one toast, one loading dialog and one bet-result dialog,
 * and each newer one replaces the older. Request flows show the loading dialog before invoking and
 * hide it in both onSucess and onError. The methods that cast Context to MainActivity must be
 * called with that activity.
 */
package com.dalvitro.vip.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvitro.vip.MainActivity;
import com.dalvitro.vip.R;
import com.dalvitro.vip.Services.Server;
import com.dalvitro.vip.Services.ServerCallback;
import com.dalvitro.vip.adapters.AdapterBetHistory;
import com.dalvitro.vip.adapters.AdapterDoi;
import com.dalvitro.vip.adapters.AdapterKeyBoard;
import com.dalvitro.vip.adapters.AdapterMail;
import com.dalvitro.vip.adapters.AdapterNap;
import com.dalvitro.vip.adapters.AdapterResultBet;
import com.dalvitro.vip.adapters.AdapterTkNgoc;
import com.dalvitro.vip.adapters.AdapterTkPhien;
import com.dalvitro.vip.adapters.AdapterTkThu;
import com.dalvitro.vip.models.DataPost;
import com.dalvitro.vip.models.DataResult;

import org.json.JSONObject;

/**
 * Has no instance state: every member is static, so the three fields below are shared by all
 * callers of every dialog method.
 */
public class MyDialogManager {
    /**
     * Last toast shown by showToast, kept so the next call can cancel it first; at most one toast
     * from this class is pending or visible at a time.
     */
    static Toast toast;
    /**
     * The loading dialog most recently created by showDialogLoading. hideDialogLoading only
     * reaches this one, so when two requests overlap, whichever finishes first hides the spinner
     * for both.
     */
    public static Dialog dialog_loadding;
    /**
     * Result dialog tracked by showDialogResultBet, so a new result replaces one still on screen
     * instead of stacking on top of it.
     */
    public static Dialog dialog_result_bet;


    /**
     * Shows the bet results of one session. It cancels a previous result dialog that is still
     * visible, builds a new one with the animation from animateDialog, and fills its list with
     * AdapterResultBet over data. id_phien is only used in the heading, e.g. "42" gives "Phiên
     * 42".
     */
    public static void showDialogResultBet(final Context context, DataResult data, String id_phien) {
        if(dialog_result_bet!=null && dialog_result_bet.isShowing()){
            // The cancel is wrapped so that an exception from the old dialog is printed and the
            // new dialog still opens.
            try {
                dialog_result_bet.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_result_bet, null);
        builder.setView(view);
        dialog_result_bet = builder.create();
        dialog_result_bet.setCanceledOnTouchOutside(true);
        // Called before show(), so the animation style is already in the window attributes when
        // the dialog first appears.
        animateDialog(dialog_result_bet);
        dialog_result_bet.show();

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerDialogResultBet);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new AdapterResultBet(data));

        ((TextView)view.findViewById(R.id.tvDialogResultBetPhien)).setText("Phiên "+id_phien);
    }


    /**
     * Plain message dialog; it closes only through the close view wired in setupTitle or a touch
     * outside. The Yes and Cancel views of dialog_mes are left as the layout declares them.
     */
    public static void showDialogMess(Context context, String title, String mess) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_mes, null);
        builder.setView(view);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        ((TextView) view.findViewById(R.id.tvDialogMess)).setText(mess);
        // When Utils.isString rejects title, the thong_bao string resource becomes the heading
        // instead.
        if (Utils.isString(title)) setupTitle(title, view, dialog);
        else setupTitle(context.getString(R.string.thong_bao), view, dialog);
    }

    /**
     * Same layout and title rule as showDialogMess, plus two answer views. Closing by outside
     * touch or the close view cancels without calling doYes or doNo, so callers get at most one
     * answer, not always one.
     */
    public static void showDialogYesNo(final Context context, String title, String mess, final IYesNo callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_mes, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        ((TextView) view.findViewById(R.id.tvDialogMess)).setText(mess);
        if (Utils.isString(title)) setupTitle(title, view, dialog);
        else setupTitle(context.getString(R.string.thong_bao), view, dialog);

        TextView tvYes = (TextView) view.findViewById(R.id.tvDialogMesYes);
        TextView tvNo = (TextView) view.findViewById(R.id.tvDialogMesCacel);
        // Both views are forced visible because showDialogMess uses the same dialog_mes layout and
        // never touches them.
        tvYes.setVisibility(View.VISIBLE);
        tvNo.setVisibility(View.VISIBLE);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling before the callback means any dialog the callback opens is not
                // covered by this one.
                dialog.cancel();
                callback.doYes();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                callback.doNo();
            }
        });
    }

    /**
     * Two-way answer callback. showDialogYesNo calls one method per tap, while showDialogNapThe
     * and showDialogDoiThe only call doYes, after a response with iStatus above zero.
     */
    public interface IYesNo {
        void doYes();

        void doNo();
    }


    /**
     * Number entry dialog. A 5-column grid of keys from AdapterKeyBoard edits the digits in
     * tvNumber, and Ok passes the parsed int to the caller. The inner IKeyboard receives key
     * codes, whereas the outer callback receives the final amount, so the same interface carries
     * two meanings here.
     */
    public static void showDialogKeyBoard(Context context, final AdapterKeyBoard.IKeyboard callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_key_board, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        setupTitle(context.getString(R.string.nhap_sao), view, dialog);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerKeyBoard);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));

        final TextView tvNumber = (TextView) view.findViewById(R.id.tvDialogKeyBoardCoin);
        TextView tvOk = (TextView) view.findViewById(R.id.tvDialogKeyBoardOk);
        // Each key press is handled on the text shown in tvNumber, which is the only place the
        // amount is stored until Ok is tapped.
        recyclerView.setAdapter(new AdapterKeyBoard(new AdapterKeyBoard.IKeyboard() {
            @Override
            public void onKeyboard(int number) {
                // 11 clears the input, 10 deletes the last digit; a digit is taken while the amount fits in an int
                if (number == 11) {
                    tvNumber.setText("");
                } else if (number == 10) {
                    String text = tvNumber.getText().toString();
                    if (text.length() > 0) {
                        tvNumber.setText(text.substring(0, text.length() - 1));
                    }
                } else if (Long.parseLong(tvNumber.getText().toString() + number) <= Integer.MAX_VALUE) {
                    tvNumber.setText("" + tvNumber.getText().toString() + number);
                }
            }
        }));
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field gives 0 instead of a parse error, so the callback sees 0 both for
                // no input and for an entered zero.
                int coin = 0;
                if (!tvNumber.getText().toString().isEmpty()) {
                    coin = Integer.parseInt(tvNumber.getText().toString());
                }
                // The amount is delivered before the dialog closes. Dismissing by the close view
                // or an outside touch delivers nothing.
                callback.onKeyboard(coin);
                dialog.cancel();
            }
        });

    }

    /**
     * Registration dialog. It checks three fields locally, posts them to Constant.API_REGISTER
     * and, when an access token comes back, stores the session through AcManager and swaps the
     * account fragment into layoutLogin. The Facebook button and the fragment swap both cast
     * context to MainActivity.
     */
    public static void showDialogResigter(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_resigter, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        setupTitle(context.getString(R.string.dang_ky), view, dialog);
        final EditText edUserName = (EditText) view.findViewById(R.id.edDialogResigterUserName);
        final EditText edPass = (EditText) view.findViewById(R.id.edDialogResigterPass);
        final EditText edPassConfirm = (EditText) view.findViewById(R.id.edDialogResigterPassConfirm);

        view.findViewById(R.id.imgDialogRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check data
                final String username = edUserName.getText().toString();
                String pass = edPass.getText().toString();
                String passConfirm = edPassConfirm.getText().toString();

                // Checks run in order and stop at the first failure with a toast, leaving the
                // dialog open with the user's input. For example, an empty name with mismatched
                // passwords only reports the missing name.
                if (username.isEmpty()) {
                    showToast(context, context.getString(R.string.chua_nhap_ten_dang_nhap));
                    return;
                }
                if (pass.isEmpty()) {
                    showToast(context, context.getString(R.string.chua_nhap_mat_khau));
                    return;
                }
                if (passConfirm.isEmpty()) {
                    showToast(context, context.getString(R.string.chua_nhap_mat_khau_nhap_lai));
                    return;
                }
                if (!pass.equals(passConfirm)) {
                    showToast(context, context.getString(R.string.mat_khau_khong_trung));
                    return;
                }

                //post Server;
                dialog.cancel();
                // The form was already cancelled above, so a server rejection is reported only by
                // toast and the user has to reopen registration to try again.
                try {
                    MyDialogManager.showDialogLoading(context);
                    DataPost data_post = new DataPost();
                    data_post.UserName = username;
                    data_post.Password = pass;
                    data_post.ConfirmPassword = passConfirm;

                    // Both callbacks hide the loading dialog first. A null result is reported like
                    // a transport error.
                    Server.invoke(context, Constant.API_REGISTER, data_post, new ServerCallback() {
                        @Override
                        public void onSucess(DataResult data) {
                            MyDialogManager.hideDialogLoading();
                            if (data == null) {
                                MyDialogManager.showToast(context, context.getString(R.string.thong_bao_loi));
                                return;
                            }
                            // The server message is toasted whatever the outcome; only a non-null
                            // access token counts as success. Token and user name are saved before
                            // the account fragment replaces the login layout.
                            MyDialogManager.showToast(context, data.getsMsg());
                            if (data.getAccessToken() != null) {
                                AcManager.saveAccessToken(context, data.getAccessToken());
                                AcManager.saveUserName(context, data.getUserName());
                                ((MainActivity) context).getSupportFragmentManager().beginTransaction().
                                        replace(R.id.layoutLogin, ((MainActivity) context).getFrag_account()).commit();
                            }
                        }
                        @Override
                        public void onError() {
                            MyDialogManager.hideDialogLoading();
                            MyDialogManager.showToast(context, context.getString(R.string.thong_bao_loi));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The Facebook route closes this dialog and hands over to MainActivity.onFblogin; any
        // other Context type makes the cast throw.
        view.findViewById(R.id.imgDialogRegisterFb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                ((MainActivity) context).onFblogin();
            }
        });
    }

    /**
     * Shared title helper. Any layout passed in must contain tvDialogTitle and vDialogClose,
     * because a missing id makes findViewById return null and the call throw. The close view
     * cancels the given dialog.
     */
    static void setupTitle(String title, View v, final Dialog dialog) {
        ((TextView) v.findViewById(R.id.tvDialogTitle)).setText(title);
        v.findViewById(R.id.vDialogClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Cancels and drops the previous toast before making the next, so rapid calls replace the
     * message instead of queuing LENGTH_LONG toasts one after another.
     */
    public static void showToast(Context ct, String mess) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(ct, mess, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Static content dialog: only the title and close view are wired; the rest comes from the
     * layout.
     */
    public static void showDialogBangThuong(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_bang_thuong, null);
        builder.setView(view);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        setupTitle(context.getString(R.string.bang_thuong), view, dialog);
    }

    /**
     * Statistics dialog with three tabs over one RecyclerView. GetSessionsHistory fills the list
     * at once and wires the Phien and Thu tabs, which show the same result through different
     * adapters. getLocationSummary only wires the Ngoc tab. A tab has no click listener until its
     * request succeeds, and both onError handlers do nothing, so a failed request leaves its tabs
     * inert.
     */
    public static void showDialogThongKe(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_thong_ke, null);

        final TextView tvPhien = (TextView) view.findViewById(R.id.tvDialogThongKePhien);
        final TextView tvThu = (TextView) view.findViewById(R.id.tvDialogThongKeThu);
        final TextView tvNgoc = (TextView) view.findViewById(R.id.tvDialogThongKeNgoc);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerDialogThongKe);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        setupTitle(context.getString(R.string.thong_ke), view, dialog);
        // The Phien tab starts highlighted to match the list that the first request loads.
        setColorThongke(tvPhien, tvThu, tvNgoc);

        // The two requests may finish in either order; each only touches its own tabs, and only
        // this one sets the initial adapter.
        Server.invoke(context, "GetSessionsHistory", null, new ServerCallback() {
            @Override
            public void onSucess(final DataResult dataResult) {
                recyclerView.setAdapter(new AdapterTkPhien(dataResult));
                tvPhien.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new adapter is built on every tap from the result captured when the
                        // dialog opened, so switching tabs never refetches.
                        recyclerView.setAdapter(new AdapterTkPhien(dataResult));
                        setColorThongke(tvPhien, tvThu, tvNgoc);
                    }
                });
                tvThu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerView.setAdapter(new AdapterTkThu(dataResult));
                        setColorThongke(tvThu, tvPhien, tvNgoc);
                    }
                });
            }

            @Override
            public void onError() {

            }
        });

        // Sent with no DataPost, like the request above.
        Server.invoke(context, "getLocationSummary", null, new ServerCallback() {
            @Override
            public void onSucess(final DataResult dataResult) {
                tvNgoc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerView.setAdapter(new AdapterTkNgoc(dataResult));
                        setColorThongke(tvNgoc, tvPhien, tvThu);
                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Tab highlight: v1 gets the selector drawable, v2 and v3 a transparent background. A caller
     * with only two tabs passes the same view as v2 and v3.
     */
    static void setColorThongke(View v1, View v2, View v3) {
        v1.setBackgroundResource(R.drawable.selector_bt_thongke_dialog);
        v2.setBackgroundResource(android.R.color.transparent);
        v3.setBackgroundResource(android.R.color.transparent);
    }


    /**
     * Card top-up form with a provider spinner and code and serial fields, posted as "postNapThe"
     * with the stored credentials. If iStatus is above zero, it calls callback.doYes, closes the
     * dialog and toasts the server message. Any other status, or a null result, keeps the form
     * open so the user can correct it.
     */
    public static void showDialogNapThe(final Context context, final IYesNo callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_nap_the, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        setupTitle(context.getString(R.string.nap_the), view, dialog);

        final EditText edCode = (EditText) view.findViewById(R.id.edDialogBuyCode);
        final EditText edSerial = (EditText) view.findViewById(R.id.edDialogBuySerial);

        // PROVIDERS holds the spinner labels and PROVIDERS_CODE the values sent, matched by index.
        // For example, spinner position 2 sends PROVIDERS_CODE[2], so both arrays must keep the
        // same length and order.
        final String[] PROVIDERS = new String[]{"Viettel", "Vinaphone", "MobiFone", "Vietnamobile", "HPCode"};
        final String[] PROVIDERS_CODE = new String[]{"VTT", "VNP", "VWS", "VNM", "HPC"};

        final Spinner spinProvider = (Spinner) view.findViewById(R.id.spinnerDialogBuy);
        ArrayAdapter<String> dataAdapterProvider = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, PROVIDERS);
        dataAdapterProvider.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinProvider.setAdapter(dataAdapterProvider);


        final View btNap = view.findViewById(R.id.btDialogBuy);
        btNap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = edCode.getText().toString();
                String serial = edSerial.getText().toString();
                String type = PROVIDERS_CODE[spinProvider.getSelectedItemPosition()];


                // An empty code or serial stops here with a toast, and nothing is sent.
                if (code.isEmpty() || serial.isEmpty() || type.isEmpty()) {
                    showToast(context, context.getString(R.string.kiem_tra_lai_nap_the));
                    return;
                }

                // The button stays unclickable until a callback arrives, so a second tap cannot
                // send the same card again; both onSucess and onError turn it back on.
                btNap.setClickable(false);
                showDialogLoading(context);
                DataPost dataPost = new DataPost();
                dataPost.UserName = AcManager.getUserName(context);
                dataPost.AccessToken = AcManager.getAccessToken(context);
                dataPost.sProvider = type;
                dataPost.sPin = code;
                dataPost.sSerial = serial;

                Server.invoke(context, "postNapThe", dataPost, new ServerCallback() {
                    @Override
                    public void onSucess(DataResult data) {
                        btNap.setClickable(true);
                        hideDialogLoading();
                        // Unlike an error status, a null result shows the generic error text
                        // rather than a server message.
                        if (data == null) {
                            showToast(context, context.getString(R.string.thong_bao_loi));
                            return;
                        }
                        if (data.iStatus > 0) {
                            callback.doYes();
                            dialog.cancel();
                            showToast(context, data.getsMsg());
                        } else {
                            showToast(context, data.getsMsg());
                        }
                    }

                    @Override
                    public void onError() {
                        btNap.setClickable(true);
                        hideDialogLoading();
                        showToast(context, context.getString(R.string.thong_bao_loi));
                    }
                });

            }
        });
    }

    /**
     * Card exchange form: two spinners choose provider and card value, sent as "postDoiThe". Every
     * field comes from a spinner, so there is no empty-input check; result handling matches
     * showDialogNapThe.
     */
    public static void showDialogDoiThe(final Context context, final IYesNo callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_doi_the, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        setupTitle(context.getString(R.string.doi_the), view, dialog);

        // CARDS are labels with thousands separators and CARDS_CODE the plain digits sent. For
        // example, label "50.000" at index 1 sends "50000", so the two arrays must stay
        // index-aligned.
        final String[] CARDS = new String[]{"20.000", "50.000", "100.000", "200.000", "300.000", "500.000"};
        final String[] CARDS_CODE = new String[]{"20000", "50000", "100000", "200000", "300000", "500000"};

        final String[] PROVIDERS = new String[]{"Viettel", "Vinaphone", "MobiFone", "Vietnamobile", "HPCode"};
        final String[] PROVIDERS_CODE = new String[]{"VTT", "VNP", "VWS", "VNM", "HPC"};

        Spinner spinProvider = (Spinner) view.findViewById(R.id.spinnerProvider);
        Spinner spinCard = (Spinner) view.findViewById(R.id.spinnerCard);

        ArrayAdapter<String> dataAdapterCard = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, CARDS);
        dataAdapterCard.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> dataAdapterProvider = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, PROVIDERS);
        dataAdapterProvider.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinCard.setAdapter(dataAdapterCard);
        spinProvider.setAdapter(dataAdapterProvider);

        final View btDoi = view.findViewById(R.id.btDoiThe);
        btDoi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled and loading shown before the spinner positions are read;
                // both callbacks re-enable it.
                btDoi.setClickable(false);
                showDialogLoading(context);
                String sProvider = PROVIDERS_CODE[spinProvider.getSelectedItemPosition()];
                String iValueCard = CARDS_CODE[spinCard.getSelectedItemPosition()];
                DataPost dataPost = new DataPost();
                dataPost.UserName = AcManager.getUserName(context);
                dataPost.AccessToken = AcManager.getAccessToken(context);
                dataPost.sProvider = sProvider;
                // The value is sent as the digit string from CARDS_CODE; it is not parsed to a
                // number here.
                dataPost.iValueCard = iValueCard;
                Server.invoke(context, "postDoiThe", dataPost, new ServerCallback() {
                    @Override
                    public void onSucess(DataResult data) {
                        btDoi.setClickable(true);
                        hideDialogLoading();
                        if (data == null) {
                            showToast(context, context.getString(R.string.thong_bao_loi));
                        } else if (data.iStatus > 0) {
                            callback.doYes();
                            dialog.cancel();
                            showToast(context, data.getsMsg());
                        } else {
                            showToast(context, data.getsMsg());
                        }
                    }

                    @Override
                    public void onError() {
                        btDoi.setClickable(true);
                        hideDialogLoading();
                        showToast(context, context.getString(R.string.thong_bao_loi));
                    }
                });


            }
        });

    }

    /**
     * Mailbox dialog: it posts the stored credentials to GetMessages and shows the reply through
     * AdapterMail. No loading dialog is used; the list stays empty on a null result or an error.
     */
    public static void showDialogMail(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_mail, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        setupTitle(context.getString(R.string.hom_thu), view, dialog);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerDialogMail);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        DataPost dataPost = new DataPost();
        dataPost.UserName = AcManager.getUserName(context);
        dataPost.AccessToken = AcManager.getAccessToken(context);

        Server.invoke(context, "GetMessages", dataPost, new ServerCallback() {
            @Override
            public void onSucess(DataResult data) {
                if (data != null) {
                    recyclerView.setAdapter(new AdapterMail(data));
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Transaction history with two tabs over one RecyclerView. The Nap list is shown as soon as
     * its data arrives, while the Doi tab only becomes clickable after its own request returns
     * non-null data. Both requests send the same DataPost instance.
     */
    public static void showDialogQuanLyThe(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_quanlythe, null);
        builder.setView(view);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        setupTitle(context.getString(R.string.lich_su_giao_dich), view, dialog);

        final TextView tvNap = (TextView) view.findViewById(R.id.tvDialogGiaoDichNap);
        final TextView tvDoi = (TextView) view.findViewById(R.id.tvDialogGiaoDichDoi);
        // Only two tabs exist, so tvDoi fills both remaining slots of setColorThongke.
        setColorThongke(tvNap, tvDoi, tvDoi);


        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerDialogGiaoDich);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        DataPost dataPost = new DataPost();
        dataPost.UserName = AcManager.getUserName(context);
        dataPost.AccessToken = AcManager.getAccessToken(context);


        Server.invoke(context, "getAccountDanhSachNapThe", dataPost, new ServerCallback() {
            @Override
            public void onSucess(final DataResult data) {
                if (data != null) {
                    recyclerView.setAdapter(new AdapterNap(data));
                    tvNap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recyclerView.setAdapter(new AdapterNap(data));
                            setColorThongke(tvNap, tvDoi, tvDoi);
                        }
                    });
                }
            }

            @Override
            public void onError() {

            }
        });

        Server.invoke(context, "getAccountDanhSachDoiThe", dataPost, new ServerCallback() {
            @Override
            public void onSucess(final DataResult data) {
                if (data != null) {
                    tvDoi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recyclerView.setAdapter(new AdapterDoi(data));
                            setColorThongke(tvDoi, tvNap, tvNap);
                        }
                    });
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Bet history reuses the dialog_mail layout and its recyclerDialogMail list; only the title,
     * endpoint and adapter differ from showDialogMail.
     */
    public static void showDialogHistoryBet(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_mail, null);
        builder.setView(view);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        setupTitle(context.getString(R.string.lich_su_dat_ngoc), view, dialog);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerDialogMail);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        DataPost dataPost = new DataPost();
        dataPost.UserName = AcManager.getUserName(context);
        dataPost.AccessToken = AcManager.getAccessToken(context);

        Server.invoke(context, "getAccountBetHistory", dataPost, new ServerCallback() {
            @Override
            public void onSucess(DataResult data) {
                if (data != null) {
                    recyclerView.setAdapter(new AdapterBetHistory(data));
                }
            }

            @Override
            public void onError() {

            }
        });


    }


    /**
     * Hides the tracked loading dialog first, so repeated calls never leave an untracked spinner
     * on screen; the new dialog then becomes the one hideDialogLoading reaches.
     */
    public static void showDialogLoading(Context context) {
        hideDialogLoading();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_loading, null);
        builder.setView(view);
        dialog_loadding = builder.create();
        // A touch outside dismisses the spinner while the request keeps running. The later
        // hideDialogLoading then finds it not showing and does nothing.
        dialog_loadding.setCanceledOnTouchOutside(true);
        dialog_loadding.show();
    }

    /**
     * Does nothing when no loading dialog exists or it is already closed, so callbacks can call it
     * unconditionally.
     */
    public static void hideDialogLoading() {
        if (dialog_loadding != null && dialog_loadding.isShowing()) {
            dialog_loadding.cancel();
        }
    }

    /**
     * Rules dialog: fetches help content in an AsyncTask and loads it into the WebView.
     * doInBackground makes the blocking Server.getServer call off the main thread, and
     * onPostExecute touches the WebView back on the main thread.
     */
    public static void showDialogLuatChoi(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_luat_choi, null);
        builder.setView(view);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        final WebView web = (WebView) view.findViewById(R.id.webDialogLuatChoi);
        // Sets utf-8 as the WebView's default text encoding; the loadData call below also passes a
        // utf-8 charset in its MIME type.
        web.getSettings().setDefaultTextEncodingName("utf-8");

        setupTitle(context.getString(R.string.luat_choi), view, dialog);

        new AsyncTask<Void, Void, Void>() {
            // Written in doInBackground and read in onPostExecute; it stays null when the fetch
            // throws.
            String json;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    json = Server.getServer(Constant.SERVER_URL + "HelpGame");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A failed fetch is skipped here. A body that is not JSON or lacks contentHtml
                // throws inside the try; the exception is printed and the WebView stays blank.
                if (Utils.isString(json)) {
                    try {
                        JSONObject o = new JSONObject(json);
                        web.loadData(o.getString("contentHtml"), "text/html; charset=utf-8", "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Builds this dialog only after GetShowVote answers: loading is shown first, and the event
     * layout is inflated inside onSucess. A null result just hides loading, with no dialog and no
     * toast; an error shows the generic toast.
     */
    public static void showDialogEvent(final Context context) {
        DataPost dataPost = new DataPost();
        dataPost.UserName = AcManager.getUserName(context);
        dataPost.AccessToken = AcManager.getAccessToken(context);

        showDialogLoading(context);
        Server.invoke(context, "GetShowVote", dataPost, new ServerCallback() {
            @Override
            public void onSucess(final DataResult data) {
                hideDialogLoading();
                if (data != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.dialog_event, null);
                    builder.setView(view);
                    final Dialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    setupTitle(context.getString(R.string.xu_mien_phi), view, dialog);
                    // Recolours the shared title view for this dialog only.
                    view.findViewById(R.id.tvDialogTitle).setBackgroundResource(R.color.bg_event);

                    ((TextView) view.findViewById(R.id.tvDialogEvent3)).setText(data.getValue_like() + " SAO");
                    ((TextView) view.findViewById(R.id.tvDialogEvent6)).setText(data.getValue_vote_android() + " SAO");

                    // Greyed buttons only get a different background and stay clickable; the click
                    // handlers repeat the checks to explain why. Like is greyed when show_like is
                    // false or the user is not a Facebook user.
                    if (!data.getShow_like()) {
                        view.findViewById(R.id.tvDialogEventLike).setBackgroundResource(R.drawable.selector_button_event_disable);
                    }
                    if (!data.getShow_vote_android()) {
                        view.findViewById(R.id.tvDialogEventVote).setBackgroundResource(R.drawable.selector_button_event_disable);
                    }
                    if (!data.getUserFacebook()) {
                        view.findViewById(R.id.tvDialogEventLike).setBackgroundResource(R.drawable.selector_button_event_disable);
                    }

                    view.findViewById(R.id.tvDialogEventLike).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The Facebook check comes before show_like, so a non-Facebook user
                            // sees like_false even when the like reward was also already used.
                            if (!data.getUserFacebook()) {
                                showToast(context, context.getString(R.string.like_false));
                            } else {
                                if (!data.getShow_like()) {
                                    showToast(context, context.getString(R.string.da_su_dung));
                                } else {
                                    // Closes the dialog before handing over to
                                    // MainActivity.onHoTroEvent; the cast requires context to be
                                    // that activity.
                                    dialog.cancel();
                                    ((MainActivity) context).onHoTroEvent();
                                }
                            }
                        }
                    });
                    view.findViewById(R.id.tvDialogEventVote).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!data.getShow_vote_android()) {
                                showToast(context, context.getString(R.string.da_su_dung));
                            } else {
                                // Same pattern for the vote button, handing over to
                                // MainActivity.onDanhgia.
                                dialog.cancel();
                                ((MainActivity) context).onDanhgia();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError() {
                hideDialogLoading();
                showToast(context, context.getString(R.string.thong_bao_loi));
            }
        });
    }


    /**
     * Reports a vote action of kind typeVote through UpdateVote. For non-null data the server
     * message is always toasted, and only iStatus exactly 1 refreshes the coin balance through
     * MainActivity. A null result hides loading with no message.
     */
    public static void updateEvent(final Context ct, String typeVote) {
        DataPost dataPost = new DataPost();
        dataPost.UserName = AcManager.getUserName(ct);
        dataPost.AccessToken = AcManager.getAccessToken(ct);
        dataPost.typeVote = typeVote;
        showDialogLoading(ct);
        Server.invoke(ct, "UpdateVote", dataPost, new ServerCallback() {
            @Override
            public void onSucess(DataResult data) {
                hideDialogLoading();
                if(data!=null){
                    showToast(ct, data.getsMsg());
                    if(data.iStatus==1){
                        ((MainActivity)ct).updateCoin();
                    }
                }
            }

            @Override
            public void onError() {
                hideDialogLoading();
                showToast(ct, ct.getString(R.string.thong_bao_loi));
            }
        });
    }

    /**
     * Puts the DialogTheme_Left_Right style into the window attributes as its window animation;
     * showDialogResultBet calls it before show().
     */
    static void animateDialog(Dialog dialog) {
        Window window = dialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.DialogTheme_Left_Right;
    }
}
