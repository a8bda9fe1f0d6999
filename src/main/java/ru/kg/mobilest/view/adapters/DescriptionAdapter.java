/*
 * Fills a RecyclerView with one expandable card per Operation from the list given to setData, in
 * list order and numbered from 1. onBindViewHolder takes each display string from the private
 * helpers, which read the Operation and, for the title detail and cargo names, the
 * IOperationManager set by setOperationManager. A text row whose string is null or empty is shrunk
 * to zero height. The view holder opens or closes the card for load and unload rows, passes parsed
 * coordinates to the OnMapClickListener when the map icon is tapped, and copies a row's text to
 * the clipboard on long press.
 */
package ru.kg.mobilest.view.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import ru.kg.mobilest.R;
import ru.kg.mobilest.helpers.AppConstants;
import ru.kg.mobilest.helpers.DateHelper;
import ru.kg.mobilest.model.objects.Cargo;
import ru.kg.mobilest.model.objects.Operation;
import ru.kg.mobilest.usecase.IOperationManager;

/**
 * Адаптер для заполнения списка операций
 */
public class DescriptionAdapter extends RecyclerView.Adapter<DescriptionAdapter.DescriptionViewHolder> {

  /**
   * Returned by the helpers when a value is missing, which makes the matching row collapse during
   * binding.
   */
  private final String EMPTY_STRING = "";
  /**
   * Must be set before the first bind: getCargo calls it for every row, and getCorrectTitle calls
   * it whenever the operation has a detail key.
   */
  private IOperationManager operationManager;
  private Context context;
  private LayoutInflater inflater;
  private List<Operation> data;
  private OnMapClickListener listener;

  /**
   * Конструктор
   *
   * @param context использующий адаптер
   */
  public DescriptionAdapter(Context context) {
    // Kept for the clipboard service and the toasts in the view holder's long-press handler.
    this.context = context;
    inflater = LayoutInflater.from(context);
    // Starts with an empty list so getItemCount returns 0 before real data arrives.
    setData(new ArrayList<Operation>());
  }

  public List<Operation> getData() {
    return data;
  }

  /**
   * Stores the caller's list itself rather than a copy, so later changes to that list appear once
   * the adapter is notified.
   */
  public void setData(List<Operation> data) {
    this.data = data;
  }

  public IOperationManager getOperationManager() {
    return operationManager;
  }

  public void setOperationManager(IOperationManager operationManager) {
    this.operationManager = operationManager;
  }

  /**
   * Optional; without a listener, taps on the map icon do nothing.
   */
  public void setListener(DescriptionAdapter.OnMapClickListener listener) {
    this.listener = listener;
  }

  @Override
  public DescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_description, parent, false);
    return new DescriptionViewHolder(view);
  }

  @Override
  public void onBindViewHolder(DescriptionViewHolder holder, int position) {
    // Holders are kept out of the shared pool, so a holder whose top or bottom connector was
    // hidden for the first or last row is not reused for a middle row; that is why neither
    // connector is made visible again here.
    holder.setIsRecyclable(false);
    // Every card starts collapsed when bound; onClick opens it.
    holder.Expandable.collapse();
    // The first card hides its upper connector and the last its lower one; a one-item list hides
    // both.
    if (position == 0) {
      holder.TopView.setVisibility(View.INVISIBLE);
    }
    if (position == data.size() - 1) {
      holder.BottomView.setVisibility(View.INVISIBLE);
    }

    Operation operation = data.get(position);
    holder.Number.setText(String.valueOf(position + 1));

    // Текст тайтла
    String correctTitle = getCorrectTitle(operation);
    holder.Title.setText(correctTitle);

    // Время операции
    String operationTime = getCorrectOperationTime(operation);
    // Each text row follows the same pattern: WRAP_CONTENT plus the text when the helper returns
    // something, height 0 otherwise, so an empty row takes no space while its visibility stays
    // unchanged.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.Date.getLayoutParams();
    if (operationTime != null && !operationTime.isEmpty()) {
      params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
      holder.Date.setText(operationTime);
    } else {
      params.height = 0;
    }
    // Setting the params back is what applies the new height; editing the params object alone does
    // not request a new layout.
    holder.Date.setLayoutParams(params);

    // Организация
    String organizationName = getOrganizationName(operation);
    params = (RelativeLayout.LayoutParams) holder.Organization.getLayoutParams();
    if (organizationName != null && !organizationName.isEmpty()) {
      params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
      holder.Organization.setText(organizationName);
    } else {
      params.height = 0;
    }
    holder.Organization.setLayoutParams(params);

    // Адрес
    String address = getAddress(operation);
    params = (RelativeLayout.LayoutParams) holder.Address.getLayoutParams();
    if (address != null && !address.isEmpty()) {
      params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
      holder.Address.setText(address);
    } else {
      params.height = 0;
    }
    holder.Address.setLayoutParams(params);

    // Склад
    String storageName = getDestinationStorageName(operation);
    params = (RelativeLayout.LayoutParams) holder.Location.getLayoutParams();
    if (storageName != null && !storageName.isEmpty()) {
      params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
      holder.Location.setText(storageName);
    } else {
      params.height = 0;
    }
    holder.Location.setLayoutParams(params);

    // Контакт
    String contact = getContact(operation);
    params = (RelativeLayout.LayoutParams) holder.Contact.getLayoutParams();
    if (contact != null && !contact.isEmpty()) {
      params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
      holder.Contact.setText(contact);
    } else {
      params.height = 0;
    }
    holder.Contact.setLayoutParams(params);

    // Комментарий
    String comment = getComment(operation);
    params = (RelativeLayout.LayoutParams) holder.Comment.getLayoutParams();
    if (comment != null && !comment.isEmpty()) {
      params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
      holder.Comment.setText(comment);
    } else {
      params.height = 0;
    }
    holder.Comment.setLayoutParams(params);


    // The cargo row never collapses; with no cargo it shows a fixed notice instead.
    String cargo = getCargo(operation);
    if (cargo != null && !cargo.isEmpty()) {
      holder.Cargo.setText(cargo);
    } else {
      holder.Cargo.setText("Информации о грузах нет.");
    }
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  //region Набор методов на установку правильных значений для корректного отображения

  /**
   * Выбирает правильную строку в качестве заголовка
   *
   * @param operation операция
   * @return строку для заголовка
   */
  private String getCorrectTitle(Operation operation) {
    // Falls back to the operation type name when the detail key is null, empty or equal to the
    // fixed key in this comparison, or when the cached detail map has no non-empty text for that
    // key.
    if (operation.getStopOperationDetail() == null ||
        operation.getStopOperationDetail().isEmpty() ||
        operation.getStopOperationDetail().equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
      return operation.getOperationTypeName();
    } else {
      // Если у нас есть зацепка по деталям операции, возьмем из кеша и проверим на пустоту
      String detail = operationManager.getStopDetails().get(operation.getStopOperationDetail());
      if (detail == null || detail.isEmpty()) {
        return operation.getOperationTypeName();
      }
      return detail;
    }
  }

  /**
   * Возвращает время операции: плановое начало, иначе время начала
   *
   * @param operation операция
   * @return время операции
   */
  private String getCorrectOperationTime(Operation operation) {
    // Scheduled start wins; start time is tried only when scheduled start is missing or converts
    // to an empty string. Both go through the same parse and local-time conversion chain.
    String operationTime = EMPTY_STRING;
    if (operation.getScheduled_start() != null && !operation.getScheduled_start().equals(EMPTY_STRING)) {
      operationTime = DateHelper.getLocalTimeFromUTC(
          DateHelper.getLocalTime(
              DateHelper.parse3ms(operation.getScheduled_start(), false))
      );
    }
    if (!operationTime.isEmpty()) {
      return operationTime;
    }
    if (operation.getStartTime() != null && !operation.getStartTime().equals(EMPTY_STRING)) {
      operationTime = DateHelper.getLocalTimeFromUTC(
          DateHelper.getLocalTime(
              DateHelper.parse3ms(operation.getStartTime(), false))
      );
    }
    return operationTime;
  }

  /**
   * Возвращает название организации
   *
   * @param operation операция
   * @return название организации
   */
  private String getOrganizationName(Operation operation) {
    // Without a destination location the organization row collapses; a null name from the location
    // collapses it too, since binding checks for null.
    if (operation.getDestinationLocation() == null) {
      return EMPTY_STRING;
    }
    return operation.getDestinationLocation().getOrganization_name();
  }

  /**
   * Возвращает адрес
   *
   * @param operation операция
   * @return адрес
   */
  private String getAddress(Operation operation) {
    // Prefers the destination text, otherwise the destination location's toString, and returns the
    // empty string when neither has text so the address row collapses.
    String ret = EMPTY_STRING;
    if (operation.getDestination() != null && !operation.getDestination().isEmpty()) {
      ret = operation.getDestination();
    } else if (operation.getDestinationLocation() != null &&
        operation.getDestinationLocation().toString() != null &&
        !operation.getDestinationLocation().toString().isEmpty()) {
      ret = operation.getDestinationLocation().toString();
    }
    return ret;
  }

  /**
   * Возвращает правильно отформатированные координаты
   *
   * @param operation операция
   * @return координаты
   */
  private String getLocation(Operation operation) {
    if (operation.getLatitude() != null && !operation.getLatitude().isEmpty() &&
        operation.getLongitude() != null && !operation.getLongitude().isEmpty()) {
      Double lat = Double.valueOf(operation.getLatitude());
      Double lon = Double.valueOf(operation.getLongitude());
      if (lat <= 0 && lon <= 0) {
        return EMPTY_STRING;
      }
      DecimalFormat df = new DecimalFormat("#.######");
      return df.format(lat) + " , " + df.format(lon);
    } else {
      return EMPTY_STRING;
    }
  }

  /**
   * Возвращает комментарий
   *
   * @param operation операция
   * @return комментарий
   */
  private String getComment(Operation operation) {
    return operation.getComment();
  }

  /**
   * Возвращает название склада
   *
   * @param operation операция
   * @return название склада
   */
  private String getDestinationStorageName(Operation operation) {
    return operation.getDestinationStorageName();
  }

  /**
   * Возвращает сконкатенированный контакт
   *
   * @param operation операция
   * @return контакт
   */
  private String getContact(Operation operation) {
    // Joins last, first and second name and phone number, skipping null or empty parts and adding
    // a space after each part kept; for example, last name "Lee" with phone "123" gives "Lee 123 "
    // with a trailing space. With no part set the result is empty and the contact row collapses.
    if (operation.getDestinationLocation() == null) {
      return EMPTY_STRING;
    }
    StringBuilder retBuilder = new StringBuilder();
    if (operation.getDestinationLocation().getClient_last_name() != null &&
        !operation.getDestinationLocation().getClient_last_name().isEmpty()) {
      retBuilder.append(operation.getDestinationLocation().getClient_last_name()).append(" ");
    }
    if (operation.getDestinationLocation().getClient_first_name() != null &&
        !operation.getDestinationLocation().getClient_first_name().isEmpty()) {
      retBuilder.append(operation.getDestinationLocation().getClient_first_name()).append(" ");
    }
    if (operation.getDestinationLocation().getClient_second_name() != null &&
        !operation.getDestinationLocation().getClient_second_name().isEmpty()) {
      retBuilder.append(operation.getDestinationLocation().getClient_second_name()).append(" ");
    }
    if (operation.getDestinationLocation().getClient_phone_number() != null &&
        !operation.getDestinationLocation().getClient_phone_number().isEmpty()) {
      retBuilder.append(operation.getDestinationLocation().getClient_phone_number()).append(" ");
    }
    return retBuilder.toString();
  }

  /**
   * Возвращает названия грузов операции, по одному на строку
   *
   * @param operation операция
   * @return названия грузов
   */
  private String getCargo(Operation operation) {
    // Looks up cargo by the operation's main id; each name is followed by a newline, so two cargos
    // "A" and "B" give "A\nB\n".
    List<Cargo> cargos = operationManager.getCargoListByOperationKey(operation.getMainId());
    if (cargos == null || cargos.size() == 0) {
      return EMPTY_STRING;
    }
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < cargos.size(); i++) {
      builder.append(cargos.get(i).Name).append('\n');
    }
    return builder.toString();
  }
  //endregion

  /**
   * Вью холдер для заголовка операции
   */
  protected class DescriptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    private TextView Number;

    private TextView Title;

    private TextView Date;

    private TextView Organization;

    private TextView Address;

    private TextView Location;

    private TextView Contact;

    private TextView Comment;

    private View TopView;

    private View BottomView;

    private CardView Container;

    /**
     * Collapsed on every bind, then opened or closed by onClick for load and unload rows.
     */
    private ExpandableLayout Expandable;

    private TextView Cargo;

    private ImageView MapIcon;

    /**
     * Конструктор
     *
     * @param view в основе
     */
    DescriptionViewHolder(View view) {
      super(view);
      // Инициализация всех экранных ссылок
      Number = view.findViewById(R.id.item_desc_number);
      Title = view.findViewById(R.id.item_desc_title);
      Date = view.findViewById(R.id.item_desc_date);
      Organization = view.findViewById(R.id.item_desc_organization);
      Address = view.findViewById(R.id.item_desc_address);
      Location = view.findViewById(R.id.item_desc_geo);
      Contact = view.findViewById(R.id.item_desc_contact);
      Comment = view.findViewById(R.id.item_desc_commentary);
      TopView = view.findViewById(R.id.item_desc_top_view);
      BottomView = view.findViewById(R.id.item_desc_bot_view);
      Container = view.findViewById(R.id.item_desc_container);
      Expandable = view.findViewById(R.id.item_desc_expandable);
      Cargo = view.findViewById(R.id.item_desc_tv_cargo);
      MapIcon = view.findViewById(R.id.item_desc_map);

      // Установка некоторых слушателей
      Container.setOnClickListener(this);
      Title.setOnClickListener(this);
      Date.setOnClickListener(this);
      Organization.setOnClickListener(this);
      Address.setOnClickListener(this);
      Location.setOnClickListener(this);
      Contact.setOnClickListener(this);
      Comment.setOnClickListener(this);
      Cargo.setOnClickListener(this);
      MapIcon.setOnClickListener(this);

      // Long press is wired on the text rows only; the card and the map icon have none.
      Title.setOnLongClickListener(this);
      Date.setOnLongClickListener(this);
      Organization.setOnLongClickListener(this);
      Address.setOnLongClickListener(this);
      Location.setOnLongClickListener(this);
      Contact.setOnLongClickListener(this);
      Comment.setOnLongClickListener(this);
      Cargo.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // The map icon sends the row's coordinates. A tap is ignored when either coordinate does not
      // parse as a number or no listener was set with setListener.
      if (v.equals(MapIcon)) {
        // Reads the operation at the holder's current adapter position, so the coordinates follow
        // the row after list changes.
        Operation operation = data.get(getAdapterPosition());
        if (listener == null || operation.getLatitude() == null || operation.getLongitude() == null) {
          return;
        }
        double lat;
        double lon;
        try {
          lat = Double.parseDouble(operation.getLatitude());
          lon = Double.parseDouble(operation.getLongitude());
        } catch (NumberFormatException ex) {
          return;
        }
        listener.onMapClick(lat, lon);
        return;
      }
      // Only cards whose displayed title equals the load or unload name expand; a card titled with
      // cached detail text matches only if that text equals one of these names.
      if (Title.getText().toString().equals(AppConstants.LOAD_NAME) ||
          Title.getText().toString().equals(AppConstants.UNLOAD_NAME)) {
        // toggle on an expanded layout closes it, while a closed one is opened with expand.
        if (Expandable.isExpanded()) {
          Expandable.toggle();
        } else {
          Expandable.expand();
        }
      }
    }

    @Override
    public boolean onLongClick(View v) {
      try {
        // Any failure while copying is caught and reported with a toast instead of propagating;
        // returning true marks the long press as handled.
        String text = getTextFromView(v);
        android.content.ClipboardManager clipboard =
            (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The same clip label is attached to every copy, whichever row it came from.
        ClipData clip = ClipData.newPlainText("chat message", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "Скопировано", Toast.LENGTH_SHORT).show();
      } catch (Exception ex) {
        Toast.makeText(context, "Ошибка при копировании. Повторите попытку", Toast.LENGTH_SHORT).show();
      }
      return true;
    }

    /**
     * Maps the pressed view to its text; anything not matched earlier falls to the cargo row,
     * which covers Cargo itself since it is the only other view with this long-press listener.
     */
    private String getTextFromView(View view) {
      if (view.equals(Title)) {
        return Title.getText().toString();
      } else if (view.equals(Date)) {
        return Date.getText().toString();
      } else if (view.equals(Organization)) {
        return Organization.getText().toString();
      } else if (view.equals(Address)) {
        return Address.getText().toString();
      } else if (view.equals(Location)) {
        return Location.getText().toString();
      } else if (view.equals(Contact)) {
        return Contact.getText().toString();
      } else if (view.equals(Comment)) {
        return Comment.getText().toString();
      } else {
        return Cargo.getText().toString();
      }
    }
  }

  /**
   * Receives the map icon's coordinates only after both have parsed as doubles.
   */
  public interface OnMapClickListener {
    void onMapClick(double latitude, double longitude);
  }
}
