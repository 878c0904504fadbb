/*
 * Classifies the running device by manufacturer and derives from that whether call integration can
 * be used. getDeviceOEM maps Build.MANUFACTURER onto one of seven lowercase constants or null.
 * isDeviceWithModifications treats every known OEM as modified except Xiaomi, which it decides
 * from MIUI system properties. considerCISupport turns the OEM and SDK level into a CI_* value,
 * and considerCISupportNow refines it with the SIM state on Oppo, Vivo and Realme. Unknown or
 * unmodified devices always come out as CI_SUPPORTED.
 */
package cz.dorvezo.libsoftphone.internal;

import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OEMUtil {

    public static final String XIAOMI = "xiaomi";
    public static final String SAMSUNG = "samsung";
    public static final String OPPO = "oppo";
    public static final String VIVO = "vivo";
    public static final String REALME = "realme";
    public static final String DOOGEE = "doogee";
    public static final String CUBOT = "cubot";

    @StringDef({XIAOMI, SAMSUNG, OPPO, VIVO, REALME, DOOGEE, CUBOT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OEM {}

    private static final Log LOG = new Log(OEMUtil.class);

    @Nullable
    public static String getDeviceOEM() {
        String manufacturer = Build.MANUFACTURER;
        // Matching ignores case but the returned value is the lowercase constant, so a
        // manufacturer of "Xiaomi" yields XIAOMI.
        if (XIAOMI.equalsIgnoreCase(manufacturer)) return XIAOMI;
        else if (SAMSUNG.equalsIgnoreCase(manufacturer)) return SAMSUNG;
        else if (OPPO.equalsIgnoreCase(manufacturer)) return OPPO;
        else if (VIVO.equalsIgnoreCase(manufacturer)) return VIVO;
        else if (REALME.equalsIgnoreCase(manufacturer)) return REALME;
        else if (DOOGEE.equalsIgnoreCase(manufacturer)) return DOOGEE;
        else if (CUBOT.equalsIgnoreCase(manufacturer)) return CUBOT;
        return null;
    }

    public static boolean hasPlatformModOEM(@NonNull String manufacturer) {
        String deviceOEM = getDeviceOEM();
        // Compares with equals, so the argument must be one of the lowercase constants; passing
        // "Samsung" returns false even on a Samsung device.
        return deviceOEM != null && deviceOEM.equals(manufacturer);
    }

    // MIUI counts as modified when its version code is 10 or higher, or its version
    // name contains a two-digit V number.
    private static boolean decideForXiaomi() {
        try {
            // SystemProperties is not public API, so its static get(String) is reached through
            // reflection; the receiver passed to invoke is ignored for a static method.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String miuiVersionCode = (String)get.invoke(c, "ro.miui.ui.version.code");
            String miuiVersionName = (String)get.invoke(c, "ro.miui.ui.version.name");
            android.util.Log.d("MIUI", "Version code" + miuiVersionCode + ", MIUI version name" + miuiVersionName);
            // && binds tighter than ||, so either test suffices: a version code of "10" passes
            // alone, and so does a name such as "V12"; a code of "9" with name "V9" fails both.
            return !TextUtils.isEmpty(miuiVersionCode)
                    && Long.parseLong(miuiVersionCode) >= 10
                    ||
                    !TextUtils.isEmpty(miuiVersionName) && miuiVersionName.matches(".*V[1-9][1-9].*");
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException e) {
            // Reflection failures are treated as an unmodified MIUI rather than propagated.
            LOG.warning("Exception thrown when getting miui version: %s", e);
            return false;
        }
    }

    // Known OEMs whose ROMs modify the platform.
    public static boolean isDeviceWithModifications() {
        String deviceOEM = getDeviceOEM();
        if (deviceOEM == null) return false;
        switch (deviceOEM) {
            case XIAOMI:
                // Only Xiaomi is decided at runtime; every other listed OEM counts as modified
                // unconditionally.
                return decideForXiaomi();
            case OPPO:
            case VIVO:
            case REALME:
            case DOOGEE:
            case CUBOT:
            case SAMSUNG:
                return true;
            default: return false;
        }
    }

    public static final int CI_SUPPORTED = 0;
    public static final int CI_UNSUPPORTED = 1;
    public static final int CI_BY_USER_CONFIRMATION = 2;

    @IntDef({CI_SUPPORTED, CI_UNSUPPORTED, CI_BY_USER_CONFIRMATION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OEMCallIntegrationSupport {}

    // Oppo, Vivo and Realme devices (BBK Electronics) need a SIM card for call integration.
    private static int decideForBBKElectronics() {
        TelephonyManager telephonyManager = AndroidUtil.getTelephonyManager();
        // Without a TelephonyManager the SIM cannot be checked, so integration is refused.
        if (telephonyManager == null) return CI_UNSUPPORTED;
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            LOG.warning("This BBK Electronics device doesn't have a SIM card inserted, cannot use call integration now!");
            return CI_UNSUPPORTED;
        }
        // Any SIM state other than absent, including an unknown one, passes on to user
        // confirmation.
        return CI_BY_USER_CONFIRMATION;
    }

    /**
     * Decides call integration support like {@link #considerCISupport()}, additionally
     * taking the current SIM state into account on Oppo, Vivo and Realme devices.
     */
    public static @OEMCallIntegrationSupport int considerCISupportNow() {
        @OEMCallIntegrationSupport int aggregatedNonGoogleResult = considerCISupport();
        // An unsupported verdict cannot be improved by the SIM check, so it is returned as is.
        if (aggregatedNonGoogleResult == CI_UNSUPPORTED) return aggregatedNonGoogleResult;

        String deviceOEM = getDeviceOEM();

        if (deviceOEM != null && isDeviceWithModifications()) {
            switch (deviceOEM) {
                case OPPO:
                case VIVO:
                case REALME:
                    // Only reached above SDK P, where the base verdict is CI_BY_USER_CONFIRMATION;
                    // the SIM check keeps it or lowers it to CI_UNSUPPORTED.
                    return decideForBBKElectronics();
                default:
                    return aggregatedNonGoogleResult;
            }
        }

        // Unmodified devices support call integration
        return CI_SUPPORTED;
    }

    /**
     * Decides call integration support from the device manufacturer and SDK version.
     */
    public static @OEMCallIntegrationSupport int considerCISupport() {
        String deviceOEM = getDeviceOEM();

        if (deviceOEM != null && isDeviceWithModifications()) {
            switch (deviceOEM) {
                case XIAOMI:
                    // Xiaomi gets CI_SUPPORTED whether or not decideForXiaomi finds it modified,
                    // because the unmodified path below returns the same value.
                    return CI_SUPPORTED;

                case SAMSUNG:
                    return CI_SUPPORTED;

                case OPPO:
                case VIVO:
                case REALME:
                    // Android 9 (P) and older cannot integrate on these devices; from Android 10
                    // on it needs user confirmation.
                    return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ? CI_UNSUPPORTED : CI_BY_USER_CONFIRMATION;

                case DOOGEE:
                case CUBOT:
                    return CI_UNSUPPORTED;
            }
        }

        // Unmodified devices support call integration
        return CI_SUPPORTED;
    }
}
