/*
 * Declares the view-layer Dagger component, scoped by ViewLayerScope and depending on
 * PresenterComponent, with one inject method per activity or fragment that needs objects.
 * DaggerViewLayerComponent implements it, taking each object from a PresenterComponent getter and
 * throwing when a getter returns null.
 */
package ru.kg.mobilest.dependencies.layers;

import dagger.Component;

import ru.kg.mobilest.dependencies.components.PresenterComponent;
import ru.kg.mobilest.dependencies.scopes.ViewLayerScope;
import ru.kg.mobilest.view.ui.activity.ContainerActivity;
import ru.kg.mobilest.view.ui.activity.MainActivity;
import ru.kg.mobilest.view.ui.activity.MapDownloadDataActivity;
import ru.kg.mobilest.view.ui.activity.SettingActivity;
import ru.kg.mobilest.view.ui.fragment.AddStanding;
import ru.kg.mobilest.view.ui.fragment.BaseTabOrder;
import ru.kg.mobilest.view.ui.fragment.CargoFragment;
import ru.kg.mobilest.view.ui.fragment.ChatFragment;
import ru.kg.mobilest.view.ui.fragment.CostTruckFragment;
import ru.kg.mobilest.view.ui.fragment.CostTrucksFragment;
import ru.kg.mobilest.view.ui.fragment.LocalSettingsFragment;
import ru.kg.mobilest.view.ui.fragment.MapFragment;
import ru.kg.mobilest.view.ui.fragment.MarkAct;
import ru.kg.mobilest.view.ui.fragment.OpenOrdersFragment;
import ru.kg.mobilest.view.ui.fragment.ReceiversFragment;
import ru.kg.mobilest.view.ui.fragment.ScanWindow;
import ru.kg.mobilest.view.ui.fragment.ShiftFragment;

/**
 * Adding a screen means adding an inject method here and a matching method in the implementing
 * class. Every object that screen needs must be exposed by a PresenterComponent getter.
 */
@ViewLayerScope
@Component(dependencies = PresenterComponent.class)
public interface ViewLayerComponent {
   void inject(MainActivity mainActivity);

   void inject(MapDownloadDataActivity mapDownloadDataActivity);

   void inject(SettingActivity settingActivity);

   void inject(ContainerActivity containerActivity);

   void inject(AddStanding addStanding);

   /**
    * The method is chosen by the declared parameter type, so a subclass of BaseTabOrder passed
    * here gets only BaseTabOrder's injected fields. A subclass with fields of its own needs its
    * own method.
    */
   void inject(BaseTabOrder baseTabOrder);

   void inject(MapFragment mapFragment);

   void inject(MarkAct markAct);

   void inject(ScanWindow scanWindow);

   void inject(CargoFragment cargoFragment);

   void inject(OpenOrdersFragment openOrdersFragment);

   void inject(ChatFragment chatFragment);

   void inject(ReceiversFragment receiversFragment);

   void inject(LocalSettingsFragment localSettingsFragment);

   void inject(ShiftFragment shiftFragment);

   void inject(CostTrucksFragment costTrucksFragment);

   void inject(CostTruckFragment costTruckFragment);
}
