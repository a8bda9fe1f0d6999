/*
 * Owns the app's single SQLite database and its schema. getInstance lazily builds one shared
 * helper on the application Context. SQLiteOpenHelper then calls onCreate, which runs
 * createTables, for a new database, and onUpgrade, which runs alterTables, when the stored version
 * is below DB_VERSION. createTables holds the full current schema while alterTables carries older
 * databases forward, so a column added in one must also be added in the other. isTableExists
 * queries sqlite_master and guards each drop in dropTables.
 */
package ru.kg.mobilest.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper
        extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper stores this number in the database and calls onUpgrade when the stored
     * value is lower. Raising it, say from 50 to 51, makes every existing install run alterTables
     * once on its next open.
     */
    private static final int DB_VERSION = 50;

    private static final String DB_NAME = "myDB";
    /**
     * Shared by every caller and guarded by the synchronized getInstance.
     */
    private static DBHelper sInstance;

    /**
     * Private so that instances come only through getInstance.
     */
    private DBHelper(Context context, IPreferenceManager preferenceManager) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Creates the helper on the first call only. Later calls return that helper and ignore their
     * arguments, so the first Context and preference manager passed decide the instance.
     */
    public static synchronized DBHelper getInstance(Context context,
                                                    IPreferenceManager preferenceManager) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            sInstance = new DBHelper(context.getApplicationContext(), preferenceManager);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs this inside a transaction on a new database, so a failing create
        // statement rolls back every table created before it.
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Ignores oldVersion and newVersion and replays every migration step. It relies on
        // alterTables to catch the steps a database already has.
        alterTables(db);
    }

    /**
     * Drops each listed table only when isTableExists finds it, so absent tables are skipped
     * instead of raising an error; mydatabase, for example, is never made by createTables. openDB
     * is false so that the check uses the handle passed in.
     */
    private void dropTables(SQLiteDatabase db) {
        if (isTableExists(db, "mydatabase", false))
            db.execSQL("drop table mydatabase");
        if (isTableExists(db, "orders", false))
            db.execSQL("drop table orders");
        if (isTableExists(db, "descriptdb", false))
            db.execSQL("drop table descriptdb");
        if (isTableExists(db, "localinfo", false))
            db.execSQL("drop table localinfo");
        if (isTableExists(db, "notsaveoperations", false))
            db.execSQL("drop table notsaveoperations");
        if (isTableExists(db, "dictionary", false))
            db.execSQL("drop table dictionary");
        if (isTableExists(db, "gps_data", false))
            db.execSQL("drop table gps_data");
        if (isTableExists(db, "documents", false))
            db.execSQL("drop table documents");
        if (isTableExists(db, "documents_scan", false))
            db.execSQL("drop table documents_scan");
        if (isTableExists(db, "messages", false))
            db.execSQL("drop table messages");
        if (isTableExists(db, "photo_message", false))
            db.execSQL("drop table photo_message");
        if (isTableExists(db, "order_routes", false))
            db.execSQL("drop table order_routes");
        if (isTableExists(db, "cargo", false))
            db.execSQL("drop table cargo");


        if (isTableExists(db, "stateofresource", false))
            db.execSQL("drop table stateofresource");
        if (isTableExists(db, "costtruck", false))
            db.execSQL("drop table costtruck");
    }

    /**
     * Builds the full current schema in one pass. orders and descriptdb declare id integer primary
     * key, which SQLite treats as the rowid, so a row inserted without an id gets the next number.
     * cargo is keyed on the pair (cargo_key, operation_key), so a second row with the same pair is
     * rejected, while the other tables have no key and accept duplicates. Columns written without
     * a type get no type affinity and keep values as given: the organization_ and client_ columns
     * in localinfo, id and comment in notsaveoperations, and showinmobile in dictionary.
     */
    private void createTables(SQLiteDatabase db) {

        //Заявки
        db.execSQL("create table orders (" +
                "id integer primary key," +
                "order_key text," +
                "order_name text," +
                "get_from text," +
                "set_to text," +
                "is_completed blob," +
                "prefered_driver_1_key text," +
                "prefered_driver_2_key text," +
                "time text," +
                "approved text);"
        );

        //Грузы
        db.execSQL("create table cargo (" +
                "cargo_key text not null," +
                "operation_key text not null," +
                "name text," +
                "quantity real," +
                "weight real," +
                "cubic real," +
                "loading_meter real," +
                "is_fragile blob," +
                "is_customs_passed blob," +
                "is_customs_cleared blob," +
                "state text," +
                "is_hazard text," +
                "primary key (cargo_key, operation_key)" +
                ");"
        );

        //Сообщения
        db.execSQL("create table messages (" +
                "message_key text," +
                "message_text text," +
                "is_exist_photo blob," +
                "date_creation text," +
                "receiver_type_key text," + //кому сообщение (Дисп/авто)
                "receiver_key text," +      //кому сообщение
                "truck_receiver_key text," + //если для авто - какой именно
                "driver_receiver_key text," + //если для авто - какой именно
                "for_all_trucks integer," + //если для авто - всем или нет
                "sender_key text," +
                "sender_category_key text," + //отправитель (дисп/авто)
                "sender_first_name text," +
                "sender_second_name text," +
                "sender_last_name text," +
                "operation_key text," +
                "message_type_key text," +
                "is_sent integer," +
                "is_delivered integer," +
                "is_read integer" +
                ");"
        );

        //Рейс - рейсы
        db.execSQL("create table descriptdb (" +
                "id integer primary key," +
                "client_time_stamp integer," +
                "type text," +
                "stop_operation_detail text," +
                "organization text," +
                "destination text," +
                "duration integer," +
                "mileage integer," +
                "lat text," +
                "long text," +
                "start text," +
                "end text," +
                "real_start text," +
                "real_end text," +
                "scheduled_start text," +
                "scheduled_end text," +
                "main_id text," +
                "order_id text," +
                "operation_num text," +
                "comment text," +
                "id_order integer," +
                "storage text," +
                "isarrival blob," +
                "real_arrival text," +
                "last_modifier text" +
                ");"
        );

        //организации
        db.execSQL("create table localinfo (" +
                "destination_id text," +
                "organization_id text," +
                "organization_name text," +
                "country text," +
                "region text," +
                "zip_code text," +
                "city text," +
                "street text," +
                "house text," +
                "organization_full_name," +
                "organization_actual_address," +
                "organization_postal_address," +
                "organization_phone_number," +
                "client_phone_number," +
                "client_first_name," +
                "client_second_name," +
                "client_last_name," +
                "id_operation text" + //привязка к операции
                ");"
        );

        //Несохранённые операции
        db.execSQL("create table notsaveoperations (" +
                "id, " +
                "client_time_stamp integer," +
                "main_id text," +
                "type text," +
                "organization text," +
                "destination text," +
                "lat text," +
                "long text," +
                "start text," +
                "end text," +
                "real_start text," +
                "real_end text," +
                "order_id text," +
                "destination_id text," +
                "organization_id text," +
                "organization_name text," +
                "comment," +
                "id_order integer," +
                "next_operation_id text," +
                "stop_operation_detail text," +
                "real_arrival text" +
                ");"
        );

        //Важные словари
        db.execSQL("create table dictionary (" +
                "id text" +
                ", category text" + //вид элемента словаря
                ",is_estr integer" +
                ",plan_duration integer" +
                ",name text" + //значение елемента
                ",showinmobile" +
                ",template text" +
                ",isattention blob" + //отметить операцию
                ");"
        );

        //координаты устройства
        db.execSQL("create table gps_data (" +
                "date text," +
                "longitude text," +
                "latitude text" +
                ");"
        );

        //документы операций
        db.execSQL("create table documents (" +
                "id text," +
                "id_operation text," +
                "number text," +
                "type text," +
                "comment text," +
                "mark text," +
                "changed text" +
                ");"
        );

        //сканы документов
        db.execSQL("create table documents_scan (" +
                "id_document text," +
                "scan_from_server text," +
                "scan_from_phone text," +
                "save_scan text" + //признак сохранения сканов на сервере
                ");"
        );

        //фотографии сообщений
        db.execSQL("create table photo_message (" +
                "id text," +
                "id_message text" +
                "," + "is_saved blob" +
                "," + "photo text" +
                ");"
        );

        //массив точек пути по заявке
        db.execSQL("create table order_routes (" +
                "id text," +
                "order_key text," +
                "latitude text," +
                "longitude text" +
                ");"
        );

        //Данные о состоянии ресурсов (ТС)
        db.execSQL("create table stateofresource (" +
                "id text," +
                "comment text," +
                "driver_key text," +
                "driver_name text," +
                "driver2_key text," +
                "driver2_name text," +
                "finish_date text," +
                "start_date text," +
                "finish_destination_key text," +
                "start_destination_key text," +
                "truck_key text," +
                "kind text," +
                "kind_name text," +
                "inaccessibility_key text," +
                "inaccessibility_name text," +
                "trailer_key text," +
                "trailer_number text," +
                "need_update blob" +
                ");"
        );

        //Затраты по ТС
        db.execSQL("create table costtruck (" +
                "id text," +
                "costdatetime text," +
                "shift_key text," +
                "truck_key text," +
                "cost_id text," +
                "cost_name text," +
                "cost_value real," +
                "driver_key text," +
                "comment text," +
                "course_currency_key text," +
                "currency text," +
                "order_key text," +
                "order_number text," +
                "status integer," +
                "superviser_key text," +
                "superviser_name text" +
                ");"
        );
    }

    /**
     * Applies migrations in separate try blocks. SQLite's add-column statement has no if-missing
     * form, so re-adding a column that exists throws, and catching per block lets the later blocks
     * still run. Inside one block, the first failing statement skips the rest of that block.
     */
    private void alterTables(SQLiteDatabase db) {
        try {
            db.execSQL("alter table messages add message_type_key text;");
        } catch (Exception e) {
            // Only prints the stack trace, and the upgrade carries on with the next block.
            e.printStackTrace();
        }

        try {
            db.execSQL("alter table localinfo add organization_full_name text;");
            db.execSQL("alter table localinfo add organization_actual_address text;");
            db.execSQL("alter table localinfo add organization_postal_address text;");
            db.execSQL("alter table localinfo add organization_phone_number text;");
            db.execSQL("alter table localinfo add client_phone_number text;");
            db.execSQL("alter table localinfo add client_first_name text;");
            db.execSQL("alter table localinfo add client_second_name text;");
            db.execSQL("alter table localinfo add client_last_name text;");
            // Attempted only when all eight localinfo columns above were added in this same call;
            // if organization_full_name already exists, cargo never gets is_hazard here.
            db.execSQL("alter table cargo add is_hazard text;");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This block succeeds only on a database that lacks stateofresource. On any database built
        // by createTables the create throws first.
        try {
            db.execSQL("create table stateofresource (" +
                    "id text," +
                    "comment text," +
                    "driver_key text," +
                    "driver_name text," +
                    "driver2_key text," +
                    "driver2_name text," +
                    "finish_date text," +
                    "start_date text," +
                    "finish_destination_key text," +
                    "start_destination_key text," +
                    "truck_key text," +
                    "kind text," +
                    "kind_name text," +
                    "inaccessibility_key text," +
                    "inaccessibility_name text," +
                    "trailer_key text," +
                    "trailer_number text" +
                    ");"
            );

            // Reached only if the stateofresource create succeeded, so storage and costtruck are
            // skipped whenever that table already existed.
            db.execSQL("alter table descriptdb add storage text;");

            // Same column list as costtruck in createTables, so both paths end with one layout.
            db.execSQL("create table costtruck (" +
                    "id text," +
                    "costdatetime text," +
                    "shift_key text," +
                    "truck_key text," +
                    "cost_id text," +
                    "cost_name text," +
                    "cost_value real," +
                    "driver_key text," +
                    "comment text," +
                    "course_currency_key text," +
                    "currency text," +
                    "order_key text," +
                    "order_number text," +
                    "status integer," +
                    "superviser_key text," +
                    "superviser_name text" +
                    ");"
            );
        } catch (Exception e)

        {
            e.printStackTrace();
        }

        try {
            db.execSQL("alter table dictionary add template text;");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Two different tables share this block, so dictionary gets isattention only if
            // descriptdb's isarrival was added in the same call.
            db.execSQL("alter table descriptdb add isarrival blob;");
            db.execSQL("alter table dictionary add isattention blob;");

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // last_modifier is attempted only when real_arrival was added just before it.
            db.execSQL("alter table descriptdb add real_arrival text;");
            db.execSQL("alter table descriptdb add last_modifier text;");

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // On databases whose orders table came from createTables, the column already exists
            // and this statement fails and is caught.
            db.execSQL("alter table orders add approved text;");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL("alter table notsaveoperations add real_arrival text;");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Must stay after the block that creates stateofresource, because the column list
            // there omits need_update.
            db.execSQL("alter table stateofresource add need_update blob;");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether sqlite_master lists any object with this tbl_name. Indexes and triggers
     * carry their table's name there and DISTINCT folds them into one row, so any match means the
     * table exists. With openDB false, the given db is used as is.
     */
    private boolean isTableExists(SQLiteDatabase db,
                                  String tableName,
                                  boolean openDB) {
        // When openDB is true, a null or closed handle is replaced through getReadableDatabase. A
        // handle that is not read-only is closed and fetched again the same way before the query.
        if (openDB) {
            if (db == null || !db.isOpen()) {
                // Open a new one.
                db = getReadableDatabase();
            }
            if (!db.isReadOnly()) {
                // Close the db and open again in read only mode
                db.close();
                db = getReadableDatabase();
            }
        }
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '"
                + tableName + "'", null);
        // A null cursor counts as not found, and the cursor is closed on both the found and
        // not-found paths.
        if (cursor != null)
        {
            // A count above zero means at least one row matched; zero falls through to false.
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

}
