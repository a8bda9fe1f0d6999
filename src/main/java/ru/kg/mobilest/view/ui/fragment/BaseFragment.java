/*
 * Base for fragments that need the app's view-layer component: onCreate fetches it from
 * ConsoleSTApplication so subclasses can inject themselves afterwards. application is not set
 * here.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;

import ru.kg.mobilest.ConsoleSTApplication;
import ru.kg.mobilest.dependencies.layers.ViewLayerComponent;

public class BaseFragment extends Fragment {

    protected ViewLayerComponent viewLayerComponent;

    protected ConsoleSTApplication application;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewLayerComponent = ConsoleSTApplication.getViewLayerComponent();

    }
}
