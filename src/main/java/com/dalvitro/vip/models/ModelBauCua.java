/*
 * Holds one row of the bet list: a drawable resource, user and coin counts, a shared GameStatus
 * and an animation flag, each with plain accessors. FragTaiXiu creates each row with coin 0 and an
 * id, then fills total_user, total_coin, coin_bet and gameStatus from server data.
 */
package com.dalvitro.vip.models;

public class ModelBauCua {
    /**
     * Drawable resource ID shown for this option.
     */
    private int drawble;
    private long coin;
    private int total_user;
    /**
     * The long amounts receive int values from server arrays, which widen without loss.
     */
    private long total_coin;
    private long coin_bet;
    /**
     * Every row updated in one FragTaiXiu.update call points at the same GameStatus instance.
     */
    private GameStatus gameStatus;
    private int id;
    private boolean isAnimationPlaying;

    public ModelBauCua(int drawble, long coin, int id) {
        this.drawble = drawble;
        this.coin = coin;
        this.id=id;
    }

    public int getDrawble() {
        return drawble;
    }

    public void setDrawble(int drawble) {
        this.drawble = drawble;
    }

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public int getTotal_user() {
        return total_user;
    }

    public void setTotal_user(int total_user) {
        this.total_user = total_user;
    }

    public long getTotal_coin() {
        return total_coin;
    }

    public void setTotal_coin(long total_coin) {
        this.total_coin = total_coin;
    }

    public GameStatus getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(GameStatus gameStatus) {
        this.gameStatus = gameStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isAnimationPlaying() {
        return isAnimationPlaying;
    }

    public void setAnimationPlaying(boolean animationPlaying) {
        isAnimationPlaying = animationPlaying;
    }

    public long getCoin_bet() {
        return coin_bet;
    }

    public void setCoin_bet(long coin_bet) {
        this.coin_bet = coin_bet;
    }
}
