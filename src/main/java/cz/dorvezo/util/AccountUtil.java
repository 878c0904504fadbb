/*
 * Static helpers that read account records from Instance.Registration and turn them into list
 * rows, display names and yes/no answers about forwarding, diversion headers, auto answer, DND,
 * push, keep-awake and video. Per-account settings come back as strings such as "1" or
 * incoming-call mode names. Several checks combine them with app-wide values from GuiContext,
 * where an account set to "auto" follows the app-wide incoming calls mode. Lookups by id run
 * inside try-with-resources, so each account is closed after use. The searches for one account
 * test the default account first, then the other enabled ones.
 */
package cz.dorvezo.util;

import android.text.TextUtils;

import cz.dorvezo.content.GuiContext;
import cz.dorvezo.data.ItemData;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.account.AccountXml;
import cz.dorvezo.settings.ListData;

import java.util.ArrayList;
import java.util.List;

public class AccountUtil {
    /**
     * Same enabled accounts as getEnabledAccounts, turned into key/value items by
     * Util.convertToKeyValue.
     */
    public static List<ItemData<String>> getEnabledAccountsKeyValue() {
        return Util.convertToKeyValue(getEnabledAccounts());
    }

    public static List<ItemData<String>> getDisabledAccountsKeyValue() {
        return Util.convertToKeyValue(getDisabledAccounts());
    }

    /**
     * Builds one ListData per enabled index, in the order the registration returns them; each
     * account is closed once getData has copied its fields out.
     */
    public static List<ListData> getEnabledAccounts() {
        ArrayList<ListData> enabledAccounts = new ArrayList<>();
		for (int index : Instance.Registration.getEnabledAccountIndexes()) {
            try (AccountXml account = Instance.Registration.getAccount(index)) {
                enabledAccounts.add(getData(account));
            }
		}

		return enabledAccounts;
	}

	/**
	 * Covers every slot from 0 to count-1, enabled or not, and hands callers clone() results
	 * rather than the registration's own closeable objects.
	 */
	public static AccountXml[] getAccounts() {
		int count = Instance.Registration.getAccountCount();
		AccountXml list[] = new AccountXml[count];
		for (int i = 0; i < count; i++) {
            list[i] = Instance.Registration.getAccount(i).clone();
		}
		return list;
	}

    public static String saveAccount(AccountXml account) {
        return Instance.Registration.saveAccount(account);
    }

	public static List<ListData> getDisabledAccounts() {
        ArrayList<ListData> disabledAccounts = new ArrayList<>();
		for (int index : Instance.Registration.getDisabledAccountIndexes()) {
            try (AccountXml account = Instance.Registration.getAccount(index)) {
                disabledAccounts.add(getData(account));
            }
		}

		return disabledAccounts;
	}

    /**
     * Unknown ids give null; otherwise the title, or the username when the title is null or empty,
     * which can itself be null or empty.
     */
    public static String getAccountName(String accountId)
    {
        try (AccountXml account = Instance.Registration.getAccount(accountId)) {
            if (account == null) {
                return null;
            }
            
            String name = account.getString("title");
            if (TextUtils.isEmpty(name)) {
                name = account.getString("username"); // fall back to username if there is no title
            }
            return name;
        }
    }

    /**
     * Mapping of the effective incoming calls mode: "push" becomes Push, "keepAwake" becomes
     * Background, and any other value, null included, stays Off.
     */
    public static ListData getData(AccountXml itemXml) {
        String title = itemXml.getString("title");
        String icm = Util.getEffectiveIncomingCallsMode(itemXml);
        String accountId = itemXml.getId();
        boolean isDefault = Util.equals(accountId, Instance.Registration.getDefaultAccountId());
        ListData.IncomingCallMode incomingCallMode = ListData.IncomingCallMode.Off;
        if (TextUtils.equals(icm, "push")) {
            incomingCallMode = ListData.IncomingCallMode.Push;
        } else if (TextUtils.equals(icm, "keepAwake")) {
            incomingCallMode = ListData.IncomingCallMode.Background;
        }
        String accountType = itemXml.getType().toString();
        return new ListData(accountId, incomingCallMode, title, isDefault, accountType);
    }

    /**
     * Unknown ids give false. Account-level forwarding wins only when its number is non-empty and
     * forwardingEnabled equals "1" ignoring case. Otherwise the app-wide flag and a non-empty
     * app-wide number decide. Example: an account number with flag "0" falls through to the
     * app-wide settings.
     */
    public static boolean isAccountForwardingEnabled(String accountId) {
        try(AccountXml account = Instance.Registration.getAccount(accountId)){
            if(account == null) return false;

            String accountForwardingNumber = account.getString("forwardingNumber");
            String accountForwardingState =  account.getString("forwardingEnabled");

            //fallback between account and app registration settings
            //Case: Account level forwarding enabled/ check -> TRUE
            if(!TextUtils.isEmpty(accountForwardingNumber) && !TextUtils.isEmpty(accountForwardingState) && (accountForwardingState.equalsIgnoreCase("1"))) {
                return true;
            }

            //Case: Registration level forwarding enabled/ check
            return GuiContext.instance().forwardingEnabled.get() && !TextUtils.isEmpty(GuiContext.instance().forwardingNumber.get());

        }
    }


    /**
     * True only for "1" ignoring case; an unknown account, a missing value or any other string
     * gives false.
     */
    public static boolean isAccountLevelDiversionHeaderEnabled(String accountId) {
        try(AccountXml account = Instance.Registration.getAccount(accountId)){
            if(account == null) return false;

            String diversionHeader =  account.getString("allowDiversionHeader");
            return !TextUtils.isEmpty(diversionHeader) && diversionHeader.equalsIgnoreCase("1");
        }
    }

    /**
     * Unlike the diversion check, this comparison is case-sensitive, and an unknown account gives
     * false.
     */
    public static boolean isAutoAnswerEnabled(String accountId)
    {
        try (AccountXml account = Instance.Registration.getAccount(accountId))
        {
            if (account == null) return false;

            String autoAnswerEnabled = account.getString("autoAnswerEnabled");
            return !TextUtils.isEmpty(autoAnswerEnabled) && autoAnswerEnabled.equals("1");
        }
    }

    /**
     * Reads the raw "icm" value rather than Util.getEffectiveIncomingCallsMode, and skips disabled
     * accounts. Example: app default keepAwake with account icm "auto" gives true; app default
     * push with "auto" gives false.
     */
    public static boolean isAnyAccountKeepAwake() {
        String keepAwake = "keepAwake";
        boolean isKeepAwakeDefault = keepAwake.equals(GuiContext.instance().incomingCallsMode.get());

        for(int index= 0; index < Instance.Registration.getAccountCount(); index++) {
            AccountXml account = Instance.Registration.getAccount(index);
            if(Instance.Registration.isAccountEnabled(account.getId())){
                String accountIcm = account.getString("icm");
                // && binds tighter than ||, so this reads (keepAwake default and account on auto)
                // or account explicitly keepAwake; a null icm matches neither.
                if(isKeepAwakeDefault && "auto".equals(accountIcm) || keepAwake.equals(accountIcm)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false at once when push notifications are off app-wide. Otherwise an enabled account
     * counts when its effective mode is "push", or "auto" while the app default is "push".
     */
    public static boolean isAnyAccountPush() {
        if(!GuiContext.instance().pushNotificationsEnabled.get())
            return false;

        String push = "push";
        boolean isPushDefault = push.equals(GuiContext.instance().incomingCallsMode.get());

        for(int index=0; index < Instance.Registration.getAccountCount(); index++){
            AccountXml account = Instance.Registration.getAccount(index);
            if(Instance.Registration.isAccountEnabled(account.getId())) {
                String accountIcm = Util.getEffectiveIncomingCallsMode(account);
                if(isPushDefault && "auto".equals(accountIcm) || push.equals(accountIcm)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Enabled state is not checked here. The zero-count return gives the same false an empty loop
     * would.
     */
    public static boolean isAnyAccountVideoEnabled() {
        if(Instance.Registration.getAccountCount() == 0)
            return false;

        boolean hasAnyVideoCodec;
        for(int index=0; index < Instance.Registration.getAccountCount(); index++){
            AccountXml account = Instance.Registration.getAccount(index);
            String videoCodecOrder = account.getString("videoCodecOrder");
            String videoCodecOrderCellular = account.getString("videoCodecOrder3G");

            // The negated "both empty" means at least one of the two codec lists is non-empty.
            hasAnyVideoCodec = !(TextUtils.isEmpty(videoCodecOrder) && TextUtils.isEmpty(videoCodecOrderCellular));
            if(hasAnyVideoCodec){
                return true;
            }
        }
        return false;
    }

    /**
     * Any account, enabled or not, counts when its effective incoming calls mode is "keepAwake".
     */
    public static boolean isAnyAccountIcmStandard() {
        for(int index=0; index < Instance.Registration.getAccountCount(); index++){
            AccountXml account = Instance.Registration.getAccount(index);
            if(Util.getEffectiveIncomingCallsMode(account).equals("keepAwake")){
                return true;
            }
        }
        return false;
    }

    /**
     * An account counts when its effective mode is "keepAwake" or "push", or when it is "auto"
     * while the app-wide mode is push or keepAwake. Disabled accounts are included.
     */
    public static boolean isIncomingCallsEnabled() {

        boolean isPushOrKeepAwakeEnabled;
        String incomingCallsMode = GuiContext.instance().incomingCallsMode.get();

        isPushOrKeepAwakeEnabled = "push".equals(incomingCallsMode) || "keepAwake".equals(incomingCallsMode);
        for(int index=0; index < Instance.Registration.getAccountCount(); index++){
            AccountXml account = Instance.Registration.getAccount(index);
            String accountIcm = Util.getEffectiveIncomingCallsMode(account);

            // Read as (app mode push or keepAwake and account auto) or account keepAwake or
            // account push.
            if(isPushOrKeepAwakeEnabled && "auto".equals(accountIcm) || accountIcm.equals("keepAwake") || accountIcm.equals("push")){
                return true;
            }
        }
        return false;
    }

    public static boolean isAddNewAccountAllowed() {
        // Counts every account through getAccounts, which clones each one. A count equal to
        // maxAccounts already blocks adding.
        return getAccounts().length < GuiContext.instance().maxAccounts.get();
    }

    /**
     * The default account is preferred. Otherwise the first other enabled account with DND active
     * wins, in getEnabledAccounts order. Null when none has it.
     */
    public static String getDndActiveAccount() {
        String defaultAccountId = Instance.Registration.getDefaultAccountId();
        if (isDndActive(defaultAccountId)) {
            return defaultAccountId;
        }

        for (String accountId : Instance.Registration.getEnabledAccounts()) {
            // Skipping the default id avoids asking about it twice.
            if (!accountId.equals(defaultAccountId) && isDndActive(accountId)) {
                return accountId;
            }
        }
        return null;
    }

    public static boolean isDndActive(String accountId) {
        return Instance.Registration.isDndActive(accountId);
    }

    /**
     * Same search order as getDndActiveAccount, using isAutoAnswerEnabled, so unknown ids simply
     * fail the test.
     */
    public static String getAutoAnswerEnabledAccount() {
        String defaultAccountId = Instance.Registration.getDefaultAccountId();
        if (isAutoAnswerEnabled(defaultAccountId)) {
            return defaultAccountId;
        }

        for (String accountId : Instance.Registration.getEnabledAccounts()) {
            if (!accountId.equals(defaultAccountId) && isAutoAnswerEnabled(accountId)) {
                return accountId;
            }
        }
        return null;
    }

    public static String getMessagePreviewMode(String accountId)
    {
        try (AccountXml account = Instance.Registration.getAccount(accountId)) {
            // Unknown accounts, unknown preview values and a missing preview all fall back to
            // "full".
            if (account == null) return "full";
            String preview = account.getString("messagePreview");
            // The null guard keeps the switch on a non-null string, since switching on a null
            // String throws NullPointerException. The default label shares the "full" branch.
            switch (preview == null ? "full" : preview){
                case "none":
                    return "none";
                case "sender":
                    return "sender";
                default:
                case "full":
                    return "full";
            }
        }
    }
}
