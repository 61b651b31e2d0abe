/*
 * Stand-in for the cross-promotion module's CrossPromotionTracker.
 */
package com.nortarix.crosspromotion;

public interface CrossPromotionTracker {
    void adDissmissed(PromotionalAd promotionalAd);
}
