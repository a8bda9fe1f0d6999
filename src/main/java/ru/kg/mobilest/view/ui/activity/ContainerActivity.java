package ru.kg.mobilest.view.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.esafirm.imagepicker.features.ImagePicker;
import com.google.android.material.navigation.NavigationView;

import javax.inject.Inject;

import ru.kg.mobilest.BuildConfig;
import ru.kg.mobilest.ConsoleSTApplication;
import ru.kg.mobilest.R;
import ru.kg.mobilest.connection.WebOperationService;
import ru.kg.mobilest.model.objects.Operation;
import ru.kg.mobilest.model.objects.Order;
import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.usecase.ITruckManager;
import ru.kg.mobilest.view.presenters.NavigationPresenter;
import ru.kg.mobilest.view.ui.fragment.AddStanding_;
import ru.kg.mobilest.view.ui.fragment.BaseTabOrder;
import ru.kg.mobilest.view.ui.fragment.CargoFragment;
import ru.kg.mobilest.view.ui.fragment.CargoFragment_;
import ru.kg.mobilest.view.ui.fragment.ChatFragment;
import ru.kg.mobilest.view.ui.fragment.ChatFragment_;
import ru.kg.mobilest.view.ui.fragment.ClosedOrdersFragment_;
import ru.kg.mobilest.view.ui.fragment.CostTrucksFragment_;
import ru.kg.mobilest.view.ui.fragment.LocalSettingsFragment_;
import ru.kg.mobilest.view.ui.fragment.MapFragment;
import ru.kg.mobilest.view.ui.fragment.MapFragment_;
import ru.kg.mobilest.view.ui.fragment.MarkAct_;
import ru.kg.mobilest.view.ui.fragment.OpenOrdersFragment_;
import ru.kg.mobilest.view.ui.fragment.ReceiversFragment;
import ru.kg.mobilest.view.ui.fragment.ReceiversFragment_;
import ru.kg.mobilest.view.ui.fragment.ScanWindow;
import ru.kg.mobilest.view.ui.fragment.ScanWindow_;
import ru.kg.mobilest.view.ui.fragment.ShiftFragment_;
import ru.kg.mobilest.view.ui.fragment.TabCompletedOrders_;
import ru.kg.mobilest.view.ui.fragment.TabOrders_;
import ru.kg.mobilest.view.ui.fragment.dialog.AlertDialogHelper;

/**
 * Main screen after login: a drawer with the app's sections and one container that shows the
 * screen of the chosen section. The view fields are assigned by ContainerActivity_.onViewChanged,
 * which then calls init(); the fragments reach this activity by casting getActivity().
 */
public class ContainerActivity extends BaseActivity {

    private static final String STATE_MENU_ITEM = "state_menu_item";
    private static final String STATE_ORDER_TAB = "state_order_tab";

    @Inject
    protected IDriverManager driverManager;

    @Inject
    protected ITruckManager truckManager;

    @Inject
    protected IMessageManager messageManager;

    @Inject
    protected IOperationManager operationManager;

    @Inject
    protected IOrderManager orderManager;

    @Inject
    protected NavigationPresenter navigationPresenter;

    @Inject
    protected ISettingManager settingManager;

    protected TextView menuState;

    protected DrawerLayout drawerLayout;

    protected NavigationView navigationView;

    protected Toolbar mainToolbar;

    protected TextView toolbarTitle;

    // The drawer entry whose screen is shown, or under whose screen the current one was opened.
    private int selectedMenuItemId = R.id.main_menu_orders;

    // Arguments for the next openMap(); null opens the map without a target.
    private Bundle mapBundle;

    // Values the fragments leave here so they outlive their own views. The tab number, kept across
    // a recreate of this activity, is the one reopened by goToOperation.
    private int bundleOrderTabNumber;
    private String bundleReceiverKey = "";
    private String bundleReceiverTitle = "";
    private String bundleStandingComment = "";
    private String bundleStandingDuration = "";
    private int bundleStandingRadioButton = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ContainerActivity_ sets the layout after this returns, so the theme applies to it.
        applyTheme();
        ConsoleSTApplication.getViewLayerComponent().inject(this);

        if (savedInstanceState != null) {
            selectedMenuItemId = savedInstanceState.getInt(STATE_MENU_ITEM, selectedMenuItemId);
            bundleOrderTabNumber = savedInstanceState.getInt(STATE_ORDER_TAB);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_MENU_ITEM, selectedMenuItemId);
        outState.putInt(STATE_ORDER_TAB, bundleOrderTabNumber);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateOnlineState();
        checkNewPlanExists();
        checkNewMessageExists();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_container, menu);
        return true;
    }

    /**
     * Called once the views are bound. After a recreate the fragment manager has already put the
     * previous screen back, so the orders list is opened only on a fresh start.
     */
    protected void init() {
        setSupportActionBar(mainToolbar);
        // The title is shown in toolbarTitle, not by the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, mainToolbar,
                R.string.main_drawer_open, R.string.main_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                openMenuItem(item.getItemId());
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
        });

        if (getFragmentManager().findFragmentById(R.id.main_container) == null) {
            openMenuItem(selectedMenuItemId);
        } else {
            navigationView.setCheckedItem(selectedMenuItemId);
        }
    }

    /**
     * Shows the screen of a drawer entry, dropping the screens stacked above the previous one.
     * Opening the orders or messages entry counts as having seen the new plan or message.
     */
    private void openMenuItem(int itemId) {
        selectedMenuItemId = itemId;
        navigationView.setCheckedItem(itemId);

        if (itemId == R.id.main_menu_orders) {
            orderManager.notificationAboutChangedPlanViewed();
            checkNewPlanExists();
        } else if (itemId == R.id.main_menu_messages) {
            messageManager.notificationAboutNewMessageViewed();
            checkNewMessageExists();
        }

        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        replaceFragment(createMenuFragment(itemId), false);
    }

    private Fragment createMenuFragment(int itemId) {
        if (itemId == R.id.main_menu_history) {
            return ClosedOrdersFragment_.builder().build();
        } else if (itemId == R.id.main_menu_place) {
            return AddStanding_.builder().build();
        } else if (itemId == R.id.main_menu_messages) {
            return ReceiversFragment_.builder().build();
        } else if (itemId == R.id.main_menu_shift) {
            return ShiftFragment_.builder().build();
        } else if (itemId == R.id.main_menu_map) {
            return MapFragment_.builder().build();
        } else if (itemId == R.id.main_menu_costtruck) {
            return CostTrucksFragment_.builder().build();
        } else if (itemId == R.id.main_menu_settings) {
            return LocalSettingsFragment_.builder().build();
        }
        return OpenOrdersFragment_.builder().build();
    }

    /**
     * Back closes the drawer first, then returns through the screens opened with addToBackStack.
     * A screen opened without it returns to its drawer entry's screen; an entry's screen returns
     * to the orders list, and the orders list asks whether to leave for the login screen.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            return;
        }

        Fragment current = getFragmentManager().findFragmentById(R.id.main_container);
        Fragment menuFragment = createMenuFragment(selectedMenuItemId);
        if (current == null || current.getClass() != menuFragment.getClass()) {
            replaceFragment(menuFragment, false);
        } else if (selectedMenuItemId != R.id.main_menu_orders) {
            openMenuItem(R.id.main_menu_orders);
        } else {
            AlertDialogHelper.createExitDialog(this).show();
        }
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.main_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void setToolbarTitle(int titleId) {
        toolbarTitle.setText(titleId);
    }

    public void setToolbarTitle(String title) {
        toolbarTitle.setText(title);
    }

    /**
     * Opens the order with the given key on the tab at position: its operations if it is still
     * open, or its history if it is completed.
     */
    public void openOrderFragment(String key, int position) {
        Order order = orderManager.getOrderByKey(key);
        if (order == null) {
            showToast(getString(R.string.main_order_not_found));
            return;
        }

        bundleOrderTabNumber = position;
        Fragment fragment;
        if (order.isCompleted()) {
            fragment = TabCompletedOrders_.builder()
                    .arg(BaseTabOrder.ARG_NUMBER_ORDER, order.getId())
                    .arg(BaseTabOrder.ARG_CURRENT_TAB, position)
                    .build();
        } else {
            fragment = TabOrders_.builder()
                    .arg(BaseTabOrder.ARG_NUMBER_ORDER, order.getId())
                    .arg(BaseTabOrder.ARG_CURRENT_TAB, position)
                    .build();
        }
        replaceFragment(fragment, true);
        setToolbarTitle(order.getOrderNumber());
    }

    /**
     * A row of the order lists (item_open_order) carries the order id as its tag.
     */
    public void onOrderClick(View view) {
        if (!(view.getTag() instanceof Integer)) {
            return;
        }
        Order order = orderManager.getOrderById(String.valueOf(view.getTag()));
        if (order != null) {
            openOrderFragment(order.getOrderKey(), 0);
        }
    }

    /**
     * The next openMap() centres the map on this point.
     */
    public void updateMapBundle(double latitude, double longitude) {
        mapBundle = new Bundle();
        mapBundle.putDouble(MapFragment.ARG_CENTER_LATITUDE, latitude);
        mapBundle.putDouble(MapFragment.ARG_CENTER_LONGITUDE, longitude);
    }

    public void openMap() {
        MapFragment_.FragmentBuilder_ builder = MapFragment_.builder();
        if (mapBundle != null) {
            builder.arg(mapBundle);
            mapBundle = null;
        }
        replaceFragment(builder.build(), true);
    }

    /**
     * Opens the receivers list for a message about the operation; info is shown above the list.
     */
    public void goToMessage(String operationKey, String info) {
        replaceFragment(ReceiversFragment_.builder()
                .arg(ReceiversFragment.OPERATION_KEY_PARAM, operationKey)
                .arg(ReceiversFragment.OPERATION_INFO_PARAM, info)
                .build(), true);
    }

    /**
     * Returns from a message to the order of the operation, on the tab the order screen showed
     * last.
     */
    public void goToOperation(String operationKey) {
        Operation operation = operationManager.getOperationByKey(operationKey);
        if (operation == null) {
            showToast(getString(R.string.main_order_not_found));
            return;
        }
        openOrderFragment(operation.getOrderId(), bundleOrderTabNumber);
    }

    public void openChatWithArguments(Bundle arguments) {
        ChatFragment_ chatFragment = new ChatFragment_();
        chatFragment.setArguments(arguments);
        replaceFragment(chatFragment, true);
    }

    /**
     * ChatFragment starts the image picker on this activity, so the picked images arrive here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment current = getFragmentManager().findFragmentById(R.id.main_container);
        if (ImagePicker.shouldHandle(requestCode, resultCode, data) && current instanceof ChatFragment) {
            ((ChatFragment) current).passImagesFromGallery(ImagePicker.getImages(data));
        }
    }

    /**
     * A document row (documents_list) carries the waybill id as the tag of its mark icon.
     */
    public void onMarkDocumentClick(View view) {
        replaceFragment(MarkAct_.builder().arg("action_param", (String) view.getTag()).build(), true);
    }

    /**
     * A document row (documents_list) carries the waybill id as the tag of its scan icon.
     */
    public void onScanDocumentClick(View view) {
        replaceFragment(ScanWindow_.builder().arg(ScanWindow.DOCUMENT_ID_PARAM, (String) view.getTag()).build(), true);
    }

    public void openCargo(String cargoKey) {
        replaceFragment(CargoFragment_.builder().arg(CargoFragment.CARGO_KEY_PARAM, cargoKey).build(), true);
    }

    public void setBundleReceiverKey(String receiverKey) {
        bundleReceiverKey = receiverKey;
    }

    public void setBundleReceiverTitle(String receiverTitle) {
        bundleReceiverTitle = receiverTitle;
    }

    public void setBundleOrderTabNumber(int tabNumber) {
        bundleOrderTabNumber = tabNumber;
    }

    public void setBundleStandingComment(String comment) {
        bundleStandingComment = comment;
    }

    public void setBundleStandingDuration(String duration) {
        bundleStandingDuration = duration;
    }

    public void setBundleStandingRadioButton(int radioButtonId) {
        bundleStandingRadioButton = radioButtonId;
    }

    /**
     * Rebuilds the activity so the theme stored by the local settings takes effect. The fragment
     * manager restores the screen that was shown.
     */
    public void updateApplicationTheme() {
        recreate();
    }

    /**
     * Marks the orders entry while the plan of the first open order has changed unseen.
     */
    protected void checkNewPlanExists() {
        MenuItem item = navigationView.getMenu().findItem(R.id.main_menu_orders);
        if (orderManager.isPlanChanged()) {
            item.setTitle(getString(R.string.main_menu_mark, getString(R.string.mt_tv_menu_orders)));
        } else {
            item.setTitle(R.string.mt_tv_menu_orders);
        }
    }

    /**
     * Marks the messages entry while a received message is unseen.
     */
    protected void checkNewMessageExists() {
        MenuItem item = navigationView.getMenu().findItem(R.id.main_menu_messages);
        if (messageManager.isNewMessagesExists()) {
            item.setTitle(getString(R.string.main_menu_mark, getString(R.string.mt_tv_menu_messages)));
        } else {
            item.setTitle(R.string.mt_tv_menu_messages);
        }
    }

    /**
     * WebOperationService.ONLINE holds the result of the last server call.
     */
    public void updateOnlineState() {
        if (WebOperationService.ONLINE) {
            menuState.setText(R.string.main_state_online);
            menuState.setTextColor(ContextCompat.getColor(this, R.color.main_state_online));
        } else {
            menuState.setText(R.string.main_state_offline);
            menuState.setTextColor(ContextCompat.getColor(this, R.color.main_state_offline));
        }
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void onChangePlan(Intent intent) {
        checkNewPlanExists();
        if (orderManager.isPlanChanged()) {
            showToast(getString(R.string.main_new_plan, orderManager.getLastChangedPlanOrderKey()));
        }
    }

    protected void onNewMessage() {
        checkNewMessageExists();
        String category = messageManager.getSenderCategoryLastReceivedMessage();
        showToast(getString(R.string.main_new_message, category == null ? "" : category));
    }

    /**
     * Every finished server call has set the online flag, and an order update may have changed
     * the plan.
     */
    protected void operationDone(Intent intent) {
        updateOnlineState();
        checkNewPlanExists();
    }

    protected void onInformationClick() {
        String message = getString(R.string.main_info_message,
                BuildConfig.VERSION_NAME,
                valueOrEmpty(driverManager.getCurrentSavedDriver1().getName()),
                valueOrEmpty(driverManager.getCurrentSavedDriver2().getName()),
                valueOrEmpty(truckManager.getCurrentTruck().getNumber()),
                valueOrEmpty(driverManager.getTrailerNameFromPrefs()));

        new AlertDialog.Builder(this, R.style.TraskoTheme_Base_Dialog)
                .setTitle(R.string.main_info_title)
                .setMessage(message)
                .setPositiveButton(R.string.app_alert_ok_option, null)
                .show();
    }

    private String valueOrEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Same choice as MainActivity and SettingActivity: night mode and font size pick one of six
     * themes; an unknown font size leaves the declared theme.
     */
    private void applyTheme() {
        if (isNightModeActive()) {
            if (isLargeFontSizeActive()) {
                setTheme(R.style.TraskoTheme_Base_Dark_TextLarge);
            } else if (isMediumFontSizeActive()) {
                setTheme(R.style.TraskoTheme_Base_Dark_TextMedium);
            } else if (isSmallFontSizeActive()) {
                setTheme(R.style.TraskoTheme_Base_Dark_TextSmall);
            }
        } else {
            if (isLargeFontSizeActive()) {
                setTheme(R.style.TraskoTheme_Base_Light_TextLarge);
            } else if (isMediumFontSizeActive()) {
                setTheme(R.style.TraskoTheme_Base_Light_TextMedium);
            } else if (isSmallFontSizeActive()) {
                setTheme(R.style.TraskoTheme_Base_Light_TextSmall);
            }
        }
    }

    private boolean isNightModeActive() {
        return getFontOrModeSetting("IS_NIGHT_MODE_TURNED_ON").equalsIgnoreCase("true");
    }

    private boolean isLargeFontSizeActive() {
        return getFontOrModeSetting("APPLICATION_FONT_SIZE").equalsIgnoreCase("APPLICATION_LARGE_FONT");
    }

    // Medium font is also the default when no font size is stored
    private boolean isMediumFontSizeActive() {
        String fontSize = getFontOrModeSetting("APPLICATION_FONT_SIZE");
        return fontSize.equalsIgnoreCase("APPLICATION_MEDIUM_FONT") || fontSize.isEmpty();
    }

    private boolean isSmallFontSizeActive() {
        return getFontOrModeSetting("APPLICATION_FONT_SIZE").equalsIgnoreCase("APPLICATION_SMALL_FONT");
    }

    private String getFontOrModeSetting(String key) {
        SharedPreferences sharedPref = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        return sharedPref.getString(key, "");
    }
}
