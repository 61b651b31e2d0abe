/*
 * Callback told whether a remote config fetch-and-activate succeeded.
 */
package com.nortarix.global_module.remoteconfig;

public interface OnFireBaseRemoteConfigFetchCompleted {
    void onFetchCompleted(boolean isSuccessful);
}
