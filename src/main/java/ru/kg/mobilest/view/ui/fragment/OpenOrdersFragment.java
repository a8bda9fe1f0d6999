/*
 * Lists the orders that are not yet completed and lets the user accept or approve them for the
 * saved drivers. Managers are injected in onCreate, and init then binds the adapter to
 * recyclerView and hooks swipe-to-refresh on refresher, so both views must be set first. Each
 * resume shows a downloading dialog, refills the list from orderManager and starts a background
 * server update. operationDone later hides the dialog, stops the refresh spinner and reloads the
 * list unless the intent reports an error, and the dialog is also hidden on pause and on destroy.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import ru.kg.mobilest.R;
import ru.kg.mobilest.model.objects.Operations;
import ru.kg.mobilest.model.objects.Order;
import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.view.adapters.OpenedOrdersAdapter;
import ru.kg.mobilest.view.modal.ProgressDialogWindow;
import ru.kg.mobilest.view.modal.ProgressDialogWindow_;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;

public class OpenOrdersFragment extends BaseFragment implements OpenedOrdersAdapter.OpenOrdersItemClickListener {
    @Inject
    protected IOperationManager operationManager;

    @Inject
    protected ISettingManager settingManager;

    @Inject
    protected IDriverManager driverManager;

    @Inject
    protected IOrderManager orderManager;

    protected SwipeRefreshLayout refresher;
    protected RecyclerView recyclerView;

    protected BaseTabOrder currentTabOrder;
    protected ProgressDialogWindow downloadProgressDialog;
    protected OpenedOrdersAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewLayerComponent.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dialog helper is fetched on each resume and shown as downloading until operationDone
        // or onPause hides it.
        this.downloadProgressDialog = ProgressDialogWindow_.getInstance_(getActivity());
        downloadProgressDialog.updateProgressDialog(ProgressDialogWindow.ProgressCommand.DOWNLOADING);
        // updateUI uses adapter, so init must have run before the first resume.
        updateUI();
        updateServerInfo();
        if (getActivity() == null) return;
        ((ContainerActivity_) getActivity()).setToolbarTitle(R.string.mt_tv_menu_orders);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (downloadProgressDialog != null)
            downloadProgressDialog.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadProgressDialog != null)
            downloadProgressDialog.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
    }

    /**
     * Заполнение данных
     */
    protected void init() {
        bindAdapter();
        setRefreshListener();
    }

    /**
     * Установка адаптера для экрана
     */
    protected void bindAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OpenedOrdersAdapter(getActivity());
        adapter.setOperationManager(operationManager);
        adapter.setOrderManager(orderManager);
        adapter.setSettingManager(settingManager);
        // The adapter receives both currently saved drivers once, at bind time.
        adapter.setDrivers(driverManager.getCurrentSavedDriver1(), driverManager.getCurrentSavedDriver2());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Обработчик обновления данных
     */
    protected void setRefreshListener() {
        refresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe only starts the background update; the spinner is switched off in
                // operationDone.
                updateServerInfo();
            }
        });
    }

    /**
     * Reads the operation from "action_param" and the error flag from "is_error_param", which
     * defaults to false. A param that is not an Operations leaves action null, so no toast
     * appears. Nothing happens when the fragment is detached, and views are touched only inside
     * the posted runnable.
     */
    public void operationDone(Intent intent) {
        Serializable param = intent.getSerializableExtra("action_param");
        final boolean isError = intent.getBooleanExtra("is_error_param", false);
        Operations operation = null;
        if (param instanceof Operations) {
            operation = (Operations) param;
        }

        ContainerActivity_ activity = (ContainerActivity_) getActivity();
        if (activity == null) return;
        final Operations action = operation;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadProgressDialog.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
                // Only the preferred-drivers operation gets a confirmation toast.
                if (action != null) {
                    if (action == Operations.SET_PREFERED_DRIVERS_TO_ORDERS) {
                        Toast.makeText(getActivity(), R.string.order_applyed, Toast.LENGTH_SHORT).show();
                    }
                }
                // Without a refresher the list is not reloaded either.
                if (refresher == null) return;
                refresher.setRefreshing(false);
                if (!isError) {
                    updateUI();
                }
            }
        });
    }

    @Override
    public void onAcceptButtonClick(View view, int position){
        // Accept and approve differ only in the last flag, which is false here and true in
        // onApproveButtonClick. Any exception from the lookups or the call is printed and dropped,
        // so the tap then changes nothing on screen.
        try {
            orderManager.setPreferDriversToOrder(adapter.getItem(position).getOrderKey(),
                    driverManager.getCurrentSavedDriver1().getKey(),
                    driverManager.getCurrentSavedDriver2().getKey(),
                    false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApproveButtonClick(View view, int position) {
        try {
            orderManager.setPreferDriversToOrder(adapter.getItem(position).getOrderKey(),
                    driverManager.getCurrentSavedDriver1().getKey(),
                    driverManager.getCurrentSavedDriver2().getKey(),
                    true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Обновление данных и записи на экране
     */
    protected void updateUI() {
        // getOpenOrders resets the adapter's history flag before the data is set, and then the
        // whole list is redrawn.
        adapter.setData(getOpenOrders());
        adapter.notifyDataSetChanged();
    }

    /**
     * обновление данных заказов. будлет обновлять данные для всех вкладок сразу
     */
    protected void updateServerInfo() {
        // Runs off the UI thread. An exception in updateAllOrders skips saveUnsavedOperations for
        // that run.
        new Thread(new Runnable() {
            public void run() {
                try {
                    orderManager.updateAllOrders();
                    operationManager.saveUnsavedOperations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    protected void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected List<Order> getOpenOrders() {
        // Side effect: each time the list is fetched, the adapter is marked as showing current
        // rather than historic orders.
        adapter.setHistory(false);
        return orderManager.getNotCompletedOrders();
    }

    protected void updateToolbarTitle() {
        // Does nothing when the fragment is detached.
        ContainerActivity_ activity = (ContainerActivity_) getActivity();
        if (activity == null)
            return;
        activity.setToolbarTitle(R.string.mt_tv_menu_orders);
    }
}
