/*
 * Loads one product by the id passed in the launching intent and fills the edit form with its
 * name, image, price, category and material. It then sends the edits back in two steps. The
 * product GET runs first, and only its success callback starts the category and material list
 * loads, which pre-select their spinners from the ids that response stored in the activity's
 * fields; the spinner listeners then keep those ids in step with the user's choice. Saving
 * validates the form and sends a multipart PUT with the fields and an optional image; only after
 * that succeeds does a second PUT send the price, and success opens MainActivity and closes this
 * screen. Every request carries a bearer token read from Preferences, and the image comes from the
 * camera or the gallery once the runtime permissions for the running API level are granted.
 */
package com.dalrilix.kedaimaster.activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.databinding.ActivityAddNewProductBinding;
import com.dalrilix.kedaimaster.models.CategoryItem;
import com.dalrilix.kedaimaster.models.PriceRequest;
import com.dalrilix.kedaimaster.models.Stock;
import com.dalrilix.kedaimaster.utils.AppHelper;
import com.dalrilix.kedaimaster.utils.CommonsUtil;
import com.dalrilix.kedaimaster.utils.Logcat;
import com.dalrilix.kedaimaster.utils.Preferences;
import com.dalrilix.kedaimaster.utils.VolleyMultipartRequest;
import com.dalrilix.kedaimaster.network.RequestQueueSingleton;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity's fields are the only state shared between the asynchronous steps. The product GET
 * writes the selected ids and the image URL, the spinners and image pickers change them, and the
 * save requests read them.
 */
public class EditProductActivity extends AppCompatActivity {

    private ActionBar actionBar;
    private ActivityAddNewProductBinding binding;
    private Preferences preferences;

    /**
     * Both sets are filled in onCreate according to the API level. The camera set lists CAMERA
     * first, and onRequestPermissionsResult relies on that when it reads grantResults[0] as the
     * camera answer.
     */
    private String[] cameraPermissions;
    private String[] storagePermissions;

    /**
     * The image picked or captured on this screen, and null while the server image is kept. When
     * it is non-null the save uploads the ImageView's picture as a file part; when it is null the
     * save sends currentImageUrl back instead.
     */
    private Uri imageUri = null;
    // The image picked before a capture, shown again when the capture is cancelled.
    private Uri imageUriBeforeCapture = null;
    /**
     * These codes tell the two permission requests apart and the two pick intents apart. The
     * permission codes are matched in onRequestPermissionsResult and the pick codes in
     * onActivityResult.
     */
    private static final int CAMERA_REQUEST_CODE = 100;
    private static final int STORAGE_REQUEST_CODE = 200;
    private static final int IMAGE_PICK_GALLERY_CODE = 400;
    private static final int IMAGE_PICK_CAMERA_CODE = 300;

    /**
     * The server id of the product under edit, taken from the "productId" extra. onCreate closes
     * the screen when it is missing, so every later method can rely on it being set.
     */
    private String productId;
    private SearchableSpinner categorySpinner, stockSpinner;
    /**
     * Each list response replaces these lists rather than refilling them. The spinners show the
     * same order with a prompt row in front, so spinner position p maps to list index p - 1.
     */
    private ArrayList<CategoryItem> categoryList = new ArrayList<>();
    private ArrayList<Stock> stockList = new ArrayList<>();

    /**
     * These ids are first filled from the product response, then used by the list loaders to
     * pre-select spinner rows, then overwritten by the spinner listeners. getParams reads them
     * when the update is sent: a null category blocks saving, and a null material sends stocking
     * as false.
     */
    private String selectedCategoryId = null;
    private String selectedMaterialId = null;

    // URL gambar produk saat ini dari server
    private String currentImageUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the add-product layout; the action bar title and the "UPDATE" label set below
        // turn it into an edit screen.
        binding = ActivityAddNewProductBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        preferences = new Preferences(this);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Edit Product");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        productId = getIntent().getStringExtra("productId");

        // Without an id there is nothing to load or update, so the screen closes before any
        // listener is attached or any request is queued.
        if (productId == null) {
            FancyToast.makeText(
                    this,
                    "Product ID tidak ditemukan",
                    FancyToast.LENGTH_SHORT,
                    FancyToast.ERROR,
                    false
            ).show();
            finish();
            return;
        }

        binding.textSave.setText("UPDATE");

        // From API 33, reading picked images needs READ_MEDIA_IMAGES; below that,
        // READ_EXTERNAL_STORAGE covers it. Both the camera set and the gallery set follow this
        // split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            cameraPermissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES
            };
            storagePermissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES
            };
        } else {
            cameraPermissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            storagePermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }

        // GUNAKAN SearchableSpinner
        categorySpinner = binding.categorySpinner;
        stockSpinner = binding.leaveTypeSpinner;

        // Set adapter placeholder agar dropdown bisa di-expand saat loading
        ArrayList<String> placeholderList = new ArrayList<>();
        placeholderList.add("Loading kategori...");
        ArrayAdapter<String> placeholderAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, placeholderList);
        placeholderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(placeholderAdapter);

        // Load product detail (mengisi selectedCategoryId & selectedMaterialId)
        loadProductDetail(productId);

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Adapter position 0 is the "Pilih kategori produk" prompt, so list index equals
                // position minus one. For example, position 3 maps to categoryList.get(2).
                // Position 0 or anything past the list clears the selection. The loading
                // placeholder's selection is not a choice and keeps the product's category.
                if (categoryList.isEmpty()) return;
                if (position <= 0 || position > categoryList.size()) {
                    selectedCategoryId = null;
                } else {
                    selectedCategoryId = categoryList.get(position - 1).getId();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { selectedCategoryId = null; }
        });

        stockSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the category listener, this one has no empty-list guard. While stockList
                // is empty, any selection, including position 0, clears selectedMaterialId. Once
                // the list is loaded, position 2 maps to stockList.get(1).
                if (position <= 0 || position > stockList.size()) {
                    selectedMaterialId = null;
                } else {
                    selectedMaterialId = stockList.get(position - 1).getId();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { selectedMaterialId = null; }
        });

        // Tapping the product image opens the camera or gallery chooser, and the chosen picture is
        // shown in this same view.
        binding.iconCategory.setOnClickListener(view -> showImagePickDialog());

        binding.textSave.setText("UPDATE");
        binding.btnSaveMenu.setOnClickListener(view -> validateAndUpdate());
    }

    /**
     * The checks run in form order and stop at the first failure, marking the field or showing a
     * toast; nothing is sent until all of them pass, and the material is optional. For example, a
     * price of "12.5" or "abc", or one past Integer.MAX_VALUE, fails Integer.parseInt and shows
     * "Harga harus angka".
     */
    private void validateAndUpdate() {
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
            price = Integer.parseInt(priceStr);
        } catch (Exception e) {
            binding.priceNameET.setError("Harga harus angka");
            return;
        }

        // This is already non-null once the product response carried a category, even if the user
        // never opened the spinner.
        if (selectedCategoryId == null) {
            FancyToast.makeText(this, "Kategori harus dipilih", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
            return;
        }

        uploadEditProduct(name, price);
    }

    /**
     * The progress bar shows and the save label hides for the whole two-step save. This method
     * restores them only on failure; otherwise postProductPrice restores them when the price
     * request ends.
     */
    private void uploadEditProduct(String name, int price) {
        binding.pb.setVisibility(View.VISIBLE);
        binding.textSave.setVisibility(View.GONE);

        String url = "https://api.shop-backend.example/api/v1/products/" + productId;

        // Multipart encoding lets the text fields and an optional image file travel in one PUT
        // body. The overrides below read selectedCategoryId, selectedMaterialId, imageUri and
        // currentImageUrl straight from the fields rather than from captured copies.
        VolleyMultipartRequest volleyMultipartRequest =
                new VolleyMultipartRequest(Request.Method.PUT, url,
                        response -> {
                            String str = new String(response.data);
                            Logcat.e("Response edit product: " + str);

                            try {
                                JSONObject resp = new JSONObject(str);
                                // The id from the response body is preferred, and productId is the
                                // fallback when the body has no "id", so the price step always has
                                // an id. A body of {} still leads to a PUT on
                                // products/{productId}/price.
                                String updatedProductId = resp.optString("id", productId);

                                Logcat.d("PUT PRODUCT ID: " + updatedProductId);

                                // The price goes in its own request after the product PUT
                                // succeeds. Nothing here undoes the first PUT if this second one
                                // fails.
                                postProductPrice(updatedProductId, price);

                            } catch (JSONException e) {
                                // A success body that is not a JSON object lands here. The price
                                // is then not sent, and the save button becomes usable again.
                                binding.pb.setVisibility(View.GONE);
                                binding.textSave.setVisibility(View.VISIBLE);
                                e.printStackTrace();
                                FancyToast.makeText(EditProductActivity.this,
                                        "Error parsing response",
                                        FancyToast.LENGTH_SHORT,
                                        FancyToast.ERROR, false).show();
                            }
                        },
                        error -> {
                            binding.pb.setVisibility(View.GONE);
                            binding.textSave.setVisibility(View.VISIBLE);

                            // The message prefers the server's status code and body, then Volley's
                            // own message, and ends at "Unknown error". A timeout or a lost
                            // connection usually has no networkResponse, so it falls to the later
                            // branches.
                            String errorMsg = "";

                            if (error.networkResponse != null) {
                                errorMsg = "Status: " + error.networkResponse.statusCode + "\n" +
                                        new String(error.networkResponse.data);
                                Logcat.e("EDIT UPLOAD ERROR: " + errorMsg);
                                Logcat.e("Request Headers: " + error.networkResponse.headers);
                            } else if (error.getMessage() != null) {
                                errorMsg = error.getMessage();
                                Logcat.e("ERROR: " + errorMsg);
                            } else {
                                errorMsg = "Unknown error";
                            }

                            FancyToast.makeText(EditProductActivity.this,
                                    "Gagal update: " + errorMsg,
                                    FancyToast.LENGTH_LONG,
                                    FancyToast.ERROR, false).show();
                        }) {

                    @Override
                    protected Map<String, String> getParams() {
                        // Every value is sent as a string. "stocking" is derived from whether a
                        // material is chosen: a null or empty material id sends "false" and leaves
                        // out the materialId key.
                        Map<String, String> params = new HashMap<>();

                        params.put("name", name);
                        params.put("categoryId", selectedCategoryId);

                        if (selectedMaterialId != null && !selectedMaterialId.isEmpty()) {
                            params.put("materialId", selectedMaterialId);
                            params.put("stocking", "true");
                            Logcat.e("Edit WITH material");
                        } else {
                            params.put("stocking", "false");
                            Logcat.e("Edit WITHOUT material");
                        }

                        // Jika user tidak pilih gambar baru, kirim currentImageUrl
                        if (imageUri == null && currentImageUrl != null && !currentImageUrl.isEmpty()) {
                            // With a newly picked image, imageUri is set, so this key is left out
                            // and the file part carries the picture. If the product had no image
                            // and none was picked, the request carries neither.
                            params.put("imageUrl", currentImageUrl);
                            Logcat.e("Using currentImageUrl in params: " + currentImageUrl);
                        }

                        Logcat.e("Multipart Params (EDIT): " + params);
                        return params;
                    }

                    @Override
                    protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                        Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();

                        if (imageUri != null) {
                            try {
                                // The bytes come from the ImageView's current drawable, converted
                                // by AppHelper, not from reading imageUri. What is uploaded is the
                                // picture as displayed, declared below as image/jpeg.
                                byte[] fileData = AppHelper.getFileDataFromDrawable(
                                        EditProductActivity.this,
                                        binding.iconCategory.getDrawable()
                                );

                                String fileName = CommonsUtil.randomPhotoName();

                                Logcat.e("Edit Image filename: " + fileName);
                                Logcat.e("Edit Image size: " + fileData.length + " bytes");

                                params.put("image", new VolleyMultipartRequest.DataPart(
                                        fileName,
                                        fileData,
                                        "image/jpeg"
                                ));

                            } catch (Exception e) {
                                // If preparing the bytes fails, the request still goes out without
                                // an image part. Because imageUri is non-null, getParams has also
                                // left out imageUrl.
                                Logcat.e("Error preparing edit image: " + e.getMessage());
                                e.printStackTrace();
                            }
                        }

                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        // The token is read when the headers are requested, not when the request
                        // object is built.
                        headers.put("Authorization", "Bearer " +
                                preferences.getPreferencesString("accessToken"));
                        Logcat.e("Authorization token added (EDIT)");
                        return headers;
                    }
                };

        // A 60-second timeout with 0 retries means this PUT, which may carry a large image, is
        // sent once and is never repeated by Volley.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        RequestQueueSingleton.getInstance(this).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Wraps the price, as a string, together with the date from CommonsUtil in a PriceRequest.
     * Gson turns it into JSON text, which is parsed into the JSONObject that JsonObjectRequest
     * needs as its body. The price is sent on every save, whether or not it changed.
     */
    private void postProductPrice(String id, int price) {
        String dateNow = CommonsUtil.getDate();

        PriceRequest priceRequest = new PriceRequest(
                String.valueOf(price),
                dateNow
        );

        Logcat.d("postProductPrice (EDIT): " + priceRequest);

        Gson gson = new Gson();
        String json = gson.toJson(priceRequest);
        JSONObject priceBody;

        try {
            priceBody = new JSONObject(json);

            String url = "https://api.shop-backend.example/api/v1/products/" + id + "/price";

            // No retry policy is set on this request, so Volley's default policy applies.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.PUT, url, priceBody,
                    response -> {
                        binding.pb.setVisibility(View.GONE);
                        binding.textSave.setVisibility(View.VISIBLE);

                        FancyToast.makeText(EditProductActivity.this,
                                "Berhasil update produk",
                                FancyToast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();

                        Logcat.d("PUT PRICE SUCCESS: " + response.toString());

                        // On success a MainActivity is started and this screen finishes; no result
                        // is returned to the caller.
                        Intent intent = new Intent(EditProductActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    },
                    error -> {
                        binding.pb.setVisibility(View.GONE);
                        binding.textSave.setVisibility(View.VISIBLE);

                        // The screen stays open, so the price can be corrected and saved again.
                        FancyToast.makeText(EditProductActivity.this,
                                "Produk diperbarui, harga gagal disimpan",
                                FancyToast.LENGTH_SHORT, FancyToast.WARNING, false).show();

                        Logcat.d("PUT PRICE ERROR: " + (error != null ? error.getMessage() : "null"));
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + preferences.getPreferencesString("accessToken"));
                    return headers;
                }
            };

            RequestQueueSingleton.getInstance(this).addToRequestQueue(jsonRequest);

        } catch (JSONException e) {
            // If the Gson text does not parse, only the save button is restored; no message is
            // shown.
            e.printStackTrace();
            binding.pb.setVisibility(View.GONE);
            binding.textSave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the form and stores the selection ids; the category and material loads start only from
     * the success callback, so their pre-selection always sees the ids from this response. If this
     * request fails, neither list is requested and selectedCategoryId stays null, so
     * validateAndUpdate refuses to save.
     */
    private void loadProductDetail(String productId) {
        binding.pb.setVisibility(View.VISIBLE);

        String url = "https://api.shop-backend.example/api/v1/products/" + productId;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    binding.pb.setVisibility(View.GONE);
                    try {
                        String nameApi = response.optString("name", "");
                        binding.productNameET.setText(nameApi);

                        // Load gambar dari server
                        String imageUrl = response.optString("imageUrl", null);
                        // currentImageUrl keeps the server URL so that an update without a new
                        // picture can send it back. Clearing imageUri makes getParams take that
                        // path.
                        currentImageUrl = imageUrl;
                        imageUri = null; // Reset imageUri

                        if (imageUrl != null && !imageUrl.isEmpty()) {
                            // Glide shows the logo placeholder while the image downloads. With no
                            // URL, the view keeps the layout's own image.
                            Glide.with(EditProductActivity.this)
                                    .load(currentImageUrl)
                                    .placeholder(R.drawable.kedaimaster_logo)
                                    .centerCrop()
                                    .into(binding.iconCategory);
                        }

                        // Set selected category
                        if (response.has("category") && !response.isNull("category")) {
                            JSONObject cat = response.optJSONObject("category");
                            if (cat != null) {
                                // Only the category's id is kept; the names shown come from the
                                // category list loaded later.
                                selectedCategoryId = cat.optString("id", null);
                            }
                        }

                        // Set harga
                        if (response.has("price") && !response.isNull("price")) {
                            JSONObject priceObj = response.optJSONObject("price");
                            if (priceObj != null) {
                                // A price object without unitPrice shows 0 in the field. With no
                                // price object at all, the field stays empty and validation will
                                // ask for a value.
                                int price = priceObj.optInt("unitPrice", 0);
                                binding.priceNameET.setText(String.valueOf(price));
                            }
                        }

                        // Set stock state
                        boolean stockingApi = response.optBoolean("stocking", false);
                        int stockCountApi = response.optInt("stock", 0);

                        if (response.has("stock")) {
                            stockCountApi = response.optInt("stock", 0);
                        }
                        if (response.has("stocking")) {
                            stockingApi = response.optBoolean("stocking", false);
                        }

                        if (response.has("material") && !response.isNull("material")) {
                            JSONObject materialObj = response.optJSONObject("material");
                            if (materialObj != null) {
                                // As with the category, only the id is stored; loadStock uses it
                                // to pre-select the material row.
                                selectedMaterialId = materialObj.optString("id", null);
                            }
                        }

                    } catch (Exception e) {
                        // Any parsing error is swallowed. The list loads below still run because
                        // they sit after the try block, so the spinners fill even when part of the
                        // form did not.
                        e.printStackTrace();
                    }
                    // Load kategori & stock (akan auto-select berdasarkan selectedCategoryId)
                    loadCategory();
                    loadStock();
                },
                error -> {
                    binding.pb.setVisibility(View.GONE);
                    FancyToast.makeText(EditProductActivity.this,
                            "Gagal load product",
                            FancyToast.LENGTH_SHORT,
                            FancyToast.ERROR, false).show();
                    Logcat.e("Load Product Error: " + (error != null ? error.toString() : "null"));
                }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferences.getPreferencesString("accessToken"));
                return headers;
            }
        };

        RequestQueueSingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Rebuilds the category spinner from the dropdown endpoint with a prompt row first. For
     * example, categories A (id "a") and B (id "b") with selectedCategoryId "b" give the names
     * ["Pilih kategori produk", "A", "B"], a match at i = 1, and setSelection(2).
     */
    private void loadCategory() {
        RequestQueue queue = RequestQueueSingleton.getInstance(this).getRequestQueue();

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                "https://api.shop-backend.example/api/v1/productCategories/dropdown",
                null,
                response -> {
                    categoryList.clear();

                    java.lang.reflect.Type type = new TypeToken<List<CategoryItem>>() {}.getType();
                    // Gson returns a new list, so the clear above only empties the old instance;
                    // from here on categoryList refers to the parsed list.
                    categoryList = new Gson().fromJson(response.toString(), type);

                    ArrayList<String> nameList = new ArrayList<>();
                    nameList.add("Pilih kategori produk");
                    for (CategoryItem category : categoryList) {
                        nameList.add(category.getName());
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(EditProductActivity.this,
                            android.R.layout.simple_spinner_item, nameList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    categorySpinner.setAdapter(adapter);

                    if (selectedCategoryId != null) {
                        int highlightIndex = -1;
                        // Cari posisi kategori berdasarkan ID
                        for (int i = 0; i < categoryList.size(); i++) {
                            if (selectedCategoryId.equals(categoryList.get(i).getId())) {
                                highlightIndex = i + 1; // +1 karena index 0 adalah "Pilih kategori produk"
                                break;
                            }
                        }

                        // If the product's category is not in the list, the spinner is not moved
                        // and selectedCategoryId is not cleared here.
                        if (highlightIndex == -1) {
                            Log.e("CATEGORY", "Category ID tidak ditemukan di server, skip selection.");
                            return;
                        }

                        // getCount is the list size plus the prompt row, and a found index lies
                        // between 1 and the list size, so any match passes this check.
                        if (highlightIndex >= 0 && highlightIndex < categorySpinner.getCount()) {
                            categorySpinner.setSelection(highlightIndex);
                        } else {
                            Log.e("CATEGORY", "Index invalid, skip selection.");
                        }
                    }
                },
                error -> {
                    Toast.makeText(EditProductActivity.this,
                            "Gagal load kategori",
                            Toast.LENGTH_SHORT).show();
                    Logcat.e("Load Category Error: " + (error != null ? error.getMessage() : "null"));
                }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferences.getPreferencesString("accessToken"));
                return headers;
            }
        };

        // A 30-second timeout with one retry; loadStock uses the same policy for its read-only
        // list request.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        queue.add(jsonArrayRequest);
    }

    /**
     * Follows the same flow for materials, with "Pilih stock/material" as row 0. A material id
     * that is not in the list leaves the spinner where it is and logs nothing. For example, an id
     * equal to stockList.get(0).getId() selects row 1.
     */
    private void loadStock() {
        RequestQueue queue = RequestQueueSingleton.getInstance(this).getRequestQueue();

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                "https://api.shop-backend.example/api/v1/materials",
                null,
                response -> {
                    stockList.clear();

                    java.lang.reflect.Type type = new TypeToken<List<Stock>>() {}.getType();
                    // As with categories, the parsed list replaces the cleared one, and the
                    // listener's position - 1 mapping reads from this new list.
                    stockList = new Gson().fromJson(response.toString(), type);

                    ArrayList<String> nameList = new ArrayList<>();
                    nameList.add("Pilih stock/material");
                    for (Stock stock : stockList) {
                        nameList.add(stock.getName());
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(EditProductActivity.this,
                            android.R.layout.simple_spinner_item, nameList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    stockSpinner.setAdapter(adapter);

                    if (selectedMaterialId != null) {
                        for (int i = 0; i < stockList.size(); i++) {
                            if (selectedMaterialId.equals(stockList.get(i).getId())) {
                                stockSpinner.setSelection(i + 1);
                                break;
                            }
                        }
                    }
                },
                error -> {
                    Toast.makeText(EditProductActivity.this,
                            "Gagal load stock",
                            Toast.LENGTH_SHORT).show();
                    Logcat.e("Load Stock Error: " + (error != null ? error.getMessage() : "null"));
                }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " +
                        preferences.getPreferencesString("accessToken"));
                return headers;
            }
        };

        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        queue.add(jsonArrayRequest);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so it closes only through a choice.
     * The switch matches the index in options, so reordering the labels needs the cases changed as
     * well.
     */
    private void showImagePickDialog() {
        String[] options = {"Kamera", "Gallery", "Cancel"};

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Pilih dari?");
        dialog.setCancelable(false);

        dialog.setItems(options, (dialogInterface, i) -> {
            switch (i) {
                case 0:
                    // When permission is missing, the request ends in onRequestPermissionsResult,
                    // which calls pickFromCamera itself once both permissions are granted; the
                    // user does not have to tap again.
                    if (!checkCameraPermission()) {
                        requestCameraPermission();
                    } else {
                        pickFromCamera();
                    }
                    break;

                case 1:
                    if (!checkStoragePermission()) {
                        requestStoragePermission();
                    } else {
                        pickFromGallery();
                    }
                    break;

                case 2:
                    dialogInterface.dismiss();
                    break;
            }
        });

        dialog.create().show();
    }

    private void pickFromCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Temp Pict");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Temp Description");

        // The previous image is kept so that a cancelled capture can restore it; imageUri now
        // points at a new, empty MediaStore entry.
        imageUriBeforeCapture = imageUri;
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo into the entry created above. onActivityResult reads the
        // picture from imageUri and deletes the entry if the capture does not return RESULT_OK.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, IMAGE_PICK_CAMERA_CODE);
    }

    private void pickFromGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, IMAGE_PICK_GALLERY_CODE);
    }

    /**
     * The camera path needs both the camera and the media read permission for this API level; the
     * method is true only when both are granted.
     */
    private boolean checkCameraPermission() {
        boolean cameraGranted = ContextCompat.checkSelfPermission(EditProductActivity.this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        boolean storageGranted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storageGranted = ContextCompat.checkSelfPermission(EditProductActivity.this,
                    Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else {
            storageGranted = ContextCompat.checkSelfPermission(EditProductActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }

        return cameraGranted && storageGranted;
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, cameraPermissions, CAMERA_REQUEST_CODE);
    }

    /**
     * Gallery picking needs only the read permission that applies to the running API level.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(EditProductActivity.this,
                    Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else {
            // Below API 33 this checks READ_EXTERNAL_STORAGE, the permission that
            // requestStoragePermission asks for.
            return ContextCompat.checkSelfPermission(EditProductActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, storagePermissions, STORAGE_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // With fewer than two results storageAccepted is false, so the camera opens
                    // only when both permissions come back granted.
                    boolean storageAccepted = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (cameraAccepted && storageAccepted) {
                        pickFromCamera();
                    } else {
                        Toast.makeText(EditProductActivity.this,
                                "Aplikasi ini memerlukan izin kamera",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case STORAGE_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean storageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (storageAccepted) {
                        pickFromGallery();
                    } else {
                        Toast.makeText(EditProductActivity.this,
                                "Aplikasi ini memerlukan izin penyimpanan",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or capture changes nothing on screen; a cancelled capture also drops
        // the empty entry made for it and goes back to the image picked before it, if any.
        if (resultCode != RESULT_OK && requestCode == IMAGE_PICK_CAMERA_CODE) {
            if (imageUri != null) getContentResolver().delete(imageUri, null, null);
            // For example, if a product has a server image and the user opens the camera and then
            // cancels, imageUri returns to null and currentImageUrl is untouched, so saving still
            // sends imageUrl.
            imageUri = imageUriBeforeCapture;
        }
        if (resultCode == RESULT_OK) {
            // A gallery result without data is ignored, leaving imageUri and the displayed image
            // as they were.
            if (requestCode == IMAGE_PICK_GALLERY_CODE && data != null) {
                imageUri = data.getData();
                binding.iconCategory.setImageURI(imageUri);
                // Reset currentImageUrl karena user pilih gambar baru
                currentImageUrl = null;
            } else if (requestCode == IMAGE_PICK_CAMERA_CODE) {
                // The captured picture is read from imageUri, the entry passed as EXTRA_OUTPUT,
                // not from data.
                binding.iconCategory.setImageURI(imageUri);
                // Reset currentImageUrl karena user pilih gambar baru
                currentImageUrl = null;
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like back and closes the screen without saving.
        onBackPressed();
        return true;
    }
}
