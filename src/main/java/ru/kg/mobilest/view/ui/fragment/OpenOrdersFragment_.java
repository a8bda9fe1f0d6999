/*
 * Extends OpenOrdersFragment with the view binding, bean storage, broadcast wiring and main-thread
 * toast dispatch that AndroidAnnotations works with. In onCreate it registers itself on its own
 * OnViewChangedNotifier, sets the application reference and the receiver's action filter, and then
 * registers the receiver on the host activity; onDestroy unregisters it. onCreateView keeps the
 * root view so internalFindViewById can search it. onViewCreated then fires onViewChanged, which
 * binds the refresher and recycler views and calls init(). onDestroyView drops the root and both
 * bound views so they are not held once the view is gone.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

public final class OpenOrdersFragment_
  extends OpenOrdersFragment
  implements BeanHolder, HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;
  private final Map<Class<?>, Object> beans_ = new HashMap<>();
  private final IntentFilter intentFilter1_ = new IntentFilter();
  /**
   * Passes each matching broadcast to operationDone with the received intent; the only action it
   * listens for is the one added to intentFilter1_ in init_.
   */
  private final BroadcastReceiver operationDoneReceiver_ = new BroadcastReceiver() {


    @Override
    public void onReceive(Context context, Intent intent) {
      OpenOrdersFragment_.this.operationDone(intent);
    }

  }
  ;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This fragment's notifier is swapped in first so that the listener registration inside init_
    // lands on it. The previous notifier is restored at the end so other components keep theirs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Registered on the activity rather than on the fragment, so getActivity() must be non-null
    // here; the matching unregister is in onDestroy.
    getActivity().registerReceiver(operationDoneReceiver_, intentFilter1_);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Before onCreateView or after onDestroyView there is no root, so lookups return null instead
    // of throwing.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // A view returned by the parent takes precedence; fragment_open_orders is inflated only when
    // the parent returns null.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_open_orders, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    refresher = null;
    recyclerView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    application = ConsoleSTApplication_.getInstance();
    intentFilter1_.addAction("NOTIFY_ABOUT_OPERATION_COMPLETED");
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
    // Both fields come from internalFindViewById, so a missing id leaves the field null; init()
    // runs only after both are assigned.
    refresher = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.fr_ord_main_refresher));
    recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.fr_ord_main_recycler));
    init();
  }

  @Override
  public void onDestroy() {
    // Pairs with the registration in onCreate and runs before super.onDestroy, while the activity
    // is still attached.
    getActivity().unregisterReceiver(operationDoneReceiver_);
    super.onDestroy();
  }

  @Override
  protected void showToast(final String message) {
    // Posts the parent's toast to the main thread with zero delay, so callers on background
    // threads can use showToast.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        OpenOrdersFragment_.super.showToast(message);
      }

    }
    , 0);
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, OpenOrdersFragment> {

    @Override
    public OpenOrdersFragment build() {
      OpenOrdersFragment_ fragment_ = new OpenOrdersFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }

}
