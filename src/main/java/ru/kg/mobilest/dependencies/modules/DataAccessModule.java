/*
 * Binds ContentProvider under DataAccessScope and builds it from the injected Android Context,
 * which this module does not supply itself.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.Provides;

import ru.kg.mobilest.dependencies.scopes.DataAccessScope;
import ru.kg.mobilest.model.ContentProvider;

@dagger.Module
public class DataAccessModule {

    @Provides @DataAccessScope
        ContentProvider createContentProvider(Context context) {
        return new ContentProvider(context);
    }
}
