/*
 * Preference fragment that adds no preferences, so its screen is empty. The public no-argument
 * constructor lets the framework re-create it.
 */
package com.mivorio.dev660614.app689287;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {

    public MivorioPreferencesFragment() {}

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }
}
