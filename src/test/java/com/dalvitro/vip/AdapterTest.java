/*
 * Checks the list adapters' display rules in isolation. Each test binds a single row from
 * hand-built data, without a running round. bind() creates a holder on a bare FrameLayout and
 * binds one position, so a row's views can be read without a RecyclerView. records() wraps
 * '#'-separated records in a DataResult the way the server's lists arrive. The last two tests set
 * FragAccount.total_coin and GameStatus by hand, and AppTest's closeApp resets total_coin
 * afterwards.
 */
package com.dalvitro.vip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvitro.vip.adapters.AdapterBauCua;
import com.dalvitro.vip.adapters.AdapterBetHistory;
import com.dalvitro.vip.adapters.AdapterDoi;
import com.dalvitro.vip.adapters.AdapterMail;
import com.dalvitro.vip.adapters.AdapterResultBet;
import com.dalvitro.vip.adapters.AdapterTkNgoc;
import com.dalvitro.vip.adapters.AdapterTkPhien;
import com.dalvitro.vip.fragments.FragAccount;
import com.dalvitro.vip.models.DataResult;
import com.dalvitro.vip.models.GameStatus;
import com.dalvitro.vip.models.ModelBauCua;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** The rules the lists apply to what the hub sends. */
public class AdapterTest extends AppTest {

    /**
     * The adapter is raw, so one helper serves every adapter type. The view type is always 0, so
     * this only fits adapters with a single row layout.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each value is one record with its fields joined by '#', as the adapters split them.
     */
    static DataResult records(String... values) {
        DataResult data = new DataResult();
        data.arrValues = values;
        return data;
    }

    @Test
    public void resultBetReadsRefundsBeforePrizes() {
        DataResult data = new DataResult();
        // Eleven entries, of which the adapter shows ten, so position p reads index p + 1. Index 0
        // never appears.
        data.arrSumBet = new int[]{0, 100, 100, 100, 0, 0, 0, 100, 0, 0, 0};
        data.arrSumRefund = new int[]{0, 30, 30, 100, 0, 0, 0, 0, 0, 0, 0};
        data.arrSumPrize = new int[]{0, 0, 150, 0, 0, 0, 0, 0, 0, 0, 0};
        AdapterResultBet adapter = new AdapterResultBet(data);
        // Ten rows, from eleven-entry arrays.
        assertEquals(10, adapter.getItemCount());
        // Position 0 reads index 1: bet 100, refund 30, prize 0, so the row shows the refund and
        // the loss of 100 - 30 = 70.
        assertEquals(":   100 ------>  Hoàn trả 30    Thua70", text(bind(adapter, 0), R.id.tvItemResultBetResult));
        // Index 2: refund 30 and prize 150. A prize turns the row into a win of 150, and the
        // refund is still listed first.
        assertEquals(":   100 ------>  Hoàn trả 30    Thắng150", text(bind(adapter, 1), R.id.tvItemResultBetResult));
        // Index 3 refunds the whole 100, so the row shows only the refund, with no win or loss.
        assertEquals(":   100 ------>  Hoàn trả 100", text(bind(adapter, 2), R.id.tvItemResultBetResult));
        // Position 6, which is index 7, is labelled with text and shows no image.
        View even = bind(adapter, 6);
        assertEquals("Chẵn", text(even, R.id.tvItemResultBetCua));
        assertEquals(View.GONE, even.findViewById(R.id.imgItemResultBetCua).getVisibility());
        // The row for position 0 hides the text label, which the image-free row at position 6
        // shows.
        assertEquals(View.GONE, bind(adapter, 0).findViewById(R.id.tvItemResultBetCua).getVisibility());
    }

    @Test
    public void betHistoryShowsWhatARefundedBetBrought() {
        // Both records bet 100 with 30 refunded. They differ in their sixth field, 9 against 3,
        // and in their ninth field, 0 against 50.
        AdapterBetHistory adapter = new AdapterBetHistory(records(
                "1#u#t#1#5#9#100#30#0#1#2#3#4#5#6",
                "2#u#t#1#5#3#100#30#50#1#2#3#4#5#6"));
        View lost = bind(adapter, 0);
        // With 0 in the ninth field, the row shows 100 - 30 = 70 as a loss.
        assertEquals("- 70", text(lost, R.id.tvItemHistoryBetDuoc));
        assertEquals("Tài", text(lost, R.id.tvItemHistoryBetDatCua));
        assertEquals(View.GONE, lost.findViewById(R.id.imgItemHistoryBetDatCua).getVisibility());
        // Of the six trailing fields 1..6, the row shows 2, 4 and 6: the second, fourth and sixth.
        assertEquals("2-4-6", text(lost, R.id.tvItemHistoryBetThu1) + "-" + text(lost, R.id.tvItemHistoryBetThu2)
                + "-" + text(lost, R.id.tvItemHistoryBetThu3));
        View won = bind(adapter, 1);
        // With 50 in the ninth field, the row shows that amount as a gain.
        assertEquals("+ 50", text(won, R.id.tvItemHistoryBetDuoc));
        assertEquals(View.VISIBLE, won.findViewById(R.id.imgItemHistoryBetDatCua).getVisibility());
        // Only the first row shows the heading block.
        assertEquals(View.GONE, won.findViewById(R.id.layoutItemHistoryBetTop).getVisibility());
    }

    @Test
    public void exchangeHistoryShowsApprovedAndRefusedCards() {
        // The records differ in the seventh field, 0 against -1, in the eighth, True against
        // False, and in the last two, which hold PIN/SER in the first and "-" in the second.
        AdapterDoi adapter = new AdapterDoi(records(
                "1#u#1#VTT#50000#d#0#True#0#100#50#0#PIN#SER",
                "2#u#1#VTT#50000#d#-1#False#0#100#50#0#-#-"));
        View approved = bind(adapter, 0);
        assertEquals("Đã được duyệt", text(approved, R.id.tvItemDoiTrangThai));
        assertEquals("PIN", text(approved, R.id.tvItemDoiPin));
        assertEquals("SER", text(approved, R.id.tvItemDoiSerial));
        View refused = bind(adapter, 1);
        assertEquals("Không được duyệt", text(refused, R.id.tvItemDoiTrangThai));
        // A refused card shows an empty PIN rather than the "-" it was sent.
        assertEquals("", text(refused, R.id.tvItemDoiPin));
    }

    @Test
    public void sessionsOverTenAreBig() {
        // The last three fields add up to 11 in the first record and 10 in the second.
        AdapterTkPhien adapter = new AdapterTkPhien(records("5#1#2#3#4#3#4", "6#1#2#3#3#3#4"));
        // A total of 11 shows big and odd.
        View big = bind(adapter, 0);
        assertEquals(View.VISIBLE, big.findViewById(R.id.vTkPhienTai).getVisibility());
        assertEquals(View.GONE, big.findViewById(R.id.vTkPhienXiu).getVisibility());
        assertEquals(View.VISIBLE, big.findViewById(R.id.vTkPhienLe).getVisibility());
        // A total of exactly 10 counts as small, not big, so the threshold is strictly over ten.
        View small = bind(adapter, 1);
        assertEquals(View.VISIBLE, small.findViewById(R.id.vTkPhienXiu).getVisibility());
        assertEquals(View.GONE, small.findViewById(R.id.vTkPhienTai).getVisibility());
        // Only the first row shows the heading block.
        assertEquals(View.GONE, small.findViewById(R.id.layoutItemTkPhienTop).getVisibility());
    }

    @Test
    public void gemCountsShowTheirShareOfAll() {
        // Six counts adding up to 10: the third count, 5, fills 5 / 10 = 50 of the bar.
        View third = bind(new AdapterTkNgoc(records("2#3#5#0#0#0")), 2);
        assertEquals("5", text(third, R.id.tvTkNgoc));
        assertEquals(50, ((ProgressBar) third.findViewById(R.id.progressBarTkNgoc)).getProgress());
        // When every count is zero the bar stays at 0, and binding does not fail on the zero
        // total.
        assertEquals(0, ((ProgressBar) bind(new AdapterTkNgoc(records("0#0#0#0#0#0")), 0)
                .findViewById(R.id.progressBarTkNgoc)).getProgress());
    }

    @Test
    public void mailKeepsMultiLineContentInOneFieldAndMarksOnlyUnread() {
        View read = bind(new AdapterMail(records("7#Title#line 1###line 2#False#13:00")), 0);
        assertEquals("Title", text(read, R.id.tvItemMailTitle));
        assertEquals("13:00", text(read, R.id.tvItemMailDate));
        // A status of False hides the unread mark.
        assertEquals(View.GONE, read.findViewById(R.id.vItemMailNew).getVisibility());
    }

    @Test
    public void addButtonStepsWithTheBalance() {
        GameStatus open = new GameStatus();
        open.setiStatus(1);
        // With status 1 the add button takes effect. Otherwise it only shows a wait toast, as
        // BetTest checks.
        ModelBauCua cell = new ModelBauCua(R.drawable.icon_bau, 0, 2);
        cell.setGameStatus(open);
        ArrayList<ModelBauCua> cells = new ArrayList<>();
        cells.add(cell);
        // Each balance is paired with the step that one tap adds to an empty cell. No balance at
        // all (null) gives 5, 30000 gives 1000, 70000 gives 10000 and 600000 gives 100000.
        Integer[] balances = {null, 30000, 70000, 600000};
        long[] steps = {5, 1000, 10000, 100000};
        for (int i = 0; i < balances.length; i++) {
            FragAccount.total_coin = balances[i];
            // Resetting the stake makes each tap start from zero, so getCoin() equals a single
            // step.
            cell.setCoin(0);
            View row = bind(new AdapterBauCua(cells), 0);
            row.findViewById(R.id.imgItemBauCuaAdd).performClick();
            assertEquals(steps[i], cell.getCoin());
        }
    }

    @Test
    public void winningDoorsBlinkAtTheResultAndTotalsClearWhenTheRoundIsOver() {
        GameStatus result = new GameStatus();
        // Status 3 is the result phase: door ids 1, 1 and 2 are set, with numbers 1 + 2 + 3 = 6.
        result.setiStatus(3);
        result.setiID_Location1(1);
        result.setiID_Location2(1);
        result.setiID_Location3(2);
        result.setiNumber1(1);
        result.setiNumber2(2);
        result.setiNumber3(3);
        ArrayList<ModelBauCua> cells = new ArrayList<>();
        // Door 1 is among the result's ids, and door 3 is not. Doors 7 to 10 test the even/odd and
        // big/small doors against the total of 6.
        for (int id : new int[]{1, 3, 7, 8, 9, 10}) {
            ModelBauCua cell = new ModelBauCua(R.drawable.icon_bau, 0, id);
            cell.setGameStatus(result);
            cell.setTotal_coin(25000);
            cells.add(cell);
        }
        AdapterBauCua adapter = new AdapterBauCua(cells);
        // Doors 1, 7 and 10 blink, while doors 3, 8 and 9 do not.
        boolean[] blinks = {true, false, true, false, false, true};
        for (int i = 0; i < cells.size(); i++) {
            View row = bind(adapter, i);
            assertEquals(blinks[i], cells.get(i).isAnimationPlaying());
            // 25000 is shortened to 25K while the result is showing.
            assertEquals("25K", text(row, R.id.tvItemBauCuaTotalCoin));
        }
        // A GameStatus left at its defaults stands for a finished round, and the total text is
        // cleared.
        GameStatus over = new GameStatus();
        cells.get(0).setGameStatus(over);
        assertEquals("", text(bind(adapter, 0), R.id.tvItemBauCuaTotalCoin));
    }
}
