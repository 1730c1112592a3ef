/*
 * Waits one second on the main looper and then routes the user. MainActivity opens only when both
 * SessionManager and AuthManager report a login, and LoginActivity opens otherwise. The splash
 * then finishes, so back cannot return to it.
 */
package com.dalrilix.kedaimaster.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.managers.AuthManager;
import com.dalrilix.kedaimaster.utils.SessionManager;

/**
 * The launcher: shows the logo briefly, then opens MainActivity when a session is stored, else
 * LoginActivity.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * In milliseconds.
     */
    private static final long SPLASH_DELAY = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            boolean loggedIn = new SessionManager(this).isLoggedIn()
                    && AuthManager.getInstance(this).isLoggedIn();
            startActivity(new Intent(this, loggedIn ? MainActivity.class : LoginActivity.class));
            finish();
        }, SPLASH_DELAY);
    }
}
