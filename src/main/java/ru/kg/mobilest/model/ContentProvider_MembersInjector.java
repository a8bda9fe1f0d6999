/*
 * Dagger members injector that sets the preferenceManager field of an already built
 * ContentProvider. create wraps a Provider of IPreferenceManager, and injectMembers fetches a
 * value from it and assigns it through injectPreferenceManager.
 */
package ru.kg.mobilest.model;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentProvider_MembersInjector
    implements MembersInjector<ContentProvider>
{

    private final Provider<IPreferenceManager> preferenceManagerProvider;

    public ContentProvider_MembersInjector(Provider<IPreferenceManager> preferenceManagerProvider) {
        this.preferenceManagerProvider = preferenceManagerProvider;
    }

    public static MembersInjector<ContentProvider> create(Provider<IPreferenceManager> preferenceManagerProvider) {
        return new ContentProvider_MembersInjector(preferenceManagerProvider);
    }

    @Override
    public void injectMembers(ContentProvider instance) {
        // get() runs on every injection, so whether providers share one manager depends on the
        // Provider's binding scope.
        injectPreferenceManager(instance, preferenceManagerProvider.get());
    }

    public static void injectPreferenceManager(ContentProvider instance, IPreferenceManager preferenceManager) {
        instance.preferenceManager = preferenceManager;
    }

}
