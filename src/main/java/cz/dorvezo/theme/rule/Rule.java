/*
 * Declares the single step of a theme rule: styling one given view.
 */
package cz.dorvezo.theme.rule;

import android.view.View;

/** A rule of the theme, applied to a view it styles. */
public interface Rule {
    void apply(View v);
}
