/*
 * Runs one print job off the main thread. doInBackground takes the first AsyncEscPosPrinter passed
 * to execute, opens an EscPosPrinter on its connection, prints every text and turns each outcome
 * into a PrinterStatus. onPostExecute then runs on the main thread: it shows a toast for a failure
 * and forwards the result to the optional OnPrintFinished. The Context is held only weakly, so the
 * toast is skipped once that Context has been cleared.
 */
package com.dalrilix.kedaimaster.async;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dantsu.escposprinter.EscPosPrinter;
import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

import java.lang.ref.WeakReference;

/**
 * Prints a job in the background: connects to its printer, prints each text and cuts, then tells
 * OnPrintFinished onSuccess, or onError with one of the FINISH_ codes.
 */
public abstract class AsyncEscPosPrint extends AsyncTask<AsyncEscPosPrinter, Integer, AsyncEscPosPrint.PrinterStatus> {
    /**
     * Status codes carried in PrinterStatus; only FINISH_SUCCESS leads to onSuccess, and the other
     * three go to onError.
     */
    public static final int FINISH_SUCCESS = 1;
    public static final int FINISH_NO_PRINTER = 2;
    public static final int FINISH_PRINTER_DISCONNECTED = 3;
    public static final int FINISH_PARSER_ERROR = 4;

    /**
     * Weak, so a pending task does not keep the Context reachable; onPostExecute checks get() for
     * null before toasting.
     */
    private final WeakReference<Context> context;
    private final OnPrintFinished onPrintFinished;

    public AsyncEscPosPrint(Context context) {
        // Without a callback, a result only surfaces as a failure toast.
        this(context, null);
    }

    public AsyncEscPosPrint(Context context, OnPrintFinished onPrintFinished) {
        this.context = new WeakReference<>(context);
        this.onPrintFinished = onPrintFinished;
    }

    @Override
    protected PrinterStatus doInBackground(AsyncEscPosPrinter... printersData) {
        // execute() with no arguments yields FINISH_NO_PRINTER with a null job, so onError can
        // receive a null printer.
        if (printersData.length == 0) {
            return new PrinterStatus(null, FINISH_NO_PRINTER);
        }
        // Only the first job is printed; any further arguments are ignored.
        AsyncEscPosPrinter printerData = printersData[0];
        DeviceConnection connection = printerData.getPrinterConnection();
        if (connection == null) {
            return new PrinterStatus(printerData, FINISH_NO_PRINTER);
        }
        try {
            // An EscPosConnectionException from any step inside this block becomes
            // FINISH_PRINTER_DISCONNECTED, and any other RuntimeException becomes
            // FINISH_PARSER_ERROR.
            EscPosPrinter printer = new EscPosPrinter(connection, printerData.getPrinterDpi(),
                    printerData.getPrinterWidthMM(), printerData.getPrinterNbrCharactersPerLine());
            for (String text : printerData.getTextsToPrint()) {
                // Each text is printed and cut on its own, so a job of three texts gives three cut
                // pieces.
                printer.printFormattedTextAndCut(text);
            }
            printer.disconnectPrinter();
        } catch (EscPosConnectionException e) {
            return new PrinterStatus(printerData, FINISH_PRINTER_DISCONNECTED);
        } catch (RuntimeException e) {
            return new PrinterStatus(printerData, FINISH_PARSER_ERROR);
        }
        return new PrinterStatus(printerData, FINISH_SUCCESS);
    }

    @Override
    protected void onPostExecute(PrinterStatus result) {
        if (result.getPrinterStatus() == FINISH_SUCCESS) {
            if (onPrintFinished != null) onPrintFinished.onSuccess(result.getAsyncEscPosPrinter());
            return;
        }
        Context shown = context.get();
        if (shown != null) {
            // FINISH_NO_PRINTER shows "Printer tidak ditemukan"; the disconnected and parser codes
            // share "Gagal mencetak".
            Toast.makeText(shown, result.getPrinterStatus() == FINISH_NO_PRINTER
                    ? "Printer tidak ditemukan" : "Gagal mencetak", Toast.LENGTH_SHORT).show();
        }
        if (onPrintFinished != null) onPrintFinished.onError(result.getAsyncEscPosPrinter(), result.getPrinterStatus());
    }

    /**
     * Result passed from the background thread to onPostExecute: the job, which is null when
     * execute got no arguments, and one of the FINISH_ codes.
     */
    public static class PrinterStatus {
        private final AsyncEscPosPrinter asyncEscPosPrinter;
        private final int printerStatus;

        public PrinterStatus(AsyncEscPosPrinter asyncEscPosPrinter, int printerStatus) {
            this.asyncEscPosPrinter = asyncEscPosPrinter;
            this.printerStatus = printerStatus;
        }

        public AsyncEscPosPrinter getAsyncEscPosPrinter() {
            return asyncEscPosPrinter;
        }

        public int getPrinterStatus() {
            return printerStatus;
        }
    }

    /**
     * Called on the main thread from onPostExecute; codeException is FINISH_NO_PRINTER,
     * FINISH_PRINTER_DISCONNECTED or FINISH_PARSER_ERROR.
     */
    public interface OnPrintFinished {
        void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException);

        void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter);
    }
}
