/*
 * Loads a completed order, its executable operations and all their documents into the base tab's
 * fields, then lets BaseTabOrder.updateUI render them.
 */
package ru.kg.mobilest.view.ui.fragment;

import com.FensaLio.WebServices.ShippingDataService.Waybill;

import java.util.ArrayList;
import java.util.List;

import ru.kg.mobilest.model.objects.Operation;

public class TabCompletedOrders extends BaseTabOrder {

    @Override
    protected void updateUI() {
        String orderId = String.valueOf(mCurrentOrderId);
        mCurrentOrder = orderManager.getOrderById(orderId);
        List<Operation> operations = orderManager.getAllExecutableOperationsByOrderId(mCurrentOrderId);
        // Only the first operation becomes current. An empty list leaves mCurrentOperation
        // unchanged.
        if (operations.size() != 0) mCurrentOperation = operations.get(0);

        ArrayList<Waybill> documents = new ArrayList<>();
        for (Operation operation : operations) {
           documents.addAll(operationManager.getDocumentsByOperationId(operation.getMainId()));
        }

        mIsFirstOrder = false;
        // The cast requires the manager to return an ArrayList; any other List type throws
        // ClassCastException.
        mOperations = (ArrayList<Operation>) operations;
        mDocuments = documents;

        super.updateUI();
    }
}
