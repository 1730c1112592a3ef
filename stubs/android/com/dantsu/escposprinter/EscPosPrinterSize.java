/*
 * Stand-in for the ESC/POS printer library, which no registry reachable here serves: the printable
 * width of a printer, in millimetres, dots and characters.
 */
package com.dantsu.escposprinter;

public class EscPosPrinterSize {
    protected final int printerDpi;
    protected final float printerWidthMM;
    protected final int printerNbrCharactersPerLine;

    public EscPosPrinterSize(int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine) {
        this.printerDpi = printerDpi;
        this.printerWidthMM = printerWidthMM;
        this.printerNbrCharactersPerLine = printerNbrCharactersPerLine;
    }

    public int getPrinterDpi() {
        return printerDpi;
    }

    public float getPrinterWidthMM() {
        return printerWidthMM;
    }

    public int getPrinterNbrCharactersPerLine() {
        return printerNbrCharactersPerLine;
    }

    public int getPrinterWidthPx() {
        return Math.round(printerWidthMM * printerDpi / 25.4f);
    }
}
