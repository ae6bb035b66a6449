/*
 * Stand-in for the GuideView (showcase) library, package smartdevelop.ir.eram.showcaseviewlib,
 * which no package registry serves. This is a plain stand-in written for this project with
 * only what HomeActivity uses.
 */
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

/** Called when a guide is dismissed. */
public interface GuideListener {
    /** @param view the target view of the guide that was dismissed */
    void onDismiss(View view);
}
