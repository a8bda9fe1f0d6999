package ru.kg.mobilest.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

import ru.kg.mobilest.R;
import ru.kg.mobilest.model.objects.Message;
import ru.kg.mobilest.usecase.IMessageManager;

/**
 * Адаптер для отображения получателей вкладки "Чат"
 */
public class ChatReceiverAdapter extends RecyclerView.Adapter<ChatReceiverAdapter.ChatReceiverViewHolder> {

  /**
   * Формат: (Ключ получателя, Наименование получателя)
   */
  private Map<String, String> data;

  /**
   * Ключ водителя
   */
  private String driverKey;

  /**
   * Интерфейс манагера сообщений
   */
  private IMessageManager messageManager;

  /**
   * Инструмент для создания Вьюхолдеров
   */
  private LayoutInflater inflater;

  /**
   * Коллбэк получателя
   */
  private OnChatReceiverClick onChatReceiverClick;

  /**
   * Конструктор
   *
   * @param context запустивший активити
   */
  public ChatReceiverAdapter(Context context) {
    inflater = LayoutInflater.from(context);
  }

  /**
   * Устанавливает коллбэк нажатия на получателя
   *
   * @param onChatReceiverClick коллбек
   */
  public void setOnChatReceiverClick(OnChatReceiverClick onChatReceiverClick) {
    this.onChatReceiverClick = onChatReceiverClick;
  }

  /**
   * Устанавливает менеджер сообщений
   *
   * @param messageManager менеджер сообщений
   */
  public void setMessageManager(IMessageManager messageManager) {
    this.messageManager = messageManager;
  }

  public void setDriverKey(String key) {
    this.driverKey = key;
  }

  /**
   * Устанавливает входные данные адаптера
   *
   * @param data данные
   */
  public void setData(Map<String, String> data) {
    this.data = data;
  }

  @Override
  public ChatReceiverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_receiver, parent, false);
    return new ChatReceiverViewHolder(view);
  }

  /**
   * Rows follow the map's iteration order. The title comes from values() and the key from
   * keySet(), and both use the same position. They stay paired only while the map is not modified
   * between the two reads.
   */
  @Override
  public void onBindViewHolder(ChatReceiverViewHolder holder, int position) {
    holder.Title.setText((String) data.values().toArray()[position]);
    String key = new ArrayList<>(data.keySet()).get(position);
    int count = 0;
    // Counts unread messages in this receiver's category, skipping those the driver sent. If
    // driverKey is null, equals() is false for every message, so every unread message counts.
    for (Message message : messageManager.getMessagesByCategory(key)) {
      if (!message.isRead && !message.senderKey.equals(driverKey)) {
        count++;
      }
    }
    // The badge is hidden at zero. Its text is cleared so a reused holder cannot show a previous
    // row's count.
    if (count > 0) {
      holder.Unread.setVisibility(View.VISIBLE);
      holder.Unread.setText(String.valueOf(count));
    } else {
      holder.Unread.setVisibility(View.GONE);
      holder.Unread.setText("");
    }
  }

  @Override
  public int getItemCount() {
    // setData must be called before the list is laid out. setData does not refresh the list, so
    // the caller triggers the redraw.
    return data.size();
  }

  /**
   * Возвращает ключ получателя по позиции
   *
   * @param position - позиция
   * @return ключ получателя
   */
  public String getReceiverKey(int position) {
    // Uses the same keySet order as onBindViewHolder, so a clicked position maps to the key shown
    // in that row.
    return new ArrayList<>(data.keySet()).get(position);
  }

  public String getReceiverNameByKey(String key){
    return data.get(key);
  }

  /**
   * Коллбек для обработки событий
   */
  public interface OnChatReceiverClick {

    /**
     * Вызывается по короткому щелчку на ресивере
     *
     * @param v для которой вызывается
     * @param id – позиция ресивера
     */
    void OnReceiverTypeClick(View v, int id);

  }

  /**
   * Вьюхолдер
   */
  protected class ChatReceiverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private RelativeLayout Container;

    /**
     * UI-компонент тайтла
     */
    private TextView Title;

    /**
     * UI-компонент для отображения количества непрочитанных сообщений
     */
    private TextView Unread;

    /**
     * UI-компонент для кнопки
     */
    private Button Button;

    /**
     * Конструктор
     *
     * @param view в основе вьюхолдера
     */
    public ChatReceiverViewHolder(View view) {
      super(view);
      Container = view.findViewById(R.id.item_receiver_container);
      Title = view.findViewById(R.id.item_receiver_title);
      Unread = view.findViewById(R.id.item_receiver_unread);
      Button = view.findViewById(R.id.item_receiver_icon);

      // The icon and the whole row report through one callback. The view passed along tells them
      // apart.
      Button.setOnClickListener(this);
      Container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the layout is changing. It
      // is passed to the callback unchanged.
      onChatReceiverClick.OnReceiverTypeClick(v, getAdapterPosition());
    }
  }
}
