/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxReflectionHelper: plain reflection, null on failure.
 */
package org.cocos2dx.lib;

import java.lang.reflect.Method;

/**
 * Failed lookups or calls give null, as in the engine, but this stub logs nothing about the
 * failure.
 */
public class Cocos2dxReflectionHelper {
    public static <T> T getConstantValue(final Class aClass, final String constantName) {
        try {
            return (T) aClass.getDeclaredField(constantName).get(aClass);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T invokeInstanceMethod(final Object instance, final String methodName, final Class[] parameterTypes, final Object[] parameters) {
        try {
            Method method = instance.getClass().getMethod(methodName, parameterTypes);
            return (T) method.invoke(instance, parameters);
        } catch (Exception e) {
            return null;
        }
    }
}
