/*
 * Stand-in for the ESC/POS printer library, which no registry reachable here serves: a failure to
 * reach or write to the printer.
 */
package com.dantsu.escposprinter.exceptions;

public class EscPosConnectionException extends Exception {
    public EscPosConnectionException(String message) {
        super(message);
    }
}
