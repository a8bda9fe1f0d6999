/*
 * Wires the chat fragment's views, clicks, broadcasts and threading through AndroidAnnotations.
 * onCreate fills fields and two intent filters, then registers two receivers: completed-operation
 * broadcasts go to operationDone and new-message broadcasts go to messageReceived, and onDestroy
 * unregisters both. After onViewCreated, onViewChanged binds ten views, attaches five click
 * handlers that call the parent's methods, and then calls init. updateChat, showToast and
 * scrollChatToBottom run the parent's body on the UI thread.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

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
import ru.kg.mobilest.view.modal.ProgressDialogWindow_;

public final class ChatFragment_
    extends ChatFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Made current only during onCreate, so that init_ registers this fragment on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;
    private final IntentFilter intentFilter1_ = new IntentFilter();
    /**
     * Each receiver pairs with the filter declared just above it; both are created here but
     * registered only in onCreate.
     */
    private final BroadcastReceiver operationDoneReceiver_ = new OperationDoneReceiver_();
    private final IntentFilter intentFilter2_ = new IntentFilter();
    private final BroadcastReceiver messageReceivedReceiver_ = new MessageReceivedReceiver_();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before both registerReceiver calls, because it adds the actions to
        // intentFilter1_ and intentFilter2_, and an empty filter matches no broadcast.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        getActivity().registerReceiver(operationDoneReceiver_, intentFilter1_);
        getActivity().registerReceiver(messageReceivedReceiver_, intentFilter2_);
        // Puts back whatever notifier was current before this call.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null whenever no view is held, before onCreateView or after onDestroyView.
        return ((contentView_) == null)?null:contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The fragment_message layout is inflated only when the parent returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_message, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All ten view fields are dropped with the view and stay null until onViewChanged binds
        // the next one.
        contentView_ = null;
        chatRecycler = null;
        chatFilter = null;
        chatSend = null;
        chatMessage = null;
        chatAttach = null;
        chatType = null;
        chatView = null;
        recyclerAttachments = null;
        attachmentsLayout = null;
        chatLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = ConsoleSTApplication_.getInstance();
        // All three dialogs are obtained the same way, each with the host activity, which is
        // attached at this point of onCreate.
        sendingProgressDialog = ProgressDialogWindow_.getInstance_(getActivity(), this);
        progressDialogWindow = ProgressDialogWindow_.getInstance_(getActivity(), this);
        progressDialogDocument = ProgressDialogWindow_.getInstance_(getActivity(), this);
        intentFilter1_.addAction("NOTIFY_ABOUT_OPERATION_COMPLETED");
        intentFilter2_.addAction("NOTIFY_ABOUT_NEW_MESSAGE");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast matches its field's widget type; an id missing from the layout leaves its
        // field null, and the listener for it below is then skipped.
        chatRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.message_recycler_chat));
        chatFilter = ((Button) hasViews.internalFindViewById(R.id.message_chat_filter));
        chatSend = ((Button) hasViews.internalFindViewById(R.id.message_chat_send));
        chatMessage = ((EditText) hasViews.internalFindViewById(R.id.message_chat_message));
        chatAttach = ((Button) hasViews.internalFindViewById(R.id.message_chat_attach));
        chatType = ((Button) hasViews.internalFindViewById(R.id.message_chat_type));
        chatView = ((Button) hasViews.internalFindViewById(R.id.message_chat_view));
        recyclerAttachments = ((RecyclerView) hasViews.internalFindViewById(R.id.message_recycler_attachments));
        attachmentsLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.message_chat_attachments_layout));
        chatLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.message_chat_layout));
        // Each listener only forwards the click to the parent's handler; the null checks let a
        // layout without a given button still load.
        if (chatSend!= null) {
            chatSend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChatFragment_ .this.onSendClick();
                }

            });
        }
        if (chatAttach!= null) {
            chatAttach.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChatFragment_ .this.OnAttachPhotoClick();
                }

            });
        }
        if (chatType!= null) {
            chatType.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChatFragment_ .this.OnTypeClick();
                }

            });
        }
        if (chatFilter!= null) {
            chatFilter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChatFragment_ .this.OnFilterClick();
                }

            });
        }
        if (chatView!= null) {
            chatView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChatFragment_ .this.onViewAttachedImage();
                }

            });
        }
        // Runs after every field and listener is set, so the parent's init sees the bound views.
        init();
    }

    @Override
    public void onDestroy() {
        // Both unregister calls run before super.onDestroy and match the two registrations in
        // onCreate; getActivity must still return the host here.
        getActivity().unregisterReceiver(operationDoneReceiver_);
        getActivity().unregisterReceiver(messageReceivedReceiver_);
        super.onDestroy();
    }

    @Override
    protected void updateChat() {
        // Passes the parent's updateChat to UiThreadExecutor with an empty id and zero delay, so a
        // receiver or worker thread can ask for a redraw without touching views off the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChatFragment_.super.updateChat();
            }
        }, 0);
    }

    @Override
    protected void showToast(final String text) {
        // Same routing as updateChat, with the text carried into the task through the final
        // parameter.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChatFragment_.super.showToast(text);
            }
        }, 0);
    }

    @Override
    protected void scrollChatToBottom() {
        // Also routed to the UI thread, so callers need not be on it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChatFragment_.super.scrollChatToBottom();
            }
        }, 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ChatFragment>
    {


        @Override
        public ChatFragment build() {
            // Creates this subclass so the receivers and bindings above are active, and passes on
            // the builder's arguments.
            ChatFragment_ fragment_ = new ChatFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    private class OperationDoneReceiver_
        extends BroadcastReceiver
    {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread and passes the intent unchanged to operationDone.
            ChatFragment_ .this.operationDone(intent);
        }

    }

    private class MessageReceivedReceiver_
        extends BroadcastReceiver
    {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards each new-message broadcast to messageReceived, also on the main thread.
            ChatFragment_ .this.messageReceived(intent);
        }

    }

}
