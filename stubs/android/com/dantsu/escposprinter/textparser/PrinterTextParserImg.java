/*
 * Stand-in for the ESC/POS printer library, which no registry reachable here serves: turns a
 * picture into an ESC/POS raster image command (GS v 0), written as hexadecimal text for <img>.
 */
package com.dantsu.escposprinter.textparser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.dantsu.escposprinter.EscPosPrinterSize;

public class PrinterTextParserImg {
    public static String bitmapToHexadecimalString(EscPosPrinterSize printerSize, Drawable drawable) {
        int width = Math.min(Math.max(drawable.getIntrinsicWidth(), 1), printerSize.getPrinterWidthPx());
        int height = Math.max(drawable.getIntrinsicHeight(), 1) * width / Math.max(drawable.getIntrinsicWidth(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));

        int bytesPerRow = (bitmap.getWidth() + 7) / 8;
        StringBuilder hex = new StringBuilder();
        int[] header = {0x1D, 0x76, 0x30, 0x00, bytesPerRow & 0xFF, bytesPerRow >> 8,
                bitmap.getHeight() & 0xFF, bitmap.getHeight() >> 8};
        for (int b : header) hex.append(String.format("%02X", b));
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int column = 0; column < bytesPerRow; column++) {
                int dots = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = column * 8 + bit;
                    if (x < bitmap.getWidth() && isDark(bitmap.getPixel(x, y))) dots |= 0x80 >> bit;
                }
                hex.append(String.format("%02X", dots));
            }
        }
        return hex.toString();
    }

    private static boolean isDark(int pixel) {
        int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return Color.alpha(pixel) > 127 && luminance < 128;
    }
}
