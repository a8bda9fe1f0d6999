/*
 * Shows the cost-truck list in a RecyclerView and offers pull-to-refresh, reload, add and delete.
 * onCreate injects the managers, and the subclass binds the views and then calls init to set up
 * refresh, layout and adapter. onStart sets the toolbar title and starts a load on a background
 * thread; results come back as broadcasts to operationDone, which stops the spinner and fills the
 * adapter from orderManager.getCostTrucks(). Deletes also run on a background thread, and their
 * completion broadcast starts another load.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.FensaLio.WebServices.ShippingDataService.CostTruck;

import javax.inject.Inject;

import ru.kg.mobilest.R;
import ru.kg.mobilest.model.objects.Operations;
import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.view.adapters.CostTruckAdapter;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;

public class CostTrucksFragment extends BaseFragment implements CostTruckAdapter.OnCostTruckItemClick {

    @Inject
    protected IOrderManager orderManager;

    @Inject
    protected IDriverManager driverManager;

    private CostTruckAdapter adapter;

    protected RecyclerView recyclerView;

    protected SwipeRefreshLayout swipeRefreshLayout;

    protected Button addButton;

    protected Button reloadButton;

    /**
     * Requires swipeRefreshLayout and recyclerView to be bound already; the layout manager is set
     * before the adapter is attached.
     */
    protected void init() {
        initSwipeRefreshListener();
        initRecycler();
        initAdapter();
    }

    private void initSwipeRefreshListener() {
        // A pull only starts the load; the spinner the gesture shows is turned off by the
        // COSTTRUCKS_UPDATE broadcast in operationDone.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadActionsFromServer();
                    }
                }
        );
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider takes its orientation from the layout manager so that lines are drawn
        // between list rows.
        DividerItemDecoration dividerItemDecoration =new DividerItemDecoration(recyclerView.getContext(),
                linearLayoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void initAdapter(){
        adapter = new CostTruckAdapter(getActivity());
        adapter.setOnCostTruckItemClick(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The managers stay null until this call, so no code before it may use them.
        viewLayerComponent.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        updateToolbarTitle(R.string.mt_tv_menu_costtruck);
        // Runs on every onStart, so returning from the add screen reloads the list.
        getDataForAdapter();
    }

    @Override
    public void onLongClickCostTruckItem(View view, int position) {
        final CostTruck truck = adapter.getItemByPosition(position);
        // Only items whose Status is 0 get the context menu; a null item from the adapter is
        // ignored.
        if(truck != null && truck.Status == 0){
            getActivity().openContextMenu(view);
        }
    }

    @Override
    public void onMenuItemDeleteClick(int position) {
        final CostTruck truck = adapter.getItemByPosition(position);
        // The Status check is repeated so a delete is refused for any item not in status 0,
        // whatever opened the menu.
        if(truck != null && truck.Status == 0) {
            Runnable thread = new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread; the list is not changed here, but the
                    // COSTTRUCKS_DELETE broadcast later triggers a reload.
                    orderManager.deleteCostTruck(truck.Id);
                }
            };
            new Thread(thread).start();
        }
    }

    private void getDataForAdapter() {
        loadActionsFromServer();
        // The spinner is shown at once and is turned off by any COSTTRUCKS_UPDATE, successful or
        // not, in operationDone.
        updateRefresherState(true);
    }

    private void loadActionsFromServer() {
        Runnable thread = new Runnable() {
            @Override
            public void run() {
                // Nothing is returned to this thread; completion is reported only by the broadcast
                // handled in operationDone.
                orderManager.loadCostTrucks();
            }
        };
        new Thread(thread).start();
    }

    protected void updateRefresherState(boolean enable){
        swipeRefreshLayout.setRefreshing(enable);
    }

    protected void onAddClick() {
        CostTruckFragment_ costTruckFragment_ = new CostTruckFragment_();
        ((ContainerActivity_)getActivity()).replaceFragment(costTruckFragment_,false);
    }

    protected void onReloadClick() {
        getDataForAdapter();
    }

    /**
     * A broadcast with no operation is ignored. One with the error flag set only stops the spinner
     * if it is a COSTTRUCKS_UPDATE. ADD and DELETE start a reload, whose COSTTRUCKS_UPDATE then
     * fills the adapter.
     */
    public void operationDone(Intent intent){
        Operations operation = (Operations) intent.getSerializableExtra("action_param");
        // A missing flag defaults to false, so a broadcast without it is handled as a success.
        Boolean isError = intent.getBooleanExtra("is_error_param", false);
        if(operation == null)
            return;
        if(isError) {
            if(operation == Operations.COSTTRUCKS_UPDATE)
                updateRefresherState(false);
            return;
        }
        if(operation == Operations.COSTTRUCKS_UPDATE){
            updateRefresherState(false);
            // The adapter gets orderManager's list as it stands after the load, then is told its
            // data changed.
            adapter.setData(orderManager.getCostTrucks());
            updateAdapter();
        }
        if(operation == Operations.COSTTRUCKS_ADD || operation == Operations.COSTTRUCKS_DELETE) {
            // Starts a new load and turns the spinner back on; the COSTTRUCKS_UPDATE that follows
            // refreshes the adapter.
            getDataForAdapter();
        }
    }

    protected void updateAdapter(){
        adapter.notifyDataSetChanged();
    }

    private void updateToolbarTitle(String title){
        ((ContainerActivity_)getActivity()).setToolbarTitle(title);
    }

    private void updateToolbarTitle(int stringId){
        // Resolves the resource to text and passes it to the overload that updates the activity's
        // toolbar.
        String title = getString(stringId);
        updateToolbarTitle(title);
    }
}
