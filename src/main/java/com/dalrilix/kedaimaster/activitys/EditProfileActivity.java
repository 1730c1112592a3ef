/*
 * Lets the signed-in user change a locally stored username and change their password on the
 * server. onCreate reads the user id, access token, email and username, then setupUI fills the
 * toolbar and fields and setupListeners binds the two buttons. Saving a username only writes it
 * back to Preferences and sets the result to OK. Changing the password validates both fields, then
 * disables the button and shows the progress bar. It then sends an authenticated PUT through the
 * shared Volley queue, and each outcome re-enables the button and reports through FancyToast.
 */
package com.dalrilix.kedaimaster.activitys;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrilix.kedaimaster.databinding.ActivityEditProfileBinding;
import com.dalrilix.kedaimaster.utils.JwtHelper;
import com.dalrilix.kedaimaster.utils.Logcat;
import com.dalrilix.kedaimaster.utils.Preferences;
import com.dalrilix.kedaimaster.network.RequestQueueSingleton;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileActivity extends AppCompatActivity {

    private ActivityEditProfileBinding binding;
    private Preferences preferences;
    /**
     * These are loaded once in onCreate. userId and bearerToken are reused later by
     * changePasswordAPI for the URL and the Authorization header, so they keep the values from
     * when the activity was created.
     */
    private String userId, userEmail, userName, bearerToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityEditProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Initialize Preferences
        preferences = new Preferences(this);
        userId = preferences.getPreferencesString("id");
        bearerToken = preferences.getPreferencesString("accessToken");

        // The email decoded from the token takes priority. The stored "email" preference is used
        // only when decoding yields null or an empty string.
        userEmail = JwtHelper.getEmailFromToken(bearerToken);
        if (userEmail == null || userEmail.isEmpty()) {
            userEmail = preferences.getPreferencesString("email");
        }

        userName = preferences.getPreferencesString("username");

        // Setup UI
        setupUI();
        setupListeners();
    }

    private void setupUI() {
        // Setup toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Edit Profile");
        }

        // The toolbar arrow and onSupportNavigateUp both end in onBackPressed, so either path
        // leaves the screen the same way.
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The literal text "null" counts the same as a missing value, so a placeholder address is
        // shown rather than the word null.
        if (userEmail != null && !userEmail.equals("null") && !userEmail.isEmpty()) {
            binding.emailET.setText(userEmail);
        } else {
            binding.emailET.setText("email@example.com");
        }

        // If there is no usable username, the field keeps whatever text the layout gives it.
        if (userName != null && !userName.equals("null") && !userName.isEmpty()) {
            binding.usernameET.setText(userName);
        }

    }

    private void setupListeners() {
        // Button Save Username
        binding.btnSaveUsername.setOnClickListener(v -> saveUsername());

        // Button Change Password
        binding.btnChangePassword.setOnClickListener(v -> changePassword());
    }

    private void saveUsername() {
        // The text is trimmed before checking, so input made only of spaces counts as empty and is
        // rejected.
        String username = binding.usernameET.getText().toString().trim();

        // Validation
        if (username.isEmpty()) {
            binding.usernameET.setError("Username tidak boleh kosong");
            binding.usernameET.requestFocus();
            return;
        }

        // Only the local preference is updated; this method sends no request to the server.
        preferences.savePreferences("username", username);

        FancyToast.makeText(this,
                "Username berhasil diupdate",
                FancyToast.LENGTH_SHORT,
                FancyToast.SUCCESS,
                false).show();

        // This reports success to the launching screen but does not finish the activity, so the
        // screen stays open.
        setResult(RESULT_OK);
    }

    private void changePassword() {
        String newPassword = binding.newPasswordET.getText().toString().trim();
        String confirmPassword = binding.confirmPasswordET.getText().toString().trim();

        // Validation
        if (newPassword.isEmpty()) {
            binding.newPasswordET.setError("Password baru tidak boleh kosong");
            binding.newPasswordET.requestFocus();
            return;
        }

        // The checks run in a fixed order and stop at the first failure, and each one puts the
        // error and focus on the field at fault. Length is measured after trimming, so "abc12" and
        // "  abc12  " (5 characters) fail while "abc123" passes.
        if (newPassword.length() < 6) {
            binding.newPasswordET.setError("Password minimal 6 karakter");
            binding.newPasswordET.requestFocus();
            return;
        }

        if (confirmPassword.isEmpty()) {
            binding.confirmPasswordET.setError("Konfirmasi password tidak boleh kosong");
            binding.confirmPasswordET.requestFocus();
            return;
        }

        if (!newPassword.equals(confirmPassword)) {
            binding.confirmPasswordET.setError("Password tidak cocok");
            binding.confirmPasswordET.requestFocus();
            return;
        }

        // Show loading
        binding.progressBar.setVisibility(View.VISIBLE);
        // The button stays disabled until the success or error callback, or the JSONException
        // handler, turns it back on, so a second tap cannot queue another request meanwhile.
        binding.btnChangePassword.setEnabled(false);

        changePasswordAPI(newPassword, confirmPassword);
    }

    private void changePasswordAPI(String newPassword, String confirmPassword) {
        try {
            RequestQueue queue = RequestQueueSingleton.getInstance(this).getRequestQueue();
            String url = "https://api.demo-shop.example/user/password/" + userId;

            // Create JSONObject for request body
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("newPassword", newPassword);
            // Both values go to the server under the keys newPassword and confPassword, even
            // though they were already checked to be equal.
            jsonBody.put("confPassword", confirmPassword);

            // Log untuk debugging
            Logcat.d("Change Password URL: " + url);

            // Create PUT request
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.PUT,
                    url,
                    jsonBody,
                    response -> {
                        // The UI is restored before anything else, so the button comes back even
                        // if showing the toast throws.
                        binding.progressBar.setVisibility(View.GONE);
                        binding.btnChangePassword.setEnabled(true);

                        try {
                            Logcat.d("Change Password Response: " + response.toString());

                            // Show success message with FancyToast
                            FancyToast.makeText(this,
                                    "Password berhasil diubah",
                                    FancyToast.LENGTH_SHORT,
                                    FancyToast.SUCCESS,
                                    false).show();

                            // Clear password fields
                            binding.newPasswordET.setText("");
                            // The fields are cleared only on success; on error they keep the typed
                            // passwords for another try.
                            binding.confirmPasswordET.setText("");

                        } catch (Exception e) {
                            e.printStackTrace();

                            FancyToast.makeText(this,
                                    "Terjadi kesalahan",
                                    FancyToast.LENGTH_SHORT,
                                    FancyToast.ERROR,
                                    false).show();
                        }
                    },
                    error -> {
                        binding.progressBar.setVisibility(View.GONE);
                        binding.btnChangePassword.setEnabled(true);

                        Logcat.e("Change Password Error: " + error.toString());

                        // This default message is replaced only when the error body parses as JSON
                        // with a "message" key. For example, a body of {"message":"x"} shows x,
                        // while a timeout with no networkResponse, or a non-JSON body, keeps the
                        // default.
                        String errorMsg = "Gagal mengubah password";
                        try {
                            if (error.networkResponse != null && error.networkResponse.data != null) {
                                // The bytes are decoded with the platform default charset; any
                                // parse failure falls through to the catch and keeps the default
                                // message.
                                String responseBody = new String(error.networkResponse.data);
                                Logcat.e("Error Body: " + responseBody);
                                JSONObject errorJson = new JSONObject(responseBody);
                                if (errorJson.has("message")) {
                                    errorMsg = errorJson.getString("message");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Show error message with FancyToast
                        FancyToast.makeText(this,
                                errorMsg,
                                FancyToast.LENGTH_SHORT,
                                FancyToast.ERROR,
                                false).show();
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    // The token is the one captured in onCreate, prefixed with "Bearer ".
                    headers.put("Authorization", "Bearer " + bearerToken);
                    return headers;
                }
            };

            // Each attempt gets a 10000 ms timeout, with Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(request);

        } catch (JSONException e) {
            e.printStackTrace();
            binding.progressBar.setVisibility(View.GONE);
            binding.btnChangePassword.setEnabled(true);

            FancyToast.makeText(this,
                    "Terjadi kesalahan",
                    FancyToast.LENGTH_SHORT,
                    FancyToast.ERROR,
                    false).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true tells AppCompat that the up navigation was handled.
        return true;
    }
}
