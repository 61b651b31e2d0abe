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
    private static final List<Object[]> sQueue = new ArrayList<>();
    private static boolean sActivityOnFocus = false;

    public static void addToQueue(String className, String methodName, Class[] types, Object[] args) {
        synchronized (sQueue) {
            sQueue.add(new Object[]{className, methodName, types, args});
        }
        popAllCollectedCallbacks();
    }

    public static void setActivityOnFocus(boolean onFocus) {
        sActivityOnFocus = onFocus;
    }

    public static void popAllCollectedCallbacks() {
        synchronized (sQueue) {
            while (sActivityOnFocus && BubbleShooterOriginal.isCocos2dxLoaded && !sQueue.isEmpty()) {
                Object[] call = sQueue.remove(0);
                try {
                    Class[] types = (call[2] != null) ? (Class[]) call[2] : new Class[0];
                    Object[] args = (call[3] != null) ? (Object[]) call[3] : new Object[0];
                    Class.forName((String) call[0]).getMethod((String) call[1], types).invoke(null, args);
                } catch (Throwable t) {
                    Logger.logmsg(Logger.GENERAL_TAG, "Native call %s.%s failed: %s", call[0], call[1], t);
                }
            }
        }
    }
}
