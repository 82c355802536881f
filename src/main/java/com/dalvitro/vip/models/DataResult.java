/*
 * Holds a server response in public fields, each with a getter and setter that only read or write
 * it with no checks. The Integer and Boolean fields are wrapper types that stay null until set,
 * unlike primitive fields. The three int arrays are also null until set. FragTaiXiu.updateBet
 * reads arrSumBet at indices 9 and 10 after checking it for null. ContentHtml has package access,
 * so code outside this package reaches it only through getContentHtml and setContentHtml.
 */
package com.dalvitro.vip.models;

public class DataResult {
    public Integer ResponseStatus;
    public String UserName;
    public String AccessToken;
    public String sMsg;
    /**
     * Balance and iBalance are separate fields with separate accessors; neither is computed from
     * the other.
     */
    public Integer Balance;
    public Integer iBalance;
    public Integer iStatus;
    public Integer nNewMessage;
    public String[] arrValues;
    /**
     * May be null; FragTaiXiu.updateBet returns early in that case instead of indexing it.
     */
    public int[] arrSumBet;
    public int[] arrSumRefund;
    public int[] arrSumPrize;
    /**
     * Getters return the Boolean wrapper, so using an unset value directly in a condition throws
     * NullPointerException when it is unboxed.
     */
    public Boolean show_like;
    public Boolean show_vote_android;
    public Integer value_like;
    public Integer value_vote_android;
    public Boolean userFacebook;
    String ContentHtml;


    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public String getsMsg() {
        return sMsg;
    }

    public void setsMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    public String[] getArrValues() {
        return arrValues;
    }

    public void setArrValues(String[] arrValues) {
        this.arrValues = arrValues;
    }

    public Integer getiBalance() {
        return iBalance;
    }

    public void setiBalance(Integer iBalance) {
        this.iBalance = iBalance;
    }

    public Integer getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(Integer responseStatus) {
        ResponseStatus = responseStatus;
    }

    public Integer getiStatus() {
        return iStatus;
    }

    public void setiStatus(Integer iStatus) {
        this.iStatus = iStatus;
    }

    public Integer getBalance() {
        return Balance;
    }

    public void setBalance(Integer balance) {
        Balance = balance;
    }

    /**
     * Returns the array itself, so writes through the result change this object's data.
     */
    public int[] getArrSumBet() {
        return arrSumBet;
    }

    public void setArrSumBet(int[] arrSumBet) {
        this.arrSumBet = arrSumBet;
    }

    public int[] getArrSumRefund() {
        return arrSumRefund;
    }

    public void setArrSumRefund(int[] arrSumRefund) {
        this.arrSumRefund = arrSumRefund;
    }

    public int[] getArrSumPrize() {
        return arrSumPrize;
    }

    public void setArrSumPrize(int[] arrSumPrize) {
        this.arrSumPrize = arrSumPrize;
    }

    public String getContentHtml() {
        return ContentHtml;
    }

    public void setContentHtml(String contentHtml) {
        ContentHtml = contentHtml;
    }

    public Integer getnNewMessage() {
        return nNewMessage;
    }

    public void setnNewMessage(Integer nNewMessage) {
        this.nNewMessage = nNewMessage;
    }

    public Boolean getShow_like() {
        return show_like;
    }

    public void setShow_like(Boolean show_like) {
        this.show_like = show_like;
    }

    public Boolean getShow_vote_android() {
        return show_vote_android;
    }

    public void setShow_vote_android(Boolean show_vote_android) {
        this.show_vote_android = show_vote_android;
    }

    public Integer getValue_like() {
        return value_like;
    }

    public void setValue_like(Integer value_like) {
        this.value_like = value_like;
    }

    public Integer getValue_vote_android() {
        return value_vote_android;
    }

    public void setValue_vote_android(Integer value_vote_android) {
        this.value_vote_android = value_vote_android;
    }

    public Boolean getUserFacebook() {
        return userFacebook;
    }

    public void setUserFacebook(Boolean userFacebook) {
        this.userFacebook = userFacebook;
    }
}
