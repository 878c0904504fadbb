/*
 * Plain View usable from layout XML as an empty placeholder; it draws nothing of its own.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Empty placeholder view.
 */
public class FakeView extends View {

    public FakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
