/*
 * Loads one order together with its operations and waybill documents for a tabbed detail view. The
 * order id and the sending screen come from the argument bundle. A sender equal to
 * FRAGMENT_SENDER_ORDERS takes the open-order path, which uses only not-completed operations and
 * the documents of the first one. Any other sender takes the closed-order path, which uses all
 * executable operations and the documents of every one. After either path four tabs are added.
 * Child fragments read the order and both managers through the public getters, which return values
 * only after init has run.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.os.Bundle;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.FensaLio.WebServices.ShippingDataService.Waybill;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.kg.mobilest.R;
import ru.kg.mobilest.model.objects.Operation;
import ru.kg.mobilest.model.objects.Order;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.view.adapters.OrderPagerAdapter;
import ru.kg.mobilest.view.ui.activity.ContainerActivity;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;

/**
 * Фрагмент, отображающий подробную информацию о заказе
 */
public class OrderPagerFragment extends BaseFragment {

    /**
     * Bundle keys; ARG_FRAGMENT_SENDER holds one of the two FRAGMENT_SENDER values below.
     */
    public static final String ARG_NUMBER_ORDER = "argument_order_number";
    public static final String ARG_CURRENT_TAB = "argument_current_tab";
    public static final String ARG_FRAGMENT_SENDER = "argument_fragment_sender";
    public static final String FRAGMENT_SENDER_ORDERS = "fragment_sender_orders";
    public static final String FRAGMENT_SENDER_HISTORY = "fragment_sender_history";

    private String fragmentSender;
    private int currentTabId;
    private int currentOrderId;
    /**
     * True only when the current order is the first entry in the not-completed orders list; the
     * closed-order path always sets it to false.
     */
    private boolean isFirstOrder;

    private Order currentOrder;

    private Operation currentOperation;
    private List<Operation> currentOperations;
    private List<Waybill> currentDocuments;

    /**
     * Set by field injection; both must be present before init runs, since every load goes through
     * them.
     */
    @Inject
    protected IOrderManager orderManager;
    @Inject
    protected IOperationManager operationManager;

    protected ContainerActivity navigation;

    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    private OrderPagerAdapter adapter;

    public IOrderManager getOrderManager() {
        return orderManager;
    }

    public IOperationManager getOperationManager() {
        return operationManager;
    }

    public Order getCurrentOrder() {
        return currentOrder;
    }

    protected void init() {
        getArgsFromBundle();
        // The toast does not stop the flow: an empty sender continues into the closed-order path,
        // because only FRAGMENT_SENDER_ORDERS selects the open one.
        if (fragmentSender.equals(""))
            showToast("Ошибка при открытии заявки. Повторите попытку.");
        if (fragmentSender.equals(FRAGMENT_SENDER_ORDERS)) {
            initFieldsAsOpenOrders();
        }
        else {
            initFieldsAsClosedOrder();
        }
        initTabLayout();
    }

    private void initFieldsAsOpenOrders() {
        List<Order> notCompletedOrders = orderManager.getNotCompletedOrders();
        currentOrder = orderManager.getOrderById(String.valueOf(currentOrderId));
        List<Operation> notCompletedOperations = orderManager.getNotCompletedExecutableOperationsByOrderId(currentOrderId);
        List<Waybill> operationDocuments = new ArrayList<>();

        // When there are no not-completed operations, currentOperation keeps whatever value it had
        // before.
        if (notCompletedOperations.size() != 0)
        {
            Operation currentOperation = notCompletedOperations.get(0);
            this.currentOperation = currentOperation;
            operationDocuments = operationManager.getDocumentsByOperationId(currentOperation.getMainId());
        }

        boolean isFirstOrder = false;
        // currentDocuments is taken from the first entry of this list; on an empty list the field
        // keeps its previous value.
        List<Operation> orderOperations = orderManager.getNotCompletedExecutableOperationsByOrderId(currentOrderId);

        // Example: if the not-completed list starts with order 17 and the loaded order has id 17,
        // the order is marked first. An empty list or an unknown order leaves the flag false.
        if(notCompletedOrders.size() > 0 && currentOrder != null && notCompletedOrders.get(0).getId() == currentOrder.getId())
            isFirstOrder = true;

        if (orderOperations.size() != 0)
            currentDocuments = operationManager.getDocumentsByOperationId(orderOperations.get(0).getMainId());

        this.isFirstOrder = isFirstOrder;
        this.currentOperations = orderOperations;

        // The toolbar title changes only when the order id resolves to an order.
        if (currentOrder != null)
            updateToolbarTitle(currentOrder.getOrderNumber());
    }

    private void initFieldsAsClosedOrder(){

        currentOrder = orderManager.getOrderById(String.valueOf(currentOrderId));
        List<Operation> orderOperations = orderManager.getAllExecutableOperationsByOrderId(currentOrderId);
        if (orderOperations.size() != 0)
            currentOperation = orderOperations.get(0);

        List<Waybill> operationDocuments = new ArrayList<>();
        // Documents of every operation are concatenated in operation order, so one waybill list
        // covers the whole order.
        for (Operation operation :
                orderOperations) {
            operationDocuments.addAll(operationManager.getDocumentsByOperationId(operation.getMainId()));
        }

        this.isFirstOrder = false;
        this.currentOperations = orderOperations;
        this.currentDocuments = operationDocuments;

    }

    private void initTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.description_tab));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.operations_tab));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.documennts_tab));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.request_route));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    private void initViewPager() {
        if (getActivity() == null) return;
    }

    private void getArgsFromBundle(){
        try {
            if(getArguments() != null) {

                Bundle arguments = getArguments();

                // A missing order id becomes 0, a missing tab id keeps the current value, and a
                // missing sender becomes the empty string.
                currentOrderId = arguments.getInt(ARG_NUMBER_ORDER, 0);
                currentTabId = arguments.getInt(ARG_CURRENT_TAB, currentTabId);
                fragmentSender = arguments.getString(ARG_FRAGMENT_SENDER, "");
                // The host is captured only once and only if it is a ContainerActivity.
                if (navigation == null && getActivity() instanceof ContainerActivity) {
                    navigation = (ContainerActivity) getActivity();}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showToast(int stringResourceId) {showToast(getActivity().getString(stringResourceId));}

    protected void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();}

    protected void updateToolbarTitle(String title) {
        // Expects the host to be ContainerActivity_; a detached fragment returns early without
        // changing the title.
        ContainerActivity activity = (ContainerActivity_) getActivity();
        if (activity == null) return;
        activity.setToolbarTitle(title);
    }

}
