/*
 * Shared static state: a FIFO list of pending calls and a focus flag. Each addToQueue appends and
 * then tries to drain, so a call made while the game is ready runs at once, on the caller's
 * thread.
 */
package bubbles.blaze.tools;

import bubbles.blaze.main.BubbleShooterOriginal;

import com.nortarix.global_module.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues static calls into the native side and runs them in order, by reflection, while the
 * activity has focus and the native library is loaded; otherwise they wait.
 */
public class NativeMethodsExecutorManager {
    private static final List<Runnable> sQueue = new ArrayList<>();
    private static volatile boolean sActivityOnFocus = false;

    /**
     * The class is loaded with Class.forName, and the method must be public and static because it
     * is invoked with a null receiver; null types or args stand for none.
     */
    public static void addToQueue(final String className, final String methodName, final Class[] types, final Object[] args) {
        synchronized (sQueue) {
            sQueue.add(() -> {
                try {
                    Class.forName(className).getMethod(methodName, (types != null) ? types : new Class[0])
                            .invoke(null, (args != null) ? args : new Object[0]);
                } catch (Throwable t) {
                    Logger.logmsg(Logger.GENERAL_TAG, "Native call %s.%s failed: %s", className, methodName, t);
                }
            });
        }
        popAllCollectedCallbacks();
    }

    public static void setActivityOnFocus(boolean onFocus) {
        sActivityOnFocus = onFocus;
    }

    public static void popAllCollectedCallbacks() {
        synchronized (sQueue) {
            // Both conditions are checked again before each call, so if focus is lost partway
            // through, the rest wait. Calls run while the queue lock is held.
            while (sActivityOnFocus && BubbleShooterOriginal.isCocos2dxLoaded && !sQueue.isEmpty()) {
                sQueue.remove(0).run();
            }
        }
    }
}
