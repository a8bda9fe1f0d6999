/*
 * Shows a chat as a RecyclerView list in which the driver's own messages, other messages and date
 * separators each get their own layout. setData rebuilds the list by inserting a separator, a
 * Message with a null senderKey, after each run of messages from the same calendar day.
 * getItemViewType tells the three kinds apart by checking senderKey against currentDriverKey. It
 * uses the layout resource id itself as the view type, which onCreateViewHolder inflates and
 * matches to a holder. Long clicks on a message and clicks on its date area reach the
 * OnChatClickListener with the adapter position, which counts separators too.
 */
package ru.kg.mobilest.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.kg.mobilest.R;
import ru.kg.mobilest.helpers.DateHelper;
import ru.kg.mobilest.model.objects.Message;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    private final int VIEW_TYPE_RECEIVER = 1024;
    private final int VIEW_TYPE_SENDER = 512;
    private final int VIEW_TYPE_TIMESTAMP = 256;
    private Context context;
    private LayoutInflater inflater;
    private OnChatClickListener onChatClickListener;

    /**
     * Messages whose senderKey equals this key use the sender layout; all others with a key use
     * the receiver layout.
     */
    private String currentDriverKey;
    private List<Message> data;

    public ChatAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        data = new ArrayList<>();
    }

    /**
     * Stores a new list with separators added, not the list passed in; no notify call is made, so
     * the caller must refresh the RecyclerView.
     */
    public void setData(List<Message> data){
        this.data = addTimestampsToMessages(data);
    }

    public void setOnChatClickListener(OnChatClickListener onChatClickListener){ this.onChatClickListener = onChatClickListener; }

    public void setCurrentDriverKey(String currentDriverKey) { this.currentDriverKey = currentDriverKey; }

    @Override
    public int getItemViewType(int position) {
        Message currentMessage = data.get(position);
        if(currentMessage.senderKey == null) {
            // текущее сообщение - timestamp, значит senderKey = null
            return R.layout.item_message_timestamp;
        }
        // If currentDriverKey is null, equals is false and every non-separator message uses the
        // receiver layout.
        if(currentMessage.senderKey.equals(currentDriverKey)){
            return R.layout.item_message_sender;
        } else {
            return R.layout.item_message_receiver;
        }
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout resource id from getItemViewType, so it can be inflated directly.
        View view = inflater.inflate(viewType, parent,false);

        switch (viewType) {
            case R.layout.item_message_sender:
                return new ChatViewSenderHolder(view);
            case R.layout.item_message_receiver:
                return new ChatViewReceiverHolder(view);
            case R.layout.item_message_timestamp:
                return new ChatViewTimestampHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        Message current = data.get(position);
        if(holder instanceof ChatViewSenderHolder) { updateRecyclerItemAsSender((ChatViewSenderHolder) holder, current); }
        if(holder instanceof ChatViewReceiverHolder) { updateRecyclerItemAsReceiver((ChatViewReceiverHolder) holder, current); }
        if(holder instanceof ChatViewTimestampHolder) { updateRecyclerItemAsTimestamp((ChatViewTimestampHolder) holder, current); }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The position indexes the list with separators, so it matches listener positions but not
     * indexes into the list given to setData.
     */
    public Message getMessageByPosition(int position){
        return data.get(position);
    }

    /**
     * Like setData, this replaces the list without notifying the RecyclerView.
     */
    public void clearData(){ data = new ArrayList<>(); }

    private void updateRecyclerItemAsSender(ChatViewSenderHolder holder, final Message currentMessage){
        holder.Message.setText(currentMessage.text);
        holder.Date.setText(DateHelper.getChatTimeFromUTCDate(DateHelper.parse3ms(currentMessage.dateCreation, true)));
        // Both branches set visibility because holders are recycled; the attachment icon shows
        // only when isExistPhoto is set.
        if(currentMessage.isExistPhoto){
            holder.File.setVisibility(View.VISIBLE);
        } else {
            holder.File.setVisibility(View.GONE);
        }
    }

    private void updateRecyclerItemAsReceiver(ChatViewReceiverHolder holder, final Message currentMessage){
        holder.Message.setText(currentMessage.text);
        holder.Date.setText(DateHelper.getChatTimeFromUTCDate(DateHelper.parse3ms(currentMessage.dateCreation, true)));
        if(currentMessage.isExistPhoto){
            holder.File.setVisibility(View.VISIBLE);
        } else {
            holder.File.setVisibility(View.GONE);
        }
    }

    private void updateRecyclerItemAsTimestamp(ChatViewTimestampHolder holder, final Message currentMessage){
        // A separator shows a day label built from the dateCreation it copied from the last
        // message of that day.
        holder.Date.setText(DateHelper.getChatTimestampFromUTC(DateHelper.parse3ms(currentMessage.dateCreation, true)));
    }

    /**
     * Compares each message with the next one and adds a separator after it when the next message
     * falls on another day; a separator is always added after the last message. Example: A (day
     * 1), B (day 1), C (day 2) gives A, B, sep(day 1), C, sep(day 2). An empty list gives an empty
     * result.
     */
    private List<Message> addTimestampsToMessages(List<Message> data){
        List<Message> result = new ArrayList<>();

        // Day boundaries come from comparing these yyyyMMdd strings, formatted in the JVM's
        // default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        int i = 0;
        while(i < data.size()){
            Message prevMessage = data.get(i);
            i++;
            // обработка последнего сообщения
            if(i >= data.size()){
                result.add(prevMessage);
                result.add(createTimestampFromMessageDate(prevMessage));
                break;
            }
            Message nextMessage = data.get(i);
            Date prevDate = DateHelper.parse3ms(prevMessage.dateCreation, true);
            Date nextDate = DateHelper.parse3ms(nextMessage.dateCreation, true);
            // если даты совпали
            if(simpleDateFormat.format(prevDate).equals(simpleDateFormat.format(nextDate))) {
                result.add(prevMessage);
            } else {
                result.add(prevMessage);
                result.add(createTimestampFromMessageDate(prevMessage));
            }
        }

        return result;
    }

    /**
     * A separator is a blank Message carrying only the date; its null senderKey is what
     * getItemViewType checks.
     */
    private Message createTimestampFromMessageDate(Message message){
        Message result = new Message();
        result.senderKey = null;
        result.dateCreation = message.dateCreation;
        return result;
    }

    class ChatViewHolder extends RecyclerView.ViewHolder{
        ChatViewHolder(View itemView) { super(itemView); }
    }

    /**
     * Holder for the driver's own messages; the whole row takes long clicks, and the date
     * container takes plain clicks.
     */
    private class ChatViewSenderHolder extends ChatViewHolder implements View.OnLongClickListener,
            View.OnClickListener{
        private TextView Message;
        private TextView Date;
        private ImageView Delivered;
        private ImageView Read;
        private ImageView File;
        private RelativeLayout DateContainer;

        ChatViewSenderHolder(View itemView) {
            super(itemView);
            Message = itemView.findViewById(R.id.item_ms_message);
            Date = itemView.findViewById(R.id.item_ms_date);
            Delivered = itemView.findViewById(R.id.item_ms_delivered);
            Read = itemView.findViewById(R.id.item_ms_read);
            DateContainer = itemView.findViewById(R.id.item_ms_date_container);
            File = itemView.findViewById(R.id.item_ms_file);
            itemView.setOnLongClickListener(this);
            DateContainer.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            onChatClickListener.onChatLongClick(view,getAdapterPosition());
            // Returning true consumes the long click, so no plain click follows it; a listener
            // must be set before rows are long-clicked.
            return true;
        }

        @Override
        public void onClick(View view) {
            // A tap on the date area is reported as a file click.
            onChatClickListener.onFileClick(view,getAdapterPosition());
        }
    }

    /**
     * Wired the same way as the sender holder, using the receiver layout's view ids.
     */
    private class ChatViewReceiverHolder extends ChatViewHolder implements View.OnLongClickListener,
            View.OnClickListener{
        private TextView Message;
        private TextView Date;
        private ImageView File;
        private RelativeLayout DateContainer;

        ChatViewReceiverHolder(View itemView) {
            super(itemView);
            Message = itemView.findViewById(R.id.item_mr_message);
            Date = itemView.findViewById(R.id.item_mr_date);
            DateContainer = itemView.findViewById(R.id.item_mr_date_container);
            File = itemView.findViewById(R.id.item_mr_file);
            itemView.setOnLongClickListener(this);
            DateContainer.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            onChatClickListener.onChatLongClick(view,getAdapterPosition());
            return true;
        }

        @Override
        public void onClick(View view) {
            onChatClickListener.onFileClick(view,getAdapterPosition());
        }
    }
    /**
     * Separator rows hold only a date view and take no clicks.
     */
    private class ChatViewTimestampHolder extends ChatViewHolder {
        private TextView Date;

        ChatViewTimestampHolder(View itemView) {
            super(itemView);
            Date = itemView.findViewById(R.id.item_mt_date);
        }
    }

    /**
     * Positions passed here are indexes into the adapter's list, separators included.
     */
    public interface OnChatClickListener {
        void onChatLongClick(View view, int position);
        void onFileClick(View view, int position);

    }


}
