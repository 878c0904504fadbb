/*
 * Builds a pop-up window whose content is the given layout, and appends item rows to its
 * menu_container in the order they are added. Each item is kept by id, so its text, visibility and
 * enabled state can be changed after adding. A tap dismisses the pop-up and reports the item id to
 * the single listener.
 */
package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.gui.softphone.databinding.MenuItemBinding;

import java.util.HashMap;
import java.util.Map;

/** A pop-up menu of items, each with an id, a text and an optional icon. */
public class MenuPopup extends PopupWindow {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int id);
    }

    private final LayoutInflater mInflater;
    private final LinearLayout mContainer;
    /**
     * Adding the same id again replaces the entry, but the earlier row stays on screen and the
     * change methods can no longer reach it.
     */
    private final Map<Integer, MenuItemBinding> mItems = new HashMap<>();
    private OnMenuItemClickListener mListener;

    public MenuPopup(Context context, int layoutId) {
        super(context);
        mInflater = LayoutInflater.from(context);
        // Inflated without a parent because the pop-up window hosts it.
        View root = mInflater.inflate(layoutId, null);
        mContainer = root.findViewById(R.id.menu_container);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the pop-up takes key events such as back while it is shown.
        setFocusable(true);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    public void addMenu(int id, String text, Drawable icon) {
        MenuItemBinding item = MenuItemBinding.inflate(mInflater, mContainer, false);
        item.menuText.setText(text);
        item.menuIcon.setImageDrawable(icon);
        // A null icon hides the icon view, so the row shows text only.
        item.menuIcon.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        item.getRoot().setOnClickListener(v -> {
            // Dismissed before the listener runs. The listener is read at tap time, so one set
            // after adding still receives the tap.
            dismiss();
            if (mListener != null) mListener.onMenuItemClick(id);
        });
        mContainer.addView(item.getRoot());
        mItems.put(id, item);
    }

    public void changeMenuText(String text, int id) {
        MenuItemBinding item = mItems.get(id);
        // Unknown ids are ignored here and in the other change methods.
        if (item != null) item.menuText.setText(text);
    }

    public void changeMenuVisibility(boolean visible, int id) {
        MenuItemBinding item = mItems.get(id);
        if (item != null) item.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabledMenu(int id, boolean enabled) {
        MenuItemBinding item = mItems.get(id);
        if (item == null) return;
        item.getRoot().setEnabled(enabled);
        // The text is disabled too, so its own state follows the row's.
        item.menuText.setEnabled(enabled);
    }

    public void show(View anchor) {
        // Shown below the anchor, using PopupWindow's default drop-down placement.
        showAsDropDown(anchor);
    }
}
