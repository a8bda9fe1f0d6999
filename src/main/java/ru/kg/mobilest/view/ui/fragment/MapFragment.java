package ru.kg.mobilest.view.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.osmdroid.util.GeoPoint;

import ru.kg.mapmodule.bo.GpsLocation;
import ru.kg.mapmodule.bo.RouteInfo;
import ru.kg.mapmodule.events.LocationEventsListener;
import ru.kg.mapmodule.events.RouteEventListener;
import ru.kg.mapmodule.events.SearchLocationsInfoListener;
import ru.kg.mapmodule.services.OSMMapService_;
import ru.kg.mapmodule.services.geoservices.GoogleGeoService;
import ru.kg.mapmodule.services.geoservices.OsmGeoService;
import ru.kg.mapmodule.services.geoservices.samgis.SamaraGeoService;
import ru.kg.mapmodule.view.AddressAutoCompleteTextView;
import ru.kg.mapmodule.view.maps.RouteMapView;
import ru.kg.mapmodule.view.markers.BaseMarker;
import ru.kg.mobilest.R;
import ru.kg.mobilest.factory.GISMapDataFactory;
import ru.kg.mobilest.factory.OSMMapDataFactory;
import ru.kg.mobilest.helpers.AppConstants;
import ru.kg.mobilest.helpers.CommonHelper;
import ru.kg.mobilest.model.objects.GpsPoint;
import ru.kg.mobilest.model.objects.Operation;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.view.GenericMapView;
import ru.kg.mobilest.view.modal.ProgressDialogWindow;
import ru.kg.mobilest.view.modal.ProgressDialogWindow_;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;
import ru.kg.viewcomponents.modal.AlertDialogListener;
import ru.kg.viewcomponents.modal.AlertDialogWindow;
import ru.kg.viewcomponents.modal.AlertListWindow;

/**
 * Фрагмент карт
 *
 */
public class MapFragment extends BaseFragment {
	private Context context;
	private RouteMapView mapView;

	// Поиск по адресу
	public static final String ARG_IS_BUILD_ROUTE = "is_build_route";
	public static final String ARG_END_ADDRESS = "end_address";
    public static final String ARG_END_LATITUDE_E6 = "end_latitude";
    public static final String ARG_END_LONGITUDE_E6 = "end_longitude";
	public static final String ARG_IS_CUT = "is_cut";
	public static final String ARG_USED_PLACE = "used_place";

    public static final String ARG_IS_LOAD_GIS_FROM_WEB = "is_load_gis_from_web";
    public static final String ARG_CURRENT_ORDER_ID = "current_order_id";
    public static final String ARG_CENTER_LATITUDE = "arg_center_latitude";
    public static final String ARG_CENTER_LONGITUDE = "arg_center_longitude";

	private View searchPanel;
	private AddressAutoCompleteTextView searchPanelTextField; // поле поиска GPS элементов
	private Button buttonSwitchGeoService; // кнопка изменить тип геоиндификации
	private TextView routeInfoTextField; // поле для отображения информации о маршруте
	private TextView remainingDistanceInfoTextField; // поле для отображения информации о оставшемся маршруте
	private Button buttonExpander;      // кнопка разворачивания карты
	private GenericMapView genericMap;
	protected EditText searchGpsEditText;

	private ProgressDialogWindow progressDialog; // "идет загрузка"
	private AlertListWindow dialogChooseMap; // диалоговое окно с предложением выбора карты
	private AlertListWindow dialogChooseSearchGeoService; // диалоговое окно с предложением выбора геосервиса
	private ArrayList<String> mapNamesList;

	private OSMMapDataFactory osmMapDataFactoryBase;
	private GISMapDataFactory gisMapDataFactoryBase;
	@Inject protected ISettingManager settingManager;
	@Inject protected IOrderManager orderManager;

	private AlertDialogWindow stopRouteDialog; // уверен ли юзер, что хочет остановить маршрут?
    private AlertDialogWindow addressNotFoundDialogWindow; // поиск ничего не нашел

    private boolean isUsedAllScreen; // развернута ли карта (true) на весь экран или нет (false)
	private Button buttonNavigationMode;

	/**
	 * Set to true by route searches and by requested addresses. It is read by the arrival check.
	 */
	private Boolean isBuildRouteMode = false; // переключатель режимов. false - точка, true - маршрут
	private Boolean fromRequest = false; // флаг, означающий что фрагмент был открыт с аргументами
	public Boolean isLoadGisFromWeb = false; // отцепленный флаг


	/**
	 * -1 means no order is shown.
	 */
	private int currentOrderId = -1;
    protected AlertDialogWindow startExecutionDialog;
    protected ProgressDialogWindow progressDialogWindow;

	private final ChangeInfoRouteListener changeInfoRouteListener = new ChangeInfoRouteListener();
	private final UserLocationListener userLoacationListener = new UserLocationListener();

    /**
     * @see ru.kg.mobilest.view.ui.fragment.BaseFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_map, container, false);
		context = this.getActivity();
		initializeView(view);
		return view;
	}

    /**
     * Метод для инициализации элементов фрагмента.
     * Здесь инициализируем поля фрагмента, задаем обработчики событий для контролов, проинициализируем переданные в него аргументы.
     * Выполняется в onCreateView
     *
     * @param view
     */
	protected void initializeView(View view) {
		// Any exception here is only printed. The remaining setup is skipped and later fields stay
		// null.
		try {
			// component
			viewLayerComponent.inject(this);

			// map
			initMapFactory(); // иницилизируем фабрики, создающие базовые карты
			OSMMapDataFactory mapFactory = osmMapDataFactoryBase; // инициализация фабрики по умолчанию
			boolean useOnlineMap = settingManager.isMapLoadOnline();
			GenericMapView genericMapView = (GenericMapView) view.findViewById(R.id.mapContainer).findViewById(R.id.mapView);
			genericMap = genericMapView;
			mapView = (RouteMapView) genericMapView.chooseMapView(mapFactory.getTileSource(), useOnlineMap);
			// Starts at an overview zoom. initFromArguments may zoom to 19 if a center is passed.
			mapView.getController().setZoom(3);

			// слушатели карты
			mapView.setMapListener(changeInfoRouteListener);
			// Both listeners are removed in onDestroyView. Keep the registrations and removals
			// paired.
			mapView.setMapListener(userLoacationListener);

			buttonNavigationMode = (Button) view.findViewById(R.id.buttonNavigationMode);
			buttonExpander = (Button) view.findViewById(R.id.buttonExpander);
			buttonSwitchGeoService = (Button) view.findViewById(R.id.buttonSwitchGeoService);

			OSMMapService_.getInstance_(context).setGeoCoder(OsmGeoService.class); //сеттим сервис по умолчанию
			initSwitchGeoServiceButton();

			searchPanel = view.findViewById(R.id.searchPanel);
			// Starts hidden. onClickExpander and onClickSearchButton toggle it.
			searchPanel.setVisibility(View.GONE); //панель изначально скрыта

			routeInfoTextField = (TextView) view.findViewById(R.id.routeInfo);
			remainingDistanceInfoTextField = (TextView) view.findViewById(R.id.remainingDistanceInfo);

			searchPanelTextField = (AddressAutoCompleteTextView) searchPanel.findViewById(R.id.searchGpsField);

			// "идет загрузка"
			progressDialog = ProgressDialogWindow_.getInstance_(context);
			progressDialog.setTitle(getString(R.string.login_progress_title));

			// диалоговое окно с предложением выбора карты
			dialogChooseMap = new AlertListWindow(context, mapNamesList);
			dialogChooseMap.setCancelable(true);
			dialogChooseMap.setTitle(R.string.map_choose_provider);
			dialogChooseMap.addListener(new ChooseMapProviderListener());


			// диалоговое окно с предложением выбора гео сервиса
			dialogChooseSearchGeoService = new AlertListWindow(context, Arrays.asList(getString(R.string.osm), getString(R.string.google)));
			dialogChooseSearchGeoService.setTitle(R.string.map_choose_geo_service);
			dialogChooseSearchGeoService.setCancelable(true);
			dialogChooseSearchGeoService.addListener(new ChooseGeoServiceListener());

            // диалог, информирующий, что адрес не найден
			addressNotFoundDialogWindow = new AlertDialogWindow(context);
            addressNotFoundDialogWindow.setTitle(R.string.map_address_not_found_alert_title);
            addressNotFoundDialogWindow.setMessage(R.string.map_address_not_found_alert_message);
            addressNotFoundDialogWindow.addListener(new AddressErrorDialogClickListener());

			startExecutionDialog = new AlertDialogWindow(context);
			startExecutionDialog.setMessage(R.string.map_start_execution_alert_message);
			startExecutionDialog.addListener(new StartExecutionDialogListener());
			startExecutionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});

			// диалоговое окно с предложением закрыть маршурт
			stopRouteDialog = new AlertDialogWindow(context);
			stopRouteDialog.addListener(new StopRouteDialogListener());

			// строка поиска поиск по gps
			searchGpsEditText = (EditText) view.findViewById(R.id.searchGpsField);
			searchGpsEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if(actionId == EditorInfo.IME_ACTION_SEARCH) {
						onClickSearchAddress();
						// Only the search action triggers a lookup and closes the keyboard.
						// Returning true consumes the action. Other actions return false and get
						// default handling.
						InputMethodManager imm = (InputMethodManager) MapFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(searchGpsEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						return true;
					}
					return false;
				}
			});

			// Arguments are applied last, because they use mapView, buttonExpander and the dialogs
			// created above.
			initFromArguments(getArguments()); // пытаемся инициализировать фрагмент аргументами, если таковые пришли
			mapView.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// mapView can be null when initializeView failed before the map was assigned.
		if(mapView != null){
			mapView.delMapListener(changeInfoRouteListener);
			mapView.delMapListener(userLoacationListener);
			mapView.deInitialize();
			mapView.removeAllViews();
		}
		if(genericMap != null){
			genericMap.removeAllViews();
		}
	}

	/*
	 * Присоединение к Activity
	 * @see android.app.Fragment#onAttach(Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/*
	 * Отсоединение от Activity
	 * @see android.app.Fragment#onDetach()
	 */
	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Обрабатываем событие старта Fragment'а
	 */
	@Override
	public void onStart() {
		super.onStart();
		((ContainerActivity_)getActivity()).setToolbarTitle(R.string.mt_tv_menu_map);
	}

	/**
	 * Слушатель нажатия кнопки "развернуть/свернуть" фрагмента карты
	 */
	protected void onClickExpanderMapFragment() {
		// Only the flag and the button background change here. The map size itself is not changed
		// in this method.
		isUsedAllScreen = !isUsedAllScreen;
		initExpandButton();
	}

	/**
	 * Слушатель нажатия кнопки "изменения геосервиса"
	 */
	protected void onChangeSearchGeoService() {
		dialogChooseSearchGeoService.show();
	}

	/**
	 * Слушатель нажатия кнопки "изменения карты"
	 */
	protected void onChangeMap() {
		dialogChooseMap.show();
	}

	/**
	 * Слушатель нажатия кнопки "слежения" (навигации)
	 */
	protected void onClickChangeTrackingMode() {
		mapView.findUserLocation();
	}

	/**
	 * Слушатель нажатия кнопки "развернуть/свернуть" экрана информации о маршруте
	 */
	protected void onClickExpander() {
		if (searchPanel.getVisibility() == View.VISIBLE) {
			searchPanel.setVisibility(View.GONE);
		} else {
			searchPanel.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Слушатель нажатия кнопки "ПОИСК ПО АДРРЕСУ"
     */
	protected void onClickSearchButton() {
		if (searchPanel.getVisibility() == View.VISIBLE) {
			searchPanel.setVisibility(View.GONE);
		} else {
			searchPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Обработчик события нажатия на кнопку поиска точки
	 * Попытки запустить сервис определения местоположения в отдельном потоке
	 */
	protected void onClickSearchAddress() {
		// получаем поисковый адрес
		String searchAddress = searchPanelTextField.getText().toString();
		// переключаем в режим получения точки
		isBuildRouteMode = false;
		// запускаем поиск
		startSearchGpsLocation(searchAddress, false, false);
		// чистим маркеры, иначе старые будут мешаться
		mapView.clearMarkers();
	}

	/**
	 * Для построения маршрута
	 * Обработчик события нажатия на кнопку поиска точки
	 * Попытки запустить сервис определения местоположения в отдельном потоке
     */
	protected void searchPointAndBuildRoute() {
		// получем поисковый адрес
		String searchAddress = searchPanelTextField.getText().toString();
		// переключаем в режим получения маршрута
		isBuildRouteMode = true;
		// запускаем поиск
		startSearchGpsLocation(searchAddress, true, false);
	}

    /**
     * Переключает режим навигации
     */
	protected void switchNavigationMode() {
		if(mapView.isAEnableNavigationMode()) {
			mapView.enableNavigationMode(false);
		} else {
			mapView.enableNavigationMode(true);
		}
	}

	/**
	 * Обработчим событие нажатия на кнопку остановки маршрута
     */
	protected void onClickStopRoute() {
		// Opening with arguments changes only the message text. The dialog's yes action does the
		// same in both cases.
		if (fromRequest) {
			stopRouteDialog.setMessage(R.string.map_close_route_and_start_execution);
		} else {
			stopRouteDialog.setMessage(R.string.map_close_route);
		}

		stopRouteDialog.show();
	}


	protected void onClickGis() {
	}

	/**
	 * Создаем набор базовых слоев карты
	 */
	private void initMapFactory() {
		osmMapDataFactoryBase = new OSMMapDataFactory(context);
		gisMapDataFactoryBase = new GISMapDataFactory(context);
		mapNamesList = new ArrayList<>();
		mapNamesList.add(osmMapDataFactoryBase.getName());
		mapNamesList.add(gisMapDataFactoryBase.getName());
	}

    /** Отобразить маркеры всех точек заказов и сам маршрут
     */
	private void updateMap() {
		if (mapView == null) {
			return;
		}
		// -1 is the "no order selected" sentinel set by default and by initFromArguments.
		if (currentOrderId == -1) {
            // заказ для обновления не выбран
			return;
		}
		List<Operation> operations = orderManager.getOperationsWithoutMovementTypeByOrderId(currentOrderId);
		for (Operation item : operations) {
			// Operations with empty coordinate strings have no position and are skipped. Any other
			// non-numeric value makes parseDouble throw.
			if (item.getLatitude().equals("") || item.getLongitude().equals("")) {
				continue;
			}
			BaseMarker marker = mapView.setMarkerTo(new GeoPoint(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude())));
			marker.setTitle(item.getDestination());
			Drawable d = null;
			// Types are compared ignoring case. A type matching none of the three constants keeps
			// the default marker icon.
			if (item.getType().equalsIgnoreCase(AppConstants.STAY_ID)) {
				d = getResources().getDrawable(R.drawable.stop_full);
			}
			if (item.getType().equalsIgnoreCase(AppConstants.LOAD_ID)) {
				d = getResources().getDrawable(R.drawable.load);
			}
			if (item.getType().equalsIgnoreCase(AppConstants.UNLOAD_ID)) {
				d = getResources().getDrawable(R.drawable.unload);
			}
			if (d != null) {
				marker.setIcon(d);
			}
		}
		// The route is drawn after the markers, for the same order.
		updateRouteOnMap();
	}

	/**
	 * Отобразить все маршруты
	 */
	public void updateRouteOnMap() {
		if (currentOrderId == -1) {
			return;
		}
		List<GpsPoint> route = orderManager.getRoute(currentOrderId);
		updateRouteOnMap(route);
	}

	/**
	 * Отобразить маршрут
	 * @param route - Лист с точками маршрута
	 */
	public void updateRouteOnMap(List<GpsPoint> route) {
		ArrayList<GeoPoint> points = new ArrayList<>();
		for (GpsPoint item: route) {
			// GpsPoint coordinates are passed as plain degrees, with no E6 conversion.
			GeoPoint geoPoint = new GeoPoint(item.Latitude, item.Longitude);
			points.add(geoPoint);
		}
		mapView.createRoute(points);
	}


    /**
     * Метод инициализации параметров при помощи переданных в фрагмент аргументов
     * переданные аргументы <i>ARG_IS_LOAD_GIS_FROM_WEB, ARG_CURRENT_ORDER_ID, ARG_CENTER_LATITUDE, ARG_CENTER_LONGITUDE</i> -  используются
     *
     * @param bundle - переданые аргументы фрагмента
     */
	@SuppressWarnings("unused")
	protected void initFromArguments(Bundle bundle) {
        try {
            // инициализиpуем перемнные возможными значениями по умолчанию, на случай, если аргументов нет
            String endAddress = "";
            // Defaults used when no bundle is given: no point, no address, no size change, no
            // route.
            Double endLatitude = 0.0;
            Double endLongitude = 0.0;
            // -1 means no size was requested. Only then is the expander left untouched.
            int usedPlace = -1; // указатель, на каком месте, в каком размере использовать эту карту.
            boolean isBuildRoute = false; // строить маршрут до конечной точки
            int endLatitudeE6 = 0;
            int endLongitudeE6 = 0;
            boolean isHideFreeDesk = false; // обрезать неиспользуемую область карты

            if (bundle != null) {
				// Any non-null bundle marks the fragment as opened by request, even an empty one.
				// This flag changes the stop-route message and gates the start-execution dialog.
				fromRequest = true;

                isBuildRoute = bundle.getBoolean(ARG_IS_BUILD_ROUTE);
                endLatitudeE6 = bundle.getInt(ARG_END_LATITUDE_E6);
                endLongitudeE6 = bundle.getInt(ARG_END_LONGITUDE_E6);
                // getString returns null when the key is absent, which is why the address branch
                // checks for null before isEmpty.
                endAddress = bundle.getString(ARG_END_ADDRESS);
                isHideFreeDesk = bundle.getBoolean(ARG_IS_CUT, false);
				// With no default given, a missing ARG_USED_PLACE reads as 0, not -1. In that case
				// any bundle shows the expander in the collapsed state.
				usedPlace = bundle.getInt(ARG_USED_PLACE);

				// Applied only when arguments are present. Otherwise the map keeps its own
				// setting.
				mapView.isHideUnUsedAreaMap(isHideFreeDesk);

				isLoadGisFromWeb = bundle.getBoolean(ARG_IS_LOAD_GIS_FROM_WEB, false);
                // -1 means no order. With -1, updateMap and updateRouteOnMap draw nothing.
                currentOrderId = bundle.getInt(ARG_CURRENT_ORDER_ID, -1);

                // The center values are plain degrees, not E6. They reuse the endLatitude and
                // endLongitude locals, which are otherwise used only for the recentering step
                // below.
                endLatitude = bundle.getDouble(ARG_CENTER_LATITUDE, 0.0);
                endLongitude = bundle.getDouble(ARG_CENTER_LONGITUDE, 0.0);

                // сразу начинаем обновлять карту.
                updateMap();
            }
            // Если есть показатель, на каком месте, в каком размере использовать эту карту, то растягиваем карту. Сейчас 2 размера
            if (usedPlace != -1) {
                buttonExpander.setVisibility(View.VISIBLE);
                // The value 100 means full screen. Every other value except -1 means collapsed.
                isUsedAllScreen = usedPlace == 100;
                initExpandButton();
            }

            // начинаем построение маршрута от нынешней точки
			// если переданные GpsPoint не 0, 0 (надо бы как-то красивее)
            if (endLatitudeE6 != 0 && endLongitudeE6 != 0) {
                if (isBuildRoute) {
                    // Converts integer microdegrees to degrees. For example, 55123456 becomes
                    // 55.123456 and -37654321 becomes -37.654321. The same conversion is used on
                    // the two lines below.
                    mapView.setEndPointRoute(new GeoPoint(endLatitudeE6 * 1E-6, endLongitudeE6 * 1E-6));
					isBuildRouteMode = true;
                } else {
                    mapView.setMarkerTo(new GeoPoint(endLatitudeE6 * 1E-6, endLongitudeE6 * 1E-6));
                    mapView.setStartPoint(new GeoPoint(endLatitudeE6 * 1E-6, endLongitudeE6 * 1E-6));
                }
            } else if ((endAddress != null) && (!endAddress.isEmpty())) {
				// Route mode is set here even when isBuildRoute is false, so the arrival check in
				// setRemainingDistanceInfoInfo stays active after a plain address lookup.
				isBuildRouteMode = true;
                // errorAlert is true, so a failed lookup of a requested address also shows the
                // not-found dialog.
                startSearchGpsLocation(endAddress, isBuildRoute, true);
            }

            // сразу переезжаем к указанному маркеру.
            if (endLatitude != 0 && endLongitude != 0) {
                GeoPoint center = new GeoPoint(endLatitude, endLongitude);
                // A close-up zoom that replaces the overview zoom of 3 set in initializeView. It
                // comes first: osmdroid zooms around the center it had before.
                mapView.getController().setZoom(19);
                mapView.getController().setCenter(center);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Метод из 2х картинок ставит одну
     */
	protected void initExpandButton() {
		try {
			// Full screen shows one background, collapsed shows the expander background. Only the
			// button look changes.
			if (isUsedAllScreen) {
				buttonExpander.setBackgroundResource(R.drawable.selector_light_message_back);
			} else {
				buttonExpander.setBackgroundResource(R.drawable.selector_map_expander);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Отобразить оставшуюся дистанцию (удаление от точки назначения).
     * Если до точки назначения осталось меньше 100, предлагает начать выполнение.
     *
	 * @param text строка полученная от сервиса нужно распарснуть
	 * (если сервис отдает инфу в строке, иначе надо записать число в поле и все)
     */
	protected void setRemainingDistanceInfoInfo(String text) {
		try {
			remainingDistanceInfoTextField.setText(text);
			try {
				String d = CommonHelper.getDistance(text);

                // An empty result means no number was found, so no arrival check is made.
                if (!d.isEmpty()) {
                    // A non-integer string throws NumberFormatException here. The inner catch only
                    // logs it, and the label set above keeps the text.
                    int distanse = Integer.parseInt(d);

                    // Offers to start execution only when the distance is above 0 and below 100, a
                    // route is being built, and the fragment was opened with arguments. For
                    // example, "75" shows the dialog, while "350" and "0" do not. The dialog is
                    // shown again on every update while the distance stays in range.
                    if ((distanse !=0) && (distanse < 100) && isBuildRouteMode && fromRequest) {
                        startExecutionDialog.show();
                    }
                }
            } catch (Exception ex) {
                Log.d("Info Route:", ex.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}


    /**
     * Метод инициализирует переключатель геосервисов
     */
	protected void initSwitchGeoServiceButton() {
		try {
			// The label shows the geocoder in place.
			Class currentSearchGeoSevice = OSMMapService_.getInstance_(context).getGeoCoder();
			if (currentSearchGeoSevice == null) {
				return;
			}

			// Classes are compared by identity. A geocoder class not listed here leaves the button
			// text unchanged.
			if (currentSearchGeoSevice == OsmGeoService.class) {
				buttonSwitchGeoService.setText(getText(R.string.osm));
			} else if (currentSearchGeoSevice == GoogleGeoService.class) {
				buttonSwitchGeoService.setText(getText(R.string.google));
			} else if (currentSearchGeoSevice == SamaraGeoService.class) {
				buttonSwitchGeoService.setText(getText(R.string.gis));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Запустить процесс поиска точки по адресу и построения маршурта до этой точки
     */
	protected void startSearchGpsLocation(String value, final boolean isBuildRoute, final boolean errorAlert) {
		try {
			OSMMapService_ osmService = OSMMapService_.getInstance_(context);
			osmService.searchGpsLocations(value, new SearchLocationsInfoListener() {
				@Override
				public void foundedLocationInfo(List<GpsLocation> locations) {
					// Only the first result is used. The progress dialog is hidden whether or not
					// anything was found.
					if (locations.size() > 0) {
						GpsLocation location = locations.get(0);
						if (isBuildRoute) {
							mapView.setEndPointRoute(location.geoPoint);
						} else {
							mapView.setMarkerTo(location.geoPoint);
							mapView.findPoint(location.geoPoint);
						}
					} else {
						Toast.makeText(context, R.string.map_nothing_found_info, Toast.LENGTH_LONG).show();
					}
					progressDialog.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
				}

				@Override
				public void error() {
					// The connection toast is always shown. The not-found dialog is shown only
					// when the caller asked for it.
					progressDialog.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
					Toast.makeText(context, R.string.map_error_connection, Toast.LENGTH_LONG).show();

					if (errorAlert) {
                        addressNotFoundDialogWindow.show();
                    }
				}
			}, 1);
			// Cancelling the progress dialog stops every task of the shared map service, not only
			// this search.
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					OSMMapService_ osmService = OSMMapService_.getInstance_(context);
					osmService.stopAllTasks();
				}
			});
			// The progress dialog is shown after the search has been queued. The callbacks above
			// hide it again.
			progressDialog.updateProgressDialog(ProgressDialogWindow.ProgressCommand.SEARCHING_LOCATION);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	//region Listeners
	/**
	 * Listener на выбор геосервиса
	 */
	private class ChooseGeoServiceListener implements AlertDialogListener {

		@Override
		public void onClickYes() {
		}

		@Override
		public void onClickNo() {
		}

		@Override
		public void onClickItem(int which) {
			// Indexes follow the list order in initializeView: 0 is OSM, 1 is Google.
			if (which == 0) {
				OSMMapService_.getInstance_(context).setGeoCoder(OsmGeoService.class);
			} else if (which == 1) {
				OSMMapService_.getInstance_(context).setGeoCoder(GoogleGeoService.class);
			}
			initSwitchGeoServiceButton();
		}

		@Override
		public void onClosed() {
		}
	}

    /**
     * Listener на выбор провадйера карты
     */
	private class ChooseMapProviderListener implements AlertDialogListener {
		@Override
		public void onClickYes() {
		}

		@Override
		public void onClickNo() {
		}

		@Override
		public void onClickItem(int which) {
			List<String>  items = new ArrayList<>();
			items.add(osmMapDataFactoryBase.getName());
			items.add(gisMapDataFactoryBase.getName());
			// Indexes follow the order of mapNamesList from initMapFactory: 0 is the OSM factory,
			// 1 is the GIS factory.
			String item = mapNamesList.toArray(new String[0])[which]; // получение эелемента по номеру
			if (item == osmMapDataFactoryBase.getName()) {
				genericMap.chooseMapView(osmMapDataFactoryBase.getTileSource(), settingManager.isMapLoadOnline());
			} else if (item == gisMapDataFactoryBase.getName()) {
				genericMap.chooseMapView(gisMapDataFactoryBase.getTileSource(), settingManager.isMapLoadOnline());
			}
			mapView.invalidate();
		}

		@Override
		public void onClosed() {

		}
	}

    /**
     * Обновляет в частности колличество дистанции в вьюгрупп-редакторе
     */
	private class ChangeInfoRouteListener implements RouteEventListener {
		@Override
		public void changeRoute(RouteInfo routeInfo) {
			// The remaining distance comes from the map view, while the total distance comes from
			// the route event.
			String remainingDistance = mapView.getRemainingDistance();
			routeInfoTextField.setText(routeInfo.infoRouteDistance);
			setRemainingDistanceInfoInfo(remainingDistance);
		}
	}

    /**
     * Listener события, что пользователь устройства, на котором исполняется приложение, изменил местоположение.
     * Обновляет лейбл с длиной маршрута до начальной точки (текующее местоположение пользователя устройства)
     */
	private class UserLocationListener implements LocationEventsListener {
		@Override
		public void onChangeLocation(GeoPoint geoPoint) {
			String remainingDistance = mapView.getRemainingDistance();
			setRemainingDistanceInfoInfo(remainingDistance);
		}

		@Override
		public void onChangeFollow(boolean follow) {
			// The button turns green while the map follows the user's location.
			if (follow) {
				buttonNavigationMode.setBackgroundResource(R.drawable.selector_map_road_green);
			} else {
				buttonNavigationMode.setBackgroundResource(R.drawable.selector_map_road);
			}
		}

		@Override
		public void onDeleteLocation(GeoPoint geoPoint) {

		}
	}

    /**
     * Listener окошка предложения закрыть маршрут
     */
	private class StopRouteDialogListener implements AlertDialogListener {
		@Override
		public void onClickYes() {
			// Clears the route first, then turns navigation mode off.
			mapView.clearRoute();
			mapView.enableNavigationMode(false);
		}

		@Override
		public void onClickNo() {
		}

		@Override
		public void onClickItem(int which) {
		}

		@Override
		public void onClosed() {

		}
	}

	/**
	 * Listener диалогового окна с предложением выполнить заказ
     */
	private class StartExecutionDialogListener implements AlertDialogListener {
		@Override
		public void onClickYes() {
		}

		@Override
		public void onClickNo() {
		}

		@Override
		public void onClickItem(int which) {

		}

		@Override
		public void onClosed() {

		}
	}

    /**
     * Listener на диалоговое окно, информирующее, что поиск ничего не нашел
     */
    private class AddressErrorDialogClickListener implements AlertDialogListener {
        @Override
        public void onClickYes() {

        }

        @Override
        public void onClickNo() {

        }

        @Override
        public void onClickItem(int which) {

        }

        @Override
        public void onClosed() {

        }
    }
	//endregion

}
