/*
 * Fetches the units of measure, shows their names in a spinner, and posts a new material with the
 * chosen unit's id. The raw JSON array is kept in units, and the spinner has no prompt entry, so a
 * spinner position indexes straight into that array. save validates the input, builds a JSON body,
 * and finishes with a result on success.
 */
package com.dalrilix.kedaimaster.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrilix.kedaimaster.databinding.ActivityAddStockBinding;
import com.dalrilix.kedaimaster.managers.AuthManager;
import com.dalrilix.kedaimaster.network.RequestQueueSingleton;
import com.dalrilix.kedaimaster.utils.MainConfig;
import com.shashank.sony.fancytoastlib.FancyToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adds a material: name, unit (from the server's units) and notes. Ends with RESULT_OK and
 * refresh=true, on which the stock list reloads.
 */
public class AddStockActivity extends AppCompatActivity {
    private ActivityAddStockBinding binding;
    /**
     * Empty until loadUnits answers. Its order matches the spinner entries one for one.
     */
    private JSONArray units = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddStockBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Tambah Stok");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadUnits();
        binding.btnSave.setOnClickListener(v -> save());
    }

    private void loadUnits() {
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, MainConfig.URL_GET_UOM, null,
                response -> {
                    // The response replaces units before the adapter is built, which keeps the
                    // array and the spinner in the same order.
                    units = response;
                    List<String> names = new ArrayList<>();
                    for (int i = 0; i < units.length(); i++) names.add(units.optJSONObject(i).optString("name"));
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    binding.leaveTypeSpinner.setAdapter(adapter);
                },
                error -> FancyToast.makeText(this, "Gagal memuat satuan", FancyToast.LENGTH_SHORT,
                        FancyToast.ERROR, false).show()) {
            @Override
            public Map<String, String> getHeaders() {
                return AuthManager.getInstance(AddStockActivity.this).getAuthHeaders();
            }
        };
        RequestQueueSingleton.getInstance(this).addToRequestQueue(request);
    }

    private void save() {
        String name = binding.nameET.getText().toString().trim();
        if (name.isEmpty()) {
            binding.nameET.setError("Nama harus diisi");
            return;
        }
        // With no units loaded, the spinner has no selection and reports -1, which optJSONObject
        // turns into null, so save stops with the unit toast. Otherwise position 0 is the first
        // unit.
        JSONObject unit = units.optJSONObject(binding.leaveTypeSpinner.getSelectedItemPosition());
        if (unit == null) {
            FancyToast.makeText(this, "Satuan harus dipilih", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
            return;
        }
        // The server receives the name, the remarks (possibly empty) and the unit's id as uomId.
        JSONObject body = new JSONObject();
        try {
            body.put("name", name);
            body.put("remarks", binding.noteET.getText().toString().trim());
            body.put("uomId", unit.optString("id"));
        } catch (JSONException e) {
            return;
        }
        // Loading starts only after validation has passed, so a refused form never disables the
        // button.
        setLoading(true);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, MainConfig.URL_POST_STOCK, body,
                response -> {
                    FancyToast.makeText(this, "Stok berhasil ditambah", FancyToast.LENGTH_SHORT,
                            FancyToast.SUCCESS, false).show();
                    // The key here is refresh, not the refreshMenu that the menu and product
                    // screens use.
                    setResult(RESULT_OK, new Intent().putExtra("refresh", true));
                    finish();
                },
                error -> {
                    setLoading(false);
                    FancyToast.makeText(this, "Gagal menambah stok", FancyToast.LENGTH_SHORT,
                            FancyToast.ERROR, false).show();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return AuthManager.getInstance(AddStockActivity.this).getAuthHeaders();
            }
        };
        RequestQueueSingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Shows the progress bar and disables the button while the POST runs, so a second tap cannot
     * send a second material.
     */
    private void setLoading(boolean loading) {
        binding.pb.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.text.setVisibility(loading ? View.GONE : View.VISIBLE);
        binding.btnSave.setEnabled(!loading);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
