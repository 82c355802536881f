/*
 * Stand-in for the Facebook sign-in SDK, a sign-in service that is not rebuilt here: just the
 * members this app calls. FacebookActivity plays the sign-in screen; the profile it returns (name
 * and id) is what the login hands back and what a me-request answers.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/** Hands the sign-in screen's result to the callback that LoginManager registered. */
public class CallbackManager {
    private FacebookCallback<LoginResult> callback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || callback == null) return false;
        if (resultCode == Activity.RESULT_OK && data != null) {
            AccessToken token = LoginManager.getInstance().signIn(
                    data.getStringExtra(FacebookActivity.EXTRA_ID), data.getStringExtra(FacebookActivity.EXTRA_NAME));
            callback.onSuccess(new LoginResult(token));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
