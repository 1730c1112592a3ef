/*
 * Lists stock items with name, remarks, amount with unit name, and the unit's image, and lets a
 * long press delete an item after a confirmation dialog. Confirming sends an authorized HTTP
 * DELETE through the shared Volley request queue. On success the matching row is removed from the
 * list and the adapter; on failure a toast appears and the row is redrawn. The adapter works on
 * the list it was given and uses stable ids derived from each stock id.
 */
package com.dalrilix.kedaimaster.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.models.Stock;
import com.dalrilix.kedaimaster.network.RequestQueueSingleton;
import com.dalrilix.kedaimaster.utils.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StockAdapter extends RecyclerView.Adapter<StockAdapter.ViewHolder> {

    private ArrayList<Stock> stocks;
    /**
     * Assigned in onCreateViewHolder, so it exists before any row can be long-pressed into a
     * delete that reads the access token.
     */
    Preferences preferences;
    Context context;

    public StockAdapter(Context context, ArrayList<Stock> items) {
        this.context = context;
        // Keeps the caller's list, so a removal here also leaves the list the swipe reads.
        stocks = items;
        // Stable ids let RecyclerView match rows across changes, which relies on getItemId giving
        // each item the same value on every call.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // The stock id string's hashCode serves as the row id, so it stays with the item wherever
        // the item moves in the list.
        return stocks.get(position).getId().hashCode();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_stock, parent, false);
        preferences = new Preferences(context);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        Stock stock = stocks.get(pos);
        if (stock != null) {
            holder.name.setText(stock.getName());
            holder.remarks.setText(stock.getRemarks());
            // Both the amount text and the image URL come from the unit, so binding needs a
            // non-null uom; stock 12 with a unit named kg reads "12 kg".
            holder.uom.setText(stock.getStock() + " " + stock.getUom().getName());

            // Load image
            String imageUrl = stock.getUom().getImageUrl();
            Glide.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.kedaimaster_logo)
                    .into(holder.imageUrl);

            // Clears any tap handler left on a recycled row, so only the long press below acts.
            holder.clStock.setOnClickListener(null);

            holder.clStock.setOnLongClickListener(v -> {
                // The position is read at press time rather than captured at bind, because rows
                // may have shifted since; NO_POSITION declines the press.
                int pressedPosition = holder.getBindingAdapterPosition();
                if (pressedPosition == RecyclerView.NO_POSITION) return false;

                Stock pressedStock = stocks.get(pressedPosition);
                new AlertDialog.Builder(context)
                        .setTitle("Hapus")
                        .setMessage("Yakin ingin menghapus " + pressedStock.getName() + "?")
                        .setPositiveButton("Ya", (dialog, which) -> {
                            // The position is passed only so that a failed delete can redraw that
                            // row.
                            deleteStockFromServer(pressedStock.getId(), pressedPosition);
                        })
                        .setNegativeButton("Batal", (dialog, which) -> notifyItemChanged(pressedPosition))
                        .show();
                // Returning true consumes the long press.
                return true;
            });
        }
    }
    /**
     * The response removes the row by its id, since the list may have shifted since the long press
     * captured the position.
     */
    private void deleteStockFromServer(String id, int position) {
        // The stock id is the last path segment of the materials endpoint.
        String url = "https://api.shop.example/api/v1/materials/" + id;
        StringRequest request = new StringRequest(Request.Method.DELETE, url,
                response -> {
                    // Example: with list [A, B, C], deleting B finds it at i = 1, removes it and
                    // notifies index 1, so C slides up. If B is already gone nothing changes, but
                    // the toast still shows.
                    for (int i = 0; i < stocks.size(); i++) {
                        if (stocks.get(i).getId().equals(id)) {
                            stocks.remove(i);
                            notifyItemRemoved(i);
                            break;
                        }
                    }
                    Toast.makeText(context, "Data berhasil dihapus", Toast.LENGTH_SHORT).show();
                },
                error -> {
                    Toast.makeText(context, "Gagal menghapus", Toast.LENGTH_SHORT).show();
                    // Redraws the row at the press-time position so it shows unchanged.
                    notifyItemChanged(position);
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Volley calls getHeaders when it performs the request, so the token sent is the
                // one stored at that moment.
                headers.put("Authorization", "Bearer " + preferences.getPreferencesString("accessToken"));
                return headers;
            }
        };

        RequestQueue queue = RequestQueueSingleton.getInstance(context).getRequestQueue();
        queue.add(request);
    }
    @Override
    public int getItemCount() {
        return stocks.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, remarks,uom;
        ImageView imageUrl;
        ConstraintLayout clStock;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            remarks = view.findViewById(R.id.remarks);
            uom = view.findViewById(R.id.uom);
            imageUrl = view.findViewById(R.id.imageUrl);
            clStock = view.findViewById(R.id.clStock);
        }
    }
}
