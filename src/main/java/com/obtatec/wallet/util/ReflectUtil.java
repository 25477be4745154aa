/*
 * Creates an object from a class name through its public one-argument constructor with that exact
 * parameter type.
 */
package com.obtatec.wallet.util;

public final class ReflectUtil {
    private ReflectUtil() {
    }

    public static Object newInstance(String className, Class<?> paramType, Object arg) throws Exception {
        return Class.forName(className).getConstructor(paramType).newInstance(arg);
    }
}
