/*
 * Settings screen whose rows each launch one action: external links, the request screen, the terms
 * screen, a share chooser, an update message dialog, and sign-in or sign-out. The login row reads
 * FirebaseAuth's current user at click time. When a user is signed in, the row signs out, opens
 * MainActivity and finishes this screen; otherwise it opens LoginActivity and leaves this screen
 * open. The row's label follows the same user check in onCreate and again in onRestart.
 */
package com.garraNex.ChaturTV.Activitys;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garraNex.ChaturTV.MainActivity;
import com.garraNex.ChaturTV.R;
import com.google.firebase.auth.FirebaseAuth;

public class SettingActivity extends AppCompatActivity {
    LinearLayout requestLay, telegramLay, loginLay, shereLay, checkUpdateLay, websiteLay;
    TextView loginText;
    LinearLayout termsLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        telegramLay = findViewById(R.id.telegramLay);
        requestLay = findViewById(R.id.requestLay);
         shereLay = findViewById(R.id.shereLay);
        loginLay = findViewById(R.id.loginLay);
        checkUpdateLay = findViewById(R.id.checkUpdateLay);
        loginText = findViewById(R.id.loginText);
        websiteLay = findViewById(R.id.websiteLay);
        termsLay = findViewById(R.id.termsLay);
        // The label reflects the sign-in state at creation; onRestart refreshes it when the user
        // returns from the login screen.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {

           Log.d("SSSSS","not nulll: "+FirebaseAuth.getInstance().getCurrentUser().getUid());
            loginText.setText("Sign out");
        } else {loginText.setText("Login");}
        telegramLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with an https Uri lets the system pick an app that handles the link,
                // usually a browser.
                Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/sample_channel"));
                startActivity(intent);
            }
        });
        websiteLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example"));
                startActivity(intent);
            }
        });
        requestLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SettingActivity.this, RequastMovie.class);
                startActivity(i);
            }
        });
        loginLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice reads the current user at click time rather than the label, so the
                // action matches the real sign-in state even if the label is stale.
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    FirebaseAuth.getInstance().signOut();
                    // finish removes this screen, so Back from MainActivity does not return to a
                    // settings page whose label still says Sign out.
                    startActivity(new Intent(SettingActivity.this, MainActivity.class));
                    finish();
                } else {
                    // This screen is not finished here, so returning from login lands back on it,
                    // and onRestart sets the label.
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                }



            }
        });
        shereLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with type text/plain offers apps that accept plain text, and
                // wrapping it in createChooser makes the system ask the user which app to use each
                // time.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                String shareBody = "\uD83D\uDD25 *DOWNLOAD* \uD83D\uDD25\n" +
                        "\n" +
                        "*ChaturTv APP*\n"+
                        "\n" +
                        "Hey. \uD83D\uDE0A Check out ChaturTV APP and watch free movies,shows with dual audio its \uD83C\uDF89 *FREE* \uD83C\uDF89 Download the App from given Website Now..and share with your friends and family.\n"+
                        "\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\n"+" https://www.app.example";
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Download the ChaturTv App");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent, "ChaturTV"));
            }
        });
        checkUpdateLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(SettingActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Unlike the request screen's dialogs, this one can be closed with the Back key as
                // well as with its two controls.
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.update_dialog_box);
                TextView updateMsg = dialog.findViewById(R.id.updateMsg);
                Button Update = dialog.findViewById(R.id.update);
                ImageView close = dialog.findViewById(R.id.close);
                // The message and button text are set here, the same on every tap, with no lookup
                // behind them.
                updateMsg.setText("Your app is up to date enjoy.");
                Update.setText("Ok");
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // The Ok button and the close icon both just dismiss the dialog.
                Update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

        });
        termsLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, TermsAndConditions.class));
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs after returning from any screen this one started, such as the terms or request
        // screen, not only from login.
        loginText.setText(FirebaseAuth.getInstance().getCurrentUser() != null ? "Sign out" : "Login");
    }
}
