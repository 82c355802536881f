/*
 * Stand-in for the Facebook sign-in SDK, a sign-in service that is not rebuilt here: just the
 * members this app calls. FacebookActivity plays the sign-in screen; the profile it returns (name
 * and id) is what the login hands back and what a me-request answers.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();
    private AccessToken currentToken;

    public static LoginManager getInstance() {
        return instance;
    }

    /** Starts the sign-in screen; its result comes back through the activity's onActivityResult. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    public AccessToken signIn(String userId, String name) {
        currentToken = new AccessToken(userId, name);
        return currentToken;
    }

    public AccessToken getCurrentToken() {
        return currentToken;
    }

    public void logOut() {
        currentToken = null;
    }
}
