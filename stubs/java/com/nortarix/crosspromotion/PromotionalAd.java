/*
 * Stand-in for the cross-promotion module's PromotionalAd: only its type is used.
 */
package com.nortarix.crosspromotion;

public class PromotionalAd {
}
