/*
 * Shows category tiles with a name and an image loaded by Glide. It has an edit mode that reveals
 * edit and delete buttons on every category except the one whose id is "0". setEditMode sends a
 * named payload to all rows, and the three-argument bind handles that payload by changing only the
 * menu visibility and click state. Any other update goes through the full bind, which also sets
 * the listeners. Category selection, deletion and editing go to the registered listeners or to
 * EditMenuActivity.
 */
package com.dalrilix.kedaimaster.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.activitys.EditMenuActivity;
import com.dalrilix.kedaimaster.fragments.DashboardFragment;
import com.dalrilix.kedaimaster.models.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private Context context;
    private ArrayList<CategoryItem> categories;
    /**
     * Read both when a row is bound and, inside the item click lambda, when the row is tapped.
     * Taps therefore follow the current mode even on rows that have not been rebound since the
     * mode changed.
     */
    private boolean isEditMode = false;

    public interface OnDeleteCategoryListener {
        void onDeleteCategory(CategoryItem category, int position);
    }
    private OnDeleteCategoryListener deleteListener;

    // Interface untuk listener klik kategori
    public interface OnCategoryClickListener {
        void onCategoryClick(CategoryItem category, int position);
    }
    private OnCategoryClickListener categoryClickListener;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> categories) {
        this.context = context;
        this.categories = categories;
    }

    /**
     * Rebinding all rows with the payload avoids a full redraw, so Glide does not reload images
     * and names are not reset. Only the lighter branch of the three-argument bind runs.
     */
    public void setEditMode(boolean editMode) {
        this.isEditMode = editMode;
        notifyItemRangeChanged(0, getItemCount(), "editModePayload");
    }

    public void setOnDeleteCategoryListener(OnDeleteCategoryListener listener) {
        this.deleteListener = listener;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.categoryClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is checked. Because every call passes the same single string, a
        // batch of merged mode changes still reaches this branch and reads the latest isEditMode.
        if (!payloads.isEmpty() && payloads.get(0).equals("editModePayload")) {
            // Kategori dengan ID "0" tidak bisa diedit
            boolean isSpecialCategory = categories.get(position).getId().equals("0");
            holder.categoryMenuContainer.setVisibility((isEditMode && !isSpecialCategory) ? View.VISIBLE : View.GONE);
            holder.itemView.setClickable(!(isEditMode && !isSpecialCategory));
            holder.itemView.setEnabled(!(isEditMode && !isSpecialCategory));
        } else {
            // The base implementation forwards to the two-argument bind, so an empty or other
            // payload redraws the whole row.
            super.onBindViewHolder(holder, position, payloads); // aman, bukan rekursi
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CategoryItem category = categories.get(position);
        holder.nameCategory.setText(category.getName());

        Glide.with(context)
                .load(category.getImgUrl())
                .placeholder(R.drawable.kedaimaster_logo)
                .error(R.drawable.kedaimaster_logo)
                .centerCrop()
                .into(holder.icon);

        // The category with id "0" never shows the edit/delete menu and stays enabled in either
        // mode. Example: in edit mode a tile with id "5" shows the menu and is disabled, while id
        // "0" hides it and stays enabled.
        boolean isSpecialCategory = category.getId().equals("0");

        holder.categoryMenuContainer.setVisibility((isEditMode && !isSpecialCategory) ? View.VISIBLE : View.GONE);

        // Rows rebound only through the payload keep the listeners from their last full bind, so
        // every row gets all of them here, in either mode; the payload path sets the click state,
        // and the item click listener checks isEditMode itself.
        if (isEditMode && !isSpecialCategory) {
            // Nonaktifkan klik item utama selama mode edit
            holder.itemView.setClickable(false);
            holder.itemView.setEnabled(false);
        } else {
            // Mode normal → bisa klik kategori
            holder.itemView.setClickable(true);
            holder.itemView.setEnabled(true);
        }
        // The receiving screen gets the id, name and image URL as extras so it can prefill its
        // fields.
        holder.btnEditCategory.setOnClickListener(v -> {
            Intent intent = new Intent(context, EditMenuActivity.class);
            intent.putExtra("category_id", category.getId());
            intent.putExtra("category_name", category.getName());
            intent.putExtra("category_image", category.getImgUrl());
            // Without an Activity context the result for EDIT_MENU_REQUEST_CODE cannot be delivered,
            // so the screen is only started.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, DashboardFragment.EDIT_MENU_REQUEST_CODE);
            } else {
                context.startActivity(intent);
            }
        });
        holder.btnDeleteCategory.setOnClickListener(v -> {  // <-- klik HAPUS
            if (deleteListener != null) {
                // The position is read at tap time, so it reflects moves since the bind. It can be
                // RecyclerView.NO_POSITION (-1) if the row is already being removed.
                deleteListener.onDeleteCategory(category, holder.getBindingAdapterPosition());
            }
        });
        // In edit mode only the id "0" tile is still enabled, so it is the tile that can reach the
        // toast branch. Other tiles are disabled while the mode is on.
        holder.itemView.setOnClickListener(v -> {
            // JIKA DALAM MODE EDIT, LARANG PILIH KATEGORI
            if (isEditMode) {
                Toast.makeText(context, "Tidak bisa memilih kategori saat mode edit aktif", Toast.LENGTH_SHORT).show();
                return;
            }
            // Jika bukan mode edit dan listener ada, panggil aksi pilih kategori
            if (categoryClickListener != null) {
                categoryClickListener.onCategoryClick(category, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameCategory;
        ImageView icon;
        CardView categoryMenuContainer;
        ImageView btnEditCategory, btnDeleteCategory;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameCategory = itemView.findViewById(R.id.nameCategory);
            icon = itemView.findViewById(R.id.icon);
            categoryMenuContainer = itemView.findViewById(R.id.categoryMenuContainer);
            btnEditCategory = itemView.findViewById(R.id.btnEditCategory);
            btnDeleteCategory = itemView.findViewById(R.id.btnDeleteCategory);
        }
    }
}
