package com.dalvitro.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvitro.vip.Utils.MyDialogManager;
import com.dalvitro.vip.fragments.FragAccount;
import com.facebook.FacebookActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity against the game server's stand-in, which the first test starts on this
 * machine (short rounds: bets 5 s, shaking 1 s, result 2 s, over 1 s), and drives it as a user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static GameServer server;
    ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = GameServer.start(0, new int[]{5, 1, 2, 1});
            System.setProperty("dalvitro.server", "http://127.0.0.1:" + server.port());
        }
    }

    @After
    public void closeApp() {
        if (controller != null) controller.pause().stop().destroy();
        server.failCalls(false);
        MainActivity.isHoanTat = false;
        FragAccount.total_coin = null;
        MyDialogManager.dialog_result_bet = null;
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    MainActivity activity() {
        return controller.get();
    }

    /** Runs the main looper, where the hub's answers land, until the condition holds. */
    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 25000;
        while (true) {
            idle();
            try {
                if (condition.call()) return;
            } catch (Exception e) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    void click(int id) {
        activity().findViewById(id).performClick();
        idle();
    }

    String text(int id) {
        return ((TextView) activity().findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    static void dialogType(int id, String text) {
        ((TextView) dialog().findViewById(id)).setText(text);
    }

    static void dialogClick(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the error toast of a request that failed, with the loading dialog gone, then clears the toasts. */
    static void waitForError() throws Exception {
        waitUntil("the error", () -> "Có lỗi xảy ra, vui lòng thử lại".equals(toast()) && !MyDialogManager.dialog_loadding.isShowing());
        ShadowToast.reset();
    }

    /** The list of the board whose fragment stands in host. */
    RecyclerView board(int host) {
        return (RecyclerView) activity().findViewById(host).findViewById(R.id.recyclerFragBauCua);
    }

    /** The item view at a position, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static String newName() {
        return "u" + System.nanoTime() % 1000000000L;
    }

    /** Sends name and password "pw" from the login panel's register dialog. */
    void register(String name) {
        click(R.id.btDangky);
        dialogType(R.id.edDialogResigterUserName, name);
        dialogType(R.id.edDialogResigterPass, "pw");
        dialogType(R.id.edDialogResigterPassConfirm, "pw");
        dialogClick(R.id.imgDialogRegister);
    }

    /** Registers through the login panel's register dialog and waits for the account panel. */
    MainActivity registered(final String name) throws Exception {
        start();
        register(name);
        waitUntil("the account panel",
                () -> text(R.id.tvFragAccountName).equals(name) && !text(R.id.tvFragAccountCoin).isEmpty());
        return activity();
    }

    /** Signs in on the Facebook stand-in's screen as "Lan <id>" and waits for the account panel. */
    MainActivity facebookLoggedIn(String id) throws Exception {
        start();
        click(R.id.btLoginFb);
        ShadowActivity.IntentForResult signIn = shadowOf(activity()).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), signIn.intent.getComponent().getClassName());
        shadowOf(activity()).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(FacebookActivity.EXTRA_NAME, "Lan " + id).putExtra(FacebookActivity.EXTRA_ID, id));
        waitUntil("the account panel", () -> text(R.id.tvFragAccountName).equals("Lan " + id));
        return activity();
    }

    /** Waits for a round's bets to open, with at least four of its five seconds left. */
    void waitForBetsOpen() throws Exception {
        waitUntil("bets to open", () -> text(R.id.tvFragGameTime).equals("00:04"));
    }
}
