/*
 * Describes one print job for AsyncEscPosPrint. The superclass EscPosPrinterSize holds the dpi,
 * the width in millimetres and the characters per line. The connection may be null, and the
 * chainable setters fill an ordered array of formatted texts.
 */
package com.dalrilix.kedaimaster.async;

import com.dantsu.escposprinter.EscPosPrinterSize;
import com.dantsu.escposprinter.connection.DeviceConnection;

import java.util.Arrays;

/**
 * A print job: the printer's connection and size, and the formatted texts to print in order.
 */
public class AsyncEscPosPrinter extends EscPosPrinterSize {
    private final DeviceConnection printerConnection;
    /**
     * Starts as an empty array, so getTextsToPrint is non-null unless setTextsToPrint is given
     * null.
     */
    private String[] textsToPrint = new String[0];

    public AsyncEscPosPrinter(DeviceConnection printerConnection, int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine) {
        super(printerDpi, printerWidthMM, printerNbrCharactersPerLine);
        this.printerConnection = printerConnection;
    }

    public DeviceConnection getPrinterConnection() {
        return printerConnection;
    }

    public AsyncEscPosPrinter setTextsToPrint(String[] textsToPrint) {
        this.textsToPrint = textsToPrint;
        return this;
    }

    public AsyncEscPosPrinter addTextToPrint(String textToPrint) {
        // Copies the array into one a slot longer on every call and puts the new text last,
        // keeping print order.
        textsToPrint = Arrays.copyOf(textsToPrint, textsToPrint.length + 1);
        textsToPrint[textsToPrint.length - 1] = textToPrint;
        return this;
    }

    public String[] getTextsToPrint() {
        return textsToPrint;
    }
}
