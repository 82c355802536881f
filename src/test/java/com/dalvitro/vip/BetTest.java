/*
 * Plays real rounds against the local server, with the short timings AppTest sets up. It covers
 * placing bets, the result dialog that follows and the bet history. Bets are entered on the board
 * lists inside the game fragments, either through a cell's add button or through the keypad
 * dialog. Every test that bets first waits until four seconds of betting time are left, so the
 * keypad work and the submit finish before the window closes.
 */
package com.dalvitro.vip;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Placing bets, the round's bet result and the bet history. */
public class BetTest extends AppTest {

    /** Types an amount on a board cell's keypad: keys 1..9, 0 at index 9, delete 10, clear 11. */
    void keypad(int host, int cell, int... keys) {
        // Tapping the cell's amount field opens the keypad dialog. Each key is then found by its
        // position in the pad's list, and OK writes the amount back into the cell.
        row(board(host), cell).findViewById(R.id.edItemBauCua).performClick();
        idle();
        RecyclerView pad = (RecyclerView) dialog().findViewById(R.id.recyclerKeyBoard);
        for (int key : keys) {
            // Key clicks are not idled, because the pad only edits the dialog's text. OK idles
            // once, at the end.
            row(pad, key).performClick();
        }
        dialogClick(R.id.tvDialogKeyBoardOk);
    }

    /** Bets 100 on even and 100 on odd, once bets open. */
    void betOnEvenAndOdd() throws Exception {
        waitForBetsOpen();
        // Positions 0, 9, 9 type "1", "0", "0", which is 100. Cell 0 of the even/odd board is even
        // and cell 1 is odd.
        keypad(R.id.fragGameChanLe, 0, 0, 9, 9);
        keypad(R.id.fragGameChanLe, 1, 0, 9, 9);
        click(R.id.btHoanTat);
        // Cell 1 is entered last, so once it shows the stake, both bets have been accepted.
        waitUntil("the bets", () -> rowText(board(R.id.fragGameChanLe), 1, R.id.tvItemBauCuaCoinBet).equals("Đặt: 100"));
    }

    @Test
    public void placesBetsFromTheAddButtonAndTheKeypad() throws Exception {
        registered(newName());
        waitForBetsOpen();
        // One tap on the add button with the starting balance of 100000 puts 50000 on cell 2.
        row(board(R.id.fragGameBauCua), 2).findViewById(R.id.imgItemBauCuaAdd).performClick();
        assertEquals("50000", rowText(board(R.id.fragGameBauCua), 2, R.id.edItemBauCua));
        // Types 2, 5, 0, then deletes the 0, then types 0, 0 to get "2500". Clear empties the
        // field, and 2, 5, 0, 0 enters "2500" again. The final value shows that delete and clear
        // work.
        keypad(R.id.fragGameTaiXiu, 1, 1, 4, 9, 10, 9, 9, 11, 1, 4, 9, 9);
        assertEquals("2500", rowText(board(R.id.fragGameTaiXiu), 1, R.id.edItemBauCua));
        // Eleven taps on position 0 give only ten 1s, so entry stops at ten digits.
        keypad(R.id.fragGameTaiXiu, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        assertEquals("1111111111", rowText(board(R.id.fragGameTaiXiu), 0, R.id.edItemBauCua));
        // Clears cell 0 again, so only 50000 and 2500 are sent.
        keypad(R.id.fragGameTaiXiu, 0, 11);

        click(R.id.btHoanTat);
        waitUntil("the bets", () -> rowText(board(R.id.fragGameTaiXiu), 1, R.id.tvItemBauCuaCoinBet).equals("Đặt: 2500"));
        // The toast gives the sum of the bets: 50000 + 2500 = 52500.
        assertEquals("Đặt cược thành công 52500 sao.", toast());
        assertEquals("Đặt: 50000", rowText(board(R.id.fragGameBauCua), 2, R.id.tvItemBauCuaCoinBet));
        assertEquals("Đặt: 0", rowText(board(R.id.fragGameBauCua), 0, R.id.tvItemBauCuaCoinBet));
        // After sending, the amount field is emptied and the placed stake moves to the "Đặt"
        // label. Cells left untouched show a stake of 0.
        assertEquals("", rowText(board(R.id.fragGameBauCua), 2, R.id.edItemBauCua));
        // 100000 - 52500 = 47500.
        assertEquals("47500", text(R.id.tvFragAccountCoin));
        // The door's total and player count come in a later update, after the bet, hence the wait.
        waitUntil("the door's totals", () -> rowText(board(R.id.fragGameBauCua), 2, R.id.tvItemBauCuaTotalCoin).equals("50K"));
        assertEquals("1", rowText(board(R.id.fragGameBauCua), 2, R.id.tvItemBauCuaTotalUser));
    }

    @Test
    public void refusesBetsOutsideBetsOpenWithoutLoginOrAmount() throws Exception {
        start();
        // With the result showing, bets are closed, so the add button and the amount field answer
        // only with the wait toast.
        waitUntil("a result", () -> activity().findViewById(R.id.tvFragGameResut).getVisibility() == View.VISIBLE);
        row(board(R.id.fragGameBauCua), 0).findViewById(R.id.imgItemBauCuaAdd).performClick();
        assertEquals("Vui lòng chờ phiên mới để đặt ngọc", toast());
        row(board(R.id.fragGameBauCua), 0).findViewById(R.id.edItemBauCua).performClick();
        assertEquals("Vui lòng chờ phiên mới để đặt ngọc", toast());
        click(R.id.btHoanTat);
        // With no account signed in, the submit is refused before any amount check.
        assertEquals("Bạn chưa đăng nhập", toast());
        // Closes the first activity so that registered() can start a fresh one. The @After call
        // then closes that one.
        closeApp();

        registered(newName());
        click(R.id.btHoanTat);
        // Signed in but with nothing entered, the submit is refused for the missing amount.
        assertEquals("Bạn chưa nhập số sao đặt", toast());
    }

    @Test
    public void showsTheRoundsResultForTheBetsPlaced() throws Exception {
        registered(newName());
        betOnEvenAndOdd();
        // Read before the result comes, so the dialog and the history can be matched to this
        // round.
        String session = text(R.id.tvFragGamePhienCount);
        waitUntil("the result dialog", () -> dialogText(R.id.tvDialogResultBetPhien).equals("Phiên " + session));
        RecyclerView list = (RecyclerView) dialog().findViewById(R.id.recyclerDialogResultBet);
        boolean even = text(R.id.tvFragGameResut).startsWith("Chẵn");
        // Row 6 is the even door and row 7 the odd one. Exactly one of them wins, paying twice the
        // stake (200), while the other shows a loss with no amount.
        assertEquals(":   100 ------>  " + (even ? "Thắng 200" : "Thua"), rowText(list, 6, R.id.tvItemResultBetResult));
        assertEquals(":   100 ------>  " + (even ? "Thua" : "Thắng 200"), rowText(list, 7, R.id.tvItemResultBetResult));
        // Doors without a bet hide their row content.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.layoutItemResultBet).getVisibility());
        // One bet of 100 wins 200 and the other loses 100, so the balance returns to 100000 - 200
        // + 200.
        assertEquals("100000", text(R.id.tvFragAccountCoin));

        waitUntil("the next round", () -> !text(R.id.tvFragGamePhienCount).equals(session));
        // The next round closes the result dialog and resets every stake to 0.
        assertFalse(dialog().isShowing());
        assertEquals("Đặt: 0", rowText(board(R.id.fragGameChanLe), 0, R.id.tvItemBauCuaCoinBet));
    }

    @Test
    public void listsPastBetsInTheHistory() throws Exception {
        registered(newName());
        betOnEvenAndOdd();
        String session = text(R.id.tvFragGamePhienCount);
        waitUntil("the result", () -> activity().findViewById(R.id.tvFragGameResut).getVisibility() == View.VISIBLE);
        boolean even = text(R.id.tvFragGameResut).startsWith("Chẵn");
        click(R.id.btLichSu);
        RecyclerView list = (RecyclerView) dialog().findViewById(R.id.recyclerDialogMail);
        // The history loads asynchronously. Both bets were placed in one round, so exactly two
        // entries are awaited.
        waitUntil("the history", () -> list.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals(session, rowText(list, i, R.id.tvItemHistoryBetPhien));
            boolean won = rowText(list, i, R.id.tvItemHistoryBetDatCua).equals(even ? "Chẵn" : "Lẻ");
            // The winning door shows + 200 and the losing door - 100, each matched by the door's
            // label against the round's parity.
            assertEquals(won ? "+ 200" : "- 100", rowText(list, i, R.id.tvItemHistoryBetDuoc));
        }
    }
}
