/*
 * Runs a print job on a background thread over Bluetooth. Before handing off to the parent's
 * doInBackground, it either opens the connection the caller supplied or, when none was supplied,
 * swaps in a printer bound to the first paired Bluetooth device with the same dpi, width,
 * characters per line and texts.
 */
package com.dalrilix.kedaimaster.async;

import android.content.Context;

import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

public class AsyncBluetoothEscPosPrint extends AsyncEscPosPrint {

    public AsyncBluetoothEscPosPrint(Context context) {
        super(context);
    }

    public AsyncBluetoothEscPosPrint(Context context, OnPrintFinished onPrintFinished) {
        super(context, onPrintFinished);
    }

    @Override
    protected PrinterStatus doInBackground(AsyncEscPosPrinter... asyncEscPosPrinters) {
        // With no printer passed, returns FINISH_NO_PRINTER without publishing progress.
        if (asyncEscPosPrinters.length == 0) {
            return new PrinterStatus(null, FINISH_NO_PRINTER);
        }

        AsyncEscPosPrinter printerData = asyncEscPosPrinters[0];
        DeviceConnection deviceConnection = printerData.getPrinterConnection();

        publishProgress(1);

        if (deviceConnection == null) {
            // No connection given: fall back to the first paired Bluetooth printer
            asyncEscPosPrinters[0] = new AsyncEscPosPrinter(
                    BluetoothPrintersConnections.selectFirstPaired(),
                    printerData.getPrinterDpi(),
                    printerData.getPrinterWidthMM(),
                    printerData.getPrinterNbrCharactersPerLine()
            );
            asyncEscPosPrinters[0].setTextsToPrint(printerData.getTextsToPrint());
        } else {
            try {
                // A connect failure is only logged, and the parent step below still runs with this
                // connection.
                deviceConnection.connect();
            } catch (EscPosConnectionException e) {
                e.printStackTrace();
            }
        }

        return super.doInBackground(asyncEscPosPrinters);
    }
}
