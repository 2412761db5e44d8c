package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Implementation for the Thread.UncaughtExceptionHandler, which handles all exception or error thrown anywhere in the code while running.
 */

class ExceptionReporter implements Thread.UncaughtExceptionHandler {

    private static final String TAG = ExceptionReporter.class.getSimpleName();


    /**
     * Reports the uncaught exception to the service log.
     *
     * @param t - Thread where the exception occurred
     * @param e - Exception object, which extends Throwable
     */
    @Override
    public void uncaughtException(Thread t,Throwable e ) {

        // Failures while reporting are logged here so they do not escape the uncaught-exception
        // handler.
        try {

            Log.d(TAG, TAG + " kicked in.");
            reportException(t, e, null, false);

        } catch (Exception e2) {

            Log.exception(e2);

        }
    }

    /**
     *  Utility method to write the device logs and the call stack of the exception to the service log file.
     *
     * @param thread - Thread where the exception occurred
     * @param e - Exception object, which extends Throwable
     * @param originator - Exception originator, which holds the where exception occurred
     * @param mFatalException - whether the exception is fatal
     */
    private void reportException(final Thread thread, Throwable e,String originator, boolean mFatalException) {
        // The logcat dump is written to the log before the stack trace.
        StackTrace.displayLogCatInformation();
        StackTrace.displayStackTraceInformation(e);
    }


    private static class StackTrace {


        /**
         * Utility method to read the device logs and inserting to main application log file
         */
        static boolean displayLogCatInformation(){

            Process process = null;
            BufferedReader bufferedReader = null;
            try{
                // "logcat -d" dumps the current buffer and exits, so readLine reaches end of
                // stream instead of blocking.
                process = Runtime.getRuntime ().exec( "logcat -d" );
                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

                if (bufferedReader != null) {
                    final StringBuilder log = new StringBuilder();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        // readLine strips line endings, so each line is appended with a newline.
                        log.append(line).append('\n');
                    }
                    Log.appendLog(log.toString());
                    bufferedReader.close();
                }
            }catch(IOException e){
                //Though it has errors, we should not raise sub exceptions.
                //because, we already are processing the most important one.
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException ignored) {
                    }
                }
                if (process != null) {
                    process.destroy();
                }
            }
            // Returns true even when reading logcat failed.
            return true;
        }


        /**
         * Utility method to read the stack trace and print the stack trace details to the service log file.
         * @param e - the exception whose stack trace is logged
         */
        static boolean displayStackTraceInformation(Throwable e) {

            boolean result = false;

            // A null e throws NullPointerException here; uncaughtException catches it. The trace
            // also goes to standard error.
            e.printStackTrace();
            final StackTraceElement[] items = e.getStackTrace();

            // One element gives "The 1 element of the stack trace:", three give "The 3 elements of
            // the stack trace:".
            Log.appendLog( "The "+items.length+" element"+(items.length==1?"":"s")+" of the stack trace:\n" );

            for( int i = 0; i < items.length; i++ ) {
                Log.appendLog( "toString(): " + items[i].toString() );
            }

            result = true;

            return result;
        }


    }

}
