/*
 * Stand-in for Play Games services' GamesClient: keeps the view that popups would be drawn over.
 */
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    private View mViewForPopups;

    public void setViewForPopups(View view) {
        mViewForPopups = view;
    }
}
