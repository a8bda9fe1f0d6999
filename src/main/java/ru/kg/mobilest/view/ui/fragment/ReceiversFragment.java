/*
 * Shows the list of message receivers and lets the driver either open a chat with one of them or
 * send a quick typed message to them, tied to an operation. The operation key comes from the
 * fragment arguments, or else from the current operation of the first order that is not completed.
 * Injected managers must be set in onCreate before init runs, and init expects the view fields to
 * be bound already. Receivers come from the message manager and are redrawn on start and whenever
 * operationDone gets an UPDATE_MESSAGE action.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FensaLio.WebServices.ShippingDataService.MessageType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.kg.mobilest.R;
import ru.kg.mobilest.model.objects.Operation;
import ru.kg.mobilest.model.objects.Operations;
import ru.kg.mobilest.model.objects.Order;
import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.view.adapters.ChatReceiverAdapter;
import ru.kg.mobilest.view.modal.AlertDialogListener;
import ru.kg.mobilest.view.modal.AlertListWindow;
import ru.kg.mobilest.view.ui.activity.ContainerActivity;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;

/**
 * Receives adapter clicks through OnReceiverTypeClick. The host activity is cast to
 * ContainerActivity_ in several places, so it must be one.
 */
public class ReceiversFragment extends BaseFragment implements ChatReceiverAdapter.OnChatReceiverClick {

    @Inject
    protected IMessageManager messageManager;

    @Inject
    protected IDriverManager driverManager;

    @Inject
    protected IOrderManager orderManager;

    /**
     * Argument keys read by getOperationFromBundle: the operation key is sent with messages, and
     * the info text is shown as the operation title.
     */
    public static final String OPERATION_KEY_PARAM = "operation_key_param";
    public static final String OPERATION_INFO_PARAM = "operation_info_param";

    /**
     * Set only when non-empty operation info arrives and the host is a ContainerActivity; while it
     * stays null, clicks on the operation title and back button do nothing.
     */
    private ContainerActivity navigation;

    protected RecyclerView recyclerView;

    protected RelativeLayout operationContainer;

    protected TextView operationTitle;

    protected Button operationBack;

    private ChatReceiverAdapter adapter;

    /**
     * May stay null or empty when there are no arguments, or when no order with a current
     * operation is found; it is then passed on as is to sendMessage and to the chat bundle.
     */
    private String operationKey;
    private String operationInfo;

    /**
     * Reads the arguments first because that step touches operationContainer, then sets up the
     * layout and attaches the adapter. The views and the three managers must already be set.
     */
    protected void init() {
        getOperationFromBundle();

        initRecycler();
        initAdapter();
    }

    private void getOperationFromBundle() {
        Bundle bundle = getArguments();

        // With no arguments at all the operation strip is hidden and both operation fields stay
        // null, skipping the order fallback below.
        if (bundle == null) {
            operationContainer.setVisibility(View.GONE);
            return;
        }

        operationKey = bundle.getString(OPERATION_KEY_PARAM);
        operationInfo = bundle.getString(OPERATION_INFO_PARAM);

        // Fallback example: if orders [A, B] are not completed, the key becomes A's current
        // operation main id. With no orders, or with no current operation for A, the key stays
        // null or empty.
        if (operationKey == null || operationKey.equalsIgnoreCase("")) {
                /*
                    Возьмём текущую операцию первого незавершённого заказа
                 */
            List<Order> orders = orderManager.getNotCompletedOrders();
            if (orders != null && !orders.isEmpty()) {
                Order order = orders.get(0);
                Operation operation = orderManager.getCurrentOperationByOrderId(order.getId());
                if (operation != null)
                    operationKey = operation.getMainId();
            }
        }


        // The strip is made visible only for non-empty info; with arguments but no info its
        // visibility stays as the layout sets it.
        if (operationInfo != null && !operationInfo.equalsIgnoreCase("")) {
            operationContainer.setVisibility(View.VISIBLE);
            operationBack.setVisibility(View.VISIBLE);
            operationTitle.setVisibility(View.VISIBLE);

            operationTitle.setText(operationInfo);

            if (navigation == null && getActivity() instanceof ContainerActivity) {
                navigation = (ContainerActivity) getActivity();
            }
        }
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The divider uses the layout manager's orientation so separators match the list
        // direction.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());

        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * The adapter gets the current receiver list, this fragment as click callback, the message
     * manager, and the key of the current saved driver, which is expected to be non-null here.
     */
    private void initAdapter() {
        adapter = new ChatReceiverAdapter(getActivity());
        adapter.setData(messageManager.getMessageReceivers());
        adapter.setOnChatReceiverClick(this);
        adapter.setMessageManager(messageManager);
        adapter.setDriverKey(driverManager.getCurrentSavedDriver1().getKey());

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        // Injection happens here, before the view exists, so the managers are ready when init is
        // later called from onViewChanged.
        viewLayerComponent.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes messages before redrawing, so the list reflects the newest state each time the
        // fragment becomes visible.
        messageManager.updateMessage();
        updateAdapter();

        updateToolbarTitle(R.string.mt_tv_menu_messages);
    }

    /**
     * Back and title clicks do the same thing: go to the operation held in operationKey.
     */
    protected void onOperationBackClick() {
        onOperationTitleClick();
    }

    protected void onOperationTitleClick() {
        if (navigation != null)
            navigation.goToOperation(operationKey);
    }

    /**
     * A tap on the receiver icon opens a message type picker; a tap anywhere else on the row opens
     * the chat with that receiver.
     */
    @Override
    public void OnReceiverTypeClick(View view, int position) {
        if (getActivity() == null)
            return;

        if (view.getId() == R.id.item_receiver_icon) {
            Map<String, String> types = driverManager.getMessageTypes();
            String receiverKey = adapter.getReceiverKey(position);

            List<String> items = new ArrayList<>();
            // Index 0 is a placeholder entry that matches no type (unless a type description
            // equals it), so picking it sends nothing. Example: types {k1:"Late", k2:"Arrived"}
            // give items [placeholder, "Late", "Arrived"]; picking index 2 resolves to "Arrived",
            // then to key k2.
            items.add("<" + getActivity().getString(R.string.empty) + ">");
            items.addAll(types.values());

            AlertListWindow alertListWindow = new AlertListWindow(getActivity(), items);
            alertListWindow.addListener(new AlertDialogListener() {
                @Override
                public void onClickItem(int item) {

                    // The type is found by its description, so if two types share a description
                    // the first one in map iteration order wins.
                    String description = (String) items.toArray()[item];

                    for (Map.Entry<String, String> entry : types.entrySet()) {
                        if (entry.getValue().equals(description)) {
                            String key = entry.getKey();
                            MessageType messageType = messageManager.getMessageTypeByKey(key);
                            Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                messageManager.sendMessage(
                                            receiverKey, messageType.template, operationKey,
                                            messageType.id, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                                }
                            };

                            // Sending runs on a new thread so the dialog callback on the UI thread
                            // is not blocked; the three trailing lists are sent empty.
                            Thread thread = new Thread(r);
                            thread.start();
                            break;
                        }
                    }
                }

                @Override
                public void onClickYes() {

                }

                @Override
                public void onClickNo() {

                }

                @Override
                public void onClickMultiChoiceItem(int i, boolean b) {

                }
            });

            alertListWindow.setTitle("Выберите тип сообщения");
            alertListWindow.show();

        } else {
            // The chat gets the receiver key as "data_param" and the operation key as
            // "data_param2"; the activity also keeps the key and title so it can restore the chat
            // later.
            Bundle bundle = new Bundle();
            String receiverKey = adapter.getReceiverKey(position);
            bundle.putString("data_param", receiverKey);
            bundle.putString("data_param2", operationKey);

            ContainerActivity_ activity = (ContainerActivity_) getActivity();
            activity.openChatWithArguments(bundle);

            String receiversName = adapter.getReceiverNameByKey(receiverKey);

            updateToolbarTitle(receiversName);
            activity.setBundleReceiverKey(receiverKey);
            activity.setBundleReceiverTitle(receiversName);
        }
    }

    /**
     * Called with operation-completed broadcasts; an intent without an action, or with any action
     * other than UPDATE_MESSAGE, is ignored.
     */
    public void operationDone(Intent intent) {
        Operations action = (Operations) intent.getSerializableExtra("action_param");
        Boolean isError = intent.getBooleanExtra("is_error_param", false);

        if (action == null) return;

        switch (action) {
            case UPDATE_MESSAGE:
                updateAdapter();
                break;
            default:
                return;
        }
    }

    /**
     * Only tells the adapter to redraw; the data it holds is the list set in initAdapter.
     */
    protected void updateAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void updateToolbarTitle(String title) {
        ((ContainerActivity_) getActivity()).setToolbarTitle(title);
    }

    private void updateToolbarTitle(int id_resource) {
        updateToolbarTitle(getString(id_resource));
    }

    /**
     * Does nothing if the key or the title is null or empty. Unlike the row click, the chat opened
     * here gets no operation key.
     */
    public void openSpecificChat(String receiversKey, String title) {

        if (receiversKey == null || receiversKey.isEmpty() || title == null || title.isEmpty())
            return;

        Bundle bundle = new Bundle();
        bundle.putString("data_param", receiversKey);

        ChatFragment_ chatFragment = new ChatFragment_();
        chatFragment.setArguments(bundle);

        ContainerActivity_ activity = (ContainerActivity_) getActivity();
        activity.replaceFragment(chatFragment, false);

        updateToolbarTitle(title);

    }


    /**
     * Resets the receiver key and title stored in the activity to empty strings; it returns
     * quietly if the fragment is detached.
     */
    private void clearBundleFieldsInParentActivity() {
        if (getActivity() == null)
            return;

        final ContainerActivity_ activity = (ContainerActivity_) getActivity();
        activity.setBundleReceiverKey("");
        activity.setBundleReceiverTitle("");
    }

}
