// Stand-in for the blockchain SDK, which no registry here serves: only what the service calls.
package com.dappley.java.core.util;

public class ObjectUtils {

    /**
     * True for null or an empty string.
     */
    public static boolean isEmpty(Object object) {
        return object == null || (object instanceof CharSequence && ((CharSequence) object).length() == 0);
    }
}
