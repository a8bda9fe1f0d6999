/*
 * Base activity for the app's screens: it routes string lookups through Restring and exposes the
 * application instance in the @App-marked field.
 */
package ru.kg.mobilest.view.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import dev.b3nedikt.restring.Restring;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;

import ru.kg.mobilest.ConsoleSTApplication;

@EActivity
public class BaseActivity extends AppCompatActivity {

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context must be attached before any resource access, so Restring's string
        // overrides apply to everything this activity inflates.
        super.attachBaseContext(Restring.wrapContext(newBase));
    }

    @App
    protected ConsoleSTApplication application;
}
