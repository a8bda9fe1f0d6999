package ru.kg.mobilest.view.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.kg.mobilest.StandIns.waitFor;
import static ru.kg.mobilest.StandIns.waitForAppThreads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.kg.mobilest.R;
import ru.kg.mobilest.StandIns;
import ru.kg.mobilest.TimerUpdate;
import ru.kg.mobilest.helpers.DateHelper;
import ru.kg.mobilest.model.PreferenceManager;
import ru.kg.mobilest.services.TimerNotification;
import ru.kg.mobilest.usecase.DriverManager;
import ru.kg.mobilest.usecase.MessageManager;
import ru.kg.mobilest.usecase.MobileInfoManager;
import ru.kg.mobilest.usecase.OperationManager;
import ru.kg.mobilest.usecase.OrderManager;
import ru.kg.mobilest.usecase.TruckManager;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;
import ru.kg.mobilest.view.ui.activity.ViewPagerActivity;
import stubs.server.BackendState;
import stubs.server.Rec;
import stubs.server.StubServer;

/**
 * The jobs of messages, on the container as a logged-in driver of truck 1 (Иванов) sees it,
 * against the stand-in backend: the receivers list, quick messages, the chat with attachments,
 * reading and filtering, a message's documents, a message about an operation and the indicators.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private static final String TRUCK = "7a000001-0000-4000-8000-000000000001";
    private static final String DRIVER = "d0000001-0000-4000-8000-000000000001";
    private static final String DISPATCHER = "c0000001-0000-4000-8000-000000000002";
    private static final String TO_TRUCK = "3e000001-0000-4000-8000-000000000001";
    private static final String TO_DRIVER = "3e000001-0000-4000-8000-000000000002";
    private static final String TO_ALL = "3e000001-0000-4000-8000-000000000003";
    private static final String DELAYED_TYPE = "ae000001-0000-4000-8000-000000000002";
    private static final String OPERATION = "0e000001-0000-4000-8000-000000000001";

    private StandIns standIns;
    private BackendState backend;
    private Application app;
    private ContainerActivity_ activity;
    /**
     * Set only by the test that restarts the backend; while it is set, stop() shuts that server
     * down too.
     */
    private StubServer restarted;

    @Before
    public void logIn() throws Exception {
        standIns = StandIns.start();
        backend = standIns.backend();
        app = RuntimeEnvironment.getApplication();
        // The truck preference has to be set before startContainer builds the activity. A test
        // that wants no truck overwrites it first.
        new PreferenceManager(app).setSharedPreference("current_truck_key", TRUCK);
    }

    @After
    public void stop() {
        if (restarted != null)
            restarted.stop();
        standIns.stop();
    }

    @Test
    public void theDrawerEntryLoadsTheTrucksMessagesAndShowsUnreadCountsPerReceiver() throws Exception {
        startContainer();

        openMessages();

        // Loading marks the messages delivered on the server, so all three delivered means loading
        // has finished. A blank count means the unread badge is hidden.
        waitFor(() -> delivered(TO_TRUCK) && delivered(TO_DRIVER) && delivered(TO_ALL));
        Map<String, String> counts = unreadCounts();
        assertEquals("2", counts.get("Диспетчер"));
        assertEquals("1", counts.get("Механик"));
        assertEquals("", counts.get("Водитель"));
        assertEquals("", counts.get("Бухгалтерия"));
    }

    @Test
    public void withoutATruckTheDriversOwnMessagesAreLoaded() throws Exception {
        // An empty truck key means no truck. Only the driver's own message and the message for
        // everyone should be loaded, and the truck's message must stay undelivered.
        new PreferenceManager(app).setSharedPreference("current_truck_key", "");
        startContainer();

        openMessages();

        waitFor(() -> delivered(TO_DRIVER) && delivered(TO_ALL));
        assertFalse(delivered(TO_TRUCK));
        Map<String, String> counts = unreadCounts();
        assertEquals("1", counts.get("Диспетчер"));
        assertEquals("1", counts.get("Механик"));
    }

    @Test
    public void theReceiversIconSendsTheTemplateOfTheChosenType() throws Exception {
        startContainer();
        openMessages();
        int before = serverMessages().size();

        // the empty entry sends nothing
        receiverRow("Диспетчер").findViewById(R.id.item_receiver_icon).performClick();
        clickDialogItem("<Пусто>");
        // The empty template entry leaves the number of server messages unchanged.
        assertEquals(before, serverMessages().size());

        receiverRow("Диспетчер").findViewById(R.id.item_receiver_icon).performClick();
        clickDialogItem("Задерживаюсь");

        waitFor(() -> serverMessage("Задерживаюсь, прибуду позже планового времени") != null);
        Rec sent = serverMessage("Задерживаюсь, прибуду позже планового времени");
        // The template message goes to the dispatcher type, with the chosen message type, from the
        // logged-in driver, and with no attachments.
        assertEquals(DISPATCHER, sent.get("ReceiverTypeKey"));
        assertEquals(DELAYED_TYPE, sent.get("MessageTypeKey"));
        assertEquals(DRIVER, sent.get("SenderKey"));
        assertEquals("false", sent.get("IsExistDocument"));
    }

    @Test
    public void theChatSendsTextWithACameraPhotoAndGalleryImages() throws Exception {
        startContainer();
        openChat("Диспетчер");

        takeCameraPhoto();
        pickFromGallery(image("route.png"), image("gate.png"));
        // One camera photo and two gallery images make three attachments waiting in the composer.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.message_recycler_attachments)).getAdapter().getItemCount());
        send("Фото с места погрузки");

        waitFor(() -> chatTexts().contains("Фото с места погрузки"));
        Rec sent = serverMessage("Фото с места погрузки");
        assertEquals(DISPATCHER, sent.get("ReceiverTypeKey"));
        assertEquals("true", sent.get("IsExistDocument"));
        List<String> names = new ArrayList<>();
        for (Rec document : serverDocuments(sent.get("Id")))
            names.add(document.get("Name") + "." + document.get("Extension"));
        assertEquals(3, names.size());
        // The documents keep the order in which they were attached: the camera photo first, with
        // its generated name, then the gallery files as picked.
        assertTrue(names.get(0), names.get(0).startsWith("JPEG_") && names.get(0).endsWith(".jpg"));
        assertEquals("route.png", names.get(1));
        assertEquals("gate.png", names.get(2));
        // the composer is empty again
        assertEquals("", ((TextView) activity.findViewById(R.id.message_chat_message)).getText().toString());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.message_recycler_attachments)).getAdapter().getItemCount());
    }

    @Test
    public void aMessageSentWithoutAConnectionIsQueuedAndResentWithItsPhotoByTheNextUpdate() throws Exception {
        startContainer();
        openChat("Диспетчер");
        takeCameraPhoto();
        // The port is saved before stopping, so the replacement server can come up at the same
        // address.
        int port = standIns.server.backendPort();
        standIns.stop();

        send("Колесо спустило");

        waitFor(() -> "Ошибка при отправке сообщения".equals(ShadowToast.getTextOfLatestToast()));
        // A failed send still shows the message in the chat, and the error toast reports the
        // failure.
        assertTrue(chatTexts().contains("Колесо спустило"));

        restarted = StubServer.start(port, 0);
        // The new server keeps its own state, so every server lookup after this point must read
        // that state.
        backend = restarted.backendState();
        // Going back from the chat, with the looper idled, comes before the wait in which the
        // queued message and its one photo reach the new server.
        activity.onBackPressed();
        idle();

        waitFor(() -> serverMessage("Колесо спустило") != null && serverDocuments(serverMessage("Колесо спустило").get("Id")).size() == 1);
        Rec document = serverDocuments(serverMessage("Колесо спустило").get("Id")).get(0);
        assertTrue(document.get("Name"), document.get("Name").startsWith("JPEG_"));
        assertEquals("jpg", document.get("Extension"));
        // Only the first ten characters of each string are compared, against the current date.
        assertTrue(document.get("Data").length() > 100);
        // the date of the photo's file
        assertEquals(DateHelper.toStringWithMills(new Date(), true).substring(0, 10), document.get("CreationDate").substring(0, 10));
    }

    @Test
    public void sendingNothingOrMoreThanFiveAttachmentsIsRefused() throws Exception {
        startContainer();
        openChat("Диспетчер");
        int before = serverMessages().size();

        activity.findViewById(R.id.message_chat_send).performClick();
        idle();
        // With no text and no attachments, sending only shows the toast.
        assertEquals("Напишите что-нибудь или прикрепите документ!", ShadowToast.getTextOfLatestToast());

        pickFromGallery(image("1.png"), image("2.png"), image("3.png"), image("4.png"));
        // Four images and then two more add up to six, but the list ends at five. After that,
        // another press of attach is refused with a toast.
        pickFromGallery(image("5.png"), image("6.png"));
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.message_recycler_attachments)).getAdapter().getItemCount());
        activity.findViewById(R.id.message_chat_attach).performClick();
        idle();
        assertEquals("Нельзя прикреплять больше 5 документов. Удалите из списка другой документ или создайте новое сообщение",
                ShadowToast.getTextOfLatestToast());
        assertEquals(before, serverMessages().size());
    }

    @Test
    public void openingTheChatMarksItsMessagesReadAndTheFilterHidesUncheckedTypes() throws Exception {
        startContainer();
        openMessages();
        receiverRow("Диспетчер").findViewById(R.id.item_receiver_icon).performClick();
        // A template is sent to the dispatcher first, so that the chat also holds a message the
        // driver sent.
        clickDialogItem("Прибыл");
        waitFor(() -> serverMessage("Прибыл на точку") != null);

        openChat("Диспетчер");

        waitFor(() -> read(TO_TRUCK) && read(TO_ALL));
        // the mechanic's message and the driver's own one stay unread
        assertFalse(read(TO_DRIVER));
        // Opening the chat does not mark as read the message the driver sent.
        assertFalse(read(serverMessage("Прибыл на точку").get("Id")));
        waitFor(() -> chatTexts().contains("Прибыл на точку"));
        assertTrue(chatTexts().contains("Внимание всем: 5 июня ремонт моста на ул. Садовой, объезд по Ново-Садовой."));

        activity.findViewById(R.id.message_chat_filter).performClick();
        idle();
        AlertDialog filter = ShadowAlertDialog.getLatestAlertDialog();
        ListView types = filter.getListView();
        // Clicking the type in the multi-choice list unticks it, and the positive button applies
        // the filter, which hides the messages of that type.
        types.performItemClick(null, position(types, "Прибыл"), 0);
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        List<String> texts = chatTexts();
        assertFalse(texts.contains("Прибыл на точку"));
        assertTrue(texts.contains("Внимание всем: 5 июня ремонт моста на ул. Садовой, объезд по Ново-Садовой."));

        activity.onBackPressed();
        idle();
        // Back on the receivers list, the dispatcher's badge is gone because its messages are now
        // read, while the mechanic's still shows one.
        assertEquals("", unreadCounts().get("Диспетчер"));
        assertEquals("1", unreadCounts().get("Механик"));
    }

    @Test
    public void aMessagesDocumentsOpenAsImagesInTheViewerOrAsFilesWithTheSystem() throws Exception {
        synchronized (backend) {
            backend.messageDocuments.add(new Rec("Photo").set("Id", "3f000001-0000-4000-8000-000000000002")
                    .set("MessageKey", TO_TRUCK).set("Name", "skhema").set("Extension", "pdf")
                    .set("Data", "JVBERi0xLjQKJcOkw7zDtsOfCg=="));
        }
        startContainer();
        openChat("Диспетчер");
        waitFor(() -> chatTexts().contains("Завтра погрузка в 06:00 на складе «Волга». Схема проезда во вложении."));

        chatRow("Завтра погрузка в 06:00 на складе «Волга». Схема проезда во вложении.")
                .findViewById(R.id.item_mr_date_container).performClick();
        idle();
        RecyclerView documents = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_message_docs_recycler);
        assertEquals(2, documents.getAdapter().getItemCount());

        documentRow(documents, "proezd.png").findViewById(R.id.item_message_document_download).performClick();
        idle();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The image viewer is given the decoded image through the static bitmaps array, which
        // should hold exactly one image, 24 px wide.
        assertEquals(1, ViewPagerActivity.SamplePagerAdapter.bitmaps.length);
        assertEquals(24, ViewPagerActivity.SamplePagerAdapter.bitmaps[0].getWidth());

        documentRow(documents, "skhema.pdf").findViewById(R.id.item_message_document_download).performClick();
        idle();
        // A non-image document is written to a file and offered to the system through a chooser
        // that wraps an ACTION_VIEW intent with the PDF type.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The viewed file sits in Pictures/ConsoleTruck under the last path segment of the
        // intent's URI, and its bytes must begin with the PDF header.
        File file = new File(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ConsoleTruck"), open.getData().getLastPathSegment());
        assertEquals("%PDF-1.4", new String(FileUtils.readFileToByteArray(file), "UTF-8").substring(0, 8));
    }

    @Test
    public void aMessageAboutAnOperationCarriesTheOperationsKeyIntoTheChat() throws Exception {
        startContainer();

        // Opening messages for an operation shows the operation caption. Whatever is then sent
        // from the chat carries the operation's key.
        activity.goToMessage(OPERATION, "Заявка: З-1001, Операция: Погрузка");
        idle();

        TextView caption = activity.findViewById(R.id.message_operation);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message_operation_container).getVisibility());
        assertEquals("Заявка: З-1001, Операция: Погрузка", caption.getText().toString());
        waitFor(() -> delivered(TO_TRUCK));
        receiverRow("Диспетчер").performClick();
        idle();
        send("Погрузка задерживается на час");

        waitFor(() -> serverMessage("Погрузка задерживается на час") != null);
        assertEquals(OPERATION, serverMessage("Погрузка задерживается на час").get("OperationKey"));
    }

    @Test
    public void theContainerMarksANewMessageAndAChangedPlanFromTheBackgroundTimers() throws Exception {
        startContainer();
        openMessages();
        waitFor(() -> delivered(TO_TRUCK));
        NavigationView drawer = activity.findViewById(R.id.main_navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.main_menu_orders, 0);
        idle();
        // With the message list loaded and the orders screen open, neither drawer entry carries
        // the (!) mark.
        assertEquals("Сообщения", title(drawer, R.id.main_menu_messages));
        assertEquals("Заявки", title(drawer, R.id.main_menu_orders));
        synchronized (backend) {
            // A new message for the truck, dated far in the future and not yet delivered, appears
            // on the server after the screens have loaded.
            backend.messages.add(new Rec("Message").set("Id", "3e000001-0000-4000-8000-000000000009")
                    .set("DateCreation", "2099-01-01T08:00:00.000").set("DateCreationSpecified", "true")
                    .set("SenderKey", "a0000001-0000-4000-8000-000000000001").set("SenderFirstName", "Анна")
                    .set("SenderCategory", DISPATCHER).set("ReceiverTypeKey", "c0000001-0000-4000-8000-000000000001")
                    .set("ReceiverTruckKey", TRUCK).set("IsExistDocument", "false").set("IsDelivered", "false")
                    .set("IsRead", "false").set("ForAllTrucks", "false").set("Text", "Срочно перезвоните"));
        }

        // the data timer of UpdateDataService fetches the message
        OrderManager orders = new OrderManager(app);
        // Builds the data timer from the same managers as the app's update service, to run one
        // update cycle inside the test.
        TimerUpdate update = new TimerUpdate(orders, new MessageManager(app), new OperationManager(app, orders),
                new MobileInfoManager(app), new DriverManager(app), new TruckManager(app), app);
        // With no delay and an hour's period, the first run starts at once and no second one comes
        // during the test; cancel stops it after the wait.
        update.schedule(0, 3600000);
        waitFor(() -> title(drawer, R.id.main_menu_messages).equals("Сообщения (!)"));
        update.cancel();
        assertTrue(delivered("3e000001-0000-4000-8000-000000000009"));
        // After the update the message is marked delivered, and a toast names the sender category.
        assertEquals("Новое сообщение Диспетчер", ShadowToast.getTextOfLatestToast());

        // an order sync that found the first order changed leaves these; the notification timer announces it
        PreferenceManager prefs = new PreferenceManager(app);
        // These two preferences stand for an order sync that found a changed plan. The
        // notification timer reads them and marks the orders entry.
        prefs.setSharedPreference("isNewPlan", "true");
        prefs.setSharedPreference("lastUpdatedOrderPlan", "З-1001");
        TimerNotification notification = new TimerNotification(prefs, app);
        notification.schedule(0, 3600000);
        waitFor(() -> title(drawer, R.id.main_menu_orders).equals("Заявки (!)"));
        notification.cancel();
        assertEquals("Изменён план заявки З-1001", ShadowToast.getTextOfLatestToast());

        openMessages();
        // Opening the messages screen clears its mark, and opening the orders screen clears the
        // orders mark.
        assertEquals("Сообщения", title(drawer, R.id.main_menu_messages));
        drawer.getMenu().performIdentifierAction(R.id.main_menu_orders, 0);
        idle();
        assertEquals("Заявки", title(drawer, R.id.main_menu_orders));
    }

    private static String title(NavigationView drawer, int item) {
        // Returns the drawer item's current title, where the timers add or remove the (!) mark.
        return drawer.getMenu().findItem(item).getTitle().toString();
    }

    // ------------------------------------------------------------------ the app's screens

    private void startContainer() {
        // Login has to happen before the container is built, so the activity starts as a logged-in
        // driver.
        StandIns.logIn();
        activity = Robolectric.buildActivity(ContainerActivity_.class).setup().get();
    }

    /** Opens the receivers list and lets the app load the messages. */
    private void openMessages() throws Exception {
        // Waiting for the app's threads lets the background load finish, so the receivers list is
        // filled in.
        NavigationView drawer = activity.findViewById(R.id.main_navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.main_menu_messages, 0);
        waitForAppThreads();
    }

    private void openChat(String receiver) throws Exception {
        openMessages();
        // Either the truck's or the driver's message being delivered shows the list has loaded,
        // with or without a truck.
        waitFor(() -> delivered(TO_TRUCK) || delivered(TO_DRIVER));
        receiverRow(receiver).performClick();
        idle();
    }

    private View receiverRow(String title) {
        // A RecyclerView only holds the rows that are laid out, so a receiver outside the attached
        // rows counts as missing.
        RecyclerView list = activity.findViewById(R.id.receivers_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.item_receiver_title)).getText().toString().equals(title))
                return row;
        }
        throw new AssertionError("no receiver " + title);
    }

    private Map<String, String> unreadCounts() {
        // Each attached row maps its title to its unread badge text. A hidden badge gives an empty
        // string, and the LinkedHashMap keeps the rows in list order.
        RecyclerView list = activity.findViewById(R.id.receivers_recycler);
        Map<String, String> counts = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView unread = row.findViewById(R.id.item_receiver_unread);
            counts.put(((TextView) row.findViewById(R.id.item_receiver_title)).getText().toString(),
                    unread.getVisibility() == View.VISIBLE ? unread.getText().toString() : "");
        }
        return counts;
    }

    private List<String> chatTexts() {
        RecyclerView chat = activity.findViewById(R.id.message_recycler_chat);
        List<String> texts = new ArrayList<>();
        // Outside the chat screen the recycler is not found, and the list comes back empty instead
        // of failing.
        for (int i = 0; chat != null && i < chat.getChildCount(); i++) {
            TextView text = chatText(chat.getChildAt(i));
            if (text != null)
                texts.add(text.getText().toString());
        }
        return texts;
    }

    private View chatRow(String text) {
        RecyclerView chat = activity.findViewById(R.id.message_recycler_chat);
        for (int i = 0; i < chat.getChildCount(); i++) {
            TextView message = chatText(chat.getChildAt(i));
            if (message != null && message.getText().toString().equals(text))
                return chat.getChildAt(i);
        }
        throw new AssertionError("no message " + text);
    }

    private static TextView chatText(View row) {
        TextView received = row.findViewById(R.id.item_mr_message);
        // Received and sent rows use different layouts. The received text view is tried first,
        // then the sent one.
        return received != null ? received : row.findViewById(R.id.item_ms_message);
    }

    private static View documentRow(RecyclerView documents, String title) {
        for (int i = 0; i < documents.getChildCount(); i++) {
            View row = documents.getChildAt(i);
            if (((TextView) row.findViewById(R.id.item_message_document_title)).getText().toString().equals(title))
                return row;
        }
        throw new AssertionError("no document " + title);
    }

    private static void clickDialogItem(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the list item whose text matches on the most recent alert dialog, then idles so
        // the click's work runs.
        shadowOf(dialog).clickOnItem(position(dialog.getListView(), text));
        idle();
    }

    private static int position(ListView list, String text) {
        // Items are compared through String.valueOf, so the adapter can hold any object whose
        // toString gives the label.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (text.equals(String.valueOf(list.getAdapter().getItem(i))))
                return i;
        throw new AssertionError("no item " + text);
    }

    private void send(String text) {
        ((TextView) activity.findViewById(R.id.message_chat_message)).setText(text);
        // Sets the composer text and presses send. Idling runs the send's main-thread part, while
        // the upload itself is waited for by the callers.
        activity.findViewById(R.id.message_chat_send).performClick();
        idle();
    }

    /** The attach button's menu: 0 camera, 1 gallery, 2 file. */
    private void chooseAttachment(int item) {
        // The attach button opens a popup whose content is a ListView. Its rows are 0 camera, 1
        // gallery, 2 file.
        activity.findViewById(R.id.message_chat_attach).performClick();
        idle();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, item, item);
        idle();
    }

    /** A camera app takes the photo into the file the chat offers it. */
    private void takeCameraPhoto() throws IOException {
        // Registers a camera activity for ACTION_IMAGE_CAPTURE with the package manager, so the
        // capture intent resolves to it.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, camera);
        chooseAttachment(0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app passes the target file in EXTRA_OUTPUT. The test writes a 64 x 48 JPEG into
        // Pictures/ConsoleTruck under that name and then returns RESULT_OK, as a camera would.
        File photo = new File(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ConsoleTruck"), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    /** The system picker returns the chosen images. */
    private void pickFromGallery(File... images) {
        // Requires at least one image, because the clip is built from images[0]. The rest are
        // added as further clip items, with every URI pointing at a file.
        chooseAttachment(1);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        Intent result = new Intent();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(images[0]));
        for (int i = 1; i < images.length; i++)
            clip.addItem(new ClipData.Item(Uri.fromFile(images[i])));
        result.setClipData(clip);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
    }

    private File image(String name) throws IOException {
        // Writes a 32 x 32 PNG into the app's external DCIM folder, so that gallery picks point at
        // real files.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ------------------------------------------------------------------ what the server keeps

    private List<Rec> serverMessages() {
        // Copies the list while holding the backend's lock, so callers go through a snapshot while
        // server threads keep adding messages.
        synchronized (backend) {
            return new ArrayList<>(backend.messages);
        }
    }

    private Rec serverMessage(String text) {
        for (Rec message : serverMessages())
            if (text.equals(message.get("Text")))
                return message;
        // Null means no message with this text has reached the server yet, so waitFor keeps
        // polling.
        return null;
    }

    private List<Rec> serverDocuments(String messageKey) {
        List<Rec> documents = new ArrayList<>();
        synchronized (backend) {
            for (Rec document : backend.messageDocuments)
                if (messageKey.equals(document.get("MessageKey")))
                    documents.add(document);
        }
        return documents;
    }

    private boolean delivered(String id) {
        // Only the exact string "true" counts. A missing id or field gives null and so false.
        return "true".equals(field(id, "IsDelivered"));
    }

    private boolean read(String id) {
        return "true".equals(field(id, "IsRead"));
    }

    private String field(String id, String field) {
        synchronized (backend) {
            for (Rec message : backend.messages)
                if (id.equals(message.get("Id")))
                    return message.get(field);
        }
        // Reached when the backend holds no message with this id.
        return null;
    }

    // ------------------------------------------------------------------ threads

    private static void idle() {
        // Runs everything queued on the main looper, including posted callbacks, before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
