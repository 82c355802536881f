/*
 * Drives the login and account screens end to end against the local game server. Each test starts
 * a fresh activity, usually through registered() or facebookLoggedIn() from AppTest, and signs in
 * under a name from newName() so accounts never collide between tests. Replies from the server
 * arrive on the main looper, so anything answered remotely is awaited with waitUntil. Checks the
 * app makes locally are asserted right after the click.
 */
package com.dalvitro.vip;

import android.view.View;
import android.widget.EditText;

import com.dalvitro.vip.Utils.AcManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Register, log in, Facebook, the account panel and log out. */
public class AccountTest extends AppTest {

    /**
     * Log-out first asks for confirmation, and this helper checks the question before answering
     * yes.
     */
    void logOut() {
        click(R.id.btLogOut);
        assertEquals("Bạn có chắc muốn đăng xuất?", dialogText(R.id.tvDialogMess));
        dialogClick(R.id.tvDialogMesYes);
    }

    /**
     * Sets the fields directly instead of typing, then submits. The result is left to the caller,
     * which may be a toast, a dialog or the account panel.
     */
    void logIn(String name, String pass) {
        ((EditText) activity().findViewById(R.id.edFragLoginUserName)).setText(name);
        ((EditText) activity().findViewById(R.id.edFragLoginPass)).setText(pass);
        click(R.id.btLogin);
    }

    @Test
    public void registersAndShowsTheAccountPanel() throws Exception {
        String name = newName();
        // A new account opens with 100000 coins and one unread mail. The badge appears only after
        // a later reply, hence the wait.
        registered(name);
        assertEquals("Đăng ký thành công.", toast());
        assertEquals("100000", text(R.id.tvFragAccountCoin));
        waitUntil("the unread-mail badge", () -> activity().findViewById(R.id.tvMailCount).getVisibility() == View.VISIBLE);
        assertEquals("1", text(R.id.tvMailCount));
    }

    @Test
    public void registerChecksItsFields() {
        // No account is needed here: register is opened from the login panel of a fresh start.
        start();
        click(R.id.btDangky);
        // The fields are checked in order: user name, password, confirmation, then the match.
        // Filling one field at a time brings up the next message each time, and after each message
        // the dialog stays open.
        dialogClick(R.id.imgDialogRegister);
        assertEquals("Chưa nhập tên đăng nhập", toast());
        dialogType(R.id.edDialogResigterUserName, "a");
        dialogClick(R.id.imgDialogRegister);
        assertEquals("Chưa nhập mật khẩu", toast());
        dialogType(R.id.edDialogResigterPass, "b");
        dialogClick(R.id.imgDialogRegister);
        assertEquals("Chưa nhập lại mật khẩu", toast());
        dialogType(R.id.edDialogResigterPassConfirm, "c");
        dialogClick(R.id.imgDialogRegister);
        assertEquals("Mật khẩu nhập lại không trùng khớp", toast());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void logsOutAndClearsTheToken() throws Exception {
        registered(newName());
        logOut();
        assertNotNull(activity().findViewById(R.id.btLogin));
        // After log-out the stored access token is the empty string, not null.
        assertEquals("", AcManager.getAccessToken(activity()));
    }

    @Test
    public void logsInAndOffersToSaveNameAndPassword() throws Exception {
        String name = newName();
        registered(name);
        logOut();
        logIn(name, "wrong");
        // A wrong password is refused by the server, so the toast has to be awaited.
        waitUntil("the refusal", () -> "Sai tên đăng nhập hoặc mật khẩu.".equals(toast()));
        logIn(name, "");
        // An empty password is caught before any request is sent, so the toast is already there.
        assertEquals("Vui lòng nhập tên đăng nhập và mật khẩu", toast());

        logIn(name, "pw");
        // Only a successful log-in offers to save the name and password. Answering yes is what
        // refills both fields after the later log-out.
        waitUntil("the save dialog", () -> dialogText(R.id.tvDialogMess).equals("Lưu tên đăng nhập và mật khẩu trên thiết bị này?"));
        dialogClick(R.id.tvDialogMesYes);
        waitUntil("the account panel", () -> text(R.id.tvFragAccountName).equals(name));
        logOut();
        assertEquals(name, text(R.id.edFragLoginUserName));
        assertEquals("pw", text(R.id.edFragLoginPass));
    }

    @Test
    public void showsFailedRequestsAndConnectsAgainOnceTheServerIsBack() throws Exception {
        String name = newName();
        start();
        // Every server call now fails. Registering fails too, so the account with this name is
        // never created.
        server.failCalls(true);
        register(name);
        waitForError();
        logIn(name, "pw");
        waitForError();

        // Marks the connection as lost and stops it, so the next log-in must connect again before
        // it can send anything.
        MainActivity.isConected = false;
        MainActivity.connection.stop();
        logIn(name, "pw");
        waitForError();
        server.failCalls(false);
        // The calls go through again. The answer is a refusal, not a log-in, because the account
        // was never registered. That refusal proves the request reached the server after
        // reconnecting.
        logIn(name, "pw");
        waitUntil("the refusal", () -> "Sai tên đăng nhập hoặc mật khẩu.".equals(toast()));
    }

    @Test
    public void logsInWithFacebook() throws Exception {
        String id = "fb" + newName();
        // The Facebook id is stored on the device, and the account panel shows a balance.
        facebookLoggedIn(id);
        assertEquals(id, AcManager.getFbId(activity()));
        assertFalse(text(R.id.tvFragAccountCoin).isEmpty());
    }
}
