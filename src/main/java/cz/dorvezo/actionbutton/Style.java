/*
 * Chooses which colour set, day or night, an action button asks for.
 */
package cz.dorvezo.actionbutton;

/** The look an action button's colours are asked for: by day, or in night mode. */
public enum Style {
    Day, Night
}
