/*
 * Shows the driver's shift as a list of resource states and drives the start, finish and
 * unavailability actions. onCreate injects the two managers, and init then binds the RecyclerView
 * to a ShiftAdapter filled from orderManager. onStart redraws from stored data before a background
 * thread asks driverManager for fresh states. The button handlers post state changes on new
 * threads, and operationDone reloads the adapter from orderManager and redraws. updateButtons
 * derives the state field from the current list, and onSendClick reads that field to pick the
 * request code.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FensaLio.WebServices.ShippingDataService.StateOfResource;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.kg.mobilest.R;
import ru.kg.mobilest.helpers.Utils;
import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.view.adapters.ShiftAdapter;
import ru.kg.mobilest.view.modal.AlertDialogListener;
import ru.kg.mobilest.view.modal.AlertListWindow;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;

public class ShiftFragment extends BaseFragment {

    protected RecyclerView recyclerView;

    protected Button StartButton;

    protected Button EndButton;

    protected TextView shiftTimes;

    private ShiftAdapter adapter;

    @Inject
    protected IDriverManager driverManager;

    @Inject
    protected IOrderManager orderManager;

    /**
     * Set by updateButtons to 0, 1 or 2. A value of 1 means the start button starts a shift, and 2
     * means an open state exists and the button finishes it.
     */
    private int state = 0;

    /**
     * Needs recyclerView bound and orderManager injected first, because initAdapter reads
     * orderManager immediately.
     */
    protected void init() {
        initRecycler();
        initAdapter();
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void initAdapter() {
        adapter = new ShiftAdapter(getActivity());
        adapter.setData(orderManager.getStateOfResources());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onStart, since updateButtons and the background refresh use
        // driverManager and orderManager.
        viewLayerComponent.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // считываем данные с хранилища
        updateAdapter();
        // Reads adapter.getData(), so init must already have created the adapter.
        updateButtons();
        updateToolbarTitle(R.string.mt_tv_menu_shift);

        // получаем самый актальный список
        getDateFromServer();
    }

    private void getDateFromServer() {
        Runnable taskk = new Runnable() {
            public void run() {
                // Runs on a new thread so onStart does not wait for it. This method never touches
                // the views; operationDone is what reloads them.
                driverManager.updateStateOfResource(null, 0, null, null);
            }
        };
        new Thread(taskk).start();
    }

    protected void onSendClick() {
        Runnable task = new Runnable() {
            public void run() {
                // The code is chosen when the thread runs, not when the button is clicked. State 1
                // sends 1, and any other value, including 0, sends 3.
                driverManager.updateStateOfResource(null, state == 1 ? 1 : 3, null, null);
            }
        };
        new Thread(task).start();
    }

    protected void onSend2Click(){
        // Keys are type identifiers and values are display names. The dialog shows only the names.
        final Map<String, String> items = driverManager.getInaccessibilityTypes();
        final Collection<String> list = items.values();
        final AlertListWindow alert = new AlertListWindow(getActivity(), list);
        alert.setCancelable(true);
        alert.addListener(new AlertDialogListener(){
            @Override
            public void onClickYes() {}
            @Override
            public void onClickNo() {}
            @Override
            public void onClickItem(int which) {
                // Maps the clicked position back to a name by indexing the values collection,
                // which relies on the same iteration order the dialog was built from. The loop
                // then takes the first key whose value matches, so duplicate names resolve to
                // whichever entry the map yields first.
                String name = (String)list.toArray()[which];
                for (Map.Entry<String, String> entry : items.entrySet()) {
                    if (entry.getValue().equals(name)) {
                        final String key = entry.getKey();
                        Runnable task = new Runnable() {
                            public void run() {
                                // Code 2 carries both the chosen type key and its display name.
                                driverManager.updateStateOfResource(null, 2, key, name);
                            }
                        };
                        new Thread(task).start();
                        break;
                    }
                }
            }
            @Override
            public void onClickMultiChoiceItem(int which, boolean isChecked) {}
        });
        alert.show();
    }

    public void operationDone(Intent gwIntent) {
        // Fetches the list before notifying, because updateButtons below reads adapter.getData()
        // to choose the buttons.
        adapter.setData(orderManager.getStateOfResources());

        updateAdapter();
        updateButtons();
    }

    protected void updateAdapter() {
        adapter.notifyDataSetChanged();
    }

    protected void updateButtons() {
        String StartTime = driverManager.getShiftStartTime();
        String FinishTime = driverManager.getShiftFinishTime();
        StringBuilder builder = new StringBuilder();
        // Builds "start - finish", with each time passed through Utils.FormatDate.
        builder.append(Utils.FormatDate(StartTime)).append(" - ").append(Utils.FormatDate(FinishTime));
        if (shiftTimes != null)
            shiftTimes.setText(builder.toString());
        // Reset first so that every branch below leaves a fresh value. It stays 0 only if an
        // exception interrupts the method.
        state = 0;

        List<StateOfResource> list = adapter.getData();
        if(list != null && list.size() != 0){
            boolean find = false;
            boolean finish = false;
                // The first entry with a null or empty finishDate counts as the open one. finish
                // is true when its kind code equals the fixed value, case-insensitively.
                for (StateOfResource item: list) {
                    if(item.finishDate == null || item.finishDate.isEmpty()){
                        find = true;
                        finish = item.stateOfResourceKindCd.equalsIgnoreCase("A7968B85-AE8D-4782-8590-B2195F01751A");
                        break;
                    }
                }
            // An open state exists, so the start button becomes "finish" and state 2 makes
            // onSendClick send 3. When the open kind matches the fixed code, the unavailability
            // button is hidden.
            if(find){
                StartButton.setVisibility(View.VISIBLE);
                StartButton.setText("Закончить");
                if(finish) EndButton.setVisibility(View.GONE);
                else{
                    EndButton.setVisibility(View.VISIBLE);
                    EndButton.setText("Недоступность");
                }
                state = 2;
            }
            else {
                // The list is non-empty but every entry has a finishDate, so both buttons are
                // hidden. state is still 1.
                StartButton.setVisibility(View.GONE);
                EndButton.setVisibility(View.GONE);
                state = 1;
            }
        }
        else{
            // A null or empty list offers both starting the shift and declaring unavailability.
            StartButton.setVisibility(View.VISIBLE);
            StartButton.setText("Начать");
            EndButton.setVisibility(View.VISIBLE);
            EndButton.setText("Недоступность");
            state = 1;
        }
    }

    private void updateToolbarTitle(String title) {
        // The cast throws ClassCastException unless the hosting activity is ContainerActivity_.
        ContainerActivity_ activity = (ContainerActivity_) getActivity();
        activity.setToolbarTitle(title);
    }

    private void updateToolbarTitle(final int resId) {
        updateToolbarTitle(getString(resId));
    }
}
