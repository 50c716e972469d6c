// Stand-in for the DU ad SDK reflection helper (obfuscated name internal.a.c): finds a method by class name or class,
// and invokes it. Every failure gives null.
package com.duapps.ad.internal.a;

import java.lang.reflect.Method;

public final class c {

    private c() {
    }

    public static Method a(String className, String methodName, Class<?>[] parameterTypes) {
        try {
            return a(Class.forName(className), methodName, parameterTypes);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object a(Object target, Method method, Object[] args) {
        try {
            return method.invoke(target, args);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Method a(Class<?> clazz, String methodName, Class<?>[] parameterTypes) {
        try {
            return clazz.getMethod(methodName, parameterTypes);
        } catch (Throwable e) {
            return null;
        }
    }
}
