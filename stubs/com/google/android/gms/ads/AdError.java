/*
 * Stand-in for the mobile ads SDK (com.google.android.gms.ads), which no registry serves.
 * Only what the project calls. Nothing is ever shown: every load reports a failed load (no fill)
 * through its callback, on the main thread, the same way for every caller.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public String getDomain() { return domain; }
}
