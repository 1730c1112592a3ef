package com.dalrilix.kedaimaster.utils;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats amounts as Indonesian Rupiah text.
 */
public class CurrencyHelper {

    // Fungsi untuk format Rupiah dari String
    public static String formatRupiah(String priceStr) {
        // Any bad input, including null or non-numeric text, returns "Rp0" instead of throwing.
        try {
            // Ubah String ke double dulu biar tidak ada error format
            double price = Double.parseDouble(priceStr);

            // Atur format Rupiah (Locale Indonesia)
            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));

            // Format dan ganti ",00" jadi ""
            return format.format(price).replace(",00", "");
        } catch (Exception e) {
            return "Rp0"; // Kalau error, kasih default
        }
    }

    // Fungsi untuk format Rupiah dari int (optional, berguna kalau mau langsung dari int)
    public static String formatRupiah(int price) {
        // This overload builds its locale from "id" while the String overload uses "in".
        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("id", "ID"));
        format.setMaximumFractionDigits(0); // Supaya tidak ada desimal

        return format.format(price);
    }
}
