/*
 * Dagger component in the preference scope that depends on AppComponent. It re-exposes the Context
 * and adds a preference manager built by PreferencesModule.
 */
package ru.kg.mobilest.dependencies.components;

import android.content.Context;

import dagger.Component;

import ru.kg.mobilest.dependencies.modules.PreferencesModule;
import ru.kg.mobilest.dependencies.scopes.PreferenceScope;
import ru.kg.mobilest.model.IPreferenceManager;

@PreferenceScope
@Component(dependencies = AppComponent.class, modules = PreferencesModule.class)
public interface PreferencesComponent {

    /**
     * Exposing the Context here lets components that depend on this one reach it without depending
     * on AppComponent directly.
     */
    Context context();

    IPreferenceManager preferenceManager();
}
