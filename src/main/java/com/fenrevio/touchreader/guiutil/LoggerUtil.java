/*
 * Logs an error and its throwable at error level, tagged with a class name passed as text or taken
 * from a Class.
 */
package com.fenrevio.touchreader.guiutil;

import android.util.Log;

public class LoggerUtil {

    public static void logError(String classe, String message, Throwable t) {
        Log.e(classe, message, t);
    }

    public static void logError(Class classe, String message, Throwable t) {
        Log.e(classe.getCanonicalName(), message, t);
    }
}
