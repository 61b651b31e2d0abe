/*
 * Fixed settings for CrashHandler, made through Builder: the context to start activities from and
 * the home activity class.
 */
package com.nortarix.global_module.crashhandler;

import android.content.Context;

public class CrashHandlerConfiguration {
    /**
     * Package-private, so CrashHandler reads them directly.
     */
    final Context mContext;
    final Class<?> mHomeActivity;

    private CrashHandlerConfiguration(Builder builder) {
        mContext = builder.mContext;
        mHomeActivity = builder.mHomeActivity;
    }

    public static class Builder {
        private final Context mContext;
        private Class<?> mHomeActivity;

        public Builder(Context context) {
            // The application context is kept, not the one passed in, so no activity is held past
            // its life.
            mContext = context.getApplicationContext();
        }

        public Builder setHomeActivity(Class<?> homeActivity) {
            mHomeActivity = homeActivity;
            return this;
        }

        /**
         * Without setHomeActivity, the home class stays null.
         */
        public CrashHandlerConfiguration build() {
            return new CrashHandlerConfiguration(this);
        }
    }
}
