/*
 * Resolves, stores and applies the app's display language, and offers a picker for it. The chosen
 * key is kept under LANGUAGE_SELECTED in a private preferences file. setNewLocale writes it,
 * setLocale reads it, and both hand it to updateResources, which builds a Locale and returns a
 * context configured for it. showDialog lists the supported languages and uses
 * getLanguageFromCountry to pin the country's language near the top. On a new choice it stores the
 * key and triggers a delayed restart.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LocaleManager {
    public static final String change_language = "change_language";

    public static Observable<String> getCountryByIp() {
        return Observable.create(e -> {
            try {
                // The URL can be overridden with the applock.country.url system property.
                String country = NetworkCall.getInstance().get(System.getProperty("applock.country.url", "http://gsp1.apple.com/pep/gcc"));
                e.onNext(country.toLowerCase());
                e.onComplete();
            } catch (Exception ex) {
            }
            e.onNext("");
            e.onComplete();
        });
    }

    /**
     * get country code from the SIM, or from the network if the SIM has none
     */
    public static Observable<String> getCountryBySim(Context context) {
        return Observable.create(e -> {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String countryCodeValue = tm.getSimCountryIso();
                // Only two-letter codes count, and the network country is read only when the SIM
                // code is unusable and the phone is not CDMA.
                if (countryCodeValue != null && countryCodeValue.length() == 2) {
                    e.onNext(countryCodeValue.toLowerCase(Locale.US));
                } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                    countryCodeValue = tm.getNetworkCountryIso();
                    if (countryCodeValue != null && countryCodeValue.length() == 2) {
                        e.onNext(countryCodeValue.toLowerCase(Locale.US));
                    }
                }
            } catch (Exception ex) {
                e.onNext("");
            }
            // If neither source yields a two-letter code and nothing throws, the stream completes
            // without a value.
            e.onComplete();
        });
    }

    public static String getLanguage(Context context) {
        // Without a stored key it builds one from the default locale: language en with country US
        // gives en-US, or just en when there is no country. A stored key may also be the literal
        // auto.
        return context.getSharedPreferences("com.solridor.app.kerloc.loapckp.fingerprint.lang", Context.MODE_PRIVATE).getString("LANGUAGE_SELECTED", Locale.getDefault().getLanguage() + (TextUtils.isEmpty(Locale.getDefault().getCountry()) ? "" : "-" + Locale.getDefault().getCountry()));
    }

    public static String getLanguageFromCountry(Context context, String country) {
        // Entries are read as language_country. The first entry whose country part equals the
        // argument ignoring case and whose language is in key_language_support wins. For example,
        // for country fr an entry fr_FR yields fr if fr is supported; no match gives null.
        String[] countryCodes = context.getResources().getStringArray(R.array.CountryCodes);
        List<String> listLangKeySupport = Arrays.asList(context.getResources().getStringArray(R.array.key_language_support));
        for (String item : countryCodes) {
            String[] values = item.split("_");
            if (values.length > 1 && values[1].equalsIgnoreCase(country) && listLangKeySupport.contains(values[0])) {
                return values[0];
            }
        }
        return null;
    }

    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }

    @SuppressLint("ApplySharedPref")
    private static void persistLanguage(Context context, String language) {
        SharedPreferences preferences = context.getSharedPreferences("com.solridor.app.kerloc.loapckp.fingerprint.lang", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("LANGUAGE_SELECTED", language);
        editor.apply();
    }

    private static void restartToApplyLanguage(final Context context) {
        restartToApplyLanguage(context, false);
    }

    /**
     * Waits 3 s when killRestarApp is set or 2 s otherwise. It then either calls killOnRestartApp,
     * for which the context must be a BaseActivity or the cast throws, or broadcasts a local
     * intent asking activities to recreate.
     */
    private static void restartToApplyLanguage(final Context context, boolean killRestarApp) {
        Utils.showProgress(context, R.string.msg_app_will_restartfor_new_language);
        long delayToRestart = killRestarApp ? 3000 : 2000;
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one.
        new Handler().postDelayed(() -> {
            if (killRestarApp) {
                ((BaseActivity) context).killOnRestartApp();
            } else {
                Intent intent = new Intent("com.obralix.app.locker.KILL_ALL_ACTIVITY");
                intent.putExtra("com.obralix.app.locker.RE_CREATE_ACTIVITY", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            Utils.dismissProgress();
        }, delayToRestart);
    }

    public static Context setLocale(Context context) {
        // Callers must use the returned context, which on API 17 and later is a new one rather
        // than the argument.
        return updateResources(context, getLanguage(context));
    }

    public static Context setNewLocale(Context context, String language) {
        // The key is persisted before resources are updated, so a later setLocale call picks up
        // the same choice.
        persistLanguage(context, language);
        return updateResources(context, language);
    }

    public static void showDialog(Context context, String countryCode) {
        showDialog(context, countryCode, false);
    }

    /**
     * The list reads: the auto label at 0, English at 1, then the country's language at 2 when it
     * maps to a supported non-English language. All other supported non-English languages follow,
     * sorted by display name, so the country language also appears in that sorted block.
     */
    public static void showDialog(Context context, String countryCode, boolean killRestartApp) {
        String[] langs = context.getResources().getStringArray(R.array.key_language_support);
        List<String> languages = new ArrayList<>();

        int posSelected = 0;
        // Starting from the auto label means a stored auto or an unsupported stored key leaves row
        // 0 selected.
        String langName = context.getString(R.string.auto);
        String langFromCountry = LocaleManager.getLanguageFromCountry(context, countryCode);
        boolean isHaveLangCoutryInList = false;

        String currentLangKey = LocaleManager.getLanguage(context);
        for (String lang : langs) {
            String[] split = lang.split("-");
            Locale locale;
            if (split.length > 1) {
                locale = new Locale(split[0], split[1]);
            } else {
                locale = new Locale(lang);
            }

            if (lang.equalsIgnoreCase(currentLangKey)) {
                langName = locale.getDisplayName(locale);
            }
            if (!lang.equalsIgnoreCase("en")) {
                if (lang.equalsIgnoreCase(langFromCountry)) {
                    isHaveLangCoutryInList = true;
                }
                languages.add(toDisplayCase(locale.getDisplayName(locale)));
            }
        }
        Collections.sort(languages);

        //add lang country
        if (langFromCountry != null && !langFromCountry.equalsIgnoreCase("en") && isHaveLangCoutryInList) {
            languages.add(0, toDisplayCase(new Locale(langFromCountry).getDisplayName(new Locale(langFromCountry))));
        }

        //add En
        languages.add(0, toDisplayCase(new Locale("en").getDisplayName(new Locale("en"))));

        //add auto
        languages.add(0, toDisplayCase(context.getString(R.string.auto)));

        // The first case-insensitive match wins, so a current country language selects its pinned
        // row at 2 rather than its sorted place.
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).equalsIgnoreCase(langName)) {
                posSelected = i;
                break;
            }
        }

        currentLangKey = LocaleManager.getLanguage(context);
        int finalCurrentLangKey = posSelected;
        new MaterialDialog.Builder(context)
                .title(R.string.tt_select_language)
                .items(languages)
                .itemsCallbackSingleChoice(posSelected, (dialog, itemView, which, text) -> true)
                .positiveText(R.string.ok)
                .onPositive((dialog, which) -> {
                    if (dialog.getSelectedIndex() != finalCurrentLangKey) {
                        if (dialog.getSelectedIndex() == 0) {
                            LocaleManager.setNewLocale(context, "auto");
                            restartToApplyLanguage(context, killRestartApp);
                        } else {
                            // A label maps back to a key only through a supported key's own
                            // display name. The English and pinned rows therefore resolve only if
                            // their keys are in key_language_support.
                            String nameLanguage = languages.get(dialog.getSelectedIndex());
                            for (String lang : langs) {
                                String[] split = lang.split("-");
                                Locale locale;
                                if (split.length > 1) {
                                    locale = new Locale(split[0], split[1]);
                                } else {
                                    locale = new Locale(lang);
                                }

                                if (nameLanguage.equalsIgnoreCase(locale.getDisplayName(locale))) {
                                    LocaleManager.setNewLocale(context, lang);
                                    restartToApplyLanguage(context, killRestartApp);
                                    break;
                                }
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Capitalizes the first character and any character after a space, apostrophe, hyphen or
     * slash, and lowercases the rest. So English (United States) becomes English (united States),
     * because an opening parenthesis does not trigger a capital. Empty input gives an empty
     * string.
     */
    public static String toDisplayCase(String s) {
        final String ACTIONABLE_DELIMITERS = " '-/"; // these cause the character following to be capitalized
        StringBuilder sb = new StringBuilder();
        boolean capNext = true;
        for (char c : s.toCharArray()) {
            c = (capNext)
                    ? Character.toUpperCase(c)
                    : Character.toLowerCase(c);
            sb.append(c);
            capNext = (ACTIONABLE_DELIMITERS.indexOf((int) c) >= 0); // explicit cast not needed
        }
        return sb.toString();
    }

    /**
     * auto takes the system configuration's locale, zh-rCN or zh map to simplified Chinese, and
     * zh-rTW maps to traditional Chinese. Other keys split on a hyphen, so pt-BR becomes language
     * pt with country BR.
     */
    private static Context updateResources(Context context, String language) {
        Locale locale = null;
        if (language.equals("auto")) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else if (language.equals("zh-rCN") || language.equals("zh")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.equals("zh-rTW")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            String[] split = language.split("-");
            if (split.length > 1) {
                locale = new Locale(split[0], split[1]);
            } else {
                locale = new Locale(split[0]);
            }
        }
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        // From API 17 a new configuration context is returned and the argument is left as is.
        // Earlier versions update the shared Resources in place and return the same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            context = context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return context;
    }

}
