/*
 * Maps the rows of a local SQLite database to the app's model and web-service objects, and writes
 * such objects back. Nearly every method takes the database from the shared DBHelper through
 * getWritableDatabase and runs one query or write. Most methods catch their own exceptions and
 * return an empty list, null, 0 or nothing instead of throwing. Readers look up column indexes
 * once per cursor and use empty-string, zero or false defaults where a column is missing; the
 * operation readers also turn type ids into names through pullFromDictionary. Several writers
 * upsert by updating on a key and inserting only when no row changed, while others always insert.
 */
package ru.kg.mobilest.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.FensaLio.WebServices.ShippingDataService.CostTruck;
import com.FensaLio.WebServices.ShippingDataService.MessageType;
import com.FensaLio.WebServices.ShippingDataService.StateOfResource;
import com.FensaLio.WebServices.ShippingDataService.VectorString;
import com.FensaLio.WebServices.ShippingDataService.Waybill;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.kg.mobilest.helpers.AppConstants;
import ru.kg.mobilest.helpers.DateHelper;
import ru.kg.mobilest.helpers.Utils;
import ru.kg.mobilest.model.objects.Cargo;
import ru.kg.mobilest.model.objects.GpsPoint;
import ru.kg.mobilest.model.objects.LocationInfo;
import ru.kg.mobilest.model.objects.Message;
import ru.kg.mobilest.model.objects.Operation;
import ru.kg.mobilest.model.objects.Order;
import ru.kg.mobilest.model.objects.Photo;
import ru.kg.mobilest.model.objects.ScanData;
import ru.kg.mobilest.model.objects.StopDetail;

/**
 * Производит все операции для работы с базой данных.
 */

public class DataBaseAccessor {

	/**
	 * Helper that owns the database. It is set once in the constructor, used by nearly every
	 * method below to open the database, and closed by disconnectDB and clearDB.
	 */
	private final DBHelper dataBase;

    private final Context context;

	/**
	 * Both fields are set once here and never reassigned. The helper comes from
	 * DBHelper.getInstance, and each method asks it again for the database handle through
	 * getWritableDatabase instead of keeping the handle in a field.
	 */
	public DataBaseAccessor(Context context, IPreferenceManager preferenceManager) {

        this.context = context;
		this.dataBase = DBHelper.getInstance(context, preferenceManager);
	}

    /**
     * Returns every operation of one order from the given table, each row joined with its
     * localinfo row; order_id 0 returns the operations of all orders. Rows with no localinfo match
     * still appear because the join is LEFT. An empty list means either no rows or a failure
     * before the first row was built.
     */
    public ArrayList<Operation> pullAllOperationsFromDB(int order_id, String table) {

        ArrayList<Operation> operations = new ArrayList<Operation>();

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor c = null;
            String id_order = Integer.toString(order_id);
            // The table name and order_id are concatenated into the SQL text. For example,
            // order_id 7 gives WHERE id_order = '7', compared as a quoted literal.
            String query = "SELECT * FROM '" +table+ "'" +
                           "LEFT JOIN localinfo li ON id = li.id_operation" +
					       " WHERE id_order = '" +order_id+ "' ";
			// Zero means no order filter: the query is rebuilt without a WHERE clause, so
			// operations of every order in the table are returned.
			if(order_id == 0) {
                query = "SELECT * FROM '" +table+ "'" +
                        "LEFT JOIN localinfo li ON id = li.id_operation ";
            }

            // rawQuery gets no bind arguments because every value is already in the SQL text.
            c = db.rawQuery(query, null);

            // moveToFirst is false for an empty result, so the loop is skipped and an empty list
            // is returned.
            if (c.moveToFirst()) {

                // Indexes are looked up once, outside the loop, because they are the same for
                // every row. getColumnIndex returns -1 for a column the result does not have, and
                // the optional reads below test for that.
                int id_ColIndex = c.getColumnIndex("id");
                int type_ColIndex = c.getColumnIndex("type");
                int organization_id_colindex = c.getColumnIndex("organization_id");
                int organization_ColIndex = c.getColumnIndex("organization");
                int destination_id_colindex = c.getColumnIndex("destination_id");
                int destination_ColIndex = c.getColumnIndex("destination");
                int startPlan_ColIndex = c.getColumnIndex("start");
                int lat_ColIndex = c.getColumnIndex("lat");
                int lon_ColIndex = c.getColumnIndex("long");
                int endPlan_ColIndex = c.getColumnIndex("end");
                int realEnd_ColIndex = c.getColumnIndex("real_end");
                int realStart_ColIndex = c.getColumnIndex("real_start");
                int scheduled_start_col_index = c.getColumnIndex("scheduled_start");
                int scheduled_end_col_index = c.getColumnIndex("scheduled_end");
                int mainId_ColIndex = c.getColumnIndex("main_id");
                int orderId_ColIndex = c.getColumnIndex("order_id");
                int comment = c.getColumnIndex("comment");
                int nextOperationId = c.getColumnIndex("next_operation_id");
                int operation_num_index = c.getColumnIndex("operation_num");
                int id_order_col_index = c.getColumnIndex("id_order");
                int stop_operation_detail_col_index = c.getColumnIndex("stop_operation_detail");
                int duration_col_index = c.getColumnIndex("duration");
                int mileage_col_index = c.getColumnIndex("mileage");
                int storage_col_index = c.getColumnIndex("storage");
                int isArrival_col_index = c.getColumnIndex("isarrival");
                int last_modifier_col_index = c.getColumnIndex("last_modifier");
                int real_arrival_col_index = c.getColumnIndex("real_arrival");

                // Loads the id-to-name map of operation types once per call, not once per row, as
                // a separate query made while this cursor is still open.
                Map<String, String> operationsTypes = this.pullFromDictionary("category == 'operation'");

                do {
                    // The constructor's twelve values are read without a -1 check, so the table
                    // must have these columns. The id is read as an int and the other eleven as
                    // strings.
                    Operation operation_among = new Operation(c.getString(type_ColIndex), c.getString(organization_ColIndex),
                            c.getString(destination_ColIndex), c.getString(startPlan_ColIndex), c.getString(endPlan_ColIndex),
                            c.getString(lat_ColIndex), c.getString(lon_ColIndex), c.getString(realStart_ColIndex),
                            c.getString(realEnd_ColIndex), c.getString(mainId_ColIndex), c.getString(orderId_ColIndex),
                            c.getInt(id_ColIndex));

                    // Looks up the name by the row's type id. A type missing from the dictionary
                    // leaves the name null, because HashMap.get returns null for an absent key.
                    operation_among.setOperationTypeName(operationsTypes.get(operation_among.getType()));

                    // Each optional column falls back when absent from the result: strings become
                    // "" and duration and mileage become 0. For example, a table without a mileage
                    // column gives every operation mileage 0 instead of an error.
                    String comment_ = comment == -1 ? "" : c.getString(comment);
                    String nextOperationId_ = nextOperationId == -1 ? "" : c.getString(nextOperationId);
                    String operation_num_ = operation_num_index == -1 ? "" : c.getString(operation_num_index);
                    String id_order_ = id_order_col_index == -1 ? "" : c.getString(id_order_col_index);
                    String stop_operation_detail_ = stop_operation_detail_col_index == -1 ? "" : c.getString(stop_operation_detail_col_index);
                    int duration_ = duration_col_index == -1 ? 0 : c.getInt(duration_col_index);
                    int mileage_ = mileage_col_index == -1 ? 0 : c.getInt(mileage_col_index);
                    String organization_id_ = organization_id_colindex == -1 ? "" : c.getString(organization_id_colindex);
                    String destination_id_ = destination_id_colindex == -1 ? "" : c.getString(destination_id_colindex);
                    String scheduled_start_ = scheduled_start_col_index == -1 ? "" : c.getString(scheduled_start_col_index);
                    String scheduled_end_ = scheduled_end_col_index == -1 ? "" : c.getString(scheduled_end_col_index);
                    String destination_storage_name_ = storage_col_index == -1 ? "" : c.getString(storage_col_index);

                    // isarrival is stored as an integer and only the value 1 counts as true. 0,
                    // any other number and a missing column all give false.
                    boolean isArrival = isArrival_col_index == -1 ? false : (c.getInt(isArrival_col_index) == 1 ? true : false);
                    String last_modifier_ = last_modifier_col_index == -1 ? "" : c.getString(last_modifier_col_index);
                    String real_arrival_ = real_arrival_col_index == -1 ? "" : c.getString(real_arrival_col_index);

                    operation_among.setComment(comment_);
                    operation_among.setNextOperation(nextOperationId_);
                    operation_among.setOperationNum(operation_num_);
                    operation_among.setId_order(id_order_);
                    operation_among.setStopOperationDetail(stop_operation_detail_);
                    operation_among.setDuration(duration_);
                    operation_among.setMileage(mileage_);
                    operation_among.setOrganizationId(organization_id_);
                    operation_among.setDestinationId(destination_id_);
                    operation_among.setScheduled_start(scheduled_start_);
                    operation_among.setScheduled_end(scheduled_end_);
                    operation_among.setDestinationStorageName(destination_storage_name_);
                    operation_among.setIsArrival(isArrival);
                    operation_among.setLastModifier(last_modifier_);
                    operation_among.setRealArrivalDate(real_arrival_);

                    operations.add(operation_among);
                }
                while (c.moveToNext());
            }
            c.close();

        } catch (Exception e) {
            // Errors are only printed. The method then returns the list with the operations built
            // before the failure, possibly none.
            e.printStackTrace();
        }

        return operations;
    }

    /**
     * Same reader as pullAllOperationsFromDB, but it drops operations whose type equals
     * AppConstants.MOVEMENT_ID and also fills the client time stamp. order_id 0 again means all
     * orders, still without that type.
     */
    public ArrayList<Operation> pullAllOperationsWithoutMovementTypeFromDB(int order_id, String table) {

        ArrayList<Operation> operations = new ArrayList<Operation>();

		try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor c = null;
            String id_order = Integer.toString(order_id);
            // The movement filter is part of the WHERE clause in both branches, so it applies
            // whether or not an order is given.
            String query = "SELECT * FROM '" +table+ "'" +
                           "LEFT JOIN localinfo li ON id = li.id_operation" +
                           " WHERE id_order = '" +order_id+ "' AND type != '"+ AppConstants.MOVEMENT_ID+"'";
            if(order_id == 0) {
                query = "SELECT * FROM '" +table+ "'" +
                        "LEFT JOIN localinfo li ON id = li.id_operation WHERE type != '"+ AppConstants.MOVEMENT_ID+"' ";
            }

            c = db.rawQuery(query, null);

			if (c.moveToFirst()) {

				int id_ColIndex = c.getColumnIndex("id");
				int type_ColIndex = c.getColumnIndex("type");
                int organization_id_colindex = c.getColumnIndex("organization_id");
				int organization_ColIndex = c.getColumnIndex("organization");
                int destination_id_colindex = c.getColumnIndex("destination_id");
				int destination_ColIndex = c.getColumnIndex("destination");
				int startPlan_ColIndex = c.getColumnIndex("start");
				int lat_ColIndex = c.getColumnIndex("lat");
				int lon_ColIndex = c.getColumnIndex("long");
				int endPlan_ColIndex = c.getColumnIndex("end");
				int realEnd_ColIndex = c.getColumnIndex("real_end");
				int realStart_ColIndex = c.getColumnIndex("real_start");
                int scheduled_start_col_index = c.getColumnIndex("scheduled_start");
                int scheduled_end_col_index = c.getColumnIndex("scheduled_end");
				int mainId_ColIndex = c.getColumnIndex("main_id");
				int orderId_ColIndex = c.getColumnIndex("order_id");
                int comment = c.getColumnIndex("comment");
                int nextOperationId = c.getColumnIndex("next_operation_id");
                int operation_num_index = c.getColumnIndex("operation_num");
                int id_order_col_index = c.getColumnIndex("id_order");
                int stop_operation_detail_col_index = c.getColumnIndex("stop_operation_detail");
                int duration_col_index = c.getColumnIndex("duration");
                int mileage_col_index = c.getColumnIndex("mileage");
                // Looked up like the others, but read below without the -1 fallback.
                int client_time_stamp_col_index = c.getColumnIndex("client_time_stamp");
                int storage_col_index = c.getColumnIndex("storage");
                int isArrival_col_index = c.getColumnIndex("isarrival");
                int last_modifier_col_index = c.getColumnIndex("last_modifier");
                int real_arrival_col_index = c.getColumnIndex("real_arrival");

                Map<String, String> operationsTypes = this.pullFromDictionary("category == 'operation'");

				do {
                    Operation operation_among = new Operation(c.getString(type_ColIndex), c.getString(organization_ColIndex),
                                c.getString(destination_ColIndex), c.getString(startPlan_ColIndex), c.getString(endPlan_ColIndex),
                                c.getString(lat_ColIndex), c.getString(lon_ColIndex), c.getString(realStart_ColIndex),
                                c.getString(realEnd_ColIndex), c.getString(mainId_ColIndex), c.getString(orderId_ColIndex),
                                        c.getInt(id_ColIndex));

                    operation_among.setOperationTypeName(operationsTypes.get(operation_among.getType()));

                    String comment_ = comment == -1 ? "" : c.getString(comment);
                    String nextOperationId_ = nextOperationId == -1 ? "" : c.getString(nextOperationId);
                    String operation_num_ = operation_num_index == -1 ? "" : c.getString(operation_num_index);
                    String id_order_ = id_order_col_index == -1 ? "" : c.getString(id_order_col_index);
                    String stop_operation_detail_ = stop_operation_detail_col_index == -1 ? "" : c.getString(stop_operation_detail_col_index);
                    int duration_ = duration_col_index == -1 ? 0 : c.getInt(duration_col_index);
                    int mileage_ = mileage_col_index == -1 ? 0 : c.getInt(mileage_col_index);
                    String organization_id_ = organization_id_colindex == -1 ? "" : c.getString(organization_id_colindex);
                    String destination_id_ = destination_id_colindex == -1 ? "" : c.getString(destination_id_colindex);
                    String scheduled_start_ = scheduled_start_col_index == -1 ? "" : c.getString(scheduled_start_col_index);
                    String scheduled_end_ = scheduled_end_col_index == -1 ? "" : c.getString(scheduled_end_col_index);
                    String destination_storage_name_ = storage_col_index == -1 ? "" : c.getString(storage_col_index);

                    boolean isArrival = isArrival_col_index == -1 ? false : (c.getInt(isArrival_col_index) == 1 ? true : false);
                    String last_modifier_ = last_modifier_col_index == -1 ? "" : c.getString(last_modifier_col_index);
                    String real_arrival_ = real_arrival_col_index == -1 ? "" : c.getString(real_arrival_col_index);

                    operation_among.setComment(comment_);
                    operation_among.setNextOperation(nextOperationId_);
                    operation_among.setOperationNum(operation_num_);
                    operation_among.setId_order(id_order_);
                    operation_among.setStopOperationDetail(stop_operation_detail_);
                    operation_among.setDuration(duration_);
                    operation_among.setMileage(mileage_);
                    operation_among.setOrganizationId(organization_id_);
                    operation_among.setDestinationId(destination_id_);
                    operation_among.setScheduled_start(scheduled_start_);
                    operation_among.setScheduled_end(scheduled_end_);
                    // Unlike the neighbouring fields, this value is read directly with getInt, so
                    // the query result must contain client_time_stamp; it is stored on the
                    // operation as an int.
                    operation_among.setClientTimeStamp(c.getInt(client_time_stamp_col_index));
                    operation_among.setDestinationStorageName(destination_storage_name_);
                    operation_among.setIsArrival(isArrival);
                    operation_among.setLastModifier(last_modifier_);
                    operation_among.setRealArrivalDate(real_arrival_);

					operations.add(operation_among);
				}
				while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			// As above, an error is printed and the operations built so far are returned.
			e.printStackTrace();
		}
		return operations;
	}

    /**
     * Returns the single operation whose id column equals operation_id, or null when the id is 0,
     * no row matches or the read fails. It reads the table alone, without the localinfo join, and
     * sets fewer fields than the list readers. Duration, mileage, scheduled times, client time
     * stamp and the organization and destination ids keep whatever Operation starts with.
     */
    public Operation pullOperationByIdFromDB(int operation_id, String table) {

        ArrayList<Operation> operations = new ArrayList<Operation>();

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor c = null;
            // Here the id is passed as a bind argument rather than concatenated, so its decimal
            // text is compared with the id column.
            String[] selectionArgs = new String[]{Integer.toString(operation_id)};
            String selection = "id == ?";
            // Zero is treated as no id and returns null before the query runs.
            if(operation_id == 0) {
                return null;
            }

            // A null column list selects all columns of the table.
            c = db.query(table, null, selection, selectionArgs, null, null, null);

            if (c.moveToFirst()) {

                int id_ColIndex = c.getColumnIndex("id");
                int type_ColIndex = c.getColumnIndex("type");
                int organization_ColIndex = c.getColumnIndex("organization");
                int destination_ColIndex = c.getColumnIndex("destination");
                int startPlan_ColIndex = c.getColumnIndex("start");
                int lat_ColIndex = c.getColumnIndex("lat");
                int lon_ColIndex = c.getColumnIndex("long");
                int endPlan_ColIndex = c.getColumnIndex("end");
                int realEnd_ColIndex = c.getColumnIndex("real_end");
                int realStart_ColIndex = c.getColumnIndex("real_start");
                int mainId_ColIndex = c.getColumnIndex("main_id");
                int orderId_ColIndex = c.getColumnIndex("order_id");
                int comment = c.getColumnIndex("comment");
                int stop_operation_detail_col_index = c.getColumnIndex("stop_operation_detail");
                int nextOperationId = c.getColumnIndex("next_operation_id");
                int operation_num_index = c.getColumnIndex("operation_num");
                int id_order_col_index = c.getColumnIndex("id_order");
                int storage_col_index = c.getColumnIndex("storage");
                int isArrival_col_index = c.getColumnIndex("isarrival");
                int last_modifier_col_index = c.getColumnIndex("last_modifier");
                int real_arrival_col_index = c.getColumnIndex("real_arrival");

                Map<String, String> operationsTypes = this.pullFromDictionary("category == 'operation'");

                // The loop builds an operation for every matching row, even though only the first
                // is returned.
                do {
                    Operation operation_among = new Operation(c.getString(type_ColIndex), c.getString(organization_ColIndex),
                            c.getString(destination_ColIndex), c.getString(startPlan_ColIndex), c.getString(endPlan_ColIndex),
                            c.getString(lat_ColIndex), c.getString(lon_ColIndex), c.getString(realStart_ColIndex),
                            c.getString(realEnd_ColIndex), c.getString(mainId_ColIndex), c.getString(orderId_ColIndex),
                            c.getInt(id_ColIndex));

                    operation_among.setOperationTypeName(operationsTypes.get(operation_among.getType()));

                    String comment_ = comment == -1 ? "" : c.getString(comment);
                    String stop_operation_detail_ = stop_operation_detail_col_index == -1 ? "" : c.getString(stop_operation_detail_col_index);
                    String nextOperationId_ = nextOperationId == -1 ? "" : c.getString(nextOperationId);
                    String operation_num_ = operation_num_index == -1 ? "" : c.getString(operation_num_index);
                    String id_order_ = id_order_col_index == -1 ? "" : c.getString(id_order_col_index);
                    String destination_storage_name_ = storage_col_index == -1 ? "" : c.getString(storage_col_index);

                    boolean isArrival = isArrival_col_index == -1 ? false : (c.getInt(isArrival_col_index) == 1 ? true : false);
                    String last_modifier_ = last_modifier_col_index == -1 ? "" : c.getString(last_modifier_col_index);
                    String real_arrival_ = real_arrival_col_index == -1 ? "" : c.getString(real_arrival_col_index);

                    operation_among.setComment(comment_);
                    operation_among.setStopOperationDetail(stop_operation_detail_);
                    operation_among.setNextOperation(nextOperationId_);
                    operation_among.setOperationNum(operation_num_);
                    operation_among.setId_order(id_order_);
                    operation_among.setDestinationStorageName(destination_storage_name_);
                    operation_among.setIsArrival(isArrival);
                    operation_among.setLastModifier(last_modifier_);
                    operation_among.setRealArrivalDate(real_arrival_);

                    operations.add(operation_among);
                }
                while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the first row is returned and extra rows with the same id are dropped. An empty
        // list, from no match or an early failure, gives null.
        if(operations.size() > 0) {
            return operations.get(0);
        }
        else {
            return null;
        }
    }

    /**
     * Works like pullOperationByIdFromDB, but matches the main_id column against a string key
     * instead of the numeric id.
     */
    public Operation pullOperationByKeyFromDB(String operation_key, String table) {

        ArrayList<Operation> operations = new ArrayList<Operation>();

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor c = null;
            String[] selectionArgs = new String[]{operation_key};
            String selection = "main_id == ?";
            // A null or empty key returns null without running the query.
            if(operation_key == null || operation_key.equals("")) {
                return null;
            }

            c = db.query(table, null, selection, selectionArgs, null, null, null);

            if (c.moveToFirst()) {

                int id_ColIndex = c.getColumnIndex("id");
                int type_ColIndex = c.getColumnIndex("type");
                int organization_ColIndex = c.getColumnIndex("organization");
                int destination_ColIndex = c.getColumnIndex("destination");
                int startPlan_ColIndex = c.getColumnIndex("start");
                int lat_ColIndex = c.getColumnIndex("lat");
                int lon_ColIndex = c.getColumnIndex("long");
                int endPlan_ColIndex = c.getColumnIndex("end");
                int realEnd_ColIndex = c.getColumnIndex("real_end");
                int realStart_ColIndex = c.getColumnIndex("real_start");
                int mainId_ColIndex = c.getColumnIndex("main_id");
                int orderId_ColIndex = c.getColumnIndex("order_id");
                int comment = c.getColumnIndex("comment");
                int stop_operation_detail_col_index = c.getColumnIndex("stop_operation_detail");
                int nextOperationId = c.getColumnIndex("next_operation_id");
                int operation_num_index = c.getColumnIndex("operation_num");
                int id_order_col_index = c.getColumnIndex("id_order");
                int storage_col_index = c.getColumnIndex("storage");
                int isArrival_col_index = c.getColumnIndex("isarrival");
                int last_modifier_col_index = c.getColumnIndex("last_modifier");
                int real_arrival_col_index = c.getColumnIndex("real_arrival");

                Map<String, String> operationsTypes = this.pullFromDictionary("category == 'operation'");

                do {
                    Operation operation_among = new Operation(c.getString(type_ColIndex), c.getString(organization_ColIndex),
                            c.getString(destination_ColIndex), c.getString(startPlan_ColIndex), c.getString(endPlan_ColIndex),
                            c.getString(lat_ColIndex), c.getString(lon_ColIndex), c.getString(realStart_ColIndex),
                            c.getString(realEnd_ColIndex), c.getString(mainId_ColIndex), c.getString(orderId_ColIndex),
                            c.getInt(id_ColIndex));

                    operation_among.setOperationTypeName(operationsTypes.get(operation_among.getType()));

                    String comment_ = comment == -1 ? "" : c.getString(comment);
                    String stop_operation_detail_ = stop_operation_detail_col_index == -1 ? "" : c.getString(stop_operation_detail_col_index);
                    String nextOperationId_ = nextOperationId == -1 ? "" : c.getString(nextOperationId);
                    String operation_num_ = operation_num_index == -1 ? "" : c.getString(operation_num_index);
                    String id_order_ = id_order_col_index == -1 ? "" : c.getString(id_order_col_index);
                    String destination_storage_name_ = storage_col_index == -1 ? "" : c.getString(storage_col_index);

                    boolean isArrival = isArrival_col_index == -1 ? false : (c.getInt(isArrival_col_index) == 1 ? true : false);
                    String last_modifier_ = last_modifier_col_index == -1 ? "" : c.getString(last_modifier_col_index);
                    String real_arrival_ = real_arrival_col_index == -1 ? "" : c.getString(real_arrival_col_index);

                    operation_among.setComment(comment_);
                    operation_among.setStopOperationDetail(stop_operation_detail_);
                    operation_among.setNextOperation(nextOperationId_);
                    operation_among.setOperationNum(operation_num_);
                    operation_among.setId_order(id_order_);
                    operation_among.setDestinationStorageName(destination_storage_name_);
                    operation_among.setIsArrival(isArrival);
                    operation_among.setLastModifier(last_modifier_);
                    operation_among.setRealArrivalDate(real_arrival_);

                    operations.add(operation_among);
                }
                while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // First match or null, as in pullOperationByIdFromDB.
        if(operations.size() > 0) {
            return operations.get(0);
        }
        else {
            return null;
        }
    }

	/**
	 * Returns operations not yet finished, meaning real_end is null or an empty string. With
	 * only_active false, operations of type AppConstants.MOVEMENT_ID are also excluded; with
	 * only_active true that exclusion is dropped, so movements are kept. order_id 0 removes the
	 * order filter.
	 */
	public ArrayList<Operation> pullAllNotCompletedOperationsWithoutMovementTypeFromDB(int order_id, String table, boolean only_active) {

		ArrayList<Operation> operations = new ArrayList<Operation>();

		try {
			SQLiteDatabase db = dataBase.getWritableDatabase();

			Cursor c = null;
            // Default selection: one placeholder for the order plus the unfinished and
            // non-movement conditions. For example, order_id 5 with only_active false matches
            // id_order 5, real_end empty or null, and type not the movement id.
            String selection = "id_order == ? and (real_end == '' or real_end is null) and type != '" + AppConstants.MOVEMENT_ID + "'";
            // only_active replaces the selection with one that keeps every type, so unfinished
            // movements are included.
            if(only_active) {
                selection = "id_order == ? and (real_end == '' or real_end is null)";
            }
			String[] selectionArgs = new String[] {Integer.toString(order_id)};
            // There are four cases: order set or not, and only_active false or true. For example,
            // order_id 0 with only_active true reads every unfinished row of the table regardless
            // of type or order.
            if(order_id == 0) {
                selection = "(real_end IS NULL OR real_end = '') and type != '" + AppConstants.MOVEMENT_ID + "'";
                if(only_active) {
                    selection = "(real_end IS NULL OR real_end = '')";
                }
				// Cleared because the zero-order selections have no placeholder. A leftover
				// one-element argument array would make the query throw a bind-count error, and
				// the catch would turn that into an empty list.
				selectionArgs = null;

            }

			c = db.query(table, null, selection, selectionArgs, null, null, null);

			if (c.moveToFirst()) {

				int id_ColIndex = c.getColumnIndex("id");
				int type_ColIndex = c.getColumnIndex("type");
				int organization_ColIndex = c.getColumnIndex("organization");
				int destination_ColIndex = c.getColumnIndex("destination");
				int startPlan_ColIndex = c.getColumnIndex("start");
				int lat_ColIndex = c.getColumnIndex("lat");
				int lon_ColIndex = c.getColumnIndex("long");
				int endPlan_ColIndex = c.getColumnIndex("end");
				int realEnd_ColIndex = c.getColumnIndex("real_end");
				int realStart_ColIndex = c.getColumnIndex("real_start");
				int mainId_ColIndex = c.getColumnIndex("main_id");
				int orderId_ColIndex = c.getColumnIndex("order_id");
				int comment = c.getColumnIndex("comment");
                int stop_operation_detail_col_index = c.getColumnIndex("stop_operation_detail");
				int nextOperationId = c.getColumnIndex("next_operation_id");
                int operation_num_index = c.getColumnIndex("operation_num");
                int id_order_col_index = c.getColumnIndex("id_order");
                int duration_col_index = c.getColumnIndex("duration");
                int scheduled_start_col_index = c.getColumnIndex("scheduled_start");
                int scheduled_end_col_index = c.getColumnIndex("scheduled_end");
                int storage_col_index = c.getColumnIndex("storage");
                int isArrival_col_index = c.getColumnIndex("isarrival");
                int last_modifier_col_index = c.getColumnIndex("last_modifier");
                int real_arrival_col_index = c.getColumnIndex("real_arrival");

                Map<String, String> operationsTypes = this.pullFromDictionary("category == 'operation'");

				do {
                    Operation operation_among = new Operation(c.getString(type_ColIndex), c.getString(organization_ColIndex),
                            c.getString(destination_ColIndex), c.getString(startPlan_ColIndex), c.getString(endPlan_ColIndex),
                            c.getString(lat_ColIndex), c.getString(lon_ColIndex), c.getString(realStart_ColIndex),
                            c.getString(realEnd_ColIndex), c.getString(mainId_ColIndex), c.getString(orderId_ColIndex),
                            c.getInt(id_ColIndex));

                    operation_among.setOperationTypeName(operationsTypes.get(operation_among.getType()));

                    String comment_ = comment == -1 ? "" : c.getString(comment);
					String stop_operation_detail_ = stop_operation_detail_col_index == -1 ? "" : c.getString(stop_operation_detail_col_index);
					String nextOperationId_ = nextOperationId == - 1 ? "" : c.getString(nextOperationId);
                    String operation_num_ = operation_num_index == - 1 ? "" : c.getString(operation_num_index);
                    String id_order_ = id_order_col_index == -1 ? "" : c.getString(id_order_col_index);
                    int duration_ = duration_col_index == -1 ? 0 : c.getInt(duration_col_index);
                    String scheduled_start_ = scheduled_start_col_index == -1 ? "" : c.getString(scheduled_start_col_index);
                    String scheduled_end_ = scheduled_end_col_index == -1 ? "" : c.getString(scheduled_end_col_index);
                    String destination_storage_name_ = storage_col_index == -1 ? "" : c.getString(storage_col_index);

                    boolean isArrival = isArrival_col_index == -1 ? false : (c.getInt(isArrival_col_index) == 1 ? true : false);
                    String last_modifier_ = last_modifier_col_index == -1 ? "" : c.getString(last_modifier_col_index);
                    String real_arrival_ = real_arrival_col_index == -1 ? "" : c.getString(real_arrival_col_index);

                    operation_among.setComment(comment_);
					operation_among.setStopOperationDetail(stop_operation_detail_);
					operation_among.setNextOperation(nextOperationId_);
                    operation_among.setOperationNum(operation_num_);
                    operation_among.setId_order(id_order_);
                    operation_among.setDuration(duration_);
                    operation_among.setScheduled_start(scheduled_start_);
                    operation_among.setScheduled_end(scheduled_end_);
                    operation_among.setDestinationStorageName(destination_storage_name_);
                    operation_among.setIsArrival(isArrival);
                    operation_among.setLastModifier(last_modifier_);
                    operation_among.setRealArrivalDate(real_arrival_);

					operations.add(operation_among);
				}
				while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return operations;
	}

    /**
     * Reads the address, organization and client details stored in localinfo for one destination
     * key. The LocationInfo is created before the query, so the result is never null: with no
     * match or a failed read, this method sets none of its fields or only some of them. When
     * several rows share the key, only the first is used.
     */
    public LocationInfo pullLocationInfoByDestinationKey(String destination_key) {

        LocationInfo info = new LocationInfo();

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor c = null;

            String selection = "destination_id == ?";
            String[] selectionArgs = new String[] {destination_key};

            c = db.query("localinfo", null, selection, selectionArgs, null, null, null);

            if (c.moveToFirst()) {

                // These columns are read without a -1 check, unlike pullLocationInfo, so localinfo
                // is expected to have all of them.
                int destination_id_colindex = c.getColumnIndex("destination_id");
                int organization_id_colindex = c.getColumnIndex("organization_id");
                int organization_name_colindex = c.getColumnIndex("organization_name");
                int country_colindex = c.getColumnIndex("country");
                int region_colindex = c.getColumnIndex("region");
                int zip_code_colindex = c.getColumnIndex("zip_code");
                int city_colindex = c.getColumnIndex("city");
                int street_colindex = c.getColumnIndex("street");
                int house_colindex = c.getColumnIndex("house");

                int organization_full_name_colindex = c.getColumnIndex("organization_full_name");
                int organization_actual_address_colindex = c.getColumnIndex("organization_actual_address");
                int organization_postal_address_colindex = c.getColumnIndex("organization_postal_address");
                int organization_phone_number_colindex = c.getColumnIndex("organization_phone_number");

                int client_phone_number_colindex = c.getColumnIndex("client_phone_number");
                int client_first_name_colindex = c.getColumnIndex("client_first_name");
                int client_second_name_colindex = c.getColumnIndex("client_second_name");
                int client_last_name_colindex = c.getColumnIndex("client_last_name");

                info.setDestination_id(c.getString(destination_id_colindex));
                info.setOrganization_id(c.getString(organization_id_colindex));
                info.setOrganization_name(c.getString(organization_name_colindex));
                info.setDestination_country(c.getString(country_colindex));
                info.setDestination_city(c.getString(city_colindex));
                info.setDestination_region(c.getString(region_colindex));
                info.setDestination_zipcode(c.getString(zip_code_colindex));
                info.setDestination_street(c.getString(street_colindex));
                info.setDestination_house(c.getString(house_colindex));

                info.setOrganization_full_name(c.getString(organization_full_name_colindex));
                info.setOrganization_actual_address(c.getString(organization_actual_address_colindex));
                info.setOrganization_postal_address(c.getString(organization_postal_address_colindex));
                info.setOrganization_phone_number(c.getString(organization_phone_number_colindex));

                info.setClient_phone_number(c.getString(client_phone_number_colindex));
                info.setClient_first_name(c.getString(client_first_name_colindex));
                info.setClient_second_name(c.getString(client_second_name_colindex));
                info.setClient_last_name(c.getString(client_last_name_colindex));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Returns the location rows of one operation from the given table, or every row when
     * operation_id is 0. Only the destination, organization and address parts are read; the
     * organization and client contact columns are not.
     */
    public ArrayList<LocationInfo> pullLocationInfo(int operation_id, String table) {

        ArrayList<LocationInfo> locations = new ArrayList<LocationInfo>();

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor c = null;

            String selection = "id_operation == ?";
            String[] selectionArgs = new String[] {Integer.toString(operation_id)};
            // With both selection and arguments null, the query has no WHERE clause and returns
            // the whole table.
            if(operation_id == 0) {
                selection = null;
                selectionArgs = null;
            }

            // The table name is a parameter, so this reader works on any table that has these
            // columns, not only localinfo.
            c = db.query(table, null, selection, selectionArgs, null, null, null);

            if (c.moveToFirst()) {

                int destination_id_colindex = c.getColumnIndex("destination_id");
                int organization_id_colindex = c.getColumnIndex("organization_id");
                int organization_name_colindex = c.getColumnIndex("organization_name");
                int country_colindex = c.getColumnIndex("country");
                int region_colindex = c.getColumnIndex("region");
                int zip_code_colindex = c.getColumnIndex("zip_code");
                int city_colindex = c.getColumnIndex("city");
                int street_colindex = c.getColumnIndex("street");
                int house_colindex = c.getColumnIndex("house");

                do {
                    // The three constructor values are read directly. The address columns below
                    // fall back to empty strings when the table lacks them.
                    LocationInfo info = new LocationInfo(c.getString(destination_id_colindex), c.getString(organization_id_colindex), c.getString(organization_name_colindex));

                    info.setDestination_country(country_colindex == -1? "" : c.getString(country_colindex));
                    info.setDestination_city(city_colindex == -1 ? "" : c.getString(city_colindex));
                    info.setDestination_region(region_colindex == -1 ? "" : c.getString(region_colindex));
                    info.setDestination_zipcode(zip_code_colindex == -1 ? "" : c.getString(zip_code_colindex));
                    info.setDestination_street(street_colindex == -1 ? "" : c.getString(street_colindex));
                    info.setDestination_house(house_colindex == -1 ? "" : c.getString(house_colindex));

                    locations.add(info);
                }
                while (c.moveToNext());
            }

            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  locations;
    }

    /**
     * Reads orders with a caller-chosen column list and a raw selection string with no bind
     * arguments; a null column list means all columns. Because a projection can leave columns out,
     * each field except id falls back to an empty string or false. id is read directly, so any
     * projection must include it.
     */
    public ArrayList<Order> pullOrders(String[] columns, String selection) {

        ArrayList<Order> orders = new ArrayList<Order>();

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor c = db.query("orders", columns, selection, null, null, null, null);

            if (c.moveToFirst()) {
                int id_ColIndex = c.getColumnIndex("id");
                int order_name_colindex = c.getColumnIndex("order_name");
                int get_from_colindex = c.getColumnIndex("get_from");
                int set_to_colindex = c.getColumnIndex("set_to");
                int order_time_colindex = c.getColumnIndex("time");
                int order_key_colindex = c.getColumnIndex("order_key");
                int prefered_driver_1_key_colindex = c.getColumnIndex("prefered_driver_1_key");
                int prefered_driver_2_key_colindex = c.getColumnIndex("prefered_driver_2_key");
                int is_completed_colindex = c.getColumnIndex("is_completed");
                int approved_colindex = c.getColumnIndex("approved");

                do {

                    // Arguments follow the constructor order: order_name, order_key, get_from,
                    // set_to, time, id, the two preferred driver keys, is_completed and approved.
                    // is_completed 1 gives true and any other number gives false.
                    Order order = new Order(order_name_colindex == -1 ? "" : c.getString(order_name_colindex),
                                            order_key_colindex == -1 ? "" : c.getString(order_key_colindex),
                                            get_from_colindex == -1 ? "" : c.getString(get_from_colindex),
                                            set_to_colindex == -1 ? "" : c.getString(set_to_colindex),
                                            order_time_colindex == -1 ? "" : c.getString(order_time_colindex),
                                            c.getInt(id_ColIndex),
                                            prefered_driver_1_key_colindex == -1 ? "" : c.getString(prefered_driver_1_key_colindex),
                                            prefered_driver_2_key_colindex == -1 ? "" : c.getString(prefered_driver_2_key_colindex),
                                            is_completed_colindex == -1 ? false : (c.getInt(is_completed_colindex) == 1 ? true : false),
                                            approved_colindex == -1 ? "" : c.getString(approved_colindex));

                    orders.add(order);
                }
                while (c.moveToNext());
            }
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return orders;
    }

    /**
     * Maps each documents row to a Waybill, copying id_operation into operation, type into
     * documentType and mark into waybillStatus. The selection and its arguments come from the
     * caller; null for both returns every document.
     */
    public ArrayList<Waybill> pullDocuments(String selection, String[] selectionArgs) {

        ArrayList<Waybill> documentsList = new ArrayList<>();

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            // The mapping below assumes all six columns exist, since none is checked for -1.
            Cursor c = db.query("documents", null, selection, selectionArgs, null, null, null);

            if (c.moveToFirst()) {

                int id_colindex = c.getColumnIndex("id");
                int id_operation_colindex = c.getColumnIndex("id_operation");
                int number_colindex = c.getColumnIndex("number");
                int type_colindex = c.getColumnIndex("type");
                int mark_colindex = c.getColumnIndex("mark");
                int comment_colindex = c.getColumnIndex("comment");

                do {
                    Waybill waybill = new Waybill();
                    // Every column is copied as a string, including id and mark.
                    waybill.id = c.getString(id_colindex);
                    waybill.operation = c.getString(id_operation_colindex);
                    waybill.number = c.getString(number_colindex);
                    waybill.documentType = c.getString(type_colindex);
                    waybill.waybillStatus = c.getString(mark_colindex);
                    waybill.comment = c.getString(comment_colindex);

                    documentsList.add(waybill);
                }
                while (c.moveToNext());
            }
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return documentsList;
    }

    /**
     * Reads documents_scan rows into ScanData: id_document becomes the id, and the two scan
     * columns and save_scan are copied as strings without conversion.
     */
    public ArrayList<ScanData> pullScanData(String selection, String[] selectionArgs) {

        ArrayList<ScanData> scanDataList = new ArrayList<>();

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor c = db.query("documents_scan", null, selection, selectionArgs, null, null, null);

            if(c.moveToFirst()) {

                int id_document_colindex = c.getColumnIndex("id_document");
                int scan_from_server_colindex = c.getColumnIndex("scan_from_server");
                int scan_from_phone_colindex = c.getColumnIndex("scan_from_phone");
                int save_scan_colindex = c.getColumnIndex("save_scan");

                do {
                    ScanData scanData = new ScanData();
                    scanData.setScanFromPhone(c.getString(scan_from_phone_colindex));
                    scanData.setScanFromServer(c.getString(scan_from_server_colindex));
                    scanData.setId(c.getString(id_document_colindex));
                    scanData.setNeedToSaveStatus(c.getString(save_scan_colindex));

                    scanDataList.add(scanData);
                }
                while (c.moveToNext());
            }
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return scanDataList;
    }

    /**
     * Finds the newest date_creation among messages addressed to the truck, sent by or addressed
     * to the driver, or marked for all trucks. driver_key fills two of the three placeholders. The
     * text is parsed by DateHelper.parse3ms, and null is returned when the read throws.
     */
    public Date pullMaxCreationDateFromMessagesByTruck(String truck_key, String driver_key) {

        Date date = null;

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            // String.valueOf on a null key yields the text "null", so a missing key is bound as
            // that literal rather than as SQL NULL.
            Cursor cursor = db.rawQuery("SELECT MAX(date_creation) FROM messages" +
                                        " WHERE truck_receiver_key = ?" +
                                        " OR sender_key = ?" +
                                        " OR driver_receiver_key = ?" +
                                        " OR for_all_trucks = 1",
                                        new String[] {String.valueOf(truck_key), String.valueOf(driver_key), String.valueOf(driver_key)});

            // An aggregate query always yields one row, so moveToFirst succeeds even with no
            // matching messages. The column is then NULL, and that null is what reaches
            // DateHelper.parse3ms.
            if(cursor.moveToFirst()) {
                // The result column is named after its expression text, hence the lookup by
                // "MAX(date_creation)".
                date = DateHelper.parse3ms(cursor.getString(cursor.getColumnIndex("MAX(date_creation)")), true);
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Same as the truck variant, but the first placeholder matches receiver_type_key and messages
     * marked for all trucks are not included.
     */
    public Date pullMaxCreationDateFromMessagesByReceiverType(String receiver_type_key, String driver_key) {

        Date date = null;

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor cursor = db.rawQuery("SELECT MAX(date_creation) FROM messages" +
                                " WHERE receiver_type_key = ?" +
                                " OR sender_key = ?" +
                                " OR driver_receiver_key = ?",
                                new String[] {String.valueOf(receiver_type_key), String.valueOf(driver_key), String.valueOf(driver_key)});

            if(cursor.moveToFirst()) {
                date = DateHelper.parse3ms(cursor.getString(cursor.getColumnIndex("MAX(date_creation)")), true);
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Reads messages matching the caller's selection, newest first by date_creation. Every column
     * is read without a -1 check, so the messages table must have all of them.
     */
    public ArrayList<Message> pullMessages(String selection, String[] selectionArgs) {

        ArrayList<Message> messages = new ArrayList<>();

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            // The last argument orders by date_creation descending, so the highest stored value
            // comes first.
            Cursor c = db.query("messages", null, selection, selectionArgs, null, null, "date_creation desc");

            if (c.moveToFirst()) {

                int message_key_colindex = c.getColumnIndex("message_key");
                int message_text_colindex = c.getColumnIndex("message_text");
                int date_creation_colindex = c.getColumnIndex("date_creation");
                int receiver_type_key_colindex = c.getColumnIndex("receiver_type_key");
                int sender_key_colindex = c.getColumnIndex("sender_key");
                int sender_first_name_colindex = c.getColumnIndex("sender_first_name");
                int sender_second_name_colindex = c.getColumnIndex("sender_second_name");
                int sender_last_name_colindex = c.getColumnIndex("sender_last_name");
                int sender_category_key_colindex = c.getColumnIndex("sender_category_key");
                int is_exist_photo_colindex = c.getColumnIndex("is_exist_photo");
                int receiver_key_colindex = c.getColumnIndex("receiver_key");
                int driver_receiver_key_colindex = c.getColumnIndex("driver_receiver_key");
                int truck_receiver_key_colindex = c.getColumnIndex("truck_receiver_key");
                int for_all_trucks_colindex = c.getColumnIndex("for_all_trucks");
                int is_read_colindex = c.getColumnIndex("is_read");
                int is_delivered_colindex = c.getColumnIndex("is_delivered");
                int is_sent_colindex = c.getColumnIndex("is_sent");
                int operation_key_colindex = c.getColumnIndex("operation_key");
                int message_type_key_colindex = c.getColumnIndex("message_type_key");

                do {

                    // Each flag column holds 1 for true; any other value, including 0, reads as
                    // false.
                    boolean is_exist_photo = c.getInt(is_exist_photo_colindex) == 1? true : false;
                    boolean for_all_trucks = c.getInt(for_all_trucks_colindex) == 1? true : false;
                    boolean is_read = c.getInt(is_read_colindex) == 1? true : false;
                    boolean is_delivered = c.getInt(is_delivered_colindex) == 1? true : false;
                    boolean is_sent = c.getInt(is_sent_colindex) == 1? true : false;

                    // The eleventh argument is always null here. The other values follow the
                    // constructor's parameter order, which differs from the order of the column
                    // lookups above.
                    Message message = new Message(c.getString(date_creation_colindex),
                                                  c.getString(receiver_type_key_colindex),
                                                  c.getString(sender_first_name_colindex),
                                                  c.getString(sender_key_colindex),
                                                  c.getString(sender_last_name_colindex),
                                                  c.getString(sender_second_name_colindex),
                                                  c.getString(message_text_colindex),
                                                  c.getString(message_key_colindex),
                                                  c.getString(receiver_key_colindex),
                                                  is_exist_photo,
                                                  null,
                                                  c.getString(truck_receiver_key_colindex),
                                                  c.getString(driver_receiver_key_colindex),
                                                  c.getString(sender_category_key_colindex),
                                                  for_all_trucks,
                                                  is_read,
                                                  is_delivered,
                                                  is_sent,
                                                  c.getString(operation_key_colindex),
                                                  c.getString(message_type_key_colindex));

                    messages.add(message);
                }
                while (c.moveToNext());
            }

            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return messages;
    }

    /**
     * Returns the first photo_message row linked to the message key, or null when there is none or
     * the read fails. The cursor is closed on both paths before returning.
     */
    public Photo pullPhotoByMessage(String message_key) {

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor c = db.query("photo_message", null, "id_message = ?", new String[] {message_key}, null, null, null);

            if(c.moveToFirst()) {
                int id_colindex = c.getColumnIndex("id");
                int id_message_colindex = c.getColumnIndex("id_message");
                int is_saved_colindex = c.getColumnIndex("is_saved");
                int photo_colindex = c.getColumnIndex("photo");

                // is_saved is true only for the stored value 1.
                Photo photo = new Photo(c.getString(id_colindex), c.getString(id_message_colindex), c.getInt(is_saved_colindex) == 1, c.getString(photo_colindex));

                c.close();

                return photo;
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns every photo_message row for the message. Unlike the other readers, a failure returns
     * null rather than an empty list, so callers can tell an error from a message with no photos.
     */
    public List<Photo> pullMessageDocumentsByMessageKey(String message_key) {
        List<Photo> photos = new ArrayList<>();

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor cursor = db.query("photo_message", null, "id_message = ?", new String[] {message_key}, null, null, null);

            // The cursor starts before the first row, so looping on moveToNext alone visits every
            // row including the first. The indexes are looked up again on each pass.
            if(cursor != null) {
                while (cursor.moveToNext()) {
                    int id_colindex = cursor.getColumnIndex("id");
                    int id_message_colindex = cursor.getColumnIndex("id_message");
                    int is_saved_colindex = cursor.getColumnIndex("is_saved");
                    int photo_colindex = cursor.getColumnIndex("photo");

                    Photo photo = new Photo(cursor.getString(id_colindex), cursor.getString(id_message_colindex), cursor.getInt(is_saved_colindex) == 1, cursor.getString(photo_colindex));

                    photos.add(photo);
                }

                cursor.close();
            }
        } catch (Exception e) {
            photos = null;
            e.printStackTrace();
        }

        return photos;
    }

    /**
     * Looks up one photo by its own id instead of by message, and returns null when it is absent
     * or the read fails.
     */
    public Photo pullPhotoByKey(String key) {

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor c = db.query("photo_message", null, "id = ?", new String[]{key}, null, null, null);

            if(c.moveToFirst()) {
                int id_colindex = c.getColumnIndex("id");
                int id_message_colindex = c.getColumnIndex("id_message");
                int is_saved_colindex = c.getColumnIndex("is_saved");
                int photo_colindex = c.getColumnIndex("photo");

                Photo photo = new Photo(c.getString(id_colindex), c.getString(id_message_colindex), c.getInt(is_saved_colindex) == 1, c.getString(photo_colindex));

                c.close();

                return photo;
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads one stop-detail entry from dictionary by id. The three flags treat any nonzero value
     * as true, unlike the readers that require exactly 1; for example, is_estr 2 gives true here.
     * Returns null when no entry matches or the read fails.
     */
    public StopDetail pullStopDetail(String key) {

        StopDetail stopDetail = null;
        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            // The category is fixed in the SQL text while the id is a bind argument.
            // String.valueOf turns a null key into the text "null".
            Cursor cursor = db.query("dictionary", null,
                                     "category = 'stop_detail' AND id = ?",
                                     new String[] {String.valueOf(key)}, null, null, null);

            if (cursor.moveToFirst()) {
                int id_colindex = cursor.getColumnIndex("id");
                int name_colindex = cursor.getColumnIndex("name");
                int is_estr_colindex = cursor.getColumnIndex("is_estr");
                int plan_duration_colindex = cursor.getColumnIndex("plan_duration");
                int show_in_mobile_colindex = cursor.getColumnIndex("showinmobile");
                int is_attention_colindex = cursor.getColumnIndex("isattention");

                stopDetail = new StopDetail();
                stopDetail.Key = cursor.getString(id_colindex);
                stopDetail.Value = cursor.getString(name_colindex);
                stopDetail.IsEstr = cursor.getInt(is_estr_colindex) == 0 ? false : true;
                stopDetail.PlanDuration = cursor.getInt(plan_duration_colindex);
                stopDetail.ShowInMobile = cursor.getInt(show_in_mobile_colindex) == 0 ? false : true;
                stopDetail.IsAttention = cursor.getInt(is_attention_colindex) == 0 ? false : true;
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return stopDetail;
    }

    /**
     * Returns an id-to-name map of dictionary rows chosen by a raw selection string, such as
     * "category == 'operation'" used by the operation readers. If two rows share an id, the later
     * row's name replaces the earlier one. A null selection maps the whole table.
     */
    public Map<String, String> pullFromDictionary(String selection) {

        Map<String, String> map = new HashMap<>();
        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            // The selection is passed as raw SQL with no bind arguments, so any values must
            // already be quoted inside it.
            Cursor cur = db.query("dictionary", null, selection, null, null, null, null);

            if (cur.moveToFirst()) {
                int id_colindex = cur.getColumnIndex("id");
                int name_colindex = cur.getColumnIndex("name");
                do {
                    String id = cur.getString(id_colindex);
                    String name = cur.getString(name_colindex);
                    map.put(id, name);
                }
                while (cur.moveToNext());
            }

            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * Reads one messagetype entry: its id, its name as textValue, and its template. Returns null
     * when none matches or the read fails.
     */
    public MessageType pullMessageType(String key) {

        MessageType msgType = null;
        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor cursor = db.query("dictionary", null,
                    "category = 'messagetype' AND id = ?",
                    new String[] {String.valueOf(key)}, null, null, null);

            if (cursor.moveToFirst()) {
                int id_colindex = cursor.getColumnIndex("id");
                int name_colindex = cursor.getColumnIndex("name");
                int template_colindex = cursor.getColumnIndex("template");

                msgType = new MessageType();
                msgType.id = cursor.getString(id_colindex);
                msgType.textValue = cursor.getString(name_colindex);
                msgType.template = cursor.getString(template_colindex);
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return msgType;
    }

    /**
     * Turns every stored GPS point into the string built by Utils.createGpsString, in the order
     * the rows are returned. The catch is empty, so a failure returns the strings collected so far
     * without any log.
     */
    public VectorString pullGpsStrings() {
        VectorString gps_strings = new VectorString();

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor cur = db.query("gps_data", null, null, null, null, null, null);

            if (cur.moveToFirst()) {

                int date_colindex = cur.getColumnIndex("date");
                int lon_colindex = cur.getColumnIndex("longitude");
                int lat_colindex = cur.getColumnIndex("latitude");

                do {
                    String lat = lat_colindex == -1 ? "" : cur.getString(lat_colindex);
                    String lon = lon_colindex == -1 ? "" : cur.getString(lon_colindex);
                    // date is read as text, so a number stored by pushGpsPoint comes back in
                    // decimal form; for example, 12345 becomes "12345".
                    String date = date_colindex == -1 ? "" : cur.getString(date_colindex);

                    // The three values go to Utils.createGpsString in latitude, longitude, date
                    // order, with an empty string for any column the table lacks.
                    String gps_str = Utils.createGpsString(lat, lon, date);

                    gps_strings.add(gps_str);
                }
                while (cur.moveToNext());
            }

            cur.close();
        } catch (Exception e) {
        }

        return gps_strings;
    }

    /**
     * Reads every stateofresource row. An error ends the read with no log, and the rows read so
     * far are returned.
     */
    public ArrayList<StateOfResource> pullStateOfResources() {

        ArrayList<StateOfResource> stateOfResources_list = new ArrayList<>();
        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor c = db.query("stateofresource", null, null, null, null, null, null);

            if (c.moveToFirst()) {
                int id_colindex = c.getColumnIndex("id");
                int kind_colindex = c.getColumnIndex("kind");
                int kind_name_colindex = c.getColumnIndex("kind_name");
                int truck_key_colindex = c.getColumnIndex("truck_key");
                int trailer_key_colindex = c.getColumnIndex("trailer_key");
                int trailer_number_colindex = c.getColumnIndex("trailer_number");
                int driver_key_colindex = c.getColumnIndex("driver_key");
                int driver_name_colindex = c.getColumnIndex("driver_name");
                int driver2_key_colindex = c.getColumnIndex("driver2_key");
                int driver2_name_colindex = c.getColumnIndex("driver2_name");
                int comment_colindex = c.getColumnIndex("comment");
                int start_date_colindex = c.getColumnIndex("start_date");
                int finish_date_colindex = c.getColumnIndex("finish_date");
                int start_destination_key_colindex = c.getColumnIndex("start_destination_key");
                int finish_destination_key_colindex = c.getColumnIndex("finish_destination_key");
                int inaccessibility_key_colindex = c.getColumnIndex("inaccessibility_key");
                int inaccessibility_name_colindex = c.getColumnIndex("inaccessibility_name");
                int need_update_colindex = c.getColumnIndex("need_update");

                do {
                    StateOfResource stateOfResource = new StateOfResource();

                    // Each field becomes "" when its column is absent. kind_name and
                    // inaccessibility_name are copied as stored, not looked up in the dictionary.
                    stateOfResource.stateOfResourceKey = id_colindex == -1 ? "" : c.getString(id_colindex);
                    stateOfResource.stateOfResourceKindCd = kind_colindex == -1 ? "" : c.getString(kind_colindex);
                    stateOfResource.truckKey = truck_key_colindex == -1 ? "" : c.getString(truck_key_colindex);
                    stateOfResource.trailerKey = trailer_key_colindex == -1 ? "" : c.getString(trailer_key_colindex);
                    stateOfResource.trailerNumber = trailer_number_colindex == -1 ? "" : c.getString(trailer_number_colindex);
                    stateOfResource.driverKey = driver_key_colindex == -1 ? "" : c.getString(driver_key_colindex);
                    stateOfResource.driver1Name = driver_name_colindex == -1 ? "" : c.getString(driver_name_colindex);
                    stateOfResource.driver2Key = driver2_key_colindex == -1 ? "" : c.getString(driver2_key_colindex);
                    stateOfResource.driver2Name = driver2_name_colindex == -1 ? "" : c.getString(driver2_name_colindex);
                    stateOfResource.comment = comment_colindex == -1 ? "" : c.getString(comment_colindex);
                    stateOfResource.startDate = start_date_colindex == -1 ? "" : c.getString(start_date_colindex);
                    stateOfResource.finishDate = finish_date_colindex == -1 ? "" : c.getString(finish_date_colindex);
                    stateOfResource.startDestinationKey = start_destination_key_colindex == -1 ? "" : c.getString(start_destination_key_colindex);
                    stateOfResource.finishDestinationKey = finish_destination_key_colindex == -1 ? "" : c.getString(finish_destination_key_colindex);
                    stateOfResource.stateOfResourceKindName = kind_name_colindex == -1 ? "" : c.getString(kind_name_colindex);
                    stateOfResource.inaccessibilityKey = inaccessibility_key_colindex == -1 ? "" : c.getString(inaccessibility_key_colindex);
                    stateOfResource.inaccessibilityName = inaccessibility_name_colindex == -1 ? "" : c.getString(inaccessibility_name_colindex);
                    // need_update is true only for 1, and false when the column is absent.
                    stateOfResource.needUpdate = need_update_colindex == -1 ? false : c.getInt(need_update_colindex) == 1 ? true : false;

                    stateOfResources_list.add(stateOfResource);
                }
                while (c.moveToNext());
            }

            c.close();
        } catch (Exception e) {
        }

        return stateOfResources_list;
    }

    /**
     * Reads every costtruck row. As in the readers above with empty catch blocks, a failure
     * returns the rows collected so far.
     */
    public ArrayList<CostTruck> pullCostTrucks() {
        ArrayList<CostTruck> list = new ArrayList<>();
        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor c = db.query("costtruck", null, null, null, null, null, null);

            if (c.moveToFirst()) {
                int id_colindex = c.getColumnIndex("id");
                int cost_date_time_colindex = c.getColumnIndex("costdatetime");
                int shift_key_colindex = c.getColumnIndex("shift_key");
                int truck_key_colindex = c.getColumnIndex("truck_key");
                int cost_id_colindex = c.getColumnIndex("cost_id");
                int cost_name_colindex = c.getColumnIndex("cost_name");
                int cost_value_colindex = c.getColumnIndex("cost_value");
                int driver_key_colindex = c.getColumnIndex("driver_key");
                int comment_colindex = c.getColumnIndex("comment");
                int course_currency_key_colindex = c.getColumnIndex("course_currency_key");
                int currency_colindex = c.getColumnIndex("currency");
                int order_key_colindex = c.getColumnIndex("order_key");
                int order_number_colindex = c.getColumnIndex("order_number");
                int status_colindex = c.getColumnIndex("status");
                int superviser_key_colindex = c.getColumnIndex("superviser_key");
                int superviser_name_colindex = c.getColumnIndex("superviser_name");

                do {
                    CostTruck costTruck = new CostTruck();

                    // Id and text fields default to "", cost_value to 0.0 and status to 0 when the
                    // column is absent; cost_value is read as a double and status as an int.
                    costTruck.Id = id_colindex == -1 ? "" : c.getString(id_colindex);
                    costTruck.CostDateTime = cost_date_time_colindex == -1 ? "" : c.getString(cost_date_time_colindex);
                    costTruck.ShiftKey = shift_key_colindex == -1 ? "" : c.getString(shift_key_colindex);
                    costTruck.TruckKey = truck_key_colindex == -1 ? "" : c.getString(truck_key_colindex);
                    costTruck.CostId = cost_id_colindex == -1 ? "" : c.getString(cost_id_colindex);
                    costTruck.Name = cost_name_colindex == -1 ? "" : c.getString(cost_name_colindex);
                    costTruck.CostValue = cost_value_colindex == -1 ? 0.0 : c.getDouble(cost_value_colindex);
                    costTruck.DriverKey = driver_key_colindex == -1 ? "" : c.getString(driver_key_colindex);
                    costTruck.Comment = comment_colindex == -1 ? "" : c.getString(comment_colindex);
                    costTruck.CourseCurrencyKey = course_currency_key_colindex == -1 ? "" : c.getString(course_currency_key_colindex);
                    costTruck.Currency = currency_colindex == -1 ? "" : c.getString(currency_colindex);
                    costTruck.OrderKey = order_key_colindex == -1 ? "" : c.getString(order_key_colindex);
                    costTruck.OrderNumber = order_number_colindex == -1 ? "" : c.getString(order_number_colindex);
                    costTruck.Status = status_colindex == -1 ? 0 : c.getInt(status_colindex);
                    costTruck.SuperviserKey = superviser_key_colindex == -1 ? "" : c.getString(superviser_key_colindex);
                    costTruck.SuperviserName = superviser_name_colindex == -1 ? "" : c.getString(superviser_name_colindex);

                    list.add(costTruck);
                }
                while (c.moveToNext());
            }

            c.close();
        } catch (Exception e) {
        }

        return list;
    }

    /**
     * Returns the cargo rows of one operation key, with no ordering. Numbers come back as doubles
     * and the three fragility and customs flags as booleans where 1 means true. is_hazard and
     * state stay strings, matching how pushCargo stores them.
     */
    public ArrayList<Cargo> pullCargoListByOperationKey(String operation_key) {

        ArrayList<Cargo> cargoList = new ArrayList<>();
        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor c = db.query("cargo", null, "operation_key = ?", new String[] {operation_key}, null, null, null);

            if (c.moveToFirst()) {
                int cargo_key_colindex = c.getColumnIndex("cargo_key");
                int operation_key_colindex = c.getColumnIndex("operation_key");
                int name_cargo_colindex = c.getColumnIndex("name");
                int quantity_cargo_colindex = c.getColumnIndex("quantity");
                int weight_cargo_colindex = c.getColumnIndex("weight");
                int cubic_colindex = c.getColumnIndex("cubic");
                int loading_meters_colindex = c.getColumnIndex("loading_meter");
                int is_fragile_colindex = c.getColumnIndex("is_fragile");
                int is_customs_passed_colindex = c.getColumnIndex("is_customs_passed");
                int is_customs_cleared_colindex = c.getColumnIndex("is_customs_cleared");
                int is_cargo_hazard_colindex = c.getColumnIndex("is_hazard");
                int is_cargo_state_colindex = c.getColumnIndex("state");

                do {
                    Cargo cargo = new Cargo();

                    // Defaults for missing columns are "" for text, 0 for the four measures and
                    // false for the three flags.
                    cargo.CargoKey = cargo_key_colindex == -1 ? "" : c.getString(cargo_key_colindex);
                    cargo.OperationKey = operation_key_colindex == -1 ? "" : c.getString(operation_key_colindex);
                    cargo.Name = name_cargo_colindex == -1 ? "" : c.getString(name_cargo_colindex);
                    cargo.Quantity = quantity_cargo_colindex == -1 ? 0 : c.getDouble(quantity_cargo_colindex);
                    cargo.Weight = weight_cargo_colindex == -1 ? 0 : c.getDouble(weight_cargo_colindex);
                    cargo.Cubic = cubic_colindex == -1 ? 0 : c.getDouble(cubic_colindex);
                    cargo.LoadingMeters = loading_meters_colindex == -1 ? 0 : c.getDouble(loading_meters_colindex);
                    cargo.Fragile = is_fragile_colindex == -1 ? false : c.getInt(is_fragile_colindex) == 1;
                    cargo.CustomsPassed = is_customs_passed_colindex == -1 ? false : c.getInt(is_customs_passed_colindex) == 1;
                    cargo.CustomsCleared = is_customs_cleared_colindex == -1 ? false : c.getInt(is_customs_cleared_colindex) == 1;
                    cargo.CargoState = is_cargo_state_colindex == -1 ? "" : c.getString(is_cargo_state_colindex);
                    cargo.IsHazard = is_cargo_hazard_colindex == -1 ? "" : c.getString(is_cargo_hazard_colindex);

                    cargoList.add(cargo);
                }
                while (c.moveToNext());
            }

            c.close();
        } catch (Exception e) {
        }

        return cargoList;
    }

    /**
     * Returns the first cargo row with this key, or null when none matches. A failure while
     * copying fields returns the partly filled cargo; a failure before that, such as opening the
     * database or running the query, returns null. The key is not combined with an operation key,
     * so if pushCargo stored the same cargo under several operations, the first of those rows is
     * returned.
     */
    public Cargo pullCargoByKey(String cargo_key) {

        Cargo cargo = null;
        // Declared outside the try so the close after the try can reach it.
        Cursor c;
        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            c = db.query("cargo", null, "cargo_key = ?", new String[] {cargo_key}, null, null, null);

            if (c.moveToFirst()) {
                int cargo_key_colindex = c.getColumnIndex("cargo_key");
                int operation_key_colindex = c.getColumnIndex("operation_key");
                int name_cargo_colindex = c.getColumnIndex("name");
                int quantity_cargo_colindex = c.getColumnIndex("quantity");
                int weight_cargo_colindex = c.getColumnIndex("weight");
                int cubic_colindex = c.getColumnIndex("cubic");
                int loading_meters_colindex = c.getColumnIndex("loading_meter");
                int is_fragile_colindex = c.getColumnIndex("is_fragile");
                int is_customs_passed_colindex = c.getColumnIndex("is_customs_passed");
                int is_customs_cleared_colindex = c.getColumnIndex("is_customs_cleared");
                int is_cargo_hazard_colindex = c.getColumnIndex("is_hazard");
                int is_cargo_state_colindex = c.getColumnIndex("state");

                cargo = new Cargo();

                try {
                    cargo.CargoKey = cargo_key_colindex == -1 ? "" : c.getString(cargo_key_colindex);
                    cargo.OperationKey = operation_key_colindex == -1 ? "" : c.getString(operation_key_colindex);
                    cargo.Name = name_cargo_colindex == -1 ? "" : c.getString(name_cargo_colindex);
                    cargo.Quantity = quantity_cargo_colindex == -1 ? 0 : c.getDouble(quantity_cargo_colindex);
                    cargo.Weight = weight_cargo_colindex == -1 ? 0 : c.getDouble(weight_cargo_colindex);
                    cargo.Cubic = cubic_colindex == -1 ? 0 : c.getDouble(cubic_colindex);
                    cargo.LoadingMeters = loading_meters_colindex == -1 ? 0 : c.getDouble(loading_meters_colindex);
                    cargo.Fragile = is_fragile_colindex == -1 ? false : c.getInt(is_fragile_colindex) == 1;
                    cargo.CustomsPassed = is_customs_passed_colindex == -1 ? false : c.getInt(is_customs_passed_colindex) == 1;
                    cargo.CustomsCleared = is_customs_cleared_colindex == -1 ? false : c.getInt(is_customs_cleared_colindex) == 1;
                    cargo.IsHazard = is_cargo_hazard_colindex == -1 ? "" : c.getString(is_cargo_hazard_colindex);
                    cargo.CargoState = is_cargo_state_colindex == -1 ? "" : c.getString(is_cargo_state_colindex);
                } catch (Exception e) {
                    // a partly read cargo is still returned
                    c.close();
                    return cargo;
                }
            }
        } catch (Exception e) {
            // Any error caught here happens before the cargo object is created, so null is
            // returned.
            return null;
        }

        // Closing is wrapped on its own. When no row matched, cargo is still null here and null is
        // returned.
        try {
            c.close();
        } catch (Exception e) {
        }

        return cargo;
    }

    /**
     * Returns the stored route points of one order. There is no ORDER BY, so the points come in
     * whatever order SQLite yields them.
     */
    public ArrayList<GpsPoint> pullOrderRoute(String order_key) {

        ArrayList<GpsPoint> orderRoute = new ArrayList<>();

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            Cursor c = db.query("order_routes", null, "order_key = ?", new String[] {order_key}, null, null, null);

            if (c.moveToFirst()) {

                int lat_ColIndex = c.getColumnIndex("latitude");
                int lon_ColIndex = c.getColumnIndex("longitude");

                do {
                    GpsPoint point = new GpsPoint();
                    // A missing coordinate column gives 0 rather than skipping the point.
                    point.Latitude = lat_ColIndex == -1 ? 0 : c.getDouble(lat_ColIndex);
                    point.Longitude = lon_ColIndex == -1 ? 0 : c.getDouble(lon_ColIndex);

                    orderRoute.add(point);
                }
                while (c.moveToNext());
            }

            c.close();
        } catch (Exception e) {
        }

        return orderRoute;
    }

    /**
     * Saves one operation into the descriptdb table, keyed by id: it updates the row with that id
     * and inserts only when the update changed no rows. All columns are written on both paths, so
     * an update overwrites every stored field, with NULL for each null argument.
     */
    public void pushDescriptionToDB(String type, String organization, String destination, String startPlan, String endPlan, String scheduled_start, String scheduled_end, String lat, String lon,
                                    int id_order, String realStart, String realEnd, int id, String stop_operation_detail, int duration, int mileage, String comment, String mainId, int clientTimeStamp,
                                    String storage, boolean isArrival, String last_modifier, String real_arrival) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", type);
        contentValues.put("organization", organization);
        contentValues.put("destination", destination);
        contentValues.put("start", startPlan);
        contentValues.put("end", endPlan);
        contentValues.put("scheduled_start", scheduled_start);
        contentValues.put("scheduled_end", scheduled_end);
        contentValues.put("lat", lat);
        contentValues.put("long", lon);
        contentValues.put("id_order", id_order);
        contentValues.put("real_start", realStart);
        contentValues.put("real_end", realEnd);
        contentValues.put("id", id);
        contentValues.put("stop_operation_detail", stop_operation_detail);
        contentValues.put("duration", duration);
        contentValues.put("mileage", mileage);
        contentValues.put("comment", comment);
        contentValues.put("main_id", mainId);
        contentValues.put("client_time_stamp", clientTimeStamp);
        contentValues.put("storage", storage);
        // Stored through the Boolean overload of ContentValues, which the readers read back as 1
        // for true.
        contentValues.put("isarrival", isArrival);
        contentValues.put("last_modifier", last_modifier);
        contentValues.put("real_arrival", real_arrival);
        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();
            // update returns the number of rows changed. 0 means no row has this id yet, so the
            // same values are inserted instead. An update that throws skips the insert.
            if (db.update("descriptdb", contentValues, "id=?", new String[] {String.valueOf(id)}) == 0) {
                db.insert("descriptdb", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts one resource state into stateofresource by id, using the same update-then-insert
     * steps as pushDescriptionToDB. need_update goes through the Boolean overload and is read back
     * as 1 for true.
     */
    public void pushStateOfResourceToDB(String id, String kind, String kind_name, String truck_key, String trailer_key, String trailer_number, String driver_key, String driver_name,
                                        String driver2_key, String driver2_name, String comment, String start_date, String finish_date, String start_destination_key, String finish_destination_key,
                                        String inaccessibility_key, String inaccessibility_name, boolean need_update) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("kind", kind);
        contentValues.put("kind_name", kind_name);
        contentValues.put("truck_key", truck_key);
        contentValues.put("trailer_key", trailer_key);
        contentValues.put("trailer_number", trailer_number);
        contentValues.put("driver_key", driver_key);
        contentValues.put("driver_name", driver_name);
        contentValues.put("driver2_key", driver2_key);
        contentValues.put("driver2_name", driver2_name);
        contentValues.put("comment", comment);
        contentValues.put("start_date", start_date);
        contentValues.put("finish_date", finish_date);
        contentValues.put("start_destination_key", start_destination_key);
        contentValues.put("finish_destination_key", finish_destination_key);
        contentValues.put("inaccessibility_key", inaccessibility_key);
        contentValues.put("inaccessibility_name", inaccessibility_name);
        contentValues.put("need_update", need_update);

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();
            if (db.update("stateofresource", contentValues, "id=?", new String[] {String.valueOf(id)}) == 0) {
                db.insert("stateofresource", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts one truck cost into costtruck by id. cost_value is stored as a double and status as
     * an int, which is how pullCostTrucks reads them.
     */
    public void pushCostTruckToDB(String id, String costDateTime, String shiftKey,  String truckKey,  String costId,  String costName,  double costValue, String driverKey, String comment,  String courseCurrencyKey,  String currency,  String orderKey,  String orderNumber,  int status,  String superviserKey,  String superviserName) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("id", id);
        contentValues.put("costdatetime", costDateTime);
        contentValues.put("shift_key", shiftKey);
        contentValues.put("truck_key", truckKey);
        contentValues.put("cost_id", costId);
        contentValues.put("cost_name", costName);
        contentValues.put("cost_value", costValue);
        contentValues.put("driver_key", driverKey);
        contentValues.put("comment", comment);
        contentValues.put("course_currency_key", courseCurrencyKey);
        contentValues.put("currency", currency);
        contentValues.put("order_key", orderKey);
        contentValues.put("order_number", orderNumber);
        contentValues.put("status", status);
        contentValues.put("superviser_key", superviserKey);
        contentValues.put("superviser_name", superviserName);

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();
            if (db.update("costtruck", contentValues, "id=?", new String[] {String.valueOf(id)}) == 0) {
                db.insert("costtruck", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts a message by message_key. Four flags are converted to 1 or 0 explicitly, and
     * is_exist_photo goes through the Boolean overload; pullMessages reads all five as 1 for true.
     */
    public void pushToMessages(String message_key, String message_text, String date_creation, String receiver_type_key, String receiver_key, String sender_key
                        , String sender_first_name, String sender_second_name, String sender_last_name, boolean is_exist_photo
                        , String truck_receiver_key, String driver_receiver_key, String sender_category_key, boolean for_all_trucks
                        , boolean is_read, boolean is_delivered, boolean is_sent, String operation_key, String message_type_key) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("message_key", message_key);
        contentValues.put("message_text", message_text);
        contentValues.put("date_creation", date_creation);
        contentValues.put("receiver_type_key", receiver_type_key);
        contentValues.put("receiver_key", receiver_key);
        contentValues.put("truck_receiver_key", truck_receiver_key);
        contentValues.put("driver_receiver_key", driver_receiver_key);
        contentValues.put("sender_key", sender_key);
        contentValues.put("sender_first_name", sender_first_name);
        contentValues.put("sender_second_name", sender_second_name);
        contentValues.put("sender_last_name", sender_last_name);
        contentValues.put("sender_category_key", sender_category_key);
        contentValues.put("is_exist_photo", is_exist_photo);
        contentValues.put("operation_key", operation_key);
        contentValues.put("for_all_trucks", for_all_trucks ? 1 : 0);
        contentValues.put("is_read", is_read ? 1 : 0);
        contentValues.put("is_delivered", is_delivered ? 1 : 0);
        contentValues.put("is_sent", is_sent ? 1 : 0);
        contentValues.put("message_type_key", message_type_key);

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();
            // Matching by message_key means storing the same message again updates its fields and
            // flags instead of adding a duplicate row.
            if (db.update("messages", contentValues, "message_key=?", new String[] {message_key}) == 0) {
                db.insert("messages", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a photo_message row. is_saved true updates the existing row with this id and never
     * inserts, so nothing is stored when no such row exists. is_saved false always inserts, so
     * calling it twice with the same id adds a second row unless the schema rejects it.
     */
    public void pushToPhotoMessage(String id, String id_message, boolean is_saved, String photo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("id_message", id_message);
        contentValues.put("is_saved", is_saved);
        contentValues.put("photo", photo);

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            if(is_saved) {
                db.update("photo_message", contentValues, "id = ?", new String[]{id});
            }
            else {
                db.insert("photo_message", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts one cargo keyed by the pair cargo_key and operation_key, so the same cargo_key under
     * a different operation becomes a separate row. The boolean flags go through the Boolean
     * overload, while state and is_hazard are stored as text.
     */
    public void pushCargo(String cargo_key,
                          String operation_key,
                          String cargo_name,
                          double quantity,
                          double weight,
                          double cubic,
                          double loading_meter,
                          boolean is_fragile,
                          boolean is_customs_passed,
                          boolean is_customs_cleared,
                          String state,
                          String is_hazard) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("cargo_key", cargo_key);
        contentValues.put("operation_key", operation_key);
        contentValues.put("name", cargo_name);
        contentValues.put("quantity", quantity);
        contentValues.put("weight", weight);
        contentValues.put("cubic", cubic);
        contentValues.put("loading_meter", loading_meter);
        contentValues.put("is_fragile", is_fragile);
        contentValues.put("is_customs_passed", is_customs_passed);
        contentValues.put("is_customs_cleared", is_customs_cleared);
        contentValues.put("is_hazard", is_hazard);
        contentValues.put("state", state);

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();

            // Both key parts are bound, so changing operation_key for a known cargo_key inserts a
            // new row instead of moving the old one.
            int updCount = db.update("cargo", contentValues, "cargo_key=? and operation_key=?", new String[] {cargo_key, operation_key});
            if (updCount == 0) {
                db.insert("cargo", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one route point with a fresh random UUID as its id, so every call inserts a new row and
     * repeated points are kept as duplicates.
     */
    public void pushOrderRoutePoint(String order_key, Double lat, Double lon) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", UUID.randomUUID().toString());
        contentValues.put("order_key", order_key);
        contentValues.put("latitude", lat);
        contentValues.put("longitude", lon);

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();
            db.insert("order_routes", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a whole route in one multi-row INSERT, giving each point a new random id. For three
     * points the SQL ends in VALUES(?, ?, ?, ?),(?, ?, ?, ?),(?, ?, ?, ?) with twelve bind values
     * in the same order. An empty list leaves VALUES with no row, which SQLite rejects; that error
     * is caught and printed.
     */
    public void pushOrderRoute(String order_key, List<GpsPoint> route_points) {
        String query = "INSERT INTO 'order_routes' " +
                "('id', 'order_key', 'latitude', 'longitude') VALUES";
        ArrayList<Object> bindArgs = new ArrayList<>();
        for(int i = 0; i < route_points.size(); i++) {
            // A comma follows every group but the last. With 2 points, i = 0 gets "," and i = 1
            // gets "".
            String comma = i < route_points.size() - 1 ? "," : "";

            query+="(?, ?, ?, ?)"+comma;
            // A new random id per point, so storing the same route twice keeps two copies.
            bindArgs.add(UUID.randomUUID().toString());
            bindArgs.add(order_key);
            bindArgs.add(String.valueOf(route_points.get(i).Latitude));
            bindArgs.add(String.valueOf(route_points.get(i).Longitude));
        }

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();
            // execSQL runs the statement once for all points. bindArgs holds four values per point
            // in id, order key, latitude, longitude order, with the coordinates bound as text.
            db.execSQL(query, bindArgs.toArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts an order row without checking for an existing one, and stores driver keys equal to
     * Utils.EmptyUUID as NULL. Both driver keys must be non-null, because equals is called on them
     * before the try block.
     */
    public void pushOrder(int id_order, String order_key, String order_name, String get_from, String set_to, String order_time,
                          String driver_1_key, String driver_2_key, boolean is_completed, String approved) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id_order);
        contentValues.put("order_name", order_name);
        contentValues.put("get_from", get_from);
        contentValues.put("set_to", set_to);
        contentValues.put("time", order_time);
        contentValues.put("order_key", order_key);
        contentValues.put("prefered_driver_1_key", driver_1_key.equals(Utils.EmptyUUID) ? null : driver_1_key);
        contentValues.put("prefered_driver_2_key", driver_2_key.equals(Utils.EmptyUUID) ? null : driver_2_key);
        contentValues.put("is_completed", is_completed);
        contentValues.put("approved", approved);

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();
            // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, so such
            // a failure does not reach the catch.
            db.insert("orders", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts one dictionary entry and never updates. If an id is added twice, pullFromDictionary
     * keeps the later name, while pullStopDetail and pullMessageType use whichever row comes
     * first.
     */
    public void pushToDictionary(String key, String category, String name) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", key);
        contentValues.put("category", category);
        contentValues.put("name", name);

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();
            db.insert("dictionary", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a GPS point with its time as a long; pullGpsStrings later reads every stored point.
     */
    public void pushGpsPoint(long time, Double lat, Double lon) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", time);
        contentValues.put("latitude", lat);
        contentValues.put("longitude", lon);

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();
            db.insert("gps_data", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a row built from two parallel arrays, pairing name i with value i, with every value
     * stored as a string. columns_datas must be at least as long as columns_names: the loop runs
     * outside the try, so a shorter array throws to the caller. Extra values are ignored.
     */
    public void pushRowOnTable(String table, String[] columns_names, String[] columns_datas) {
        ContentValues contentValues = new ContentValues();
        for(int i = 0; i < columns_names.length; i++) {
            contentValues.put(columns_names[i], columns_datas[i]);
        }

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();
            db.insert(table, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the rows matching the where clause with the paired names and values, and returns the
     * number changed. It returns 0 on failure too, so 0 does not tell a missing match from an
     * error.
     */
    public int updateRowOnTable(String table, String where_clause, String[] where_args, String[] columns_names, String[] columns_datas) {
        ContentValues contentValues = new ContentValues();
        for(int i = 0; i < columns_names.length; i++) {
            contentValues.put(columns_names[i], columns_datas[i]);
        }

        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();
            return db.update(table, contentValues, where_clause, where_args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Deletes the rows matching the clause; a null whereClause deletes every row of the table.
     * Failures are only printed, not reported.
     */
    public void deleteRowOnTable(String table, String whereClause, String[] whereArgs) {
        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();
            db.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts matching rows by running the full query and reading the cursor's count. It returns 0
     * on error as well as when nothing matches.
     */
    public int getRowNumberBySelection(String table, String selection, String[] selectionArgs) {

        int count = 0;
        try {
            SQLiteDatabase db = dataBase.getWritableDatabase();
            Cursor cursor = db.query(table, null, selection, selectionArgs, null, null, null);
            count = cursor.getCount();
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Closes the helper and, with it, the database it has open.
     */
    public void disconnectDB() {
		dataBase.close();
	}

    /**
     * Deletes the database. The path is taken from an open handle first, then
     * SQLiteDatabase.deleteDatabase removes the file with its journal and related files, and the
     * helper is closed. Nothing is caught here, so a failure reaches the caller.
     */
    public void clearDB() {
        SQLiteDatabase db = dataBase.getWritableDatabase();
        SQLiteDatabase.deleteDatabase(new File(db.getPath()));
        dataBase.close();
    }

    private void isNotSavedMessageDocumentExists(String id) {

    }
}
