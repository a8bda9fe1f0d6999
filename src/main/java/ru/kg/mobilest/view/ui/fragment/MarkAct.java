/*
 * Shows one waybill, chosen by the id in the fragment arguments, and lets the user set a mark on
 * it. onResume injects the manager, disables the ready button and fills in the number and status
 * from operationManager. onClickMark lists the waybill statuses, and setMarkText shows the choice
 * and enables the button. onClickReady then saves the displayed text on a worker thread behind a
 * progress dialog and reports the outcome in a toast, while operationDone re-runs updateUI on the
 * UI thread for callers that are off it.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.FensaLio.WebServices.ShippingDataService.Waybill;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.kg.mobilest.R;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.view.modal.ProgressDialogWindow;
import ru.kg.mobilest.view.ui.fragment.dialog.ChoiseMarkListDialogFragment;
import ru.kg.mobilest.view.ui.fragment.dialog.ListenerListDialog;

public class MarkAct extends BaseFragment {

    View mainView;

    @Inject
    protected IOperationManager operationManager;

    /**
     * Taken from the "action_param" argument; it stays null when no arguments were given.
     */
    String id_document;

    ProgressDialogWindow progressDialogWindow;
    String mark;
    ChoiseMarkListDialogFragment markDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the layout's root are ignored.
        mainView = inflater.inflate(R.layout.document_mark, null);
        Bundle args = getArguments();
        if (args != null) {
            id_document = args.getString("action_param");
        }
        return mainView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Injection runs on every resume and before updateUI, which needs operationManager.
        viewLayerComponent.inject(this);
        // Each resume disables the ready button again. This happens after the click listener was
        // set in onViewCreated, so setOnClickListener, which makes a view clickable, does not undo
        // it.
        setEnableReadyButton(false);
        updateUI();
    }

    public void operationDone() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUI();
            }
        });
    }

    public void updateUI() {
        // Returns quietly when the fragment is detached or when no waybill matches id_document,
        // and the fields keep their previous text.
        if (this.getActivity() == null) {
            return;
        }

        Waybill document = operationManager.getDocumentById(id_document);

        if (document == null)
            return;

        TextView number = (TextView) mainView.findViewById(R.id.number_document);
        number.setText(document.number);

        TextView status = (TextView) mainView.findViewById(R.id.documents_status_act);
        // The status line is the status_mark label, a colon and the operation type for the
        // waybill's status, or a fixed placeholder text when that type is null.
        status.setText(getActivity().getResources().getString(R.string.status_mark) + ": " +
                (operationManager.getOperationType(document.waybillStatus) == null ?
                        "Не проставлена" : operationManager.getOperationType(document.waybillStatus)));
    }

    public void setMarkText(String mark) {
        this.mark = mark;
        ((TextView) mainView.findViewById(R.id.documents_info_act)).setText(this.mark);
        setEnableReadyButton(true);
    }

    /**
     * Offers the waybill statuses by name; the one tapped becomes the mark and closes the list.
     */
    public void onClickMark() {
        // The list is a copy of the status map's values, so its order is the map's iteration
        // order. The position the dialog reports indexes this same list.
        final ArrayList<String> marks = new ArrayList<>(operationManager.getWayBillStatuses().values());
        markDialog = new ChoiseMarkListDialogFragment(marks, new ListenerListDialog() {
            @Override
            public void onClickItem(int position) {
                setMarkText(marks.get(position));
                markDialog.dismiss();
            }
        });
        markDialog.show(getFragmentManager(), null);
    }

    public void onClickReady() {
        final TextView documentInfo = (TextView) mainView.findViewById(R.id.documents_info_act);
        // The activity is captured here so the worker thread posts back to that same activity
        // without calling getActivity later.
        final Activity activity = getActivity();
        updateProgressDialog(ProgressDialogWindow.ProgressCommand.UPLOADING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The saved value is the text currently shown in documents_info_act, not the mark
                // field.
                Boolean result = operationManager.saveMarkWayBill(documentInfo.getText().toString(), id_document);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is hidden before the toast for both outcomes.
                        progressDialogWindow.updateProgressDialog(ProgressDialogWindow.ProgressCommand.HIDE);
                        if (result) {
                            Toast.makeText(activity, "Готово!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "Ошибка!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();

    }

    private void setEnableReadyButton(boolean b) {
        Button btnStatus = (Button) mainView.findViewById(R.id.set_mark);
        if (b) {
            // When enabled the button has full opacity and is clickable; when disabled it has half
            // opacity and is not clickable, so taps are ignored.
            btnStatus.setAlpha(1);
            btnStatus.setClickable(true);
        } else {
            btnStatus.setAlpha(0.5f);
            btnStatus.setClickable(false);
        }
    }

    /**
     * Posts to the UI thread so that the dialog is driven there.
     */
    private void updateProgressDialog(final ProgressDialogWindow.ProgressCommand command) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialogWindow.updateProgressDialog(command);
            }
        });
    }

}
