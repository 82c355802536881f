package com.dalvitro.vip.Utils;

public class Constant {
    public static final String SERVER_URL = "http://gamehub.example/MobileAPI/";

    public static final String SIGNALR_URL = "http://gamehub.example";
    public static final String HUB_NAME = "HubDalvitro";
    public static final String API_4_POST = "postRegister";
}
