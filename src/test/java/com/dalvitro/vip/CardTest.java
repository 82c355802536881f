/*
 * Tests phone-card top-ups, coin-for-card exchanges and the transaction lists on a registered
 * account. The @Before step saves the card setting before any activity starts, so the card screens
 * are enabled. The @After step sets the server back to refusing top-ups, because
 * listsTopUpsAndExchanges and the top-up test switch acceptance on. Coin results are read from the
 * account panel's balance, which starts at 100000.
 */
package com.dalvitro.vip;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.dalvitro.vip.Utils.AcManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Phone cards, with the stored setting keyviewcard on: top-up, exchange, history. */
public class CardTest extends AppTest {

    @Before
    public void showCards() {
        // This must run before start(), which happens later inside each test. Otherwise the
        // activity would come up without the card controls.
        AcManager.saveViewCard(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void refuseTopUps() {
        // Acceptance is shared server state. Resetting it keeps later tests from inheriting paid
        // top-ups.
        server.acceptTopUps(0);
    }

    Dialog topUp(String pin, String serial) {
        // The top-up dialog opens from the balance text. The dialog is returned so a test can
        // retry from it or cancel it.
        click(R.id.tvFragAccountCoin);
        Dialog buy = dialog();
        dialogType(R.id.edDialogBuyCode, pin);
        dialogType(R.id.edDialogBuySerial, serial);
        dialogClick(R.id.btDialogBuy);
        return buy;
    }

    Dialog exchange(int card) {
        click(R.id.btDoiThe);
        Dialog exchange = dialog();
        ((Spinner) exchange.findViewById(R.id.spinnerCard)).setSelection(card);
        dialogClick(R.id.btDoiThe);
        return exchange;
    }

    @Test
    public void topsUpWithAPhoneCardOnlyWhenTheServerTakesThePayment() throws Exception {
        registered(newName());
        // An empty PIN is rejected locally, with no request sent.
        topUp("", "123");
        assertEquals("Vui lòng kiểm tra lại mã thẻ và số serial", toast());
        topUp("111", "222");
        // The server refuses top-ups by default, and the balance is left unchanged.
        waitUntil("the refusal", () -> "Hệ thống hiện không nhận nạp thẻ.".equals(toast()));
        assertEquals("100000", text(R.id.tvFragAccountCoin));

        // From now on each top-up credits 20000, so 100000 becomes 120000.
        server.acceptTopUps(20000);
        topUp("111", "222");
        waitUntil("the new balance", () -> text(R.id.tvFragAccountCoin).equals("120000"));
        assertEquals("Nạp thẻ thành công, bạn được cộng 20000 sao.", toast());
    }

    @Test
    public void exchangesCoinsForAPhoneCard() throws Exception {
        registered(newName());
        exchange(1);
        waitUntil("the new balance", () -> text(R.id.tvFragAccountCoin).equals("50000"));
        assertEquals("Yêu cầu đổi thẻ đã được ghi nhận, vui lòng chờ duyệt.", toast());
        // After the first exchange, 50000 remains. Index 5 costs more than that, so the request is
        // refused.
        exchange(5);
        waitUntil("the refusal", () -> "Bạn không đủ sao để đổi thẻ này.".equals(toast()));
    }

    @Test
    public void cardRequestsThatFailShowAnErrorAndCanBeSentAgain() throws Exception {
        registered(newName());
        server.failCalls(true);
        Dialog buy = topUp("111", "222");
        waitForError();
        // After a failed request the button can be clicked again, so the same dialog can resend.
        assertTrue(buy.findViewById(R.id.btDialogBuy).isClickable());
        buy.cancel();
        Dialog exchange = exchange(0);
        waitForError();
        assertTrue(exchange.findViewById(R.id.btDoiThe).isClickable());
        server.failCalls(false);
        // Resends from the same exchange dialog. Card 0 then takes 20000 from 100000.
        exchange.findViewById(R.id.btDoiThe).performClick();
        waitUntil("the new balance", () -> text(R.id.tvFragAccountCoin).equals("80000"));
    }

    @Test
    public void listsTopUpsAndExchanges() throws Exception {
        // Set before registering, so the first top-up is accepted.
        server.acceptTopUps(20000);
        registered(newName());
        topUp("111", "222");
        waitUntil("the new balance", () -> text(R.id.tvFragAccountCoin).equals("120000"));
        exchange(0);
        waitUntil("the new balance", () -> text(R.id.tvFragAccountCoin).equals("100000"));

        click(R.id.btQuanlythe);
        RecyclerView list = (RecyclerView) dialog().findViewById(R.id.recyclerDialogGiaoDich);
        waitUntil("the top-ups", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("111", rowText(list, 0, R.id.tvItemNapMaThe));
        assertEquals("222", rowText(list, 0, R.id.tvItemNapSerial));
        assertEquals("20000", rowText(list, 0, R.id.tvItemNapSaoNhan));
        waitUntil("the exchanges", () -> {
            // The exchange tab loads its rows asynchronously, so the wait keeps reselecting the
            // tab until the pending entry appears.
            dialogClick(R.id.tvDialogGiaoDichDoi);
            return rowText(list, 0, R.id.tvItemDoiTrangThai).equals("Đang chờ duyệt");
        });
        assertEquals("20000", rowText(list, 0, R.id.tvItemDoiMenhGia));
        // The entry records the card's face value, then the balance before and after: 120000 -
        // 20000 = 100000.
        assertEquals("120000", rowText(list, 0, R.id.tvItemDoiSaoTruoc));
        assertEquals("100000", rowText(list, 0, R.id.tvItemDoiSaoSau));
    }
}
