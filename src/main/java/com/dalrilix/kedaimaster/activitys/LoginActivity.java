/*
 * The sign-in button opens a dialog with a username field, a password field and a visibility
 * toggle, and submitting posts the credentials as JSON. A successful response is parsed into a
 * User and stored twice: as a SessionManager session and as AuthManager tokens. SplashActivity
 * checks both of these at the next launch. MainActivity then replaces this task.
 */
package com.dalrilix.kedaimaster.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.databinding.DialogLoginFocusBinding;
import com.dalrilix.kedaimaster.managers.AuthManager;
import com.dalrilix.kedaimaster.models.User;
import com.dalrilix.kedaimaster.network.RequestQueueSingleton;
import com.dalrilix.kedaimaster.utils.MainConfig;
import com.dalrilix.kedaimaster.utils.SessionManager;
import com.google.gson.Gson;
import com.shashank.sony.fancytoastlib.FancyToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login screen; the credentials are typed in the focused login dialog, which posts them to
 * the login endpoint and opens MainActivity with the stored session.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Replaced each time the dialog opens, and login and setLoading always read the latest one.
     */
    private DialogLoginFocusBinding dialogBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btnSignIn).setOnClickListener(v -> showLoginDialog());
    }

    private void showLoginDialog() {
        dialogBinding = DialogLoginFocusBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogBinding.getRoot()).create();
        // The toggle's checked state picks plain or masked text for the password field.
        dialogBinding.dialogPasswordToggle.setOnCheckedChangeListener((button, visible) ->
                dialogBinding.dialogPasswordET.setTransformationMethod(visible
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance()));
        dialogBinding.dialogBtnSubmit.setOnClickListener(v -> login());
        dialog.show();
    }

    private void login() {
        String username = dialogBinding.dialogUsernameET.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as typed, unlike the
        // username.
        String password = dialogBinding.dialogPasswordET.getText().toString();
        if (username.isEmpty()) {
            dialogBinding.dialogUsernameET.setError("Username tidak boleh kosong");
            return;
        }
        if (password.isEmpty()) {
            dialogBinding.dialogPasswordET.setError("Password tidak boleh kosong");
            return;
        }

        JSONObject body = new JSONObject();
        try {
            body.put("username", username);
            body.put("password", password);
        } catch (JSONException e) {
            return;
        }
        setLoading(true);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, MainConfig.URL_POST_LOGIN, body,
                response -> {
                    setLoading(false);
                    // Gson maps the whole response onto User, including the two tokens read on the
                    // following lines.
                    User user = new Gson().fromJson(response.toString(), User.class);
                    new SessionManager(this).createLoginSession(user);
                    AuthManager.getInstance(this).saveTokens(user.getAccessToken(), user.getRefreshToken());
                    Intent intent = new Intent(this, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK leaves MainActivity as the only activity
                    // in the task, so back does not return to login.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                },
                error -> {
                    setLoading(false);
                    // Only an HTTP 401 means wrong credentials here. No response at all, or any
                    // other status, gives the connection message.
                    boolean refused = error.networkResponse != null && error.networkResponse.statusCode == 401;
                    FancyToast.makeText(this, refused ? "Username atau password salah" : "Gagal terhubung ke server",
                            FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                });
        RequestQueueSingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Works on the dialog's views, so showLoginDialog must have set dialogBinding first.
     */
    private void setLoading(boolean loading) {
        dialogBinding.dialogPb.setVisibility(loading ? View.VISIBLE : View.GONE);
        dialogBinding.dialogBtnText.setVisibility(loading ? View.GONE : View.VISIBLE);
        dialogBinding.dialogBtnSubmit.setEnabled(!loading);
    }
}
