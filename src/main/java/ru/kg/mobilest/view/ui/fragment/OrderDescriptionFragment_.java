/*
 * Adds the AndroidAnnotations view lifecycle to OrderDescriptionFragment. In onCreate it registers
 * itself as a view-change listener on its own notifier and sets the application reference.
 * onCreateView keeps the root view, and onViewCreated triggers onViewChanged, which binds the
 * description RecyclerView and calls init(). Both showToast variants are reposted to the main
 * thread, and onDestroyView clears the root and the list field. Instances come from builder(),
 * which attaches the argument bundle.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ru.kg.mobilest.ConsoleSTApplication_;
import ru.kg.mobilest.R;

public final class OrderDescriptionFragment_
  extends OrderDescriptionFragment
  implements BeanHolder, HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Restoring the previous notifier after super.onCreate limits the swap to this fragment's own
    // setup.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Null before the view exists and after it is destroyed, so lookups return null in those
    // windows.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // fragment_order_description is inflated only when the parent supplies no view.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_order_description, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    rvDescription = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    application = ConsoleSTApplication_.getInstance();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public <T> T getBean(Class<T> key) {
    return (T) beans_.get(key);
  }

  @Override
  public <T> void putBean(Class<T> key, T value) {
    beans_.put(key, value);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // This is the only place init() runs, so the pager fragment must already be set when the view
    // is created.
    rvDescription = ((RecyclerView) hasViews.internalFindViewById(R.id.tab_order_description));
    init();
  }

  @Override
  protected void showToast(final int stringResourceId) {
    // The resource id is resolved later on the main thread inside the parent method, which skips
    // the toast if the fragment has left its activity.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        OrderDescriptionFragment_.super.showToast(stringResourceId);
      }

    }
    , 0);
  }

  @Override
  protected void showToast(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        OrderDescriptionFragment_.super.showToast(message);
      }

    }
    , 0);
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, OrderDescriptionFragment> {

    @Override
    public OrderDescriptionFragment build() {
      // Returns the subclass with the builder's arguments, so the binding above is active.
      OrderDescriptionFragment_ fragment_ = new OrderDescriptionFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }

}
