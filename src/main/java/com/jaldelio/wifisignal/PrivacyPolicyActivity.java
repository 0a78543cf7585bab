/*
 * Shows the first-run consent screen. The continue button records agreement and moves on to
 * MainActivity, and the policy button opens the policy text in a dialog. Agreement is stored as
 * the string agreed under key policy in the private preferences file policy, which SplashActivity
 * reads to decide whether to show this screen again.
 */
package com.jaldelio.wifisignal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.appcompat.app.AppCompatActivity;

import app.wifi.ui.PrivacyPolicyDismissListener;

public class PrivacyPolicyActivity extends AppCompatActivity {
public MaterialButton continueButton, privacyPolicyButton;
public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_privacy);
        preferences=getSharedPreferences("policy",MODE_PRIVATE);
         continueButton=(MaterialButton)findViewById(R.id.continue_button);
         continueButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // apply writes asynchronously but updates the in-memory preferences at once;
                 // finish removes this screen so Back from MainActivity does not return to it.
                 preferences.edit().putString("policy","agreed").apply();
                 startActivity(new Intent(PrivacyPolicyActivity.this,MainActivity.class));
                 finish();
             }
         });
         privacyPolicyButton=(MaterialButton)findViewById(R.id.privacy_policy_button);
        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialAlertDialogBuilder bui= new MaterialAlertDialogBuilder(PrivacyPolicyActivity.this);
                bui.setTitle("Privacy Policy");
                View v2=  getLayoutInflater().inflate(R.layout.dialog_policy,
                        null);
                ((TextView)v2.findViewById(R.id.policy)).setText(R.string.privacy_policy);
                ((TextView)v2.findViewById(R.id.policy)).setMovementMethod(LinkMovementMethod.getInstance());
                bui.setPositiveButton("Close", new PrivacyPolicyDismissListener(PrivacyPolicyActivity.this));
                // Non-cancelable, so only the Close button, handled by
                // PrivacyPolicyDismissListener with this activity, closes it.
                bui.setCancelable(false);
                bui.setView(v2);
                bui.create();
                bui.show();
            }
        });
    }
}
