/*
 * A fragment that shows one order in a two-tab host: a description list, plus a list of operations
 * and documents, and an osmdroid map with operation markers and a route. onCreateView reads the
 * arguments, builds the tabs and keeps the root view and inflater. Initialize must run after that,
 * because initUI, updateUI and initMap all look up views through mainView and use the injected
 * managers. Long calls (saving an operation, downloading a route) run on plain threads.
 * operationDone receives the resulting Operations codes and refreshes the views on the UI thread.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FensaLio.WebServices.ShippingDataService.StateOfResource;
import com.FensaLio.WebServices.ShippingDataService.Waybill;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.util.GeoPoint;

import ru.kg.mapmodule.view.maps.RouteMapView;
import ru.kg.mapmodule.view.markers.BaseMarker;
import ru.kg.mobilest.R;
import ru.kg.mobilest.factory.OSMMapDataFactory;
import ru.kg.mobilest.helpers.AppConstants;
import ru.kg.mobilest.helpers.CreatorAlert;
import ru.kg.mobilest.helpers.Utils;
import ru.kg.mobilest.model.objects.Cargo;
import ru.kg.mobilest.model.objects.GpsPoint;
import ru.kg.mobilest.model.objects.Operation;
import ru.kg.mobilest.model.objects.Operations;
import ru.kg.mobilest.model.objects.Order;
import ru.kg.mobilest.model.objects.StopDetail;
import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.view.GenericMapView;
import ru.kg.mobilest.view.adapters.DescriptionAdapter;
import ru.kg.mobilest.view.modal.ProgressDialogWindow;
import ru.kg.mobilest.view.ui.activity.ContainerActivity;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;
import ru.kg.viewcomponents.modal.AlertDialogListener;
import ru.kg.viewcomponents.modal.AlertDialogWindow;
import ru.kg.viewcomponents.modal.AlertListWindow;

/**
 * Implements DescriptionAdapter.OnMapClickListener so that a row in the description list can open
 * the map at that row's coordinates.
 */
public class BaseTabOrder extends BaseFragment
		implements DescriptionAdapter.OnMapClickListener {
	/**
	 * Tag strings passed to newTabSpec to name the tab specs.
	 */
	private static final String DESCRIPTION_TAG = "description_tag",
			OPERATIONS_TAG = "operations_tag", MAP_TAG = "map_tag", DOCUMENTS_TAG = "documents_tag";
	/**
	 * Zoom level set on the map controller in initMap, before any markers are placed.
	 */
	private static final int START_ZOOM_MAP = 3;
	/**
	 * Tab height in density-independent units; onCreateView multiplies it by screen density, so a
	 * density of 2.0 gives tabs of 120 pixels.
	 */
	private final int TAB_HEIGHT = 60;
	/**
	 * Built once in the constructor and handed to GenericMapView.chooseMapView in initMap.
	 */
	private final ITileSource tileSource;

	/**
	 * Index of the shown tab: 0 is description and 1 is operations. It is restored from
	 * ARG_CURRENT_TAB and pushed back to the activity on every tab change.
	 */
	private int currentTabId = 0;
	/**
	 * Root of the inflated order_tab layout; every later findViewById in this class goes through
	 * it, so it must be set before Initialize runs.
	 */
	private View mainView;
	private LayoutInflater mainInflater;

	/**
	 * Bundle keys read in onCreateView; a missing order number defaults to 0 and a missing tab
	 * keeps the current field value.
	 */
	public static final String ARG_NUMBER_ORDER = "argument_order_number";
	public static final String ARG_CURRENT_TAB = "argument_current_tab";
	public static final String ARG_NAVIGATION_SECTION = "argument_navigation_section";
	protected int mCurrentOrderId;
	/**
	 * Neither field is assigned in this class; both must be set before Initialize. The operation's
	 * main id is used both when a document is created and when an operation is saved.
	 */
	protected Order mCurrentOrder;
	protected Operation mCurrentOperation;

	/**
	 * Set in onCreateView only when the host activity is a ContainerActivity; the message and
	 * cargo handlers check it for null before navigating.
	 */
	protected ContainerActivity navigation;

	/**
	 * Data rendered by updateUI. A null list makes the matching update method throw inside its own
	 * catch, and the list is left empty.
	 */
	protected ArrayList<Operation> mOperations;
	protected ArrayList<Waybill> mDocuments;
	/**
	 * When false, no operation row gets an action button (see updateOperationList).
	 */
	protected boolean mIsFirstOrder;
	/**
	 * Label of the action button on the first operation row; onClickButton reuses it, with a
	 * question mark added, as the confirmation title.
	 */
	private String nextAction;

	@Inject
	protected IDriverManager driverManager;
	@Inject
	protected IMessageManager messageManager;
	@Inject
	protected IOrderManager orderManager;
	@Inject
	protected IOperationManager operationManager;
	@Inject
	protected ISettingManager settingManager;

	private RouteMapView mMapView;
	/**
	 * The route dialog moves DOWNLOADING, then SAVING, then HIDE across onClickBuildRoute and
	 * operationDone; only the route dialog can be cancelled by the user.
	 */
	protected ProgressDialogWindow progressDialogWindow,
			progressRouteDialogWindow;
	protected View buttonCreateDocument;
	protected RecyclerView rvDescription;

	/**
	 * Built once in initUI from the document types; shown by onClickButtonCreateDocument.
	 */
	private AlertListWindow documentTypesListAlert;

	public BaseTabOrder() {
		tileSource = new OSMMapDataFactory(getActivity()).getTileSource();
	}

	/**
	 * The order matters. Injection must come first because initUI, updateUI and initMap all call
	 * the managers. updateMap runs only after initMap has created mMapView.
	 */
	protected void Initialize() {
		viewLayerComponent.inject(this);
		initUI();
		updateUI();
		initMap();
	}

	/**
	 * Any exception while building the dialogs is printed and swallowed, so the fragment still
	 * opens.
	 */
	private void initUI() {
		try {
			progressDialogWindow.setCancelable(false);
			progressRouteDialogWindow.setCancelable(true);

			// Kept final so the list listener below can turn a clicked index back into a map key.
			final Map<String, String> documentTypes = operationManager.getDocumentTypes();
			documentTypesListAlert = new AlertListWindow(getActivity(), documentTypes.values());
			documentTypesListAlert.setTitle("Добавление документа");
			documentTypesListAlert.setCancelable(true);
			documentTypesListAlert.addListener(new AlertDialogListener() {
				@Override
				public void onClickNo() {

				}

				@Override
				public void onClickYes() {

				}

				@Override
				public void onClickItem(final int item) {
					try {
						// The index matches the order of documentTypes.values() shown in the
						// list; for example, item 2 is the third key.
						String documentTypeKey = (String)documentTypes.keySet().toArray()[item];
						// A false return and a thrown exception both show the same failure toast;
						// the success toast is shown later by operationDone on CREATE_WAYBILL.
						if (!operationManager.createWayBill(mCurrentOrder.getOrderKey(),
								mCurrentOperation.getMainId(), documentTypeKey))
							showToast("Не удалось создать документ");
					} catch (Exception ex) {
						ex.printStackTrace();
						showToast("Не удалось создать документ");
					}
				}

				@Override
				public void onClosed() {

				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void initMap() {
		try {
			// GenericMapView picks a map implementation from the tile source and the
			// online-loading setting; the result is cast to RouteMapView, which provides markers
			// and routes.
			mMapView = (RouteMapView) ((GenericMapView) mainView.findViewById(R.id.mapView))
					.chooseMapView(tileSource, settingManager.isMapLoadOnline());

			mMapView.getController().setZoom(START_ZOOM_MAP);
			updateMap();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle arguments = getArguments();

		if (arguments != null) {
			// take parameters
			mCurrentOrderId = arguments.getInt(ARG_NUMBER_ORDER, 0);
			currentTabId = arguments.getInt(ARG_CURRENT_TAB, currentTabId);

			// Assigned once; a later call keeps the first navigation reference.
			if (navigation == null && getActivity() instanceof ContainerActivity){
				navigation = (ContainerActivity) getActivity();
			}
		}

		// Inflated with no parent, so the returned view gets its layout params from the container
		// that adds it.
		mainView = inflater.inflate(R.layout.order_tab, null);
		mainInflater = inflater;

		final TabHost tabHost = (TabHost) mainView.findViewById(R.id.tabhost);

		// setup must come before addTab for a TabHost found by id in an inflated layout.
		tabHost.setup();

		// creating tab 1
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(DESCRIPTION_TAG);
		tabSpec.setIndicator(getTabView(getString(R.string.description_tab)));
		tabSpec.setContent(R.id.tab1);
		tabHost.addTab(tabSpec);

		// add tab 2
		tabSpec = tabHost.newTabSpec(OPERATIONS_TAG);
		tabSpec.setIndicator(getTabView(getString(R.string.operations_tab)));
		tabSpec.setContent(R.id.tab2);
		tabHost.addTab(tabSpec);

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String ID) {
				// Updated before the activity check, so the field stays current even while the
				// fragment is detached.
				currentTabId = tabHost.getCurrentTab();
				if (getActivity() == null){
					return;
				}

				((ContainerActivity_) getActivity())
						.setBundleOrderTabNumber(currentTabId);
			}
		});

		// The change listener is already registered here, so restoring a saved tab goes through
		// the same path as a user switch.
		tabHost.setCurrentTab(currentTabId);
		final float scale = getResources().getDisplayMetrics().density;
		// The bound of 2 matches the two addTab calls above; each indicator gets TAB_HEIGHT times
		// density pixels.
		for (int i = 0; i < 2; i++) {
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (TAB_HEIGHT * scale);
		}
		return mainView;
	}

	/**
	 * Inflates one tab indicator and sets its title; the view is created without a parent so the
	 * TabWidget can attach it.
	 */
	private View getTabView(String tittle) {
		View tab = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_tabwidget, null);
		TextView tv = (TextView) tab.findViewById(R.id.item_tabwidget_title);
		tv.setText(tittle);
		return tab;
	}

	/**
	 * Reads an Operations value from the "action_param" extra and ignores intents without one. All
	 * view and dialog work is posted to the UI thread.
	 */
	public void operationDone(Intent intent) {
		final Operations operations = (Operations) intent
				.getSerializableExtra("action_param");
		if (operations == null)
			return;

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// These four results change order, operation or document data, so the lists are
				// rebuilt before any toast is shown.
				if (operations == Operations.OPERATIONS_SAVE 
						|| operations == Operations.UPDATE_ALL_ORDERS 
						|| operations == Operations.CREATE_WAYBILL
						|| operations == Operations.SAVE_MARK_WAYBILL) {
					updateUI();
				}

				if (operations == Operations.CREATE_WAYBILL) {
					showToast("Документ создан");
				}

				if (operations == Operations.SAVE_MARK_WAYBILL) {
					showToast("Отметка проставлена");
				}

				// A route that was received moves the dialog to its saving stage; the saved route
				// then hides the dialog and is redrawn from the order manager.
				if (operations == Operations.RECEIVE_ROUTE) {
					progressRouteDialogWindow
							.updateProgressDialog(ProgressDialogWindow.ProgressCommand.SAVING);
				}

				if (operations == Operations.SAVE_ROUTE) {
					progressRouteDialogWindow
							.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
					showToast("Маршрут сохранен");

					updateRouteOnMap();
				}
			}
		});

	}

	/**
	 * Asks for confirmation titled with nextAction. On Yes, it shows a connection alert and calls
	 * operationSave on a new thread, which closes the alert when done. It always returns false;
	 * the screen refresh is left to operationDone.
	 */
	public Boolean onClickButton() {
		final Activity activity = getActivity();

		AlertDialogWindow alert = new AlertDialogWindow(getActivity());
		alert.setTitle(nextAction + "?");
		alert.addListener(new AlertDialogListener() {
			@Override
			public void onClickYes() {
				final AlertDialog connectionAlert = CreatorAlert.startConnection(activity);
				// Captured before the thread starts, so the save uses the operation that was
				// current when Yes was tapped, even if mCurrentOperation changes meanwhile.
				String mainOperationId = mCurrentOperation.getMainId();

				// run operationSave
				Thread thGo = new Thread(new Runnable() {
					String operationId = mainOperationId;

					@Override
					public void run() {
						operationManager.operationSave(operationId);

						CreatorAlert.endConnection(activity, connectionAlert);
					}
				});
				thGo.start();
			}

			@Override
			public void onClickNo() {
			}

			@Override
			public void onClosed() {
			}

			@Override
			public void onClickItem(int item) {

			}
		});
		alert.show();
		return false;
	}

	protected void onClickButtonCreateDocument() {
		documentTypesListAlert.show();
	}

	/**
	 * Without an order it does nothing. Otherwise it shows the download stage and fetches the
	 * route off the UI thread; the later stages come through operationDone (RECEIVE_ROUTE, then
	 * SAVE_ROUTE).
	 */
	protected void onClickBuildRoute() {
		if (mCurrentOrder == null) {
			return;
		}
		progressRouteDialogWindow.updateProgressDialog(ProgressDialogWindow.ProgressCommand.DOWNLOADING);

		Runnable task = new Runnable() {
			@Override
			public void run() {
				orderManager.updateRoute(mCurrentOrder.getId());
			}
		};

		Thread thread = new Thread(task);
		thread.start();
	}

	protected void updateUI() {
		// Only the shown screen sets the title; a screen kept on the back stack also gets updates.
		if (mCurrentOrder != null && isResumed()) {
			updateToolbarTitle(mCurrentOrder.getOrderNumber());
		}
		// Each of the three updates runs on its own; one that fails or returns early does not stop
		// the others.
		updateRecyclerDescription();
		updateOperationList(mIsFirstOrder, mOperations);
		updateDocuments(mDocuments);
	}

	/**
	 * Builds a fresh adapter on each call with the order's non-movement operations, sorted by
	 * scheduled time. It returns early while the RecyclerView or the order is missing.
	 */
	private void updateRecyclerDescription() {
		if (rvDescription == null || mCurrentOrder == null) {
			return;
		}

		rvDescription.setLayoutManager(new LinearLayoutManager(getActivity()));

		final DescriptionAdapter adapter = new DescriptionAdapter(getActivity());

		adapter.setListener(this);
		rvDescription.setAdapter(adapter);

		ArrayList<Operation> data = orderManager.getOperationsWithoutMovementTypeByOrderId(
				mCurrentOrder.getId());
		Utils.sortOperationsByScheduledTime(data);
		adapter.setData(data);
		adapter.setOperationManager(operationManager);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Stores the tapped coordinates in the activity's map bundle before opening the map, so the
	 * map screen can read them; it does nothing when detached.
	 */
	@Override
	public void onMapClick(final double latitude, final double longitude) {
		if (getActivity() == null) {
			return;
		}

		final ContainerActivity_ activity = (ContainerActivity_) getActivity();
		activity.updateMapBundle(latitude, longitude);
		activity.openMap();
	}

	/**
	 * Clears and rebuilds every operation row. isFirst becomes true after the first row is added,
	 * so only the first operation can get an action button or fact line.
	 */
	private void updateOperationList(boolean isFirstOrder,
			ArrayList<Operation> operations) {
		try {
			LinearLayout orders = (LinearLayout) mainView
					.findViewById(R.id.scrollable_list_orders);
			orders.removeAllViews();

			LayoutInflater inflater = mainInflater;

			Boolean isFirst = false;
			for (final Operation operation : operations) {
				View item = inflater.inflate(R.layout.item_operation,
						orders, false);

				ImageView messageBtn = (ImageView) item
						.findViewById(R.id.item_operation_message);
				messageBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (navigation != null){
							navigation.goToMessage(operation.getMainId(), "Заявка: " + mCurrentOrder.getOrderNumber() + ", Операция: " + operation.getOperationTypeName());
						}
					}
				});

				// fill name operation
				TextView tvOperationTitle = (TextView) item
						.findViewById(R.id.item_operation_title);

				// Title rule: a non-empty stop-detail key that is not the excluded constant is
				// looked up in getStopDetails(). An unknown or empty name falls back to the
				// operation type name, as does a missing key.
				String stopName = "";
				if (operation.getStopOperationDetail() != null
						&& !operation.getStopOperationDetail().isEmpty()
						&& !operation.getStopOperationDetail().equalsIgnoreCase(
								"00000000-0000-0000-0000-000000000000")) {
					stopName = operationManager.getStopDetails().get(
							operation.getStopOperationDetail());
					if (stopName == null || stopName.isEmpty()) {
						stopName = operation.getOperationTypeName();
					}
				} else {
					stopName = operation.getOperationTypeName();
				}
				tvOperationTitle.setText(stopName);

				// cargo
				final String operationKey = operation.getMainId();

				ImageView cargoBtn = (ImageView) item
						.findViewById(R.id.item_operation_cargo);
				cargoBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openCargoList(operationKey);
					}
				});

				// fill location data
				TextView tvOperationLocation = (TextView) item
						.findViewById(R.id.item_operation_location);
				// Location text is the organization, a newline, then the destination, or the
				// destination location when the destination is empty. For example, organization
				// "A", no destination and location "X" give "A\nX". With all three empty, the text
				// is just "\n", stripped content is empty, and the view collapses to height 0.
				String typeId = "";
				if (operation.getOrganization() != null
						&& !operation.getOrganization().isEmpty()) {
					typeId = operation.getOrganization();
				}

				String towParam1 = "";
				if (operation.getDestination() != null
						&& !operation.getDestination().isEmpty()) {
					towParam1 = operation.getDestination();
				}

				String towParam2 = "";
				if (operation.getDestinationLocation() != null) {
					towParam2 = operation.getDestinationLocation().toString();
				}

				StringBuilder accumulator = new StringBuilder();
				String delimiter = "\n";

				accumulator.append(typeId).append(delimiter);

				if (towParam1 != null && !towParam1.isEmpty()) {
					accumulator.append(towParam1);
				} else {
					accumulator.append(towParam2);
				}

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvOperationLocation
						.getLayoutParams();
				String content = accumulator.toString().replace(delimiter, "");
				if (!content.isEmpty()) {
					params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					tvOperationLocation.setText(accumulator.toString());
				} else {
					params.height = 0;
				}
				tvOperationLocation.setLayoutParams(params);

				TextView tvOperationTime = (TextView) item
						.findViewById(R.id.item_operation_date);
				// Shows the scheduled start, or the actual start time when the scheduled one
				// formats to null or empty.
				String plan = Utils
						.FormatOrderCellDate(operation.getScheduled_start());
				if (plan == null || plan.isEmpty()) {
					plan = Utils.FormatOrderCellDate(operation.getStartTime());
				}
				tvOperationTime.setText(plan);

				// fill comment
				TextView tvOperationText = (TextView) item
						.findViewById(R.id.item_operation_comment);
				params = (RelativeLayout.LayoutParams) tvOperationText.getLayoutParams();
				String operationText = operation.getComment();
				if (operationText != null && !operationText.isEmpty()) {
					params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					tvOperationText.setText(operationText);
				} else {
					params.height = 0;
				}
				tvOperationText.setLayoutParams(params);

				// fill storage
				TextView tvOperationStorage = (TextView) item
						.findViewById(R.id.item_operation_storage);
				params = (RelativeLayout.LayoutParams) tvOperationStorage.getLayoutParams();
				String storage = operation.getDestinationStorageName();
				if (storage != null && !storage.isEmpty()) {
					params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					tvOperationStorage.setText(storage);
				} else {
					params.height = 0;
				}
				tvOperationStorage.setLayoutParams(params);

				// fill fact data
				TextView tvOperationFact = (TextView) item
						.findViewById(R.id.item_operation_time);
				params = (RelativeLayout.LayoutParams) tvOperationFact.getLayoutParams();

				// when required, an open waybill (started, not finished) must exist
				boolean waybillCheck = settingManager.isWaybillRequired();
				boolean waybillCorrect = false;
				if (waybillCheck) {
					// A single resource with a start date and no finish date is enough; the search
					// stops at the first match.
					for (StateOfResource resource : orderManager.getStateOfResources()) {
						if (resource.startDate != null && !resource.startDate.isEmpty()
								&& (resource.finishDate == null || resource.finishDate.isEmpty())) {
							waybillCorrect = true;
							break;
						}
					}
				}

				Button accept = (Button) item.findViewById(R.id.item_operation_make_fact);
				accept.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onClickButton();
					}
				});
				// For the first row of the first order, with any needed waybill open, the button
				// follows the operation's progress. With a real end, it is hidden. With a real
				// start, it shows the end label plus the start time. With an arrival, it shows the
				// begin label plus the arrival time. Otherwise it shows the arrived label. Every
				// other row hides both the button and the fact line.
				if (!isFirst && isFirstOrder
						&& (!waybillCheck || waybillCorrect)) {
					if (operation.getRealEnd() != null) {
						accept.setVisibility(View.GONE);
						params.height = 0;
						tvOperationFact.setLayoutParams(params);
					} else if (operation.getRealStart() != null) {
						accept.setVisibility(View.VISIBLE);
						accept.setText(getString(R.string.end_btn));
						nextAction = getString(R.string.end_btn);

						params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
						tvOperationFact.setLayoutParams(params);
						tvOperationFact
								.setText(getString(
										R.string.tab_operation_started_title,
										Utils.FormatOrderCellDate(operation
												.getRealStart())));
					} else if (operation.getRealArrivalDate() != null) {
						accept.setVisibility(View.VISIBLE);
						accept.setText(getString(R.string.begin_btn));
						nextAction = getString(R.string.begin_btn);

						params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
						tvOperationFact.setLayoutParams(params);
						tvOperationFact
								.setText(getString(
										R.string.tab_operation_arrived_title,
										Utils.FormatOrderCellDate(operation
												.getRealArrivalDate())));
					} else {
						accept.setVisibility(View.VISIBLE);
						accept.setText(getString(R.string.arrived_btn));
						nextAction = getString(R.string.arrived_btn);

						params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
						tvOperationFact.setLayoutParams(params);
					}
				} else {
					accept.setVisibility(View.GONE);
					params.height = 0;
					tvOperationFact.setLayoutParams(params);
				}

				orders.addView(item);
				isFirst = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds one row per waybill showing type, status name and number. The mark and scan views
	 * get the waybill id as their tag, so one shared click handler can tell which document was
	 * tapped.
	 */
	private void updateDocuments(ArrayList<Waybill> waybills) {
		try {
			LinearLayout recent = (LinearLayout) mainView
					.findViewById(R.id.scrollable_list_documents);
			recent.removeAllViews();

			for (int i = 0; i < waybills.size(); i++) {
				View item = mainInflater.inflate(R.layout.documents_list,
						recent, false);

				TextView tvdocument = (TextView) item
						.findViewById(R.id.text_act_documents);
				tvdocument.setText(waybills.get(i).documentType);

				TextView tvmark = (TextView) item
						.findViewById(R.id.mark_infi_documents);
				// The status code is turned into a display name through the operation manager
				// rather than shown raw.
				tvmark.setText(operationManager.getOperationType(waybills
						.get(i).waybillStatus));

				TextView tvnumber = (TextView) item
						.findViewById(R.id.number_document);
				tvnumber.setText(waybills.get(i).number);

				View imgDocsMark = item
						.findViewById(R.id.set_mark_document);
				imgDocsMark.setTag(waybills.get(i).id);

				View imgDocsScan = item
						.findViewById(R.id.set_scan_document);
				imgDocsScan.setTag(waybills.get(i).id);
				
				// Valid because the row was inflated against its parent, which gives it layout
				// params; it stretches the row to the list width.
				item.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				
				recent.addView(item);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Places one marker per operation with numeric coordinates, then draws the route. It returns
	 * early without a map or an order.
	 */
	private void updateMap() {
		if (mMapView == null) {
			return;
		}

		if (mCurrentOrder == null) {
			return;
		}

		BaseMarker locationMarker;

		try {
			// update operation marks
			ArrayList<Operation> operations = orderManager.getOperationsWithoutMovementTypeByOrderId(
					mCurrentOrder.getId());

			for (Operation operation : operations) {
				// Operations with missing or empty coordinates get no marker, but the loop
				// continues with the rest.
				if (operation.getLatitude() == null
						|| operation.getLongitude() == null) {
					continue;
				}

				if (operation.getLatitude().equals("")
						|| operation.getLongitude().equals("")) {
					continue;
				}

				// Returns from the whole method, so the route is not drawn either in this case.
				if (mMapView.getOverlayManager() == null) {
					return;
				}

				// A coordinate that is not a number throws NumberFormatException. That ends the
				// marker loop, but the route below is still drawn.
				locationMarker = mMapView.setMarkerTo(new GeoPoint(Double
						.parseDouble(operation.getLatitude()), Double
						.parseDouble(operation.getLongitude())));
				locationMarker.setTitle(operation.getDestination());

				Drawable drawable = null;

				// Draw Point
				if (operation.getType().equalsIgnoreCase(AppConstants.STAY_ID)) {
					drawable = getResources().getDrawable(R.drawable.stop_full);

					String stopDetail = operation.getStopOperationDetail();
					StopDetail estr = operationManager.getStopDetailByKey(stopDetail);
					if (estr != null && estr.IsEstr) {
						drawable = getResources().getDrawable(R.drawable.estr_stay);
					}
				}
				if (operation.getType().equalsIgnoreCase(AppConstants.LOAD_ID)) {
					drawable = getResources().getDrawable(R.drawable.load);
				}
				if (operation.getType().equalsIgnoreCase(AppConstants.UNLOAD_ID)) {
					drawable = getResources().getDrawable(R.drawable.unload);
				}
				if (drawable != null) {
					locationMarker.setIcon(drawable);
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		// update route
		updateRouteOnMap();
	}

	/**
	 * Loads the saved route of the current order; any failure is printed and the map is left as it
	 * was.
	 */
	private void updateRouteOnMap() {
		try {
			if (mCurrentOrder == null) {
				return;
			}

			List<GpsPoint> route = orderManager.getRoute(mCurrentOrder.getId());
			updateRouteOnMap(route);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts each GpsPoint to an osmdroid GeoPoint, keeping the order, and hands the list to the
	 * map; it returns early until initMap has set mMapView.
	 */
	private void updateRouteOnMap(List<GpsPoint> route) {
		if (mMapView == null) {
			return;
		}

		try {
			ArrayList<GeoPoint> points = new ArrayList<>();
			for (GpsPoint gps : route) {
				points.add(new GeoPoint(gps.Latitude, gps.Longitude));
			}

			mMapView.createRoute(points);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty cargo list shows a long "empty" toast instead of a dialog; otherwise it lists the
	 * cargo names.
	 */
	private void openCargoList(String operationKey) {
		try {
			List<Cargo> cargos = operationManager.getCargoListByOperationKey(operationKey);

			if (cargos.size() == 0) {
				Toast.makeText(getActivity(), R.string.empty, Toast.LENGTH_LONG).show();
				return;
			}

			final List<String> cargoNames = new ArrayList<>();
			for (Cargo cargo : cargos) {
				cargoNames.add(cargo.Name);
			}

			AlertListWindow alert = new AlertListWindow(getActivity(), cargoNames);
			alert.setCancelable(true);
			alert.addListener(new AlertDialogListener() {

				@Override
				public void onClickNo() {

				}

				@Override
				public void onClickYes() {

				}

				@Override
				public void onClickItem(int item) {
					if (navigation != null) {
						// The clicked index points into cargos as well, because cargoNames was
						// filled in the same order.
						navigation.openCargo(cargos.get(item).CargoKey);
					}
				}

				@Override
				public void onClosed() {

				}
			});

			alert.show();
		} catch (Resources.NotFoundException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Needs an attached activity, both to resolve the string and to show the toast.
	 */
	protected void showToast(int messageId) {
		String message = getActivity().getString(messageId);
		showToast(message);
	}

	protected void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns quietly when the fragment is detached. Otherwise it sets the activity's toolbar
	 * title.
	 */
	protected void updateToolbarTitle(String title){
		ContainerActivity_ activity = (ContainerActivity_) getActivity();
		if (activity == null){
			return;
		}
		activity.setToolbarTitle(title);
	}
}
