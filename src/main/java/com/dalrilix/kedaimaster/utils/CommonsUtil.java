/*
 * Static helpers for date and time parsing and formatting built on SimpleDateFormat, lenient
 * number parsing, random photo names, tables that turn codes into display text, and
 * Indonesian-style money formatting. Date methods build a new formatter on each call, and the
 * class keeps no state besides the character pool for random strings. stringToDate, the
 * reformatDate overloads and the three-argument formatDateString log a ParseException and return
 * null, while safeParseInt and safeParseDouble return 0 instead of throwing.
 */
package com.dalrilix.kedaimaster.utils;

import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CommonsUtil
{
    /**
     * Pool of 36 characters, uppercase letters then digits, sampled by randomAlphaNumeric.
     */
    private static final String ALPHA_NUMERIC_STRING = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * sTime1 - sTime2
     * ex : diffTime = countDiffTime("8:30","8:00");
     * System.out.println(diffTime);
     * output : 0:30 is means 30 minutes
     *
     * @param sTime1
     * @param sTime2
     * @return
     */
    public static String countDiffTime(String sTime1, String sTime2)
    {
        // The pattern uses 24-hour HH, so "12:30" is half past noon and "13:00" is 1 PM.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        // Both times parse onto the same default day, so the difference is just the clock gap:
        // "9:05" minus "8:00" is 3,900,000 ms, printed "1:5" because minutes are not zero-padded,
        // and a negative gap gives parts such as "0:-30".
        Date date1 = null;
        Date date2 = null;
        try
        {
            date1 = format.parse(sTime1);
            date2 = format.parse(sTime2);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        long difference = date1.getTime() - date2.getTime();
        return (int) (difference / (1000 * 60 * 60)) + ":" + (int) (difference / (1000 * 60)) % 60;
    }

    /**
     * Converting String to Date
     *
     * @param sDate     String date
     * @param oldFormat String old format
     * @return
     */
    public static Date stringToDate(String sDate, String oldFormat)
    {
        Date oldDate = null;
        try
        {
            // Returns null when sDate doesn't match oldFormat; oldFormat uses SimpleDateFormat
            // pattern letters such as "dd-MM-yyyy".
            SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
            oldDate = sdf.parse(sDate);

        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return oldDate;
    }

    /**
     * Reformat date string
     *
     * @param sDate String date
     * @return
     */
    public static String reformatDate(String sDate)
    {
        String convertedDate = null;
        Date oldDate = null;
        try
        {
            // Reorders a day-month-year timestamp into year-month-day with the same time; on a
            // ParseException the still-null convertedDate is returned.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            oldDate = sdf.parse(sDate);
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            convertedDate = sdf.format(oldDate);
            return convertedDate;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Reformat date string
     *
     * @param sDate String date
     * @return
     */
    public static String reformatDate(String sDate, String oldF)
    {
        String convertedDate = null;
        Date oldDate = null;
        try
        {
            // Same output pattern as the one-argument form, but the input pattern comes from the
            // caller; null on a parse failure.
            SimpleDateFormat sdf = new SimpleDateFormat(oldF);
            oldDate = sdf.parse(sDate);
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            convertedDate = sdf.format(oldDate);
            return convertedDate;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Reformat date string
     *
     * @param sDate String date
     * @return
     */
    public static String reformatDate(String sDate, String oldF, String newF)
    {
        String convertedDate = null;
        Date oldDate = null;
        try
        {
            // Most general form: parse with oldF, format with newF, null on a parse failure.
            SimpleDateFormat sdf = new SimpleDateFormat(oldF);
            oldDate = sdf.parse(sDate);
            sdf = new SimpleDateFormat(newF);
            convertedDate = sdf.format(oldDate);
            return convertedDate;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Function for create Random Alphabet number
     */

    public static String randomPhotoName()
    {
        // Gives ddMMyyHHmmss + "_" + 20 random characters + ".jpg", so names made in the same
        // second differ only in the random part.
        StringBuilder sb = new StringBuilder();
        sb.append(getDateNow());
        sb.append("_");
        sb.append(randomAlphaNumeric(20));
        sb.append(".jpg");
        return sb.toString();
    }

    public static String randomAlphaNumeric(int count)
    {
        StringBuilder builder = new StringBuilder();
        // Appends count characters, each at an index in 0 to 35 taken from Math.random; count 0
        // gives an empty string.
        while (count-- != 0)
        {
            int character = (int) (Math.random() * ALPHA_NUMERIC_STRING.length());
            builder.append(ALPHA_NUMERIC_STRING.charAt(character));
        }
        return builder.toString();
    }

    /**
     * Year and month of the current moment, as "yyyy-MM".
     */
    public static String getMonthPeriodNow()
    {
        SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyy-MM");
        return currentDateFormat.format(new java.util.Date());
    }

    public static String getDateNow()
    {
        // Compact timestamp with a two-digit year and no separators, used by randomPhotoName.
        SimpleDateFormat currentDateFormat = new SimpleDateFormat("ddMMyyHHmmss");
        return currentDateFormat.format(new java.util.Date());
    }

    public static int safeParseInt(String value)
    {
        if (value == null) return 0;
        try
        {
            // Keeps only digits and minus signs, so "Rp 12.500" becomes 12500; text that is empty
            // after stripping, has a misplaced minus or overflows int gives 0.
            String cleaned = value.replaceAll("[^\\d-]", "");
            if (cleaned.isEmpty()) return 0;
            return Integer.parseInt(cleaned);
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    public static double safeParseDouble(String value)
    {
        if (value == null) return 0.0;
        try
        {
            // Commas become dots, then all but digits, dots and minus is removed, so "12,5" gives
            // 12.5 and "12.500" also gives 12.5; several dots or a stray minus make parsing fail
            // and return 0.
            String cleaned = value.replace(",", ".").replaceAll("[^\\d.-]", "");
            if (cleaned.isEmpty()) return 0.0;
            return Double.parseDouble(cleaned);
        }
        catch (Exception e)
        {
            return 0.0;
        }
    }

    public static String getDateNow(String format)
    {
        SimpleDateFormat currentDateFormat = new SimpleDateFormat(format);
        return currentDateFormat.format(new java.util.Date());
    }

    public static String printDate(java.util.Date date, String targetFormat)
    {
        SimpleDateFormat currentDateFormat = new SimpleDateFormat(targetFormat);
        return currentDateFormat.format(date);
    }

    public static String getDateNowUser(String sFormat)
    {
        SimpleDateFormat currentDateFormat = new SimpleDateFormat(sFormat);
        return currentDateFormat.format(new java.util.Date());
    }

    public static String getDateNowUser()
    {
        SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return currentDateFormat.format(new java.util.Date());
    }

    public static String getDate()
    {
        SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return currentDateFormat.format(new java.util.Date());
    }

    public static String getTimeNowUser()
    {
        SimpleDateFormat currentDateFormat = new SimpleDateFormat("HH:mm:ss");
        return currentDateFormat.format(new java.util.Date());
    }

    public static String dateNow()
    {
        // Builds the same yyyy-MM-dd HH:mm:ss text as getDateNowUser() from Calendar fields; MONTH
        // is zero-based, hence the +1.
        Calendar c = Calendar.getInstance();
        String year = String.valueOf(c.get(Calendar.YEAR));
        String month = String.valueOf(c.get(Calendar.MONTH) + 1);
        String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(c.get(Calendar.MINUTE));
        String second = String.valueOf(c.get(Calendar.SECOND));

        // Every field but the year is zero-padded, so 9:05:03 prints as "09:05:03".
        if (Integer.parseInt(month) < 10) month = "0" + month;
        if (Integer.parseInt(day) < 10) day = "0" + day;
        if (Integer.parseInt(hour) < 10) hour = "0" + hour;
        if (Integer.parseInt(minute) < 10) minute = "0" + minute;
        if (Integer.parseInt(second) < 10) second = "0" + second;

        // All fields, the year too, come from the one Calendar reading.
        return year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
    }

    /**
     * @param sDate
     * @return
     */
    public static String printDate(String sDate)
    {
        // sDate must be epoch milliseconds as decimal text; null or non-numeric text throws from
        // Long.valueOf, and nothing here catches it.
        Date mDate = new Date(Long.valueOf(sDate));
        SimpleDateFormat currentDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
        return currentDateFormat.format(mDate);
    }

    /**
     * @param sDate        String Date (epoch millis)
     * @param targetFormat String Target Format
     * @return
     */
    public static String printDate(String sDate, String targetFormat)
    {
        // Epoch-millis text routed through the Date overload of printDate.
        return printDate(new Date(Long.valueOf(sDate)), targetFormat);
    }

    /**
     * @param sDate     String Date
     * @param oldFormat String Old Format
     * @param newFormat String New Format
     * @return
     */
    public static String formatDateString(String sDate, String oldFormat, String newFormat)
    {
        String formatted = null;
        try
        {
            // Same parse-then-format path as the three-argument reformatDate, giving null when
            // sDate doesn't match oldFormat.
            Date mDate = new SimpleDateFormat(oldFormat).parse(sDate);
            formatted = new SimpleDateFormat(newFormat).format(mDate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return formatted;
    }

    /**
     * @param mDate
     * @param newFormat
     * @return
     */
    public static String formatDateString(Date mDate, String newFormat)
    {
        SimpleDateFormat fmt = new SimpleDateFormat(newFormat);
        return fmt.format(mDate);
    }

    /**
     * Get Date Now string
     *
     * @return String Date
     */
    public static String getDateNowFormal()
    {
        // Same output as getDateNowUser().
        SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return currentDateFormat.format(new java.util.Date());
    }

    /**
     * Convert Initial of weather to readable words
     *
     * @param initial
     * @return
     */
    public static String cuacaToString(String initial)
    {
        // Maps a weather code string to a bilingual label: 0–4 pair with 100–104, some codes share
        // a label, and any code not listed gets the clear-skies text, as does the initial value. A
        // null initial throws on the first equals.
        String mCuaca = "Cerah / Clear Skies";
        if (initial.equals("0") || initial.equals("100"))    // 0 - 100
            mCuaca = "Cerah / Clear Skies";
        else if (initial.equals("1") || initial.equals("101"))    // 1 - 101
            mCuaca = "Cerah Berawan / Partly Cloudy";
        else if (initial.equals("2") || initial.equals("102"))    // 2 - 102
            mCuaca = "Cerah Berawan / Partly Cloudy";
        else if (initial.equals("3") || initial.equals("103"))    // 3 - 103
            mCuaca = "Berawan / Mostly Cloudy";
        else if (initial.equals("4") || initial.equals("104"))    // 4 - 104
            mCuaca = "Berawan Tebal / Overcast";
        else if (initial.equals("5"))    // 5
            mCuaca = "Udara Kabur / Haze";
        else if (initial.equals("10"))    // 10
            mCuaca = "Asap / Smoke";
        else if (initial.equals("45"))    // 45
            mCuaca = "Kabut / Fog";
        else if (initial.equals("60"))    // 60
            mCuaca = "Hujan Ringan / Light Rain";
        else if (initial.equals("61"))    // 61
            mCuaca = "Hujan Sedang / Rain";
        else if (initial.equals("63"))    // 63
            mCuaca = "Hujan Lebat / Heavy Rain";
        else if (initial.equals("80"))    // 80
            mCuaca = "Hujan Lokal / Isolated Shower";
        else if (initial.equals("95"))    // 95
            mCuaca = "Hujan Petir / Severe Thunderstorm";
        else if (initial.equals("97"))    // 97
            mCuaca = "Hujan Petir / Severe Thunderstorm";
        else mCuaca = "Cerah / Clear Skies";

        return mCuaca;
    }

    public static String mataAnginToString(String initial)
    {
        String atr = "berubah-ubah";
        // Matching is exact and case-sensitive; "VARIABLE" and any unlisted code keep the default
        // text, and a null initial makes the switch throw NullPointerException.
        switch (initial)
        {
            case "VARIABLE":
                break;
            case "N":
                atr = "North";
                break;
            case "NNE":
                atr = "North-Northeast";
                break;
            case "NE":
                atr = "Northeast";
                break;
            case "NNW":
                atr = "North-Northwest";
                break;
            case "NW":
                atr = "Northwest";
                break;
            case "E":
                atr = "East";
                break;
            case "ENE":
                atr = "East-Northeast";
                break;
            case "ESE":
                atr = "East-Southeast";
                break;
            case "SE":
                atr = "Southeast";
                break;
            case "SSE":
                atr = "South-Southeast";
                break;
            case "SSW":
                atr = "South-Southwest";
                break;
            case "SW":
                atr = "Southwest";
                break;
            case "WSW":
                atr = "West-Southwest";
                break;
            case "WNW":
                atr = "West-Northwest";
                break;
            case "W":
                atr = "West";
                break;
            case "S":
                atr = "South";
                break;
        }

        return atr;
    }

    public static String implode(String[] ary, String delim)
    {
        // Puts delim only between elements, so {"a","b"} with "," gives "a,b", an empty array
        // gives "" and a null element appears as "null".
        String out = "";
        for (int i = 0; i < ary.length; i++)
        {
            if (i != 0) out += delim;
            out += ary[i];
        }
        return out;
    }

    public static String getNetworkType(int net)
    {
        String networkStatus = "UNKNOWN";

        // A code matching none of the listed TelephonyManager constants keeps the "UNKNOWN"
        // default.
        switch (net)
        {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                networkStatus = "1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                networkStatus = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                networkStatus = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                networkStatus = "EHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                networkStatus = "EVDO_0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                networkStatus = "EVDO_A";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                networkStatus = "EVDO_B";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                networkStatus = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                networkStatus = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                networkStatus = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                networkStatus = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkStatus = "IDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkStatus = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkStatus = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                networkStatus = "UNKNOWN";
                break;
        }

        return networkStatus;
    }

    public static String rupiahFormat(int val)
    {
        // Starts from the default locale's currency pattern and swaps in symbols so the prefix is
        // "Rp. ", thousands group with '.' and the decimal mark is ','; the rest of the pattern,
        // such as fraction digits, still comes from the default locale.
        DecimalFormat formatter = (DecimalFormat) DecimalFormat.getCurrencyInstance();

        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setCurrencySymbol("Rp. ");
        symbols.setMonetaryDecimalSeparator(',');
        symbols.setGroupingSeparator('.');

        formatter.setDecimalFormatSymbols(symbols);

        return formatter.format(val);
    }

    private static String encodeFileToBase64Binary(File file) throws Exception
    {
        try (FileInputStream fileInputStreamReader = new FileInputStream(file))
        {
            // Reads the file into a byte array sized to its length and encodes it with
            // Base64.DEFAULT, which breaks the output into lines; try-with-resources closes the
            // stream and I/O errors reach the caller.
            byte[] bytes = new byte[(int) file.length()];
            fileInputStreamReader.read(bytes);

            return Base64.encodeToString(bytes, Base64.DEFAULT);
        }
    }

    public static String formatCurrency(double value)
    {
        try
        {
            // The Indonesian locale groups thousands with '.' and fraction digits are fixed at
            // zero, so 1234567.6 prints as "1.234.568".
            NumberFormat formatter = NumberFormat.getInstance(new Locale("id", "ID"));
            formatter.setMinimumFractionDigits(0);
            formatter.setMaximumFractionDigits(0);
            return formatter.format(value);
        }
        catch (Exception e)
        {
            return String.valueOf(value);
        }
    }

    /**
     * Returns 0.0 for null or non-numeric text instead of throwing; unlike safeParseDouble it
     * strips no characters first.
     */
    private double toDouble(String val)
    {
        try
        {
            return Double.parseDouble(val);
        }
        catch (Exception e)
        {
            return 0.0;
        }
    }

    public static String formatCurrency(String value)
    {
        String result = value;
        try
        {
            // Text that parseDouble rejects, null included, is returned unchanged, so "abc" stays
            // "abc" while "15000" becomes "15.000".
            double val = Double.parseDouble(value);
            result = formatCurrency(val);
        }
        catch (Exception e)
        {
        }
        return result;
    }
}
