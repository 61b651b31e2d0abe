/*
 * Stand-in for the names under which the game calls ReLinker: a(...) hands on to the real
 * ReLinker.loadLibrary (com.getkeepsafe.relinker:relinker 1.4.5), c_2 is its load listener.
 */
package com.getkeepsafe.relinker;

import android.content.Context;

public class b_2 {
    public interface c_2 extends ReLinker.LoadListener {
    }

    public static void a(Context context, String library, c_2 listener) {
        ReLinker.loadLibrary(context, library, listener);
    }
}
