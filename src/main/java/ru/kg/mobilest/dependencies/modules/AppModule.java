package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

import ru.kg.mobilest.ConsoleSTApplication;

/**
 * Hands out the application as the Context of the whole graph.
 */
@dagger.Module
public class AppModule {

    private final ConsoleSTApplication application;

    public AppModule(ConsoleSTApplication application) {
        this.application = application;
    }

    @Provides @Singleton
    protected Context context() {
        return application;
    }
}
