/*
 * Refreshes the orders tab state before BaseTabOrder draws it: it reloads the current order, takes
 * the first pending executable operation and its documents, and decides mIsFirstOrder from the
 * pending order list and the saved drivers.
 */
package ru.kg.mobilest.view.ui.fragment;

import java.util.ArrayList;

import ru.kg.mobilest.model.objects.Order;

public class TabOrders extends BaseTabOrder {
    protected void updateUI() {
        mCurrentOrder = orderManager.getOrderById(String.valueOf(mCurrentOrderId));
        mOperations = orderManager.getNotCompletedExecutableOperationsByOrderId(mCurrentOrderId);

        // With no pending operations, mCurrentOperation and mDocuments keep their previous values.
        if (mOperations!=null&&mOperations.size()!=0) {
            mCurrentOperation = mOperations.get(0);
            mDocuments = operationManager.getDocumentsByOperationId(mOperations.get(0).getMainId());
        }

        ArrayList<Order> orders = orderManager.getNotCompletedOrders();

        if (orders.size() > 0) {
            final String driver1key = driverManager.getCurrentSavedDriver1().getKey();
            final String driver2key = driverManager.getCurrentSavedDriver2().getKey();

            // Driver 1 must match the saved key, and driver 2 must match as well, with a null
            // order key pairing only with an empty saved key. Example: order keys A and null with
            // saved A and empty gives true; saved A and B gives false.
            boolean isActualOrderDrivers = ( mCurrentOrder.getDriver1Key() != null && (mCurrentOrder.getDriver2Key() != null || driver2key.equals("")) &&
                    (mCurrentOrder.getDriver1Key() == null || mCurrentOrder.getDriver1Key().equals(driver1key)) &&
                    (mCurrentOrder.getDriver2Key() == null || !driver2key.equals("")) &&
                    (mCurrentOrder.getDriver2Key() == null || driver2key.equals("") || mCurrentOrder.getDriver2Key().equals(driver2key)));

            // Skipped when no orders are pending, leaving mIsFirstOrder at its previous value.
            mIsFirstOrder = (orders.get(0).getId() == mCurrentOrderId) && isActualOrderDrivers;
        }

        super.updateUI();
    }
}
