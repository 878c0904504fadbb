/*
 * Base for view wrappers: it holds a root view and offers helpers that resolve child views,
 * strings and drawables through the root's Context. Its static helpers fetch colors, strings and
 * drawables by key from Theme, and they need no root view.
 */
package cz.dorvezo.common.viewmvx;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.theme.Theme;

abstract public class BaseViewMvx implements ViewMvx {

    private View mRootView;

    @Override
    public View getRootView() {
        return mRootView;
    }

    protected void setRootView(View rootView) {
        this.mRootView = rootView;
    }

    /**
     * Goes through getRootView so that a subclass override of the root is respected; before
     * setRootView is called, this throws NullPointerException.
     */
    protected <T extends View> T findViewById(int id) {
        return getRootView().findViewById(id);
    }

    /**
     * Resource-ID colors come from AndroidUtil rather than from getContext, so this helper does
     * not need a root view.
     */
    protected int getColor(int id) {
        return AndroidUtil.getColor(id);
    }

    public static int getColorInt(String key) {
        return Theme.getColorInt(key);
    }

    /**
     * Returns a boxed Integer from Theme.getColor, unlike getColorInt, which returns a primitive.
     */
    public static Integer getColor(String key) {
        return Theme.getColor(key);
    }

    protected String getString(int id, Object... formatArgs) {
        return getContext().getString(id, formatArgs);
    }

    protected String getString(int id) {
        return getContext().getString(id);
    }

    public static String getString(String key) {
        return Theme.getString(key);
    }

    protected Drawable getDrawable(int id) {
        return getContext().getDrawable(id);
    }

    public static Drawable getDrawable(String key) {
        return Theme.getDrawable(key);
    }

    /**
     * Context comes from the root view, so each context-based helper here needs setRootView to
     * have been called first.
     */
    public Context getContext () {
        return getRootView().getContext();
    }

}
