/*
 * Shows one address-book contact as a list. The list header holds the contact's photo, and
 * ContactDetailAdapter supplies the rows beneath it. onCreate loads the contact by the id in the
 * intent and closes the screen at once if the load returns nothing. Tapping the photo starts the
 * inherited avatar flow. On success the new picture is saved to the contact when writing contacts
 * is permitted, and it is shown in the header either way.
 */
package cz.dorvezo.softphone.contact;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.contact.Contact;
import cz.dorvezo.gui.softphone.databinding.ContactDetailActivityHeaderBinding;
import cz.dorvezo.gui.softphone.databinding.DetailActivityBinding;
import cz.dorvezo.softphone.app.AvatarManipActivity;

/**
 * The detail of a contact of the device's address book (extra "contact_id"): its photo, which a
 * tap changes from the camera or the gallery, and its numbers and other details.
 */
public class ContactDetailActivity extends AvatarManipActivity {
    public static final String EXTRA_CONTACT_ID = "contact_id";

    /**
     * Loaded once in onCreate. When it is null, the activity finishes before any view or listener
     * is set up, so the avatar callbacks only ever run with a contact present.
     */
    private Contact mContact;
    /**
     * The header binding must exist before the first showPhoto call, because showPhoto writes into
     * it.
     */
    private ContactDetailActivityHeaderBinding mHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to id 0. The screen closes whenever Contact.load returns
        // null.
        mContact = Contact.load(getIntent().getLongExtra(EXTRA_CONTACT_ID, 0));
        if (mContact == null) {
            finish();
            return;
        }
        DetailActivityBinding binding = DetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(mContact.getDisplayName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        binding.infoListview.setLayoutManager(new LinearLayoutManager(this));
        // The header is inflated against the list for its layout params but is not attached. The
        // adapter places it as its header row.
        mHeader = ContactDetailActivityHeaderBinding.inflate(getLayoutInflater(), binding.infoListview, false);
        showPhoto(mContact.getPhoto());
        mHeader.avatarContainer.setOnClickListener(v -> createAvatarPhoto());
        ContactDetailAdapter adapter = new ContactDetailAdapter(this, mContact);
        adapter.setHeaderView(mHeader.getRoot());
        binding.infoListview.setAdapter(adapter);
    }

    private void showPhoto(Bitmap photo) {
        // A null photo leaves the header's current image in place rather than clearing it.
        if (photo != null) mHeader.contactAvatarCircle.setImageBitmap(photo);
    }

    /** The picked picture becomes the contact's photo, when contacts may be written. */
    @Override
    protected void onCreateAvatarSuccess() {
        // Without the permission, the picture appears on this screen only and the stored contact
        // is left unchanged.
        if (AndroidUtil.checkPermission(Manifest.permission.WRITE_CONTACTS)) mContact.savePhoto(mPhoto);
        showPhoto(mPhoto);
    }

    /**
     * Cancelling keeps the photo already shown, so there is nothing to undo.
     */
    @Override
    protected void onCreateAvatarCancelled() {
    }
}
