/*
 * Stand-in for the GuideView (showcase) library, package smartdevelop.ir.eram.showcaseviewlib,
 * which no package registry serves. This is a plain stand-in written for this project with
 * only what HomeActivity uses.
 */
package smartdevelop.ir.eram.showcaseviewlib.config;

/** How a shown guide is dismissed. */
public enum DismissType {
    /** A tap anywhere on the guide overlay dismisses it. */
    anywhere
}
