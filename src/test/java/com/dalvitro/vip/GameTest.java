/*
 * Checks the round panel while rounds run: the three boards' door counts, the result line built
 * from the three shown points, and the timer colour, red while a result shows and green once bets
 * open again.
 */
package com.dalvitro.vip;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The hub's rounds on the round panel and the boards. */
public class GameTest extends AppTest {

    TextView timer() {
        return (TextView) activity().findViewById(R.id.tvFragGameTime);
    }

    @Test
    public void showsLiveRounds() throws Exception {
        start();
        assertEquals(6, board(R.id.fragGameBauCua).getAdapter().getItemCount());
        assertEquals(2, board(R.id.fragGameChanLe).getAdapter().getItemCount());
        assertEquals(2, board(R.id.fragGameTaiXiu).getAdapter().getItemCount());

        waitUntil("a result", () -> activity().findViewById(R.id.tvFragGameResut).getVisibility() == View.VISIBLE);
        // The panel's three points give both result words: for example 3 + 5 + 4 = 12 gives "Tổng
        // 12" and "Chẵn - Tài", because 12 is even and above 10.
        int sum = Integer.parseInt(text(R.id.tvFragGameThu1)) + Integer.parseInt(text(R.id.tvFragGameThu2))
                + Integer.parseInt(text(R.id.tvFragGameThu3));
        assertEquals("Tổng " + sum, text(R.id.tvFragGameTotalPoint));
        assertEquals((sum % 2 == 0 ? "Chẵn" : "Lẻ") + " - " + (sum > 10 ? "Tài" : "Xỉu"), text(R.id.tvFragGameResut));
        assertEquals(activity().getResources().getColor(R.color.red), timer().getCurrentTextColor());
        // Once a new round opens for bets, the timer turns green and the result line is hidden
        // again.
        waitForBetsOpen();
        assertEquals(activity().getResources().getColor(R.color.green), timer().getCurrentTextColor());
        assertEquals(View.GONE, activity().findViewById(R.id.tvFragGameResut).getVisibility());
    }
}
