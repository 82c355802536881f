package com.dalvitro.vip.Utils;

public class Constant {
    /** The game's server; the system property dalvitro.server points the app at another one. */
    public static final String SIGNALR_URL = System.getProperty("dalvitro.server", "http://gamehub.example");

    public static final String SERVER_URL = SIGNALR_URL + "/MobileAPI/";
    public static final String HUB_NAME = "HubDalvitro";
    public static final String API_REGISTER = "postRegister";
}
