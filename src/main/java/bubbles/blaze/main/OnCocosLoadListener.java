/*
 * Single-method callback interface whose implementers receive onCocosLoaded() when notified.
 */
package bubbles.blaze.main;

public interface OnCocosLoadListener {

    public void onCocosLoaded();
}
