/*
 * Opens the info dialogs from the main screen and checks their content against what the server
 * sends. These are the game rules, the statistics tabs, the mail list and the free-coin event. It
 * also reads a truncated response through Server.readIt directly. Rewards are checked on the
 * account balance: a Facebook account starts at 100000, a like adds 5000 and a rating adds 10000.
 * Each reward is paid only once.
 */
package com.dalvitro.vip;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.dalvitro.vip.Services.Server;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Game rules, statistics, mail and the free-coin event. */
public class DialogsTest extends AppTest {

    @Test
    public void showsTheGameRulesFromTheServer() throws Exception {
        start();
        click(R.id.btLuatChoi);
        WebView web = (WebView) dialog().findViewById(R.id.webDialogLuatChoi);
        // The rules arrive as HTML and are loaded into the WebView as data, not as a URL.
        waitUntil("the rules", () -> shadowOf(web).getLastLoadData().data.contains("Luật chơi"));

        // Delivers a few bytes of a JSON body, then fails on the next read, as a connection that
        // drops mid-response would.
        InputStream cut = new SequenceInputStream(new ByteArrayInputStream("{\"contentHtml\":\"Lu".getBytes()), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        });
        try {
            // readIt must pass on the IOException instead of returning the partial text.
            Server.readIt(cut, 500);
            fail("a page cut short was read as whole");
        } catch (IOException expected) {
        }
    }

    @Test
    public void showsSessionsAnimalsAndGemCounts() throws Exception {
        start();
        // Waits for a result so the first statistics row belongs to a finished round.
        waitUntil("a result", () -> activity().findViewById(R.id.tvFragGameResut).getVisibility() == View.VISIBLE);
        String session = text(R.id.tvFragGamePhienCount);
        String points = text(R.id.tvFragGameThu1) + "-" + text(R.id.tvFragGameThu2) + "-" + text(R.id.tvFragGameThu3);
        boolean even = text(R.id.tvFragGameResut).startsWith("Chẵn");
        click(R.id.btThongKe);
        RecyclerView list = (RecyclerView) dialog().findViewById(R.id.recyclerDialogThongKe);
        waitUntil("the sessions", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(session, rowText(list, 0, R.id.tvTkPhien));
        assertEquals(points, rowText(list, 0, R.id.tvTkPhienResult));
        // The first row marks even exactly when the result on the game screen reads even.
        assertEquals(even ? View.VISIBLE : View.GONE, row(list, 0).findViewById(R.id.vTkPhienChan).getVisibility());

        dialogClick(R.id.tvDialogThongKeThu);
        assertEquals(session, rowText(list, 0, R.id.tvTkThu));
        // The gem tab loads asynchronously, so the wait keeps reselecting it until all six counts
        // are present.
        waitUntil("the gem counts", () -> {
            dialogClick(R.id.tvDialogThongKeNgoc);
            return list.getAdapter().getItemCount() == 6;
        });
        int gems = 0;
        for (int i = 0; i < 6; i++) gems += Integer.parseInt(rowText(list, i, R.id.tvTkNgoc));
        // The test requires the gem counts to add up to a positive multiple of three.
        assertEquals(0, gems % 3);
        assertTrue(gems >= 3);
    }

    @Test
    public void readsMailAndClearsTheBadge() throws Exception {
        String name = newName();
        registered(name);
        click(R.id.btMail);
        RecyclerView list = (RecyclerView) dialog().findViewById(R.id.recyclerDialogMail);
        // A new account holds exactly one mail, which is unread.
        waitUntil("the mail", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Chào mừng bạn", rowText(list, 0, R.id.tvItemMailTitle));
        View mail = row(list, 0);
        assertEquals(View.VISIBLE, mail.findViewById(R.id.vItemMailNew).getVisibility());
        // Opening the mail clears the mark on the bound view at once. Rebinding shows that the
        // read state is kept in the data as well.
        mail.findViewById(R.id.vItemMail).performClick();
        idle();
        assertEquals(View.GONE, mail.findViewById(R.id.vItemMailNew).getVisibility());
        list.getAdapter().notifyItemChanged(0);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.vItemMailNew).getVisibility());
        assertEquals("Nội dung tin nhắn", dialogText(R.id.tvDialogTitle));
        assertTrue(dialogText(R.id.tvDialogMess).startsWith("Chào mừng " + name + " đến với trò chơi!\n"));
        // The badge clears after the server confirms, hence the wait.
        waitUntil("the badge to go", () -> activity().findViewById(R.id.tvMailCount).getVisibility() == View.GONE);
    }

    @Test
    public void paysTheLikeAndRatingRewardsOnce() throws Exception {
        facebookLoggedIn("fb" + newName());
        click(R.id.btEvent);
        waitUntil("the event dialog", () -> dialogText(R.id.tvDialogTitle).equals("Xu miễn phí"));
        assertEquals("5000 SAO", dialogText(R.id.tvDialogEvent3));
        assertEquals("10000 SAO", dialogText(R.id.tvDialogEvent6));
        dialogClick(R.id.tvDialogEventLike);
        // The like button opens the page through an intent, and the reward is only paid once the
        // activity pauses and resumes. This pause and resume stands for the user coming back from
        // the page.
        assertEquals(Uri.parse("fb://page/PAGE_ID"), shadowOf(activity()).getNextStartedActivity().getData());
        controller.pause().resume();
        // 100000 + 5000 for the like.
        waitUntil("the like reward", () -> text(R.id.tvFragAccountCoin).equals("105000"));
        assertEquals("Bạn được cộng 5000 sao.", toast());

        click(R.id.btEvent);
        waitUntil("the event dialog", () -> dialogText(R.id.tvDialogTitle).equals("Xu miễn phí"));
        dialogClick(R.id.tvDialogEventVote);
        ShadowActivity.IntentForResult rate = shadowOf(activity()).getNextStartedActivityForResult();
        assertEquals("market", rate.intent.getData().getScheme());
        // The rating reward is paid on the market activity's OK result: 105000 + 10000 = 115000.
        shadowOf(activity()).receiveResult(rate.intent, Activity.RESULT_OK, null);
        waitUntil("the rating reward", () -> text(R.id.tvFragAccountCoin).equals("115000"));

        click(R.id.btEvent);
        waitUntil("the event dialog", () -> dialogText(R.id.tvDialogTitle).equals("Xu miễn phí"));
        dialogClick(R.id.tvDialogEventLike);
        // Once claimed, each reward is refused with the same toast.
        assertEquals("Bạn đã nhận phần thưởng này rồi", toast());
        dialogClick(R.id.tvDialogEventVote);
        assertEquals("Bạn đã nhận phần thưởng này rồi", toast());
    }

    @Test
    public void offersTheLikeRewardToFacebookAccountsOnly() throws Exception {
        registered(newName());
        click(R.id.btEvent);
        waitUntil("the event dialog", () -> dialogText(R.id.tvDialogTitle).equals("Xu miễn phí"));
        dialogClick(R.id.tvDialogEventLike);
        // A registered, non-Facebook account is refused the like reward, and the event dialog
        // stays open.
        assertEquals("Chỉ tài khoản Facebook mới nhận được thưởng thích trang", toast());
        assertTrue(dialog().isShowing());
    }
}
