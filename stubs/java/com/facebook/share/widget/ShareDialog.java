/*
 * Stand-in for the Facebook SDK's ShareDialog: no Facebook app here, so show logs the link and the
 * quote it would share.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<? extends ShareLinkContent> contentType) {
        return true;
    }

    /**
     * Only logs; the SDK would open a share screen.
     */
    public void show(ShareLinkContent content) {
        Log.i("FacebookShareDialog", "share " + content.getContentUrl() + " quote " + content.getQuote());
    }
}
