/*
 * Carries request fields as public strings that callers such as FragLogin set directly; any field
 * left unset stays null.
 */
package com.dalvitro.vip.models;

public class DataPost {
    public String UserName;
    public String AccessToken;
    public String Password;
    public String ConfirmPassword;

    //nap the
    public String sProvider;
    public String sPin;
    public String iValueCard;
    public String sSerial;

    public String iID_Message;



    public String typeVote;
    public String BetValues;
    public String FacebookId;
}
