/*
 * Reuses AddMenuActivity's screen and save path for an existing category, changing only the title,
 * HTTP method and URL.
 */
package com.dalrilix.kedaimaster.activitys;

import android.os.Bundle;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.utils.MainConfig;

/**
 * Edits a category: AddMenuActivity's screen filled from the extras category_id, category_name
 * and category_image, saved with a PUT to the category.
 */
public class EditMenuActivity extends AddMenuActivity {
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so it is set before any parent code reaches the overridden
        // hooks. getSaveUrl appends it to the category URL.
        categoryId = getIntent().getStringExtra("category_id");
        super.onCreate(savedInstanceState);
        // The fields are filled only after super.onCreate, which is where binding is inflated.
        binding.menuNameET.setText(getIntent().getStringExtra("category_name"));
        Glide.with(this).load(getIntent().getStringExtra("category_image"))
                .placeholder(R.drawable.kedaimaster_logo).centerCrop().into(binding.iconCategory);
    }

    @Override
    protected String getScreenTitle() {
        return "Edit Kategori";
    }

    @Override
    protected int getSaveMethod() {
        return Request.Method.PUT;
    }

    @Override
    protected String getSaveUrl() {
        return MainConfig.URL_PUT_CATEGORY + categoryId;
    }
}
