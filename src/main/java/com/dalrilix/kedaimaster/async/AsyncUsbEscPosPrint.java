/*
 * Print task for USB that adds nothing to AsyncEscPosPrint; both constructors only pass the
 * context and optional finish callback upward.
 */
package com.dalrilix.kedaimaster.async;

import android.content.Context;

public class AsyncUsbEscPosPrint extends AsyncEscPosPrint {

    public AsyncUsbEscPosPrint(Context context) {
        super(context);
    }

    public AsyncUsbEscPosPrint(Context context, OnPrintFinished onPrintFinished) {
        super(context, onPrintFinished);
    }

}
