/*
 * Applies a theme color, read through the inherited loader's get(), as the text cursor color of
 * EditText views; other views and a missing color are left unchanged.
 */
package cz.dorvezo.theme.rule;

import android.view.View;
import android.widget.EditText;

import cz.dorvezo.ali.Json;
import cz.dorvezo.theme.loader.ColorLoader;
import cz.dorvezo.util.Util;

public final class CursorRule extends ColorLoader implements Rule
{
	
    public CursorRule(Json json){
    	
        super(json);
    }

	@Override
	public void apply(View v)
	{
	    final Integer color = get();
        if (color == null) {
            return;
        }

        if (v instanceof EditText) {
            Util.setEditTextCursorColor((EditText) v, color);
        }
	}
}
