/*
 * Builds a product form from two server lists, then saves through two requests that must run in
 * order. loadChoices fetches categories and materials at the same time, and each result fills its
 * own spinner, which shows a prompt at position 0 that selectedId turns into null. validateAndSave
 * checks the name, price and category, and uploadProduct posts the multipart product. Only that
 * response supplies the id that postProductPrice needs to PUT the price. The screen finishes only
 * after the price call succeeds.
 */
package com.dalrilix.kedaimaster.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrilix.kedaimaster.databinding.ActivityAddNewProductBinding;
import com.dalrilix.kedaimaster.managers.AuthManager;
import com.dalrilix.kedaimaster.models.CategoryItem;
import com.dalrilix.kedaimaster.models.PriceRequest;
import com.dalrilix.kedaimaster.models.Stock;
import com.dalrilix.kedaimaster.network.RequestQueueSingleton;
import com.dalrilix.kedaimaster.utils.AppHelper;
import com.dalrilix.kedaimaster.utils.CommonsUtil;
import com.dalrilix.kedaimaster.utils.MainConfig;
import com.dalrilix.kedaimaster.utils.VolleyMultipartRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shashank.sony.fancytoastlib.FancyToast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds a product: name, price, category (the extra category_name preselects it), an optional
 * material and image. The product is posted as multipart, then its price is set, as
 * EditProductActivity does for an edit.
 */
public class AddNewProductActivity extends AppCompatActivity {
    private ActivityAddNewProductBinding binding;
    /**
     * Replaced as a whole when the category list arrives. Until then it is empty, so selectedId
     * finds nothing and save is refused for lack of a category.
     */
    private List<CategoryItem> categoryList = new ArrayList<>();
    /**
     * Likewise replaced on load; while it is empty, no material id can be chosen and none is sent.
     */
    private List<Stock> stockList = new ArrayList<>();
    private Uri imageUri;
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
        binding = ActivityAddNewProductBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Tambah Produk");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadChoices(MainConfig.URL_GET_PRODUCT_CATEGORY_DROPDOWN, new TypeToken<List<CategoryItem>>() {}, list -> {
            categoryList = list;
            List<String> names = new ArrayList<>();
            for (CategoryItem category : categoryList) names.add(category.getName());
            // indexOf gives -1 when the extra is absent or matches no loaded category, and
            // showChoices adds one, so the prompt stays selected. A name found at index 2 selects
            // spinner position 3.
            int preselected = names.indexOf(getIntent().getStringExtra("category_name"));
            showChoices(binding.categorySpinner, "Pilih kategori produk", names, preselected);
        });
        loadChoices(MainConfig.URL_GET_STOCK, new TypeToken<List<Stock>>() {}, list -> {
            stockList = list;
            List<String> names = new ArrayList<>();
            for (Stock stock : stockList) names.add(stock.getName());
            // Materials always start on the prompt, since -1 + 1 is 0.
            showChoices(binding.leaveTypeSpinner, "Pilih stock/material", names, -1);
        });
        binding.addProduct.setOnClickListener(v -> pickImage.launch("image/*"));
        binding.btnSaveMenu.setOnClickListener(v -> validateAndSave());
    }

    /**
     * Callback that receives loadChoices' parsed list, typed by the caller's TypeToken.
     */
    private interface OnChoicesLoaded<T> {
        void onLoaded(List<T> list);
    }

    /**
     * Sends an authorised GET for a JSON array, turns it into List<T> with Gson using the
     * TypeToken's full generic type, and passes the list to onLoaded. On error only a toast is
     * shown and the spinner is left as it was.
     */
    private <T> void loadChoices(String url, TypeToken<List<T>> type, OnChoicesLoaded<T> onLoaded) {
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> onLoaded.onLoaded(new Gson().fromJson(response.toString(), type.getType())),
                error -> FancyToast.makeText(this, "Gagal memuat data", FancyToast.LENGTH_SHORT,
                        FancyToast.ERROR, false).show()) {
            @Override
            public Map<String, String> getHeaders() {
                return authHeader();
            }
        };
        RequestQueueSingleton.getInstance(this).addToRequestQueue(request);
    }

    /** Position 0 is the prompt, so choice i sits at i + 1. */
    private void showChoices(Spinner spinner, String prompt, List<String> names, int selected) {
        List<String> items = new ArrayList<>();
        items.add(prompt);
        items.addAll(names);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selected + 1);
    }

    /**
     * Maps a spinner position back to an id. Position 0 (the prompt) or a position past the list
     * gives null, and position i otherwise reads list element i - 1. Any item that is not a
     * CategoryItem is cast to Stock, so the list must hold one of these two types.
     */
    private String selectedId(Spinner spinner, List<?> list) {
        int position = spinner.getSelectedItemPosition();
        if (position <= 0 || position > list.size()) return null;
        Object item = list.get(position - 1);
        return item instanceof CategoryItem ? ((CategoryItem) item).getId() : ((Stock) item).getId();
    }

    /**
     * Checks the fields in the order name, price, category, and the first failure stops the save.
     * The material is the only optional field.
     */
    private void validateAndSave() {
        String name = binding.productNameET.getText().toString().trim();
        String priceStr = binding.priceNameET.getText().toString().trim();
        if (name.isEmpty()) {
            binding.productNameET.setError("Nama harus diisi");
            return;
        }
        if (priceStr.isEmpty()) {
            binding.priceNameET.setError("Harga harus diisi");
            return;
        }
        int price;
        try {
            // parseInt rejects decimals, grouping marks such as "15.000" and values past
            // 2147483647, and each of these is reported as not a number.
            price = Integer.parseInt(priceStr);
        } catch (Exception e) {
            binding.priceNameET.setError("Harga harus angka");
            return;
        }
        String categoryId = selectedId(binding.categorySpinner, categoryList);
        if (categoryId == null) {
            FancyToast.makeText(this, "Kategori harus dipilih", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
            return;
        }
        // A null material id is passed on and means the product is not stocked.
        uploadProduct(name, categoryId, selectedId(binding.leaveTypeSpinner, stockList), price);
    }

    /**
     * Disables the form and posts the product fields and the optional image as multipart. The JSON
     * response's id starts the price step, so loading stays on across both requests.
     */
    private void uploadProduct(String name, String categoryId, String materialId, int price) {
        setLoading(true);
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, MainConfig.URL_POST_NEW_PRODUCT,
                response -> {
                    try {
                        // new JSONObject inside postProductPrice can also throw, and that failure
                        // lands here with the same parse-error toast.
                        postProductPrice(new JSONObject(new String(response.data)).getString("id"), price);
                    } catch (JSONException e) {
                        setLoading(false);
                        FancyToast.makeText(this, "Error parsing response", FancyToast.LENGTH_SHORT,
                                FancyToast.ERROR, false).show();
                    }
                },
                error -> {
                    setLoading(false);
                    FancyToast.makeText(this, "Gagal menambah produk", FancyToast.LENGTH_LONG,
                            FancyToast.ERROR, false).show();
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("categoryId", categoryId);
                // stocking is "true" exactly when a material was chosen, and materialId is left
                // out otherwise.
                params.put("stocking", String.valueOf(materialId != null));
                if (materialId != null) params.put("materialId", materialId);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> parts = new HashMap<>();
                byte[] image = AppHelper.getFileDataFromUri(AddNewProductActivity.this, imageUri);
                if (image != null) {
                    parts.put("image", new DataPart(CommonsUtil.randomPhotoName(), image, "image/jpeg"));
                }
                return parts;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = authHeader();
                // The auth headers go out without a Content-Type entry, so the header map states
                // no type for the multipart body.
                headers.remove("Content-Type");
                return headers;
            }
        };
        // Uses a one-minute timeout with no retries, so a timed-out upload is not posted twice.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        RequestQueueSingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Builds a PriceRequest from the price text and CommonsUtil.getDate, converts it through Gson
     * into the JSON body, and PUTs it to the product's price path. Success ends the screen with
     * refreshMenu=true. Failure re-enables the form with a warning, because the product itself was
     * already created.
     */
    private void postProductPrice(String id, int price) throws JSONException {
        JSONObject body = new JSONObject(new Gson().toJson(new PriceRequest(String.valueOf(price), CommonsUtil.getDate())));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT,
                MainConfig.URL_PUT_PRODUCT_BY_ID + id + "/price", body,
                response -> {
                    FancyToast.makeText(this, "Berhasil menambah produk", FancyToast.LENGTH_SHORT,
                            FancyToast.SUCCESS, false).show();
                    setResult(RESULT_OK, new Intent().putExtra("refreshMenu", true));
                    finish();
                },
                error -> {
                    setLoading(false);
                    FancyToast.makeText(this, "Produk ditambah, harga gagal disimpan", FancyToast.LENGTH_SHORT,
                            FancyToast.WARNING, false).show();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return authHeader();
            }
        };
        RequestQueueSingleton.getInstance(this).addToRequestQueue(request);
    }

    private Map<String, String> authHeader() {
        return AuthManager.getInstance(this).getAuthHeaders();
    }

    /**
     * One switch covers the progress bar, the button label and the button's enabled state, so a
     * second tap cannot start another upload while one is running.
     */
    private void setLoading(boolean loading) {
        binding.pb.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.textSave.setVisibility(loading ? View.GONE : View.VISIBLE);
        binding.btnSaveMenu.setEnabled(!loading);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
