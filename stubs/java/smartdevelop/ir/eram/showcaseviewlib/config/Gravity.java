/*
 * Stand-in for the GuideView (showcase) library, package smartdevelop.ir.eram.showcaseviewlib,
 * which no package registry serves. This is a plain stand-in written for this project with
 * only what HomeActivity uses.
 */
package smartdevelop.ir.eram.showcaseviewlib.config;

/** Where the guide's message box is placed. */
public enum Gravity {
    /** The message box sits in the middle of the screen. */
    center
}
