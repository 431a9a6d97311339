/*
 * Maps the default Java locale to one of fifteen supported tags such as zh_CN, falling back to
 * en_US. It can prefix the tag with "0" or "1" according to the static isDomestic flag, which
 * defaults to true. The three arrays are parallel, so index i names the same language in each.
 */
package com.v2.clsdk.player.utils;

import com.v2.clsdk.player.common.CLLog;

import java.util.Locale;

public class LocaleUtils {
    private static final String TAG = "LocaleUtils";
    private static final String[] supportedLang = new String[] {"en_US", "zh_CN", "zh_TW", "de_DE", "it_IT", "ja_JP",
            "fr_FR", "es_ES", "tr_TR", "ko_KR", "zh_HK", "pt_PT", "ru_RU", "vi_VN", "th_TH"};

    private static final String[] supportedLangDomestic = new String[] {"0en_US", "0zh_CN", "0zh_TW", "0de_DE",
            "0it_IT", "0ja_JP", "0fr_FR", "0es_ES", "0tr_TR", "0ko_KR", "0zh_HK", "0pt_PT", "0ru_RU",
            "0vi_VN", "0th_TH"};

    private static final String[] supportedLangForeign = new String[] {"1en_US", "1zh_CN", "1zh_TW", "1de_DE",
            "1it_IT", "1ja_JP", "1fr_FR", "1es_ES", "1tr_TR", "1ko_KR", "1zh_HK", "1pt_PT", "1ru_RU",
            "1vi_VN", "1th_TH"};

    private static boolean isDomestic = true;

    private LocaleUtils() {
    }

    /**
     * getLocale
     *
     * @return locale
     */
    public static String getLocale() {
        return getLocale(false);
    }

    /**
     * getLocale
     *
     * @param hasDomesticPrefix hasDomesticPrefix
     * @return locale
     */
    public static String getLocale(boolean hasDomesticPrefix) {
        try {
            String country = Locale.getDefault().getCountry().toLowerCase();
            String language = Locale.getDefault().getLanguage().toLowerCase();

            // Chinese in Traditional script maps to index 2, zh_TW, whatever the country.
            if (language.toLowerCase().contains("zh") && Locale.getDefault().toLanguageTag().contains("Hant")) {
                // zh-Hant
                return hasDomesticPrefix ? (isDomestic ? supportedLangDomestic[2] : supportedLangForeign[2])
                        : supportedLang[2];
            }

            // The first tag containing the language wins; Chinese tags must also contain the
            // country. So de-AT gives de_DE, zh-HK gives zh_HK, and an empty language matches
            // en_US at index 0.
            for (int i = 0; i < supportedLang.length; i++) {
                if (supportedLang[i].toLowerCase().contains(language)
                        && (!supportedLang[i].toLowerCase().contains("zh") || supportedLang[i].toLowerCase().contains(
                        country))) {
                    return hasDomesticPrefix ? (isDomestic ? supportedLangDomestic[i] : supportedLangForeign[i])
                            : supportedLang[i];
                }
            }
        } catch (Exception e) {
            CLLog.info(TAG, e, "LocaleUtils getLocale");
        }
        // Reached when nothing matched or an exception was logged; e.g. sv-SE with the domestic
        // prefix gives "0en_US".
        return hasDomesticPrefix ? (isDomestic ? supportedLangDomestic[0] : supportedLangForeign[0]) : supportedLang[0];
    }

    public static boolean isIsDomestic() {
        return isDomestic;
    }

    public static void setIsDomestic(boolean isDomestic) {
        LocaleUtils.isDomestic = isDomestic;
    }
}
