/*
 * An AppCompatEditText created from layout XML through the two-argument constructor, adding
 * nothing to its parent.
 */
package cz.dorvezo.softphone.message;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Field for a message recipient's address.
 */
public class AddressEditText extends AppCompatEditText {

    public AddressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
