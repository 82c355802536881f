/*
 * Drives the start screen: which panel shows with no stored token and with one the server rejects,
 * the two-press exit, the prize-table dialog, the support link, and a start with the server down.
 */
package com.dalvitro.vip;

import android.net.Uri;

import com.dalvitro.vip.Utils.AcManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, exit, prize table and support page. */
public class StartTest extends AppTest {

    @Test
    public void showsLoginPanelWithoutTokenAndWhenTheServerRefusesTheStoredOne() throws Exception {
        start();
        assertNotNull(activity().findViewById(R.id.btLogin));
        assertNull(activity().findViewById(R.id.btLogOut));
        // The first activity is torn down before a token and name are stored, so that the second
        // start() begins from that stored sign-in.
        controller.pause().stop().destroy();

        // The server never issued this token, so the app gets the expired-session message that the
        // toast check below expects, and it falls back to the login panel.
        AcManager.saveAccessToken(RuntimeEnvironment.getApplication(), "expired");
        AcManager.saveUserName(RuntimeEnvironment.getApplication(), "someone");
        start();
        waitUntil("the login panel", () -> activity().findViewById(R.id.btLogin) != null);
        assertEquals("Phiên đăng nhập đã hết hạn, vui lòng đăng nhập lại.", toast());
    }

    @Test
    public void exitsOnTheSecondPressWithinTwoSeconds() {
        start();
        click(R.id.btThoat);
        assertEquals("Nhấn quay lại lần nữa để thoát", toast());
        // Waiting 2.1 seconds lets the first press's two-second window lapse, so the next press
        // counts as a new first press and only the one after it finishes.
        shadowOf(activity().getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity().onBackPressed();
        assertFalse(activity().isFinishing());
        activity().onBackPressed();
        assertTrue(activity().isFinishing());
    }

    @Test
    public void prizeTableOpensItsDialog() {
        start();
        click(R.id.btBangThuong);
        assertTrue(dialog().isShowing());
        assertEquals("Bảng thưởng", dialogText(R.id.tvDialogTitle));
    }

    @Test
    public void supportOpensTheFacebookPage() {
        start();
        click(R.id.btHoTro);
        assertEquals(Uri.parse("fb://page/PAGE_ID"), shadowOf(activity()).getNextStartedActivity().getData());
    }

    @Test
    public void startsWithNoServerReachable() throws Exception {
        // The port is kept so that the finally block can start a server on it again, whether the
        // checks pass or throw.
        int port = server.port();
        server.stop();
        try {
            start();
            // The repeated idles give the app's connection attempts time to fail before the checks
            // that the activity is still open and the session count shows "-".
            for (int i = 0; i < 50; i++) idle();
            assertFalse(activity().isFinishing());
            assertEquals("-", text(R.id.tvFragGamePhienCount));
            click(R.id.btLuatChoi);
        } finally {
            server = GameServer.start(port, new int[]{5, 1, 2, 1});
        }
    }
}
