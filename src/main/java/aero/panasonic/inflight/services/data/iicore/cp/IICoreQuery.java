/*
 * Reads single values and comma-separated lists from a content provider through a weakly held
 * context. queryString and queryStringArray issue the query, read the "value" column of the first
 * row, and always close the cursor. The typed methods call one of these two and parse the text
 * with Integer.parseInt. All failures surface as subclasses of IICoreQueryFormatException, so one
 * catch clause covers a lost context, missing data and unparsable numbers.
 */
package aero.panasonic.inflight.services.data.iicore.cp;

import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.lang.ref.WeakReference;

public class IICoreQuery {
    private static final String TAG = IICoreQuery.class.getSimpleName();

    private WeakReference<Context> contextRef;

    /**
     * Joins with a slash: base "a" and id 42 give the URI "a/42".
     */
    public static Uri formatUri(String baseUri, int id) {
        return Uri.parse(baseUri + "/" + id);
    }

    public static Uri formatUri(String uri) {
        return Uri.parse(uri);
    }


    public IICoreQuery(Context context) {
        Log.v(TAG,"IICoreQuery()");
        contextRef = new WeakReference<>(context);
    }


    /**
     * Throws ContextInvalidException once the context has been collected, and DataInvalidException
     * when the cursor is null or has no rows. If reading the first row throws, the error is only
     * logged and "" is returned. The cursor is closed on every path.
     */
    public String queryString(Uri uri) throws ContextInvalidException, DataInvalidException {
        Log.v(TAG, "queryString() " + uri);
        if (contextRef.get() == null) {
            throw new ContextInvalidException();
        }

        Cursor cursor = contextRef.get().getContentResolver().query(uri, null, null, null, "");
        String value =  "";
        if (cursor != null && cursor.getCount() != 0)  {
            try {
                cursor.moveToFirst();
                value = cursor.getString(cursor.getColumnIndex("value"));
                Log.v(TAG, "queryString() " + value);
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while quering string array: " + e.getMessage());
            } finally {
                if (!cursor.isClosed()) {
                    Log.v(TAG,"close cursor");
                    cursor.close();
                }
            }
        } else {
            // Closed before throwing, since the finally block above only covers the non-empty
            // branch.
            if (cursor != null && !cursor.isClosed()) {
                Log.v(TAG,"close cursor");
                cursor.close();
            }
            throw new DataInvalidException();
        }
        return value;
    }

    /**
     * The wrapping NumberFormatException is the nested class, which shadows java.lang's; hence the
     * fully qualified catch. For example, "12" gives 12, while "" from a failed read is rethrown
     * as the nested exception.
     */
    public int queryInteger(Uri uri) throws IICoreQueryFormatException {
        Log.v(TAG,"queryInteger() " +uri.toString());
        String valueS = queryString(uri);
        int i = 0;
        try {
            i = Integer.parseInt(valueS);
        } catch (java.lang.NumberFormatException nfe) {
            throw new NumberFormatException(nfe.getLocalizedMessage());
        }
        return i;
    }

    /**
     * Any nonzero integer is true: "2" gives true and "0" gives false. Text such as "true" is not
     * a number and so throws.
     */
    public boolean queryBoolean(Uri uri) throws IICoreQueryFormatException {
        Log.v(TAG,"queryBoolean() " + uri.toString());
        String valueS = queryString(uri);
        boolean value;
        Log.v(TAG,valueS);
        try {
            value = Integer.parseInt(valueS) != 0;
        } catch (java.lang.NumberFormatException nfe) {
            throw new NumberFormatException(nfe.getLocalizedMessage());
        }
        return value;
    }

    /**
     * For example, "[1, 0, 2]" becomes tokens "1", " 0", " 2". Each token is trimmed before
     * parsing, which gives {true, false, true}.
     */
    public boolean[] queryBooleans(Uri uri) throws IICoreQueryFormatException {
        Log.v(TAG,"queryBooleans() " + uri.toString());
        String[] valueS = queryStringArray(uri);
        // A null result means reading the row threw inside queryStringArray, so it is reported
        // here as invalid data.
        if (valueS == null || valueS.length == 0) {
            throw new DataInvalidException("invalid return value from content provider query");
        }
        boolean[] values = new boolean[valueS.length];
        try {
            for (int i=0; i<valueS.length; ++i) {
                values[i] = Integer.parseInt(valueS[i].trim()) != 0;
            }
        } catch (java.lang.NumberFormatException nfe) {
            throw new NumberFormatException(nfe.getLocalizedMessage());
        }
        return values;
    }

    public int[] queryIntegers(Uri uri) throws IICoreQueryFormatException {
        Log.v(TAG,"queryIntegers() " + uri.toString());
        String[] valueS = queryStringArray(uri);
        if (valueS == null || valueS.length == 0) {
            throw new DataInvalidException("invalid return value from content provider query");
        }
        int[] values = new int[valueS.length];
        try {
            for (int i=0; i<valueS.length; ++i) {
                values[i] = Integer.parseInt(valueS[i].trim());
            }
        } catch (java.lang.NumberFormatException nfe) {
            throw new NumberFormatException(nfe.getLocalizedMessage());
        }
        return values;
    }

    /**
     * Strips every '[' and ']' anywhere in the text and then splits on commas. Tokens keep
     * surrounding spaces for the callers to trim. Unlike queryString, a row-read exception makes
     * this return null rather than "".
     */
    private String[] queryStringArray(Uri uri) throws ContextInvalidException, DataInvalidException {
        Log.v(TAG, "queryStringArray() " + uri);
        if (contextRef.get() == null) {
            throw new ContextInvalidException();
        }

        Cursor cursor = contextRef.get().getContentResolver().query(uri, null, null, null, "");
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                String value = cursor.getString(cursor.getColumnIndex("value"));
                Log.v(TAG, "queryStringArray() " + value);
                String tmp = value.replaceAll("\\[", "");
                tmp = tmp.replaceAll("\\]", "");
                String[] tokens = tmp.split(",");
                return tokens;
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while quering string array: " + e.getMessage());
            } finally {
                if (!cursor.isClosed()) {
                    Log.v(TAG,"close cursor");
                    cursor.close();
                }
            }
        } else {
            throw new DataInvalidException();
        }
        return null;
    }


    /**
     * Common base of the query exceptions, letting callers handle every failure with one catch.
     */
    public static class IICoreQueryFormatException extends Exception {
        public IICoreQueryFormatException(String detailMessage) {
            super(detailMessage);
        }
    }

    public static class ContextInvalidException extends IICoreQueryFormatException {
        public ContextInvalidException() {
            // With no argument, the message is the exception's own canonical class name.
            super(ContextInvalidException.class.getCanonicalName());
        }
    }

    public static class DataInvalidException extends IICoreQueryFormatException {
        public DataInvalidException() {
            super(DataInvalidException.class.getCanonicalName());
        }
        public DataInvalidException(String msg) {
            super(msg);
        }
    }

    public static class NumberFormatException extends IICoreQueryFormatException {
        public NumberFormatException(String detailMessage) {
            super(detailMessage);
        }
    }
}
