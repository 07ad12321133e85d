package com.tellara.arrangefiles.misc_kp;

/**
 * Matches MIME types against filters such as "image/*" or "*&#47;*".
 */
public class KpMimePredicate {
    /** Types that get a thumbnail. */
    public static final String[] VISUAL_MIMESkp = new String[]{"image/*", "video/*"};
    /** Types that are never shared. */
    public static final String[] SHARE_SKIP_MIMESkp = new String[]{"vnd.android.document/directory"};

    public static boolean mimeMatches(String[] filters, String[] tests) {
        // A null type list never matches, and an empty list also gives false.
        if (tests == null) {
            return false;
        }
        for (String test : tests) {
            if (mimeMatches(filters, test)) {
                return true;
            }
        }
        return false;
    }

    public static boolean mimeMatches(String[] filters, String test) {
        // A null filter list accepts everything, even a null type, while an empty filter list
        // accepts nothing.
        if (filters == null) {
            return true;
        }
        for (String filter : filters) {
            if (mimeMatches(filter, test)) {
                return true;
            }
        }
        return false;
    }

    public static boolean mimeMatches(String filter, String test) {
        if (test == null) {
            return false;
        } else if (filter == null || "*/*".equals(filter)) {
            return true;
        } else if (filter.equals(test)) {
            return true;
        } else if (filter.endsWith("/*")) {
            return filter.regionMatches(0, test, 0, filter.indexOf('/'));
        } else {
            return false;
        }
    }
}
