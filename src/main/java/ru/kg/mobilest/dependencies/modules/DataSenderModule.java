/*
 * Builds the IDataSender from stored connection settings. Host, port, login and password are read
 * from the IPreferenceManager under fixed keys and handed, with the Context, to a new ZipSender.
 */
package ru.kg.mobilest.dependencies.modules;

import android.content.Context;

import dagger.Provides;

import ru.kg.mobilest.connection.IDataSender;
import ru.kg.mobilest.connection.ZipSender;
import ru.kg.mobilest.dependencies.scopes.ConnectionLayerScope;
import ru.kg.mobilest.helpers.CommonHelper;
import ru.kg.mobilest.model.IPreferenceManager;

@dagger.Module
public class DataSenderModule {

    @Provides
    @ConnectionLayerScope
    public IDataSender createDataSender(Context context,
                                        IPreferenceManager preferenceManager){
        // These keys must match the keys under which the settings are saved.
        String host = preferenceManager.getSharedPreference("adress");
        int port = CommonHelper.tryParseInt(preferenceManager.getSharedPreference("port"));
        String login = preferenceManager.getSharedPreference("driver_login");
        String password = preferenceManager.getSharedPreference("driver_password");

        // The password is replaced together with the login, so a stored password is ignored
        // whenever the login is null or empty.
        if ((login == null) || (login.isEmpty())) {
            // no login saved: fall back to the default credentials
            login = "driver";
            password = "driver";
        }
        return new ZipSender(context, host, port, login, password);
    }

}
