/*
 * Stand-in for the Facebook sign-in SDK, a sign-in service that is not rebuilt here: just the
 * members this app calls. FacebookActivity plays the sign-in screen; the profile it returns (name
 * and id) is what the login hands back and what a me-request answers.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.UUID;

/** The sign-in screen: a name, and an id that stays the same for that name. */
public class FacebookActivity extends Activity {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ID = "id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        name.setHint("Facebook");
        Button signIn = new Button(this);
        signIn.setText("OK");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String profile = name.getText().toString().trim();
                if (profile.isEmpty()) return;
                String id = UUID.nameUUIDFromBytes(profile.getBytes()).toString();
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_NAME, profile).putExtra(EXTRA_ID, id));
                finish();
            }
        });
        layout.addView(name);
        layout.addView(signIn);
        setContentView(layout);
    }
}
