/*
 * Shows one security list as two reorderable groups, enabled and disabled: SDES or DTLS cipher
 * suites, or TLS cipher suites or named elliptic curves. loadItems splits the engine's
 * comma-separated list against the stored value to fill both groups. A drag in the ItemAdapter
 * comes back through onOrderChanged as the new value. save writes the disabled entries into the
 * matching GuiContext setting, then lets Item store the value.
 */
package cz.dorvezo.forms.widget;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Json;
import cz.dorvezo.ali.Log;
import cz.dorvezo.content.GuiContext;
import cz.dorvezo.data.ItemData;
import cz.dorvezo.forms.storage.Storage;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.settings.DraggableAdapter;
import cz.dorvezo.settings.ItemAdapter;
import cz.dorvezo.util.Types;

import java.util.Arrays;
import java.util.List;

public class SecurityOptionWidget extends Item {

	public static class Attributes extends Item.Attributes {
		public static final String PROTOCOL = "protocol";
		public static final String TYPE = "type";
	}

	public static class Protocol {
		public static final String SDES = "sdes";
		public static final String DTLS = "dtls";
		public static final String TLS = "tls";
	}

	public static class Type {
		public static final String CIPHER_SUITES = "cipher";
		public static final String ELLIPTIC_CURVES = "elliptic";
	}

	private static final Log LOG = Widget.createLog(SecurityOptionWidget.class);

	protected String mProtocol;
	/**
	 * Only read when the protocol is TLS; any value other than the elliptic-curve name falls
	 * through to cipher suites.
	 */
	protected String mType;

	public SecurityOptionWidget(Json.Dict definition) {
		super(LOG, definition);

		if (definition != null) {
			mProtocol = Types.getString(definition.get(Attributes.PROTOCOL));
		}

		if (definition != null) {
			mType = Types.getString(definition.get(Attributes.TYPE), Type.CIPHER_SUITES);
		}

		// A null definition or one without a protocol is rejected here, so every widget that gets
		// built has a protocol for the switches below.
		if (mProtocol == null) {
			throw new IllegalArgumentException("Protocol type required");
		}
	}

	@Override
	public void onOrderChanged(String value) {
		valueChanged(value);
	}

	@Override
	protected void loadItems() {
		// Both groups are rebuilt from scratch, so calling this again does not stack entries.
		mEnabledItems.clear();
		mDisabledItems.clear();

		String[] allSuites;
		switch (mProtocol) {
			case Protocol.SDES:
				allSuites = Instance.Security.SDES.getAllCipherSuites().split(",");
				break;

			case Protocol.DTLS:
				allSuites = Instance.Security.DTLS.getAllCipherSuites().split(",");
				break;

			case Protocol.TLS:
				switch (mType) {
					case Type.ELLIPTIC_CURVES:
						allSuites = Instance.Security.TLS.getAllNamedEllipticCurves().split(",");
						break;

					case Type.CIPHER_SUITES:
					default:
						allSuites = Instance.Security.TLS.getAllCipherSuites().split(",");
						break;
				}
				break;

			default:
				allSuites = new String[0];
		}

		// A null value becomes "", whose split yields one empty entry; unless the engine list also
		// holds an empty entry, nothing is enabled.
		String[] enabledSuites = Types.toString(getValue(), "").split(",");

		// Enabled items follow the order stored in the value; disabled items keep the engine's
		// order from allSuites.
		List<String> engineSuites = Arrays.asList(allSuites);
		// Example: engine "A,B,C" and value "C,A,X" give enabled [C, A]; X is dropped because the
		// engine does not offer it, and a name listed twice in the value is added twice.
		for (String enabledSuite : enabledSuites) {
			if (engineSuites.contains(enabledSuite)) {
				mEnabledItems.add(new ItemData<>(enabledSuite, enabledSuite, false));
			}
		}

		// Engine entries absent from the value go to the disabled group in engine order, [B] in
		// the example above.
		for (String suite : allSuites) {
			boolean enabled = false;

			for (String enabledSuite : enabledSuites) {
				enabled = suite.equals(enabledSuite);

				if (enabled) {
					break;
				}
			}
			if (!enabled) {
				mDisabledItems.add(new ItemData<>(suite, suite, false));
			}
		}
	}

	private void disablePrefKeysUpdate() {
		// Joins with a trailing comma, so [B, D] becomes "B,D," and an empty group becomes an
		// empty string.
		final StringBuilder disabled = new StringBuilder();
		for (ItemData itemData : mDisabledItems) {
			disabled.append(itemData.getValue());
			disabled.append(",");
		}

		final String disabledString = disabled.toString();

		switch (mProtocol) {
			case Protocol.SDES:
				GuiContext.instance().sdesDisabledCipherSuites.set(disabledString);
				break;

			case Protocol.DTLS:
				GuiContext.instance().dtlsDisabledCipherSuites.set(disabledString);
				break;

			case Protocol.TLS:
				switch (mType) {
					case Type.ELLIPTIC_CURVES:
						GuiContext.instance().tlsDisabledNamedEllipticCurves.set(disabledString);
						break;

					case Type.CIPHER_SUITES:
					default:
						GuiContext.instance().tlsDisabledCipherSuites.set(disabledString);
						break;
				}
				break;
		}
	}

	@Override
	public void save(Storage storage) {
		// The disabled setting is taken from the groups as they stand now, before Item saves the
		// value.
		disablePrefKeysUpdate();
		super.save(storage);
	}

	@Override
	protected DraggableAdapter getAdapter() {

		final ItemAdapter adapter = new ItemAdapter(AndroidUtil.getContext(), mDragStartListener, getTitleEnabled(), getTitleDisabled(), null);
		// Registers this widget so reorders arrive through onOrderChanged and become the new
		// value.
		adapter.setOnItemOrderChanged(this);
		return adapter;
	}
}
