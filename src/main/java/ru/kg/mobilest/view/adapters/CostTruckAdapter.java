package ru.kg.mobilest.view.adapters;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FensaLio.WebServices.ShippingDataService.CostTruck;

import java.util.ArrayList;
import java.util.List;

import ru.kg.mobilest.R;
import ru.kg.mobilest.helpers.Utils;

/**
 * Адаптер для отображения списка дополнительных затрат
 */
public class CostTruckAdapter extends RecyclerView.Adapter<CostTruckAdapter.CostTruckViewHolder> {

  /**
   * Данные, которые будут заполнять адаптер
   */
  private List<CostTruck> data;

  /**
   * Обработчик, который слушает события в этом списке
   */
  private OnCostTruckItemClick onCostTruckItemClick;

  /**
   * Инструмент для создания Вьюхолдеров
   */
  private LayoutInflater inflater;

  /**
   * Конструктор
   *
   * @param context использующий адаптер
   */
  public CostTruckAdapter(Context context) {
    inflater = LayoutInflater.from(context);
    // Starts with an empty list so getItemCount() works before setData() is called.
    data = new ArrayList<>();
  }

  /**
   * Устанавливает данные
   *
   * @param data входные данные для адаптера
   */
  public void setData(List<CostTruck> data) {
    this.data = data;
  }

  /**
   * Returns the adapter's own list, not a copy. Changes to it show on the next refresh.
   */
  public List<CostTruck> getData() {
    return data;
  }

  /**
   * Возвращает объект data из внутренней коллекции по позиции item'a
   *
   * @param position позиция в списке
   * @return CostTruck
   */
  public CostTruck getItemByPosition(int position) {
    return data.get(position);
  }

  @Override
  public CostTruckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_costtruck, parent, false);
    return new CostTruckViewHolder(view);
  }

  @Override
  public void onBindViewHolder(CostTruckViewHolder holder, int position) {
    CostTruck item = data.get(position);
    // A null entry returns early and changes nothing in the holder.
    if (item == null) {
      return;
    }
    // The title includes the cost date when one is present. Without one, the date line is left
    // out. Example: position 2 with Name "Fuel", CostValue 1500 and Currency "RUB" gives
    // "3. <formatted date>\nFuel\n1500 RUB".
    if (item.CostDateTime != null && !item.CostDateTime.isEmpty()) {
      holder.Title.setText((position + 1) + ". " +
          Utils.FormatDate(item.CostDateTime) + "\n" + item.Name + "\n" + item.CostValue + " " + item.Currency);
    } else {
      holder.Title.setText((position + 1) + ". " + item.Name + "\n" + item.CostValue + " " + item.Currency);
    }
    // Maps status 0, 1 and 2 to the unchecked, accepted and deleted icons. Any other value leaves
    // the icon as it was.
    if (item.Status == 0) {
      holder.Status.setImageResource(R.drawable.unchecked);
    } else if (item.Status == 1) {
      holder.Status.setImageResource(R.drawable.accepted);
    }
    else if (item.Status == 2) {
      holder.Status.setImageResource(R.drawable.delete_48);
    }
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  //region Методы, отвечающие за всплывающее меню на итеме списка

  /**
   * Добавляет слушатель в список
   *
   * @param onCostTruckItemClick слушатель
   */
  public void setOnCostTruckItemClick(OnCostTruckItemClick onCostTruckItemClick) {
    this.onCostTruckItemClick = onCostTruckItemClick;
  }

  /**
   * Слушатель для работы с этим списком и его итемами
   */
  public interface OnCostTruckItemClick {

    /**
     * Нажатие "удалить" на контекстном меню
     *
     * @param deleteItemPosition позиция удаляемого итема
     */
    void onMenuItemDeleteClick(int deleteItemPosition);

    /**
     * Длительное нажатие на итем списка (выведение всплывающего меню)
     *
     * @param v    для которой вызывается
     * @param idx  ячейка, в которой произошло событие
     */
    void onLongClickCostTruckItem(View v, int idx);
  }

  //endregion

  /**
   * Вьюхолдер для затраты
   */
  protected class CostTruckViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

    private RelativeLayout Container;

    /**
     * TITLE
     */
    private TextView Title;
    private ImageView Status;

    /**
     * Конструктор
     *
     * @param view в основе
     */
    public CostTruckViewHolder(View view) {
      super(view);
      Container = view.findViewById(R.id.item_costtruck_container);
      Title = view.findViewById(R.id.item_costtruck_title);
      Status = view.findViewById(R.id.item_costtruck_status);

      // The long press is handled here and the delete menu is built below. Both hang on Container,
      // so the menu opens only over that view.
      Container.setOnLongClickListener(this);
      bindContextMenuListener();
    }

    /**
     * Устанавливает слушатель создания контекстного меню с пунктом удаления
     */
    private void bindContextMenuListener() {
      Container.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
          menu.add(R.string.delete).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
              if (onCostTruckItemClick != null) {
                // The position is read when "delete" is tapped, not when the menu opened. It can
                // be NO_POSITION if the list changed in between.
                onCostTruckItemClick.onMenuItemDeleteClick(getAdapterPosition());
              }
              // Returning true consumes the menu click, so no other context item handler receives
              // it.
              return true;
            }
          });
        }
      });
    }

    @Override
    public boolean onLongClick(View v) {
      if (onCostTruckItemClick != null) {
        onCostTruckItemClick.onLongClickCostTruckItem(v, getAdapterPosition());
      }
      // Returning true marks the long press as handled, so Android does not open the context menu
      // for it on its own. Opening it is left to the listener, which receives the view.
      return true;
    }
  }
}
