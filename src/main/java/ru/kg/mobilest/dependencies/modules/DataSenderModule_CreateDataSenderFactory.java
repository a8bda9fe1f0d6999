/*
 * Produces an IDataSender for Dagger from two providers. get() fetches a Context and an
 * IPreferenceManager, and the static createDataSender passes them to
 * DataSenderModule.createDataSender. It throws NullPointerException if that method returns null.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.kg.mobilest.connection.IDataSender;
import ru.kg.mobilest.model.IPreferenceManager;

public final class DataSenderModule_CreateDataSenderFactory implements Factory<IDataSender> {
  private final DataSenderModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the preference store from which the module reads host, port and credentials; it is
   * asked on every get(), not at construction.
   */
  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public DataSenderModule_CreateDataSenderFactory(
      DataSenderModule module,
      Provider<Context> contextProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public IDataSender get() {
    // The Context is requested before the preference manager; both come from their providers on
    // each call, so any reuse of instances is decided by those providers.
    return createDataSender(module, contextProvider.get(), preferenceManagerProvider.get());
  }

  public static DataSenderModule_CreateDataSenderFactory create(
      DataSenderModule module,
      Provider<Context> contextProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    return new DataSenderModule_CreateDataSenderFactory(
        module, contextProvider, preferenceManagerProvider);
  }

  public static IDataSender createDataSender(
      DataSenderModule instance, Context context, IPreferenceManager preferenceManager) {
    return Preconditions.checkNotNullFromProvides(instance.createDataSender(context, preferenceManager));
  }
}
