package jp.co.lanvelor.android.tabidachi.felica;

import com.felicanetworks.mfc.Felica;

/**
 * Answers FelicaServiceConnection's AMC_NUMBER query: whether the activated FeliCa chip can be
 * read for the member number. Only an active chip can answer.
 */
public class AmcNumberChecker {
    public boolean check(final Felica felica) {
        return felica != null && felica.isActive();
    }
}
