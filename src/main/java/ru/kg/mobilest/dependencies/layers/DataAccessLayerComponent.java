/*
 * Declares a Dagger component, scoped by DataAccessLayerScope and drawing on PreferencesComponent,
 * that fills the injectable fields of ContentProvider.
 */
package ru.kg.mobilest.dependencies.layers;

import dagger.Component;

import ru.kg.mobilest.dependencies.components.PreferencesComponent;
import ru.kg.mobilest.dependencies.scopes.DataAccessLayerScope;
import ru.kg.mobilest.model.ContentProvider;

@DataAccessLayerScope
@Component(dependencies = PreferencesComponent.class)
public interface DataAccessLayerComponent {
    void inject(ContentProvider provider);
}
