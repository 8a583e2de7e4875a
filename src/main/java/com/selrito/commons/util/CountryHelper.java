package com.selrito.commons.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells whether the user's country asks for cookie consent before ads: the EU and EEA countries,
 * and the United Kingdom.
 */
public class CountryHelper {

    /**
     * Uppercase two-letter ISO codes; lookups are uppercased to match.
     */
    private static final Set<String> CONSENT_COUNTRIES = new HashSet<String>(Arrays.asList(
            // EU
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            // EEA outside the EU
            "IS", "LI", "NO",
            // United Kingdom
            "GB"));

    private CountryHelper() {
    }

    /**
     * The country is taken from the SIM, else from the mobile network, else from the locale. With
     * no country at all consent is asked.
     */
    public static boolean isConsentRequired(Context context) {
        String country = getCountry(context);
        // Locale.US keeps the uppercasing fixed: under a Turkish locale "li" would become "Lİ" and
        // miss "LI".
        return TextUtils.isEmpty(country) || CONSENT_COUNTRIES.contains(country.toUpperCase(Locale.US));
    }

    private static String getCountry(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            // SIM and network give lowercase two-letter codes, or an empty string when unknown.
            String simCountry = telephony.getSimCountryIso();
            if (!TextUtils.isEmpty(simCountry)) {
                return simCountry;
            }
            String networkCountry = telephony.getNetworkCountryIso();
            if (!TextUtils.isEmpty(networkCountry)) {
                return networkCountry;
            }
        }
        // May be empty, which counts as consent required.
        return Locale.getDefault().getCountry();
    }
}
