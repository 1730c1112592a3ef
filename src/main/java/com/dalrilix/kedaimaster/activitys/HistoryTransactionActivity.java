/*
 * Shows the transactions for the current day in Jakarta time. onCreate sets up the action bar and
 * Preferences, then getOrders gets the start and end of today from getDateRange and puts them into
 * a GET URL. It queues a JsonArrayRequest that carries the stored access token. On success the
 * array is parsed with Gson, and the screen shows either the empty-state image and text or a new
 * HistoryTransactionAdapter whose item click toasts the ref number; on failure it only shows a
 * toast.
 */
package com.dalrilix.kedaimaster.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrilix.kedaimaster.adapters.HistoryTransactionAdapter;
import com.dalrilix.kedaimaster.databinding.ActivityHistoryTransactionBinding;
import com.dalrilix.kedaimaster.models.HistoryTransaction;
import com.dalrilix.kedaimaster.utils.CommonsUtil;
import com.dalrilix.kedaimaster.utils.Logcat;
import com.dalrilix.kedaimaster.utils.Preferences;
import com.dalrilix.kedaimaster.network.RequestQueueSingleton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class HistoryTransactionActivity extends AppCompatActivity {

    ActivityHistoryTransactionBinding binding;
    ActionBar actionBar;
    /**
     * The list starts empty so it is never null before the first response, and each successful
     * response replaces it entirely.
     */
    private ArrayList<HistoryTransaction> orderList = new ArrayList<>();
    private HistoryTransactionAdapter adapter;
    Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistoryTransactionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        actionBar = getSupportActionBar();
        actionBar.setTitle("Riwayat Pesanan");
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        preferences = new Preferences(this);
        getOrders();
    }

    private void getOrders() {
        // Only "day" is requested here, so the range covers one calendar day in WIB.
        String[] dateRange = getDateRange("day");
        String startDate = dateRange[0];
        String endDate = dateRange[1];

        Logcat.d("START: " + startDate);
        Logcat.d("END: " + endDate);

        RequestQueue queue = RequestQueueSingleton.getInstance(this).getRequestQueue();
        String url = "https://api.demo-shop.example/api/v1/transactions/" + startDate + "/" + endDate;

        JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    Log.d("TAG", "Response: " + response.toString());
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<HistoryTransaction>>() {}.getType();
                    // The TypeToken keeps the List<HistoryTransaction> element type that erasure
                    // would otherwise lose, so Gson builds HistoryTransaction objects rather than
                    // generic maps.
                    orderList = gson.fromJson(response.toString(), type);

                    if (orderList.isEmpty()) {
                        binding.rvHistoryTransaction.setVisibility(View.GONE);
                        binding.imgEmpty.setVisibility(View.VISIBLE);
                        binding.textEmpty.setVisibility(View.VISIBLE);
                    } else {
                        binding.rvHistoryTransaction.setVisibility(View.VISIBLE);
                        binding.imgEmpty.setVisibility(View.GONE);
                        binding.textEmpty.setVisibility(View.GONE);

                        // The layout manager and adapter are created again on every successful
                        // response, built around the newly parsed list.
                        binding.rvHistoryTransaction.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                        adapter = new HistoryTransactionAdapter(this, orderList, transaction -> {
                            Toast.makeText(this, "Klik transaksi: " + transaction.getRefNo(), Toast.LENGTH_SHORT).show();
                        });
                        binding.rvHistoryTransaction.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                },
                error -> {
                    // On error the visibility of the list and the empty-state views is left as it
                    // was.
                    Log.e("TAG", "Error: " + error.getMessage());
                    Toast.makeText(this, "Gagal memuat transaksi", Toast.LENGTH_SHORT).show();
                }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                // The token is read from Preferences each time the headers are built, not cached
                // in a field.
                headers.put("Authorization", "Bearer " + preferences.getPreferencesString("accessToken"));
                return headers;
            }
        };

        queue.add(request);
    }


    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        // The back press is dispatched first, then the superclass result is returned.
        return super.onSupportNavigateUp();
    }

    /**
     * Helper range tanggal WIB (Asia/Jakarta) pakai Joda-Time
     * type: day | week | month | year
     * @return String[]{start, end} dengan format "yyyy-MM-dd HH:mm:ss"
     */
    private String[] getDateRange(String type) {
        // A fixed Asia/Jakarta zone sets both "now" and the day boundaries, whatever the device's
        // own time zone is.
        DateTimeZone zone = DateTimeZone.forID("Asia/Jakarta"); // WIB
        DateTime now = DateTime.now(zone);

        LocalDate start, end;
        // Any type not listed falls back to the same single-day range as "day". "week" follows
        // Joda's ISO week, Monday through Sunday. "month" spans day 1 to the last day, such as 1
        // to 30 in a 30-day month. "year" spans day 1 to 365, or 366 in a leap year.
        switch (type) {
            case "day":
                start = now.toLocalDate();
                end   = now.toLocalDate();
                break;
            case "week":
                start = now.dayOfWeek().withMinimumValue().toLocalDate();
                end   = now.dayOfWeek().withMaximumValue().toLocalDate();
                break;
            case "month":
                start = now.dayOfMonth().withMinimumValue().toLocalDate();
                end   = now.dayOfMonth().withMaximumValue().toLocalDate();
                break;
            case "year":
                start = now.dayOfYear().withMinimumValue().toLocalDate();
                end   = now.dayOfYear().withMaximumValue().toLocalDate();
                break;
            default:
                start = now.toLocalDate();
                end   = now.toLocalDate();
        }

        // start 00:00:00.000, end 23:59:59.000
        DateTime from = start.toDateTimeAtStartOfDay(zone);
        // The end is built by adding 23h 59m 59s to the start of the end day. A start of
        // 00:00:00.000 therefore gives an end of 23:59:59.000 on the same day, with milliseconds
        // left at zero.
        DateTime to   = end.toDateTimeAtStartOfDay(zone)
                .plusHours(23).plusMinutes(59).plusSeconds(59);

        // Both DateTimes are turned into java.util.Date instants and formatted by
        // CommonsUtil.printDate with the same pattern.
        String startStr = CommonsUtil.printDate(from.toDate(), "yyyy-MM-dd HH:mm:ss");
        String endStr   = CommonsUtil.printDate(to.toDate(),   "yyyy-MM-dd HH:mm:ss");

        Logcat.d("START (WIB): " + startStr);
        Logcat.d("END (WIB): " + endStr);

        return new String[]{startStr, endStr};
    }
}
