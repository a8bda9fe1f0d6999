/*
 * Dagger component in the data-access scope that depends on PreferencesComponent and uses
 * DataAccessModule. It exposes a content provider and passes through the parent's preference
 * manager.
 */
package ru.kg.mobilest.dependencies.components;

import dagger.Component;

import ru.kg.mobilest.dependencies.modules.DataAccessModule;
import ru.kg.mobilest.dependencies.scopes.DataAccessScope;
import ru.kg.mobilest.model.ContentProvider;
import ru.kg.mobilest.model.IPreferenceManager;

/**
 * Because of the scope, the ContentProvider binding is cached once per component instance.
 */
@DataAccessScope
@Component(dependencies = PreferencesComponent.class, modules = DataAccessModule.class)
public interface DataAccessComponent {

    ContentProvider getContentProvider();

    IPreferenceManager getPreferenceManager();
}
