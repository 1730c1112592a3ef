/*
 * Collects a category name and an optional picked image and sends them as one multipart request,
 * then returns to the caller. The HTTP method, URL and title come from getSaveMethod, getSaveUrl
 * and getScreenTitle, so a subclass reuses the whole screen and save path by overriding only those
 * hooks, as EditMenuActivity does. The picked image lives only in imageUri until the request's
 * getByteData reads it.
 */
package com.dalrilix.kedaimaster.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.dalrilix.kedaimaster.databinding.ActivityAddMenuBinding;
import com.dalrilix.kedaimaster.managers.AuthManager;
import com.dalrilix.kedaimaster.network.RequestQueueSingleton;
import com.dalrilix.kedaimaster.utils.AppHelper;
import com.dalrilix.kedaimaster.utils.CommonsUtil;
import com.dalrilix.kedaimaster.utils.MainConfig;
import com.dalrilix.kedaimaster.utils.VolleyMultipartRequest;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a category: its name and an optional image, sent as multipart. Ends with RESULT_OK and
 * refreshMenu=true, on which the dashboard reloads.
 */
public class AddMenuActivity extends AppCompatActivity {
    /**
     * Protected so a subclass can fill the fields once super.onCreate has inflated it.
     */
    protected ActivityAddMenuBinding binding;
    /**
     * Stays null until a picture is picked; a cancelled pick returns a null uri and leaves the
     * earlier choice in place.
     */
    private Uri imageUri;
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    private final ActivityResultLauncher<String> pickImage =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                if (uri != null) {
                    imageUri = uri;
                    binding.iconCategory.setImageURI(uri);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddMenuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getScreenTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The picker accepts any image type, while the uploaded part is always labelled
        // image/jpeg.
        binding.addMenu.setOnClickListener(v -> pickImage.launch("image/*"));
        binding.btnSaveMenu.setOnClickListener(v -> save());
    }

    protected String getScreenTitle() {
        return "Tambah Kategori";
    }

    protected int getSaveMethod() {
        return Request.Method.POST;
    }

    protected String getSaveUrl() {
        return MainConfig.URL_POST_NEW_MENU;
    }

    /**
     * Validates the trimmed name, then swaps the button label for the progress bar until the
     * server answers. Success closes the screen, and failure restores the label so the user can
     * try again.
     */
    private void save() {
        String name = binding.menuNameET.getText().toString().trim();
        // A name of only spaces trims to empty and is refused here, before any request is built.
        if (name.isEmpty()) {
            binding.menuNameET.setError("Nama kategori harus diisi");
            return;
        }
        binding.pb.setVisibility(View.VISIBLE);
        binding.textSave.setVisibility(View.GONE);
        VolleyMultipartRequest request = new VolleyMultipartRequest(getSaveMethod(), getSaveUrl(),
                response -> {
                    FancyToast.makeText(this, "Kategori berhasil disimpan",
                            FancyToast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();
                    setResult(RESULT_OK, new Intent().putExtra("refreshMenu", true));
                    finish();
                },
                error -> {
                    binding.pb.setVisibility(View.GONE);
                    binding.textSave.setVisibility(View.VISIBLE);
                    FancyToast.makeText(this, "Gagal menyimpan kategori",
                            FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> parts = new HashMap<>();
                // No image part is added when getFileDataFromUri gives null, and the request then
                // carries only the name field.
                byte[] image = AppHelper.getFileDataFromUri(AddMenuActivity.this, imageUri);
                if (image != null) {
                    // Each upload gets a fresh file name from randomPhotoName.
                    parts.put("image", new DataPart(CommonsUtil.randomPhotoName(), image, "image/jpeg"));
                }
                return parts;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = AuthManager.getInstance(AddMenuActivity.this).getAuthHeaders();
                // The auth headers are sent without a Content-Type entry, so the header map states
                // no body type of its own for this multipart body.
                headers.remove("Content-Type");
                return headers;
            }
        };
        // Allows a 60-second timeout with zero retries and a backoff multiplier of 1, so a slow
        // upload gets a minute and a timed-out request is not sent a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        RequestQueueSingleton.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }
}
