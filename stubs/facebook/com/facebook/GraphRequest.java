/*
 * Stand-in for the Facebook sign-in SDK, a sign-in service that is not rebuilt here: just the
 * members this app calls. FacebookActivity plays the sign-in screen; the profile it returns (name
 * and id) is what the login hands back and what a me-request answers.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

/** A me-request answers the profile of the token while it is still signed in. */
public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token != LoginManager.getInstance().getCurrentToken()) {
                    callback.onCompleted(null, new GraphResponse(new FacebookException("not signed in")));
                    return;
                }
                try {
                    JSONObject me = new JSONObject().put("name", token.name).put("id", token.userId);
                    callback.onCompleted(me, new GraphResponse(null));
                } catch (JSONException e) {
                    callback.onCompleted(null, new GraphResponse(new FacebookException(e.getMessage())));
                }
            }
        });
    }
}
