/*
 * Stand-in for the GuideView (showcase) library, package smartdevelop.ir.eram.showcaseviewlib,
 * which no package registry serves. This is a plain stand-in written for this project with
 * only what HomeActivity uses.
 */
package smartdevelop.ir.eram.showcaseviewlib.config;

/** How the guide marks its target view. */
public enum PointerType {
    /** A ring is drawn around the target view. */
    circle
}
