/*
 * Hosts the game screen: it opens a SignalR hub connection whose "updateGameStatus" pushes drive
 * every game fragment, and it fills the login area with either FragLogin or FragAccount depending
 * on the stored login state. Each status push goes through updateGame, which toggles the submit
 * button via updateButton, clears bets when iStatus is 0, and asks the server for the account's
 * bet result after a bet was placed. onHoanTat gathers bets from three fragments and posts them
 * with "postSetBet", and the static isHoanTat flag links that submission to the later result
 * fetch. Login goes through onLoginTask, either directly or after a Facebook login in onFblogin.
 * onPause stops the shared static connection and onResume starts it again.
 */
package com.dalvitro.vip;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.dalvitro.vip.Services.Server;
import com.dalvitro.vip.Services.ServerCallback;
import com.dalvitro.vip.Utils.AcManager;
import com.dalvitro.vip.Utils.Constant;
import com.dalvitro.vip.Utils.MyDialogManager;
import com.dalvitro.vip.Utils.MyLog;
import com.dalvitro.vip.Utils.Utils;
import com.dalvitro.vip.fragments.FragAccount;
import com.dalvitro.vip.fragments.FragBauCua;
import com.dalvitro.vip.fragments.FragChanLe;
import com.dalvitro.vip.fragments.FragGame;
import com.dalvitro.vip.fragments.FragLogin;
import com.dalvitro.vip.fragments.FragTaiXiu;
import com.dalvitro.vip.models.DataPost;
import com.dalvitro.vip.models.DataResult;
import com.dalvitro.vip.models.GameStatus;
import com.dalvitro.vip.models.ModelBauCua;

import java.util.ArrayList;
import java.util.Arrays;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.NullLogger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the six buttons wired in onCreate all go through onClick.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These fragment fields are created in setupView; updateGame, onClearBet and onHoanTat call
     * them directly, so setupView must have run before any status push or click arrives.
     */
    private FragGame frag_game;
    private FragBauCua frag_bau_cua;
    private FragTaiXiu frag_tai_xiu;
    private FragChanLe frag_chan_le;
    private FragLogin frag_login;
    private FragAccount frag_account;
    private FragmentManager fragmentManager;
    /**
     * Becomes true on the first iStatus 1 push of a round and goes back to false at iStatus 0, so
     * the one-time work in updateButton runs once per round.
     */
    private boolean isStart;
    /**
     * vHoanTatCover sits over the submit button and blocks it; it is hidden only while iStatus is
     * 1 and no submission is in flight.
     */
    private View vHoanTat, vHoanTatCover;
    private ImageView vHoanTatAnim;
    /**
     * requestCode_rate_app is passed to startActivityForResult in onDanhgia and checked in
     * onActivityResult; any other request code is forwarded to the Facebook callback manager.
     */
    private int requestCode_rate_app = 12, requestCode_like_app=11;

    /**
     * The connection and proxy are static, so they are shared by every instance of this activity,
     * including one rebuilt by recreate().
     */
    public static HubConnection connection = null;
    public static HubProxy proxy = null;
    /**
     * Set to true only when the asynchronous start() completes, and set to false after stop();
     * onResume and onPause decide what to do from this flag.
     */
    public static boolean isConected = false;
    /**
     * Set to true after a successful postSetBet. updateGame consumes it at iStatus 0 or 3 to run
     * one resultBet, and resultBet sets it again when the result is empty or the request fails, so
     * the next such status retries.
     */
    public static boolean isHoanTat = false;
    /**
     * Created in onFblogin; onActivityResult forwards it every result that is not the rate-app
     * request.
     */
    public static CallbackManager callbackmanager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_game);

        findViewById(R.id.btBangThuong).setOnClickListener(this);
        findViewById(R.id.btLuatChoi).setOnClickListener(this);
        findViewById(R.id.btHoTro).setOnClickListener(this);
        findViewById(R.id.btThongKe).setOnClickListener(this);
        findViewById(R.id.btXoa).setOnClickListener(this);
        findViewById(R.id.btHoanTat).setOnClickListener(this);

        vHoanTatAnim = (ImageView) findViewById(R.id.btHoanTatAnim);
        vHoanTatCover = findViewById(R.id.btHoanTatCover);
        // Glide plays the button drawable as an animated GIF; updateButton shows or hides this
        // view by game status.
        Glide.with(this).load(R.drawable.btn_hoantat).asGif().into(vHoanTatAnim);

        // The Facebook SDK is initialised here, before LoginManager is used in onFblogin.
        FacebookSdk.sdkInitialize(getApplicationContext());


        try {
            // Registers the Android platform component with the SignalR client before the
            // HubConnection is built.
            Platform.loadPlatformComponent(new AndroidPlatformComponent());
            connection = new HubConnection(Constant.SIGNALR_URL, "", true, new NullLogger());
            proxy = connection.createHubProxy(Constant.HUB_NAME);
            // The handler is registered before start(), so pushes that arrive once the connection
            // is up are delivered. It runs off the UI thread, so updateGame is posted with
            // runOnUiThread, and its exceptions are caught so one bad push does not stop later
            // ones.
            proxy.on("updateGameStatus", new SubscriptionHandler1<GameStatus>() {
                        @Override
                        public void run(final GameStatus status) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        updateGame(status);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            MyLog.d("socket", new Gson().toJson(status));
                        }
                    }
                    , GameStatus.class);
            // start() is asynchronous: isConected stays false until done fires, so onResume may
            // call start again if it runs before then.
            connection.start().done(new Action<Void>() {
                @Override
                public void run(Void obj) throws Exception {
                    System.out.println("Connected");
                    isConected = true;
                }
            });
        } catch (Exception e) {
            // Setup failures are only printed; setupView still runs, so the fragments exist even
            // without a live connection.
            e.printStackTrace();
        }
        setupView();
    }

    private void setupView() {
        frag_game = new FragGame();
        frag_bau_cua = new FragBauCua();
        frag_chan_le = new FragChanLe();
        frag_tai_xiu = new FragTaiXiu();
        frag_login = new FragLogin();
        frag_account = new FragAccount();


        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The four game fragments always occupy fixed containers; only the layoutLogin container
        // varies.
        transaction.replace(R.id.layoutGame, frag_game);
        transaction.replace(R.id.fragGameBauCua, frag_bau_cua);
        transaction.replace(R.id.fragGameChanLe, frag_chan_le);
        transaction.replace(R.id.fragGameTaiXiu, frag_tai_xiu);


        // When the user is not logged in, the stored access token and user name are cleared before
        // FragLogin is shown.
        if (AcManager.isLogin(getApplicationContext())) {
            transaction.replace(R.id.layoutLogin, frag_account);
        } else {
            AcManager.saveAccessToken(this, "");
            AcManager.saveUserName(this, "");
            transaction.replace(R.id.layoutLogin, frag_login);
        }
        // commit() is asynchronous, so the fragments attach later, although the field references
        // are usable at once.
        transaction.commit();

    }

    /**
     * Handles one status push. Trace: iStatus 0 with isHoanTat true resets the flag, calls
     * resultBet, then clears bets and passes null to each bet fragment. iStatus 3 only fetches the
     * result. iStatus 1 closes any open result dialog.
     */
    public void updateGame(GameStatus model) {
        frag_game.update(model);
        frag_bau_cua.update(model);
        frag_chan_le.update(model);
        frag_tai_xiu.update(model);

        updateButton(model);

        if (model.getiStatus() == 0) {
            if (isHoanTat) {
                // The flag is reset before the request so that another push arriving while the
                // request is pending does not start a second fetch.
                isHoanTat = false;
                resultBet(model);
            }
        }
        if (model.getiStatus() == 3) {
            if (isHoanTat) {
                isHoanTat = false;
                resultBet(model);
            }
        }

        // This clearing runs after resultBet is started; resultBet reads the server's data, not
        // the fragments' bets, so the order is harmless.
        if (model.getiStatus() == 0) {
            onClearBet();
            frag_bau_cua.updateBet(null);
            frag_chan_le.updateBet(null);
            frag_tai_xiu.updateBet(null);
        }

        // The finally block drops the dialog reference even if cancel() throws.
        if (model.getiStatus() == 1) {
            if (MyDialogManager.dialog_result_bet != null)
                try {
                    MyDialogManager.dialog_result_bet.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    MyDialogManager.dialog_result_bet = null;
                }
        }
    }

    /**
     * Fetches the account's bets with "getBetOfAccount" using the stored token and user name. If
     * arrSumBet is non-empty, it shows the result dialog labelled with the session id and sets the
     * coin display from the balance. If the prize and refund arrays are both empty, or the request
     * fails, isHoanTat is set again so the next status 0 or 3 retries.
     */
    public void resultBet(final GameStatus game) {
        DataPost dataPost = new DataPost();
        dataPost.AccessToken = AcManager.getAccessToken(this);
        dataPost.UserName = AcManager.getUserName(this);
        Server.invoke(this, "getBetOfAccount", dataPost, new ServerCallback() {
            @Override
            public void onSucess(DataResult data) {
                MyLog.d("json_result_bet", "okkkkkkkkkkkkkkkkk");
                if (data != null && data.getArrSumBet() != null && data.getArrSumBet().length != 0) {
                    MyDialogManager.showDialogResultBet(MainActivity.this, data, game.getiID_Session() + "");
                    updateCoin(data.getBalance());
                } else {
                    if (data != null && data.getArrSumPrize().length == 0 && data.getArrSumRefund().length == 0) {
                        isHoanTat = true;
                    }
                }
            }

            @Override
            public void onError() {
                isHoanTat = true;
            }
        });
        // Runs right away and does not wait for the server response above.
        updateCoin();
    }

    /**
     * Expects layoutLogin to hold a FragAccount, as it does after a login; the cast fails if
     * FragLogin is shown instead.
     */
    public void updateCoin(int coin) {
        ((FragAccount) getSupportFragmentManager().findFragmentById(R.id.layoutLogin)).updateCoin(coin);
    }

    public void updateCoin() {
        ((FragAccount) getSupportFragmentManager().findFragmentById(R.id.layoutLogin)).updateCoin();
    }

    /**
     * Clears the local bet marks first, then refills each bet fragment from the server's copy of
     * the account's bets and updates the balance when one is present. On error, nothing is
     * restored and the bets stay cleared.
     */
    public void updateBet() {
        onClearBet();
        DataPost dataPost = new DataPost();
        dataPost.AccessToken = AcManager.getAccessToken(this);
        dataPost.UserName = AcManager.getUserName(this);
        Server.invoke(this, "getBetOfAccount", dataPost, new ServerCallback() {
            @Override
            public void onSucess(DataResult data) {
                if (data != null) {
                    frag_bau_cua.updateBet(data);
                    frag_chan_le.updateBet(data);
                    frag_tai_xiu.updateBet(data);

                    if (data.getBalance() != null)
                        updateCoin(data.getBalance());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * At iStatus 1, the first push of the round hides the cover and, if FragAccount.total_coin is
     * set, refreshes mail. Every iStatus 1 push shows the animation. Any other status shows the
     * cover and hides the animation. Status 0 also resets isStart.
     */
    private void updateButton(GameStatus model) {
        if (model.getiStatus() == 1) {
            if (isStart == false) {
                vHoanTatCover.setVisibility(View.GONE);
                if (FragAccount.total_coin != null)
                    frag_account.updateMailNew();
                isStart = true;
            }
            vHoanTatAnim.setVisibility(View.VISIBLE);

        } else {
            vHoanTatCover.setVisibility(View.VISIBLE);
            vHoanTatAnim.setVisibility(View.GONE);
        }

        if (model.getiStatus() == 0) {
            isStart = false;
        }
    }

    public void onFblogin() {
        // A new CallbackManager is made on each call; the login result comes back through
        // onActivityResult, which forwards it to this manager and so to the callback registered
        // below.
        callbackmanager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "user_photos", "public_profile"));
        LoginManager.getInstance().registerCallback(callbackmanager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        System.out.println("Success");
                        // On success, a Graph "me" request fetches the profile, and its name and
                        // id become UserName and FacebookId for onLoginTask. Cancel and error do
                        // nothing.
                        GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject json, GraphResponse response) {
                                        if (response.getError() != null) {
                                            System.out.println("ERROR");
                                        } else {
                                            System.out.println("Success");
                                            try {
                                                String jsonresult = String.valueOf(json);
                                                MyLog.d("json_fb", "JSON Result" + jsonresult);
                                                DataPost dataPost = new DataPost();
                                                dataPost.UserName = json.getString("name");
                                                dataPost.FacebookId = json.getString("id");
                                                onLoginTask(dataPost);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }).executeAsync();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });
    }

    /**
     * Shows a loading dialog and posts "postLogin". A response with an access token stores the
     * token and user name. A null response or an error shows the generic error toast.
     */
    public void onLoginTask(final DataPost dataPost) {
        MyDialogManager.showDialogLoading(this);
        Server.invoke(this, "postLogin", dataPost, new ServerCallback() {
            @Override
            public void onSucess(DataResult data) {
                MyDialogManager.hideDialogLoading();
                if (data == null) {
                    MyDialogManager.showToast(MainActivity.this, getString(R.string.thong_bao_loi));
                } else {
                    if (data.getsMsg() != null)
                        MyDialogManager.showToast(MainActivity.this, data.getsMsg());

                    if (data.getAccessToken() != null) {
                        AcManager.saveAccessToken(MainActivity.this, data.getAccessToken());
                        AcManager.saveUserName(MainActivity.this, data.getUserName());
                        // For a Facebook login, the id is saved and the activity is recreated, so
                        // setupView runs again and now puts FragAccount into layoutLogin.
                        if (Utils.isString(dataPost.FacebookId)) {
                            AcManager.saveFbId(MainActivity.this, dataPost.FacebookId);
                            recreate();
                        } else {
                            // For a password login, the account fragment is swapped in place, with
                            // no recreate.
                            frag_account = new FragAccount();
                            fragmentManager.beginTransaction().replace(R.id.layoutLogin, frag_account).commit();

                            // dataPost.Password is read here, so callers of a non-Facebook login
                            // must set it. If the entered pair differs from the saved pair, the
                            // saved pair is cleared, and choosing Yes stores the new one.
                            if (!(dataPost.UserName.equals(AcManager.getUser(MainActivity.this)) && dataPost.Password.equals(AcManager.getPass(MainActivity.this)))) {
                                AcManager.savePass(MainActivity.this, "");
                                AcManager.saveUser(MainActivity.this, "");
                                MyDialogManager.showDialogYesNo(MainActivity.this, getString(R.string.luu_dang_nhap), getString(R.string.luu_dang_nhap_ask),
                                        new MyDialogManager.IYesNo() {
                                            @Override
                                            public void doYes() {
                                                AcManager.saveUser(MainActivity.this, dataPost.UserName);
                                                AcManager.savePass(MainActivity.this, dataPost.Password);
                                            }

                                            @Override
                                            public void doNo() {

                                            }
                                        });
                            }
                        }
                    }
                }
            }


            @Override
            public void onError() {
                MyDialogManager.hideDialogLoading();
                MyDialogManager.showToast(MainActivity.this, getString(R.string.thong_bao_loi));
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Because onPause stops the connection, coming back from another app normally enters this
        // branch and reconnects.
        if (connection == null || isConected == false) {
            try {
                connection.start().done(new Action<Void>() {
                    @Override
                    public void run(Void obj) throws Exception {
                        System.out.println("Connected");
                        isConected = true;
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Consumes the flag set by onHoTroEvent: it is cleared first, so event "1" is reported
            // once per visit to the page.
            if(AcManager.isClickLike(this)){
                AcManager.saveClickLike(this,false);
                MyDialogManager.updateEvent(this,"1");
            }
        }
    }

    @Override
    protected void onPause() {
        // Stopping here means no status pushes are handled while paused; clearing isConected makes
        // onResume start the connection again.
        if (connection != null && isConected == true) {
            try {
                connection.stop();
                isConected = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Same stop as onPause, kept in case the activity is destroyed while still connected.
        if (connection != null && isConected == true) {
            try {
                connection.stop();
                isConected = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The rate-app return reports event "2" whatever resultCode is.
        if (requestCode == requestCode_rate_app) {
            MyLog.d("json_rate_app", "ok");
            MyDialogManager.updateEvent(this,"2");
        }else{
            // Every other request code is handed to the Facebook callback manager created in
            // onFblogin.
            callbackmanager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the six buttons wired in onCreate by view id.
        switch (v.getId()) {
            case R.id.btBangThuong:
                MyDialogManager.showDialogBangThuong(this);
                break;
            case R.id.btLuatChoi:
                MyDialogManager.showDialogLuatChoi(this);
                break;
            case R.id.btHoTro:
                onHoTro();
                break;
            case R.id.btThongKe:
                MyDialogManager.showDialogThongKe(this);
                break;
            case R.id.btHoanTat:
                onHoanTat();
                break;
            case R.id.btXoa:
                onClearBet();
                break;
            default:
                break;
        }

    }

    /**
     * Opens the store page through the market URI; if no app handles it, it falls back to the web
     * store address. Both paths use requestCode_rate_app, so returning from either reports the
     * rating event.
     */
    public void onDanhgia() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivityForResult(goToMarket, requestCode_rate_app);
        } catch (ActivityNotFoundException e) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())), requestCode_rate_app);
        }
    }

    /**
     * Tries to open the page in the Facebook app and falls back to the browser if that fails.
     * Either path sets the click-like flag, which onResume later consumes to report event "1".
     */
    public void onHoTroEvent(){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/PAGE_ID"));
            startActivity(intent);
            AcManager.saveClickLike(this,true);
        } catch (Exception e){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage")));
            AcManager.saveClickLike(this,true);
        }
    }

    /**
     * Same page opening as onHoTroEvent, but it does not set the click-like flag, so no event is
     * reported.
     */
    public void onHoTro() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/PAGE_ID"));
            startActivity(intent);
        } catch (Exception e){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage")));
        }
    }

    /**
     * Clears only the three betting fragments; frag_game holds no bets here.
     */
    private void onClearBet(){
        frag_bau_cua.clear();
        frag_tai_xiu.clear();
        frag_chan_le.clear();
    }

    /**
     * Needs a login. It joins every coin amount from the three fragments into one comma list after
     * a leading "0,". Example: amounts 0, 50 and 0 give "0,0,50,0". With no amount above zero, no
     * request is sent.
     */
    private void onHoanTat() {
        if (!AcManager.isLogin(getApplicationContext())) {
            MyDialogManager.showToast(this, getString(R.string.chua_dang_nhap));
        } else {
            ArrayList<ModelBauCua> arrAll = new ArrayList<>();
            ArrayList<ModelBauCua> arrBauCua = frag_bau_cua.getArr();
            ArrayList<ModelBauCua> arrChanLe = frag_chan_le.getArr();
            ArrayList<ModelBauCua> arrTaiXiu = frag_tai_xiu.getArr();
            // The order of these addAll calls fixes where each entry appears in betValues.
            arrAll.addAll(arrBauCua);
            arrAll.addAll(arrChanLe);
            arrAll.addAll(arrTaiXiu);


            String betValues = "0,";
            boolean isHasCoinBet = false;
            for (int i = 0; i < arrAll.size(); i++) {
                if (i < arrAll.size() - 1) {
                    betValues += arrAll.get(i).getCoin() + ",";
                } else {
                    betValues += arrAll.get(i).getCoin();
                }
                if (arrAll.get(i).getCoin() > 0)
                    isHasCoinBet = true;
            }
            MyLog.d("json_betValues", betValues);

            if (!isHasCoinBet) {
                MyDialogManager.showToast(this, getString(R.string.chua_nhap_tien));
            } else {
                // The cover blocks a second submission while postSetBet is pending and is hidden
                // again on success or error.
                vHoanTatCover.setVisibility(View.VISIBLE);
                DataPost dataPost = new DataPost();
                dataPost.AccessToken = AcManager.getAccessToken(this);
                dataPost.UserName = AcManager.getUserName(this);
                dataPost.BetValues = betValues;

                Server.invoke(this, "postSetBet", dataPost, new ServerCallback() {
                    @Override
                    public void onSucess(DataResult data) {
                        vHoanTatCover.setVisibility(View.GONE);
                        if (data != null) {
                            MyDialogManager.showToast(MainActivity.this, data.getsMsg());
                            // Only responseStatus 1 arms isHoanTat for the result fetch and
                            // reloads bets from the server.
                            if (data.getResponseStatus() == 1) {
                                isHoanTat = true;
                                updateBet();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        vHoanTatCover.setVisibility(View.GONE);
                    }
                });

            }
        }
    }

    public FragAccount getFrag_account() {
        return frag_account;
    }

    /**
     * Set by the first back press and cleared by a Handler 2000 ms later; both back methods share
     * this flag.
     */
    private boolean doubleBackToExitPressedOnce;

    /**
     * A second press within 2 seconds runs the default back handling; the first press only shows
     * the exit toast.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.nhan_back_de_thoat), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Applies the same two-press rule but ends with finish(). Because the flag is shared, a press
     * here followed by a system back press also counts as two presses.
     */
    public void backPressed() {
        if (doubleBackToExitPressedOnce) {
            finish();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.nhan_back_de_thoat), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
}
