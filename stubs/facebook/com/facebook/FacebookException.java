/*
 * Stand-in for the Facebook sign-in SDK, a sign-in service that is not rebuilt here: just the
 * members this app calls. FacebookActivity plays the sign-in screen; the profile it returns (name
 * and id) is what the login hands back and what a me-request answers.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
