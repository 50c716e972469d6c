// Stand-in for the PingStart SDK error handler interface that ErrorReporter implements.
package com.dorlelor.adsdk.error;

public interface ErrorHandler {
    void report(Exception e, String msg);

    void report(Exception e);
}
