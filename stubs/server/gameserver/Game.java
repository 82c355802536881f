// A stand-in for the game's server, used by the tests and runnable by hand (see GameServer.main).
// It is NOT the real server: its rounds, accounts and prize rule are its own, kept in memory.
// This file holds the game: rounds, accounts and the hub methods the app invokes.
package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

class Game {
    static final int START_BALANCE = 100000, LIKE_COINS = 5000, VOTE_COINS = 10000, DOORS = 11;
    static final String[] ANIMALS = {"", "Hươu", "Bầu", "Gà", "Cá", "Cua", "Tôm"};
    private static final int[] NEXT_STATUS = {1, 2, 3, 0}; // 1 bets open -> 2 shaking -> 3 result -> 0 over -> 1

    /** What the app sends (its DataPost). */
    static class Post {
        String UserName, AccessToken, Password, ConfirmPassword, sProvider, sPin, iValueCard, sSerial,
                iID_Message, typeVote, BetValues, FacebookId;
    }

    /** What the app reads (its DataResult); Gson leaves the null fields out. */
    static class Result {
        Integer ResponseStatus; String UserName, AccessToken, sMsg;
        Integer Balance, iBalance, iStatus, nNewMessage;
        String[] arrValues; int[] arrSumBet, arrSumRefund, arrSumPrize;
        Boolean show_like, show_vote_android; Integer value_like, value_vote_android; Boolean userFacebook;
    }

    /** The pushed round state (the app's GameStatus). */
    static class Status {
        int iID_Session, iStatus, iSecond, iID_Location1, iNumber1, iID_Location2, iNumber2, iID_Location3, iNumber3;
        int[] arrNumAccount, arrSumBet;
    }

    static class Mail {
        int id; String title, content, date; boolean read;
    }

    static class Account {
        String name, password, facebookId;
        long balance = START_BALANCE;
        boolean likeTaken, voteTaken;
        final List<Mail> mails = new ArrayList<Mail>();
        final LinkedList<String> betHistory = new LinkedList<String>(), topUps = new LinkedList<String>(),
                exchanges = new LinkedList<String>();
    }

    private final Gson gson = new Gson();
    private final int[] seconds;
    private final Random random = new Random();
    private final SecureRandom tokenRandom = new SecureRandom();
    private final Map<String, Account> byName = new HashMap<String, Account>();      // lower-case name
    private final Map<String, Account> byFacebook = new HashMap<String, Account>();
    private final Map<String, Account> byToken = new HashMap<String, Account>();
    private int nextId = 1, coinsPerCard;

    // The current round.
    private int session, status, second;                 // status 0, second 0: the first tick opens round 1
    private final int[] location = new int[4], point = new int[4];   // gems 1..3; 0 until the result
    private final int[] numAccount = new int[DOORS], sumBet = new int[DOORS];
    private final Map<Account, int[]> roundBets = new LinkedHashMap<Account, int[]>();
    private final Map<Account, int[]> roundPrizes = new HashMap<Account, int[]>();
    // Over all rounds.
    private final LinkedList<String> sessions = new LinkedList<String>();   // newest first, at most 50
    private final int[] gemCounts = new int[7];

    Game(int[] secondsPerStatus) {
        if (secondsPerStatus == null || secondsPerStatus.length != 4)
            throw new IllegalArgumentException("secondsPerStatus needs 4 lengths: status 1, 2, 3, 0");
        seconds = new int[4];
        for (int i = 0; i < 4; i++) seconds[i] = Math.max(1, secondsPerStatus[i]);
        // index of seconds[] by status: 1 -> 0, 2 -> 1, 3 -> 2, 0 -> 3
    }

    synchronized void acceptTopUps(int coins) { coinsPerCard = Math.max(0, coins); }

    private int length(int st) { return seconds[st == 0 ? 3 : st - 1]; }

    /** One second passes; returns the hub message to push to every connection. */
    synchronized JsonObject tick() {
        if (--second < 0) {
            status = NEXT_STATUS[status];
            second = length(status) - 1;
            if (status == 1) openRound();
            if (status == 3) settleRound();
        }
        Status s = new Status();
        s.iID_Session = session; s.iStatus = status; s.iSecond = second;
        s.iID_Location1 = location[1]; s.iID_Location2 = location[2]; s.iID_Location3 = location[3];
        s.iNumber1 = point[1]; s.iNumber2 = point[2]; s.iNumber3 = point[3];
        s.arrNumAccount = numAccount.clone(); s.arrSumBet = sumBet.clone();
        JsonObject msg = new JsonObject();
        msg.addProperty("H", GameServer.HUB);
        msg.addProperty("M", "updateGameStatus");
        JsonArray args = new JsonArray();
        args.add(gson.toJsonTree(s));
        msg.add("A", args);
        return msg;
    }

    private void openRound() {
        session++;
        for (int i = 0; i < 4; i++) { location[i] = 0; point[i] = 0; }
        for (int d = 0; d < DOORS; d++) { numAccount[d] = 0; sumBet[d] = 0; }
        roundBets.clear();
        roundPrizes.clear();
    }

    /** Draws the three gems, pays the winnings and records the round. */
    private void settleRound() {
        for (int g = 1; g <= 3; g++) {
            location[g] = 1 + random.nextInt(6);
            point[g] = 1 + random.nextInt(6);
            gemCounts[location[g]]++;
        }
        String gems = location[1] + "#" + point[1] + "#" + location[2] + "#" + point[2] + "#" + location[3] + "#" + point[3];
        String time = now();
        for (Map.Entry<Account, int[]> e : roundBets.entrySet()) {
            Account a = e.getKey();
            int[] bet = e.getValue(), prize = new int[DOORS];
            for (int d = 1; d < DOORS; d++) {
                if (bet[d] == 0) continue;
                prize[d] = prize(d, bet[d]);
                a.balance += prize[d];
                a.betHistory.addFirst((nextId++) + "#" + a.name + "#" + time + "#1#" + session + "#" + d + "#" + bet[d]
                        + "#0#" + prize[d] + "#" + gems);
            }
            roundPrizes.put(a, prize);
        }
        sessions.addFirst(session + "#" + location[1] + "#" + location[2] + "#" + location[3]
                + "#" + point[1] + "#" + point[2] + "#" + point[3]);
        if (sessions.size() > 50) sessions.removeLast();
    }

    /** The stand-in's prize rule (prize includes the bet; a losing door gets 0). */
    private int prize(int door, int bet) {
        int sum = point[1] + point[2] + point[3];
        boolean won;
        if (door <= 6) {
            int k = 0;
            for (int g = 1; g <= 3; g++) if (location[g] == door) k++;
            return k == 0 ? 0 : clamp((long) bet * (k + 1));
        }
        if (door == 7) won = sum % 2 == 0;
        else if (door == 8) won = sum % 2 == 1;
        else if (door == 9) won = sum > 10;
        else won = sum <= 10;
        return won ? clamp(2L * bet) : 0;
    }

    /** Runs a hub method; the argument may be null. Unknown methods throw IllegalArgumentException. */
    synchronized JsonElement invoke(String method, JsonElement arg) {
        Post p = arg == null || arg.isJsonNull() ? new Post() : gson.fromJson(arg, Post.class);
        Account a = p.AccessToken == null ? null : byToken.get(p.AccessToken);
        Result r = new Result();
        switch (method.toLowerCase(Locale.ROOT)) {
            case "postregister": register(p, r); break;
            case "postlogin": login(p, r); break;
            case "getbalance":
                if (a == null) { r.iStatus = 0; r.sMsg = "Phiên đăng nhập đã hết hạn, vui lòng đăng nhập lại."; }
                else { r.iStatus = 1; r.iBalance = clamp(a.balance); }
                break;
            case "postsetbet": setBet(a, p, r); break;
            case "getbetofaccount":
                if (a == null) { r.sMsg = "Bạn chưa đăng nhập."; break; }
                r.Balance = clamp(a.balance);
                int[] bet = roundBets.get(a);
                if (bet == null) { r.arrSumBet = new int[0]; r.arrSumPrize = new int[0]; r.arrSumRefund = new int[0]; break; }
                int[] prize = roundPrizes.get(a);
                r.arrSumBet = bet.clone();
                r.arrSumPrize = prize == null ? new int[DOORS] : prize.clone();
                r.arrSumRefund = new int[DOORS];
                break;
            case "getaccountbethistory": r.arrValues = list(a == null ? null : a.betHistory, r); break;
            case "getsessionshistory": r.arrValues = sessions.toArray(new String[0]); break;
            case "getlocationsummary":
                r.arrValues = new String[]{gemCounts[1] + "#" + gemCounts[2] + "#" + gemCounts[3] + "#"
                        + gemCounts[4] + "#" + gemCounts[5] + "#" + gemCounts[6]};
                break;
            case "checknewmessage":
                if (a == null) r.sMsg = "Bạn chưa đăng nhập."; else r.nNewMessage = unread(a);
                break;
            case "getmessages":
                List<String> mails = new ArrayList<String>();
                if (a != null) for (int i = a.mails.size() - 1; i >= 0; i--) {
                    Mail m = a.mails.get(i);
                    mails.add(m.id + "#" + m.title + "#" + m.content.replace("\r", "").replace("\n", "###") + "#"
                            + (m.read ? "False" : "True") + "#" + m.date);
                }
                r.arrValues = list(a == null ? null : mails, r);
                break;
            case "updatereadmessage":
                if (a == null) { r.iStatus = 0; r.sMsg = "Bạn chưa đăng nhập."; break; }
                for (Mail m : a.mails) if (String.valueOf(m.id).equals(p.iID_Message)) m.read = true;
                r.iStatus = 1; r.nNewMessage = unread(a);
                break;
            case "getshowvote":
                r.value_like = LIKE_COINS; r.value_vote_android = VOTE_COINS;
                r.userFacebook = a != null && a.facebookId != null;
                r.show_like = r.userFacebook && !a.likeTaken;
                r.show_vote_android = a != null && !a.voteTaken;
                if (a == null) r.sMsg = "Bạn chưa đăng nhập.";
                break;
            case "updatevote": vote(a, p, r); break;
            case "postnapthe": topUp(a, p, r); break;
            case "getaccountdanhsachnapthe": r.arrValues = list(a == null ? null : a.topUps, r); break;
            case "postdoithe": exchange(a, p, r); break;
            case "getaccountdanhsachdoithe": r.arrValues = list(a == null ? null : a.exchanges, r); break;
            default: throw new IllegalArgumentException("'" + method + "' method could not be resolved.");
        }
        return gson.toJsonTree(r);
    }

    private void register(Post p, Result r) {
        String name = trim(p.UserName);
        if (name.isEmpty() || empty(p.Password) || empty(p.ConfirmPassword)) r.sMsg = "Vui lòng nhập đầy đủ thông tin.";
        else if (name.contains("#")) r.sMsg = "Tên đăng nhập không được chứa ký tự #.";
        else if (!p.Password.equals(p.ConfirmPassword)) r.sMsg = "Mật khẩu xác nhận không khớp.";
        else if (byName.containsKey(name.toLowerCase(Locale.ROOT))) r.sMsg = "Tên đăng nhập đã tồn tại.";
        else {
            Account a = newAccount(name, null);
            a.password = p.Password;
            signIn(a, r, "Đăng ký thành công.");
        }
    }

    private void login(Post p, Result r) {
        if (!empty(p.FacebookId)) {
            Account a = byFacebook.get(p.FacebookId);
            if (a == null) {
                String name = trim(p.UserName).replace("#", "");
                if (name.isEmpty() || byName.containsKey(name.toLowerCase(Locale.ROOT))) name = "fb_" + p.FacebookId.replace("#", "");
                a = newAccount(name, p.FacebookId);
            }
            signIn(a, r, "Đăng nhập thành công.");
            return;
        }
        if (empty(p.UserName) || empty(p.Password)) { r.sMsg = "Vui lòng nhập tên đăng nhập và mật khẩu."; return; }
        Account a = byName.get(trim(p.UserName).toLowerCase(Locale.ROOT));
        if (a == null || a.password == null || !a.password.equals(p.Password)) r.sMsg = "Sai tên đăng nhập hoặc mật khẩu.";
        else signIn(a, r, "Đăng nhập thành công.");
    }

    private Account newAccount(String name, String facebookId) {
        Account a = new Account();
        a.name = name;
        a.facebookId = facebookId;
        byName.put(name.toLowerCase(Locale.ROOT), a);
        if (facebookId != null) byFacebook.put(facebookId, a);
        Mail m = new Mail();
        m.id = nextId++;
        m.title = "Chào mừng bạn";
        m.content = "Chào mừng " + name + " đến với trò chơi!\nTài khoản của bạn được tặng " + START_BALANCE + " sao để bắt đầu.";
        m.date = now();
        a.mails.add(m);
        return a;
    }

    private void signIn(Account a, Result r, String msg) {
        byte[] b = new byte[16];
        tokenRandom.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x & 0xff));
        byToken.put(token.toString(), a);
        r.AccessToken = token.toString(); r.UserName = a.name; r.sMsg = msg;
    }

    private void setBet(Account a, Post p, Result r) {
        r.ResponseStatus = 0;
        if (status != 1) { r.sMsg = "Đã hết thời gian đặt cược, vui lòng chờ phiên sau."; return; }
        if (a == null) { r.sMsg = "Bạn chưa đăng nhập."; return; }
        String[] parts = p.BetValues == null ? new String[0] : p.BetValues.split(",", -1);
        int[] values = new int[DOORS];
        long total = 0;
        try {
            if (parts.length != DOORS) throw new NumberFormatException();
            for (int d = 0; d < DOORS; d++) {
                long v = Long.parseLong(parts[d].trim());
                if (v < 0 || v > Integer.MAX_VALUE) throw new NumberFormatException();
                values[d] = (int) v;
                if (d > 0) total += v;
            }
        } catch (NumberFormatException e) { r.sMsg = "Giá trị đặt cược không hợp lệ."; return; }
        if (total <= 0) { r.sMsg = "Bạn chưa nhập số sao đặt cược."; return; }
        if (total > a.balance) { r.sMsg = "Bạn không đủ sao để đặt cược."; return; }
        int[] bet = roundBets.get(a);
        if (bet == null) roundBets.put(a, bet = new int[DOORS]);
        a.balance -= total;
        for (int d = 1; d < DOORS; d++) {
            if (values[d] == 0) continue;
            if (bet[d] == 0) numAccount[d]++;
            bet[d] = clamp((long) bet[d] + values[d]);
            sumBet[d] = clamp((long) sumBet[d] + values[d]);
        }
        r.ResponseStatus = 1;
        r.sMsg = "Đặt cược thành công " + total + " sao.";
    }

    private void vote(Account a, Post p, Result r) {
        r.iStatus = 0;
        if (a == null) r.sMsg = "Bạn chưa đăng nhập.";
        else if ("1".equals(p.typeVote)) {
            if (a.facebookId == null) r.sMsg = "Chỉ tài khoản Facebook mới nhận được thưởng thích trang.";
            else if (a.likeTaken) r.sMsg = "Bạn đã nhận thưởng này rồi.";
            else { a.likeTaken = true; a.balance += LIKE_COINS; r.iStatus = 1; r.sMsg = "Bạn được cộng " + LIKE_COINS + " sao."; }
        } else if ("2".equals(p.typeVote)) {
            if (a.voteTaken) r.sMsg = "Bạn đã nhận thưởng này rồi.";
            else { a.voteTaken = true; a.balance += VOTE_COINS; r.iStatus = 1; r.sMsg = "Bạn được cộng " + VOTE_COINS + " sao."; }
        } else r.sMsg = "Loại sự kiện không hợp lệ.";
    }

    private void topUp(Account a, Post p, Result r) {
        r.iStatus = 0;
        if (a == null) r.sMsg = "Bạn chưa đăng nhập.";
        else if (coinsPerCard <= 0) r.sMsg = "Hệ thống hiện không nhận nạp thẻ.";
        else if (empty(p.sPin) || empty(p.sSerial)) r.sMsg = "Vui lòng nhập mã thẻ và số serial.";
        else {
            a.balance += coinsPerCard;
            a.topUps.addFirst((nextId++) + "#" + a.name + "#1#" + field(p.sProvider) + "#" + coinsPerCard + "#"
                    + field(p.sPin) + "#" + field(p.sSerial) + "#" + now() + "#" + coinsPerCard);
            r.iStatus = 1;
            r.sMsg = "Nạp thẻ thành công, bạn được cộng " + coinsPerCard + " sao.";
        }
    }

    private void exchange(Account a, Post p, Result r) {
        r.iStatus = 0;
        int value;
        try { value = Integer.parseInt(trim(p.iValueCard)); } catch (NumberFormatException e) { value = 0; }
        if (a == null) r.sMsg = "Bạn chưa đăng nhập.";
        else if (value <= 0 || empty(p.sProvider)) r.sMsg = "Loại thẻ hoặc mệnh giá không hợp lệ.";
        else if (a.balance < value) r.sMsg = "Bạn không đủ sao để đổi thẻ này.";
        else {
            long before = a.balance;
            a.balance -= value;
            // waiting ("0"/"False"); pin and serial are "-" so that split("#") keeps all 14 fields
            a.exchanges.addFirst((nextId++) + "#" + a.name + "#1#" + field(p.sProvider) + "#" + value + "#" + now()
                    + "#0#False#0#" + before + "#" + a.balance + "#0#-#-");
            r.iStatus = 1;
            r.sMsg = "Yêu cầu đổi thẻ đã được ghi nhận, vui lòng chờ duyệt.";
        }
    }

    private static String[] list(List<String> records, Result r) {
        if (records == null) { r.sMsg = "Bạn chưa đăng nhập."; return new String[0]; }
        return records.toArray(new String[0]);
    }

    private static int unread(Account a) {
        int n = 0;
        for (Mail m : a.mails) if (!m.read) n++;
        return n;
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    private static int clamp(long v) { return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, v)); }
    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }
    private static String trim(String s) { return s == null ? "" : s.trim(); }
    private static String field(String s) { return empty(s) ? "-" : s.trim().replace("#", ""); }

    static String helpHtml() {
        StringBuilder animals = new StringBuilder();
        for (int i = 1; i <= 6; i++) animals.append(i > 1 ? ", " : "").append(i).append(" ").append(ANIMALS[i]);
        return "<html><head><meta charset=\"utf-8\"></head><body>"
                + "<h3>Luật chơi</h3>"
                + "<p>Mỗi phiên gồm: đặt cược (đồng hồ xanh), lắc (đồng hồ đỏ), mở kết quả ba viên ngọc, rồi kết thúc phiên. "
                + "Mỗi viên ngọc có một con vật (1 đến 6) và một số điểm (1 đến 6).</p>"
                + "<h4>Các bảng và các cửa</h4><ul>"
                + "<li><b>Bầu Cua</b>: cửa 1 đến 6 là các con vật: " + animals + ".</li>"
                + "<li><b>Chẵn Lẻ</b>: cửa 7 chẵn, cửa 8 lẻ, theo tổng điểm ba viên ngọc.</li>"
                + "<li><b>Tài Xỉu</b>: cửa 9 tài (tổng điểm lớn hơn 10), cửa 10 xỉu (tổng điểm từ 10 trở xuống).</li></ul>"
                + "<h4>Trả thưởng</h4><ul>"
                + "<li>Cửa con vật: mỗi viên ngọc ra con vật đó được thêm một lần tiền cược, cộng lại tiền cược "
                + "(1 viên: nhận 2 lần, 2 viên: 3 lần, 3 viên: 4 lần). Không viên nào: mất tiền cược.</li>"
                + "<li>Chẵn, lẻ, tài, xỉu: thắng nhận 2 lần tiền cược, thua mất tiền cược.</li>"
                + "<li>Tiền thắng được cộng vào tài khoản khi mở kết quả.</li></ul></body></html>";
    }
}
