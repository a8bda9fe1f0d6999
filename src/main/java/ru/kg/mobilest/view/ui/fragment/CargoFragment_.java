/*
 * Adds view binding and creation support to CargoFragment through AndroidAnnotations. onCreate
 * registers this fragment on its own notifier; when onViewCreated fires, onViewChanged finds the
 * nine cargo text views in the inflated layout and then calls init, which injects the presenter
 * and loads the cargo. onDestroyView clears the view and every cargo field, and the builder
 * creates this subclass so the binding takes effect.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ru.kg.mobilest.ConsoleSTApplication_;
import ru.kg.mobilest.R;

public final class CargoFragment_
    extends CargoFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current only while init_ registers the listener; the earlier one is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view is held, before onCreateView and after onDestroyView.
        return ((contentView_) == null)?null:contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to fragment_cargo only when the parent builds no view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_cargo, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the nine fields stay null until the next onViewChanged, so updates have to
        // wait for a new view.
        contentView_ = null;
        cargoName = null;
        cargoQuantity = null;
        cargoWeight = null;
        cargoCubic = null;
        cargoLoadingMeters = null;
        cargoFragile = null;
        cargoCustomsPassed = null;
        cargoCustomsCleared = null;
        cargoState = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Unlike the other fragments here, no receivers are set up; only the application reference
        // is filled before super.onCreate.
        application = ConsoleSTApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to TextView; an id absent from the layout leaves its field null.
        cargoName = ((TextView) hasViews.internalFindViewById(R.id.cargo_name));
        cargoQuantity = ((TextView) hasViews.internalFindViewById(R.id.cargo_quantity));
        cargoWeight = ((TextView) hasViews.internalFindViewById(R.id.cargo_weight));
        cargoCubic = ((TextView) hasViews.internalFindViewById(R.id.cargo_Cubic));
        cargoLoadingMeters = ((TextView) hasViews.internalFindViewById(R.id.cargo_loading_meters));
        cargoFragile = ((TextView) hasViews.internalFindViewById(R.id.cargo_fragile));
        cargoCustomsPassed = ((TextView) hasViews.internalFindViewById(R.id.cargo_customs_passed));
        cargoCustomsCleared = ((TextView) hasViews.internalFindViewById(R.id.cargo_customs_cleared));
        cargoState = ((TextView) hasViews.internalFindViewById(R.id.cargo_state));
        // init is called only after all nine fields are assigned, so the first cargo update
        // already has its views.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CargoFragment>
    {


        @Override
        public CargoFragment build() {
            // Instantiates this subclass and attaches the builder's argument bundle, which is
            // where init reads cargo_key_param.
            CargoFragment_ fragment_ = new CargoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
