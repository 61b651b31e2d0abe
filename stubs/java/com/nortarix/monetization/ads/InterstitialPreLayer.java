/*
 * Stand-in for the ads module's InterstitialPreLayer: only its type is used.
 */
package com.nortarix.monetization.ads;

public class InterstitialPreLayer {
}
