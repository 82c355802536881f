/*
 * Holds the state of one round as private ints with plain getters and setters, plus two int
 * arrays. Unset ints default to 0 and unset arrays to null. FragTaiXiu.update reads arrNumAccount
 * and arrSumBet at indices 9 and 10. It also stores this same instance in each of its rows.
 */
package com.dalvitro.vip.models;

public class GameStatus {
    private int iID_Session;
    private int iStatus;
    private int iSecond;
    private int iID_Location1;
    private int iNumber1;
    private int iID_Location2;
    private int iNumber2;
    private int iID_Location3;
    private int iNumber3;
    /**
     * Must be set before the status reaches FragTaiXiu.update, which reads its length without a
     * null check; an empty array is accepted there and gives zero counts.
     */
    private int[] arrNumAccount;
    /**
     * Like arrNumAccount, this must be non-null by the time FragTaiXiu.update runs, and if
     * non-empty it must have at least 11 entries.
     */
    private int[] arrSumBet;

    public int getiID_Session() { return iID_Session; }

    public void setiID_Session(int iID_Session) { this.iID_Session = iID_Session; }

    public int getiStatus() {
        return iStatus;
    }

    public void setiStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public int getiSecond() {
        return iSecond;
    }

    public void setiSecond(int iSecond) {
        this.iSecond = iSecond;
    }

    public int getiID_Location1() {
        return iID_Location1;
    }

    public void setiID_Location1(int iID_Location1) {
        this.iID_Location1 = iID_Location1;
    }

    public int getiNumber1() {
        return iNumber1;
    }

    public void setiNumber1(int iNumber1) {
        this.iNumber1 = iNumber1;
    }

    public int getiID_Location2() {
        return iID_Location2;
    }

    public void setiID_Location2(int iID_Location2) {
        this.iID_Location2 = iID_Location2;
    }

    public int getiNumber2() {
        return iNumber2;
    }

    public void setiNumber2(int iNumber2) {
        this.iNumber2 = iNumber2;
    }

    public int getiID_Location3() {
        return iID_Location3;
    }

    public void setiID_Location3(int iID_Location3) {
        this.iID_Location3 = iID_Location3;
    }

    public int getiNumber3() {
        return iNumber3;
    }

    public void setiNumber3(int iNumber3) {
        this.iNumber3 = iNumber3;
    }

    public int[] getArrNumAccount() {
        return arrNumAccount;
    }

    public void setArrNumAccount(int[] arrNumAccount) {
        this.arrNumAccount = arrNumAccount;
    }

    /**
     * Returns the array reference, not a copy, so changes by a caller show here too.
     */
    public int[] getArrSumBet() {
        return arrSumBet;
    }

    public void setArrSumBet(int[] arrSumBet) {
        this.arrSumBet = arrSumBet;
    }


}
