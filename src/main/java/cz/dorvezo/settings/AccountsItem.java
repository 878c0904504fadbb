/*
 * Builds the settings item's summary anew on each call from AccountUtil's enabled accounts, in
 * their order, so it follows the current accounts without caching.
 */
package cz.dorvezo.settings;

import android.text.TextUtils;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Json;
import cz.dorvezo.forms.Item;
import cz.dorvezo.gui.R;
import cz.dorvezo.util.AccountUtil;

import java.util.ArrayList;
import java.util.List;

/** The accounts the engine registers: their names (the user name when untitled), the default one marked, under the item's title. */
public class AccountsItem extends Item {

    public AccountsItem(Json.Dict definition) {
        super(definition);
    }

    @Override
    public CharSequence getSummary() {
        List<String> titles = new ArrayList<>();
        for (ListData account : AccountUtil.getEnabledAccounts()) {
            // The name comes from AccountUtil by id, not from ListData's title.
            String name = AccountUtil.getAccountName(account.getId());
            titles.add(account.isDefault() ? AndroidUtil.getString(R.string.default_account, name) : name);
        }
        // The names are joined with ", ". An empty list shows the no_items string instead.
        return titles.isEmpty() ? AndroidUtil.getString(R.string.no_items) : TextUtils.join(", ", titles);
    }
}
