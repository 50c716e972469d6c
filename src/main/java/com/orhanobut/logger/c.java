/*
 * Implements d by forwarding every call to one LoggerPrinter. The tag call returns this so calls
 * can be chained, the no-argument a() returns the same e instance every time, and the message
 * calls go to the printer's debug or error output.
 */
package com.orhanobut.logger;

/**
 * The obfuscated printer that {@link b} hands out, built on the real {@link LoggerPrinter} of logger 1.x:
 * a(tag, count) = t, a() = the settings, a(Object) and a(String, Object...) = d, b(String, Object...) = e.
 */
final class c implements d {
    private final Printer printer = new LoggerPrinter();
    private final e settings = new e();

    @Override
    public d a(String tag, int methodCount) {
        printer.t(tag, methodCount);
        return this;
    }

    @Override
    public e a() {
        return settings;
    }

    @Override
    public void a(Object obj) {
        printer.d(obj);
    }

    @Override
    public void a(String message, Object... args) {
        printer.d(message, args);
    }

    @Override
    public void b(String message, Object... args) {
        printer.e(message, args);
    }
}
