/*
 * Supplies the rows of a contact detail list: the constructor flattens one contact into an ordered
 * list of entries, and each bind turns an entry into a row. Phone, email and URL entries are the
 * clickable kind. They are bound with action buttons and, for phones, a country flag and
 * smart-contact colouring; the other kinds are plain labelled text. Each row's holder keeps the
 * entry it last bound, and its gesture listener sends single, double and long taps to
 * performAction, which dials, starts an email or opens a web page. Dividers separate runs of
 * entries of the same kind.
 */
package cz.dorvezo.softphone.contact;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.contact.Contact;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.DialAction;
import cz.dorvezo.libsoftphone.data.DialActionSet;
import cz.dorvezo.libsoftphone.data.ResolvedPeerAddress;
import cz.dorvezo.softphone.app.DetailActivityAdapter;
import cz.dorvezo.softphone.content.SoftphoneGuiContext;
import cz.dorvezo.softphone.graphics.drawable.DrawableUtil;
import cz.dorvezo.softphone.util.Utils;
import cz.dorvezo.theme.Theme;
import cz.dorvezo.util.GestureDetector;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailAdapter extends DetailActivityAdapter<ContactDetailAdapter.EntryHolder> {
    /**
     * Entry kinds. Email, phone and URL are the URI kinds tested by isUriType; the rest go through
     * bindMiscHolder.
     */
    public static final int TYPE_EMAIL = 1;
    public static final int TYPE_PHONE = 2;
    public static final int TYPE_URL = 3;
    public static final int TYPE_COMPANY = 4;
    public static final int TYPE_ADDRESS = 5;
    public static final int TYPE_BIRTHDAY = 6;
    public static final int TYPE_NOTES = 7;
    public static final int TYPE_NICK_NAME = 8;

    private Contact mContactData;
    /**
     * Rows in display order, fixed by the constructor: phones, emails, URLs, nickname, company
     * block, birthday, addresses, notes.
     */
    private ArrayList<ContactEntry> mEntries;
    /**
     * Dial actions for the per-number action buttons, one list for ordinary numbers and one for
     * numbers found among smart contacts.
     */
    private ArrayList<DialAction> mItemDialActions;
    private ArrayList<DialAction> mSmartItemDialActions;
    /**
     * Theme colour used for ordinary number action buttons and as the tint of the email and URL
     * icons.
     */
    private int mColorCode;

    public ContactDetailAdapter(Context context, Contact contact) {
        super(context);
        mContactData = contact;
        mEntries = new ArrayList<>();
        mColorCode = Theme.getColor("@contact_detail_number_color");

        // Phone entries keep both the contact URI, as data, and the dialable uri. Data is used for
        // the smart lookup, the action buttons and the flag, while uri is what the row shows and
        // what a tap dials.
        for (Contact.Entry entry : contact.getPhones()) {
            mEntries.add(new ContactEntry(TYPE_PHONE, entry.cUri, entry.label, entry.uri));
        }

        for (Contact.Entry entry : contact.getEmails()) {
            mEntries.add(new ContactEntry(TYPE_EMAIL, entry.cUri, entry.label));
        }

        for (Contact.Entry entry : contact.getUrls()) {
            mEntries.add(new ContactEntry(TYPE_URL, entry.cUri, entry.label));
        }

        // Company, job title and department are merged into one row, one per line. The company is
        // dropped when it equals the display name, so a contact named after its company shows only
        // job title and department. Empty values add no line, and an empty block adds no row.
        List<String> companyData = new ArrayList<>();
        List<String> nickNameData = new ArrayList<>(2);
        String company = mContactData.getCompany();
        String jobTitle = mContactData.getJobTitle();
        String nickName = mContactData.getNickName();
        String department = mContactData.getDepartment();

        if (!TextUtils.isEmpty(company)
            && !TextUtils.equals(company, mContactData.getDisplayName())) {
            companyData.add(company);
        }
        if (!TextUtils.isEmpty(jobTitle)) {
            companyData.add(jobTitle);
        }

        if (!TextUtils.isEmpty(department)) {
            companyData.add(department);
        }

        if (!TextUtils.isEmpty(nickName)) {
            nickNameData.add(nickName);
        }

        if (!nickNameData.isEmpty()) {
            String nickNameString = TextUtils.join("\n", nickNameData);
            mEntries.add(new ContactEntry(TYPE_NICK_NAME, nickNameString, null));
        }

        if (!companyData.isEmpty()) {
            String companyString = TextUtils.join("\n", companyData);
            mEntries.add(new ContactEntry(TYPE_COMPANY, companyString, null));
        }

        if (!TextUtils.isEmpty(mContactData.getBirthday())) {
            mEntries.add(new ContactEntry(TYPE_BIRTHDAY, mContactData.getBirthday(), null));
        }

        for (Contact.AddressEntry addressEntry : mContactData.getAddress()) {
            mEntries.add(new ContactEntry(TYPE_ADDRESS, addressEntry.address, addressEntry.label));
        }

        if (!TextUtils.isEmpty(mContactData.getNotes())) {
            mEntries.add(new ContactEntry(TYPE_NOTES, mContactData.getNotes(), null));
        }

        // Action sets come from GUI configuration, one for smart contacts and one for the rest.
        mItemDialActions = Utils.loadDialActions(SoftphoneGuiContext.instance().contactDetailDialActions);
        mSmartItemDialActions = Utils.loadDialActions(SoftphoneGuiContext.instance().contactDetailDialActionsSmart);
    }

    /**
     * Misc rows are not clickable and hide both the action buttons and the flag, which a recycled
     * holder may still show from a phone row. INVISIBLE keeps the flag's space in the layout.
     */
    private void bindMiscHolder(ContactEntry entry, EntryHolder holder) {
        holder.phoneNumber.setText(entry.data);
        holder.actionsView.setVisibility(View.GONE);
        holder.flagView.setVisibility(View.INVISIBLE);
        holder.itemView.setClickable(false);
        switch (entry.type) {
            case TYPE_COMPANY:
                holder.phoneLabel.setText(AndroidUtil.getString(R.string.contact_company));
                break;
            case TYPE_BIRTHDAY:
                holder.phoneLabel.setText(AndroidUtil.getString(R.string.contact_birthday));
                break;
            case TYPE_ADDRESS:
                // The address label is formatted into the address heading string.
                holder.phoneLabel.setText(AndroidUtil.getString(R.string.contact_address, entry.label));
                break;
            case TYPE_NOTES:
                holder.phoneLabel.setText(AndroidUtil.getString(R.string.contact_notes));
                break;
            case TYPE_NICK_NAME:
                holder.phoneLabel.setText(AndroidUtil.getString(R.string.contact_nick_name));
                break;
        }
    }

    private void bindUriHolder(ContactEntry entry, EntryHolder holder) {
        holder.itemView.setClickable(true);
        String uri = entry.data;
        Drawable flagDrawable;
        switch (entry.type) {
            case TYPE_PHONE:
                holder.phoneNumber.setText(entry.uri);
                holder.phoneLabel.setText(entry.label);
                // A number is smart when the smart-contacts lookup finds its data value; smart
                // numbers use the smart colour for their text and action buttons.
                boolean isSmart = (Instance.Contacts.Smart.find(uri) != null);
                if (isSmart) {
                    holder.phoneNumber.setTextColor(Theme.getColorInt("@contact_smart"));
                }

                // Per-number action buttons appear only when the contact has two or more phones;
                // with a single phone only the row gestures remain.
                if (mContactData.getPhones().size() < 2) {
                    holder.actionsView.setVisibility(View.GONE);
                } else {
                    // show action view
                    Utils.addActionViews(holder.actionsView, uri, isSmart,
                        (isSmart ? mSmartItemDialActions : mItemDialActions), mInflater,
                        R.layout.contact_detail_list_action,
                        (isSmart ? Theme.getColorInt("@contact_smart") : mColorCode),
                        "contact_detail_list");
                }

                // The flag is shown only when the number resolves to a country and a drawable
                // exists for that country's code.
                ResolvedPeerAddress peerAddress = new ResolvedPeerAddress(uri);
                if (peerAddress.isCountryResolved()) {
                    flagDrawable = Utils.getSmartContactDrawable(peerAddress.getCountryOlympicCode());
                    if (flagDrawable != null) {
                        holder.flagView.setImageDrawable(flagDrawable);
                        holder.flagView.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case TYPE_EMAIL:
                holder.phoneNumber.setText(uri);
                holder.phoneLabel.setText(AndroidUtil.getString(R.string.email));
                holder.flagView.setVisibility(View.INVISIBLE);

                // Email and URL rows show one icon button that does the same thing as tapping the
                // row.
                View.OnClickListener listener = v -> sendEmail(uri);
                addSingleActionView(holder.actionsView, R.drawable.ic_email_white_24px, listener);
                break;
            case TYPE_URL:
                holder.phoneNumber.setText(uri);
                holder.phoneLabel.setText(AndroidUtil.getString(R.string.cd_website));
                holder.flagView.setVisibility(View.INVISIBLE);
                View.OnClickListener urlListener = v -> openUrl(uri);
                addSingleActionView(holder.actionsView, R.drawable.web, urlListener);
                break;
        }
    }

    /**
     * Reuses the first child of the actions layout as the single button, inflating it only when
     * the layout is empty. Any extra children left by a phone row's action views are hidden, so
     * only this button stays visible.
     */
    private void addSingleActionView(LinearLayout actionsView, int iconId, View.OnClickListener listener) {
        if (actionsView.getChildCount() == 0) {
            mInflater.inflate(R.layout.contact_detail_list_action, actionsView);
        }

        ImageView actionView = (ImageView) actionsView.getChildAt(0);
        actionView.setVisibility(View.VISIBLE);
        Drawable drawable = AndroidUtil.getDrawable(iconId);
        actionView.setImageDrawable(drawable);
        DrawableUtil.setDrawableColor(drawable, mColorCode);
        actionView.setOnClickListener(listener);
        for (int i = 1; i < actionsView.getChildCount(); i++) {
            // TODO: see if it is required or not
            actionsView.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * Null entries are ignored. Email and URL entries ignore the action set; only phone entries
     * pass it on, together with the dialable uri, to the call action.
     */
    private void performAction(ContactEntry entry, DialActionSet actionSet) {
        if (entry == null) {
            return;
        }

        switch (entry.type) {
            case TYPE_EMAIL:
                this.sendEmail(entry.data);
                break;
            case TYPE_URL:
                this.openUrl(entry.data);
                break;
            case TYPE_PHONE:
                Utils.performCallAction(entry.uri, actionSet, "contact_detail", null);
                break;
        }
    }

    /**
     * Wraps one dial action in an action set and routes it through performAction, only for URI
     * kinds.
     */
    private void performCallActionForNumber(DialAction action, ContactEntry entry) {
        if (entry != null && isUriType(entry)) {
            DialActionSet actionSet = DialActionSet.dialActionSetForDialAction(action);
            performAction(entry, actionSet);
        }
    }


    /**
     * Opens a mail composer with the address as recipient; if no app handles mailto, nothing
     * happens.
     */
    private void sendEmail(String mail) {
        if (mail == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
        Context context = AndroidUtil.getContext();
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public void openUrl(String url) {
        if (url == null) {
            return;
        }
        // A value with no colon has no scheme, so http is prepended before parsing; a value that
        // already has a scheme is used as is.
        if (url.indexOf(':') < 0) {
            url = "http://" + url;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Context context = AndroidUtil.getContext();
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public EntryHolder onCreateEntryViewHolder(ViewGroup parent) {
        View row = mInflater.inflate(R.layout.contact_detail_row, parent, false);
        return new EntryHolder(row);
    }

    @Override
    protected void onBindEntryViewHolder(EntryHolder holder, int position) {
        // The holder keeps the bound entry so its gesture callbacks act on whatever row it
        // currently shows.
        ContactEntry entry = mEntries.get(position);
        holder.entry = entry;
        if (isUriType(entry)) {
            bindUriHolder(entry, holder);
        } else {
            bindMiscHolder(entry, holder);
        }

        // Visibility of dividers
        boolean isBottomVisible = position > 0 &&
            position < mEntries.size() - 2 &&
            mEntries.get(position + 1).type != entry.type;
        // The top divider marks the first row of each run of one kind: for kinds phone, phone,
        // email it shows on rows 0 and 2. The bottom divider above needs a following row of
        // another kind and is never shown on the first row or on the last two rows.
        boolean isTopVisible = position == 0 ||
            mEntries.get(position - 1).type != entry.type;
        holder.topDivider.setVisibility(isTopVisible ? View.VISIBLE : View.GONE);
        holder.bottomDivider.setVisibility(isBottomVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getEntriesCount() {
        return mEntries.size();
    }

    /**
     * Email, phone and URL rows are clickable and take actions; all other kinds are display-only.
     */
    private boolean isUriType(ContactEntry entry) {
        return (entry.type == TYPE_EMAIL || entry.type == TYPE_PHONE || entry.type == TYPE_URL);
    }

    /**
     * Data for one row. The three-argument constructor sets uri to empty, so only phone entries,
     * built with four arguments, carry a dialable uri.
     */
    public static class ContactEntry {
        public int type;
        public String data;
        private String label;
        private String uri;

        public ContactEntry(int type, String text, String name) {
            this.type = type;
            data = text;
            this.label = name;
            uri = "";
        }

        public ContactEntry(int type, String text, String name, String uri) {
            this.type = type;
            data = text;
            label = name;
            this.uri = uri;
        }
    }

    /**
     * Caches the row's views and attaches a gesture detector once per holder. Its callbacks read
     * the entry field, which each bind overwrites.
     */
    public class EntryHolder extends RecyclerView.ViewHolder {
        TextView phoneNumber;
        TextView phoneLabel;
        ImageView flagView;
        View topDivider;
        View bottomDivider;
        ContactEntry entry;
        LinearLayout actionsView;

        public EntryHolder(View itemView) {
            super(itemView);
            phoneNumber = itemView.findViewById(R.id.txt_phone);
            phoneLabel = itemView.findViewById(R.id.txt_label);
            flagView = itemView.findViewById(R.id.flag);
            topDivider = itemView.findViewById(R.id.top_divider);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
            actionsView = itemView.findViewById(R.id.contact_actions);
            // Each gesture maps to its own dial action set, and the long press returns true to
            // consume the event.
            new GestureDetector("Contact detail", new GestureDetector.GestureListener() {

                @Override
                public void onClick(View v) {
                    performAction(entry, DialActionSet.dialActionSetForSingleTap());
                }

                @Override
                public void onDoubleClick(View v) {
                    performAction(entry, DialActionSet.dialActionSetForDoubleTap());
                }

                @Override
                public boolean onLongClick(View v) {
                    performAction(entry, DialActionSet.dialActionSetForLongPress());
                    return true;
                }
            }).setToView(itemView);
        }
    }

}
