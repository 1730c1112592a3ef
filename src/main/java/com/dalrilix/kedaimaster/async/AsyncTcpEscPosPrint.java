/*
 * Print task for TCP that adds nothing to AsyncEscPosPrint; both constructors only pass the
 * context and optional finish callback upward.
 */
package com.dalrilix.kedaimaster.async;

import android.content.Context;

public class AsyncTcpEscPosPrint extends AsyncEscPosPrint {

    public AsyncTcpEscPosPrint(Context context) {
        super(context);
    }

    public AsyncTcpEscPosPrint(Context context, OnPrintFinished onPrintFinished) {
        super(context, onPrintFinished);
    }

}
