/*
 * Binds IPreferenceManager under PreferenceScope to a PreferenceManager built from the injected
 * Context; DataSenderModule reads its connection settings through this interface.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.Provides;

import ru.kg.mobilest.dependencies.scopes.PreferenceScope;
import ru.kg.mobilest.model.IPreferenceManager;
import ru.kg.mobilest.model.PreferenceManager;

@dagger.Module
public class PreferencesModule {

    @Provides @PreferenceScope
    protected IPreferenceManager preferenceManager(Context context) {
        return new PreferenceManager(context);
    }
}
