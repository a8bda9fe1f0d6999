/*
 * Dagger component at singleton scope that exposes the Context from AppModule, so the preferences
 * and presenter components can depend on it.
 */
package ru.kg.mobilest.dependencies.components;

import android.content.Context;

import dagger.Component;

import javax.inject.Singleton;

import ru.kg.mobilest.dependencies.modules.AppModule;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    Context context();
}
