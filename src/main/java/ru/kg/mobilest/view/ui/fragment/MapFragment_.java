/*
 * Extends MapFragment with the view wiring and field setup it relies on. onCreate installs this
 * fragment's OnViewChangedNotifier and runs init_, which registers this fragment as a listener and
 * fills the application and progress dialog fields, and only then calls the parent. onCreateView
 * keeps the parent's view or inflates fragment_map. onViewCreated fires the notifier so that
 * onViewChanged can attach click handlers to the views it finds. Six parent methods are overridden
 * only to run the parent's body on the main thread through UiThreadExecutor, and instances come
 * from builder(), which passes on the argument bundle.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ru.kg.mobilest.ConsoleSTApplication_;
import ru.kg.mobilest.R;
import ru.kg.mobilest.view.modal.ProgressDialogWindow_;

public final class MapFragment_
    extends MapFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_. It is the current notifier only for the span of
     * onCreate, and it is fired once per view creation in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of the fragment. It is null before onCreateView and after onDestroyView, so
     * internalFindViewById returns null in those windows.
     */
    private View contentView_;
    /**
     * Beans keyed by their class, one entry per class; a second putBean for the same class
     * replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    /**
     * The notifier swap must come before init_, because registerOnViewChangedListener adds to
     * whichever notifier is current. init_ runs before super.onCreate so the parent already sees
     * application and progressDialogWindow set. The previous notifier is put back afterwards so
     * later registrations elsewhere do not land here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A lookup made before the view exists or after it is destroyed yields null rather than
        // failing, and onViewChanged checks each result for that.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent wins. Only a null result falls back to inflating
        // fragment_map, unattached, because the framework adds the returned view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_map, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference after the parent's teardown lets the old view hierarchy be
        // released while the fragment instance lives on.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.application = ConsoleSTApplication_.getInstance();
        // getActivity() is read during onCreate, when the fragment is already attached, and the
        // dialog helper also receives this fragment.
        progressDialogWindow = ProgressDialogWindow_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after the parent's onViewCreated, so onViewChanged sees the full view tree
        // and its click bindings are applied last.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MapFragment_.FragmentBuilder_ builder() {
        return new MapFragment_.FragmentBuilder_();
    }

    /**
     * Unchecked cast. It holds as long as putBean stored a value of the key's class, and a class
     * never stored gives null.
     */
    @Override
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each of the eleven ids is looked up once. A view absent from the layout is skipped by
        // its null check, so that button simply gets no handler.
        View view_buttonExpander = hasViews.internalFindViewById(R.id.buttonExpander);
        View view_buttonSwitchGeoService = hasViews.internalFindViewById(R.id.buttonSwitchGeoService);
        View view_buttonChangeMapProvider = hasViews.internalFindViewById(R.id.buttonChangeMapProvider);
        View view_buttonGIS = hasViews.internalFindViewById(R.id.buttonGIS);
        View view_buttonFindUserLocation = hasViews.internalFindViewById(R.id.buttonFindUserLocation);
        View view_expander = hasViews.internalFindViewById(R.id.expander);
        View view_buttonSearchPanel = hasViews.internalFindViewById(R.id.buttonSearchPanel);
        View view_buttonStartSearchGps = hasViews.internalFindViewById(R.id.buttonStartSearchGps);
        View view_buttonStartMoveToPoint = hasViews.internalFindViewById(R.id.buttonStartMoveToPoint);
        View view_buttonNavigationMode = hasViews.internalFindViewById(R.id.buttonNavigationMode);
        View view_buttonStopRoute = hasViews.internalFindViewById(R.id.buttonStopRoute);
        // Two separate views expand panels: buttonExpander calls onClickExpanderMapFragment, while
        // expander calls onClickExpander.
        if (view_buttonExpander!= null) {
            view_buttonExpander.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MapFragment_. this .onClickExpanderMapFragment();
                }

            });
        }
        if (view_buttonSwitchGeoService!= null) {
            view_buttonSwitchGeoService.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MapFragment_. this .onChangeSearchGeoService();
                }

            });
        }
        if (view_buttonChangeMapProvider!= null) {
            view_buttonChangeMapProvider.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MapFragment_. this .onChangeMap();
                }

            });
        }
        if (view_buttonGIS!= null) {
            view_buttonGIS.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MapFragment_. this .onClickGis();
                }

            });
        }
        // The user-location button switches tracking mode through onClickChangeTrackingMode.
        if (view_buttonFindUserLocation!= null) {
            view_buttonFindUserLocation.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MapFragment_. this .onClickChangeTrackingMode();
                }

            });
        }
        if (view_expander!= null) {
            view_expander.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MapFragment_. this .onClickExpander();
                }

            });
        }
        if (view_buttonSearchPanel!= null) {
            view_buttonSearchPanel.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MapFragment_. this .onClickSearchButton();
                }

            });
        }
        // buttonStartSearchGps starts an address search, whereas buttonStartMoveToPoint searches
        // for the point and builds a route.
        if (view_buttonStartSearchGps!= null) {
            view_buttonStartSearchGps.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MapFragment_. this .onClickSearchAddress();
                }

            });
        }
        if (view_buttonStartMoveToPoint!= null) {
            view_buttonStartMoveToPoint.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MapFragment_. this .searchPointAndBuildRoute();
                }

            });
        }
        if (view_buttonNavigationMode!= null) {
            view_buttonNavigationMode.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MapFragment_. this .switchNavigationMode();
                }

            });
        }
        if (view_buttonStopRoute!= null) {
            view_buttonStopRoute.setOnClickListener(new View.OnClickListener(){


                public void onClick(View view) {
                    MapFragment_. this .onClickStopRoute();
                }

            });
        }
    }

    /**
     * The six overrides from here on share one pattern. The arguments are captured as finals and
     * the parent's body is handed to UiThreadExecutor with zero delay, so it executes on the main
     * thread whichever thread called it.
     */
    @Override
    protected void initializeView(final View layout) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MapFragment_. super .initializeView(layout);
            }

        }
        , 0L);
    }

    @Override
    protected void initFromArguments(final Bundle bundle) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MapFragment_. super .initFromArguments(bundle);
            }

        }
        , 0L);
    }

    @Override
    protected void initExpandButton() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MapFragment_. super .initExpandButton();
            }

        }
        , 0L);
    }

    @Override
    protected void setRemainingDistanceInfoInfo(final String infoRemaining) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MapFragment_. super .setRemainingDistanceInfoInfo(infoRemaining);
            }

        }
        , 0L);
    }

    /**
     * All three flags pass through unchanged, so a worker thread can call this and the parent's
     * method still runs on the main thread.
     */
    @Override
    protected void startSearchGpsLocation(final String address, final boolean isBuildRoute, final boolean errorAlert) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MapFragment_. super .startSearchGpsLocation(address, isBuildRoute, errorAlert);
            }

        }
        , 0L);
    }

    @Override
    protected void initSwitchGeoServiceButton() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MapFragment_. super .initSwitchGeoServiceButton();
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MapFragment_.FragmentBuilder_, MapFragment>
    {


        /**
         * Creates the concrete subclass so the wiring above applies, and attaches the arguments
         * collected by the builder before returning it typed as MapFragment.
         */
        @Override
        public MapFragment build() {
            MapFragment_ fragment_ = new MapFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
