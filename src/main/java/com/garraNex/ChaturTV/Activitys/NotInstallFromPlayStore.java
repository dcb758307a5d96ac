/*
 * Displays the activity_not_install_from_play_store layout and has no logic beyond inflating it.
 */
package com.garraNex.ChaturTV.Activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garraNex.ChaturTV.R;

public class NotInstallFromPlayStore extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_install_from_play_store);
    }
}
