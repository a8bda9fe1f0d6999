/*
 * Lists attachments as strings in a RecyclerView, one row each with the string as its title and a
 * delete icon. The list is held by reference: setData keeps the caller's list, and the add and
 * clear methods change it in place. None of them notifies the RecyclerView, so the caller must
 * refresh it. Taps on the title or the delete icon are reported to the listener with the row's
 * adapter position.
 */
package ru.kg.mobilest.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.kg.mobilest.R;

public class ChatAttachmentsAdapter extends RecyclerView.Adapter<ChatAttachmentsAdapter.ChatAttachmentViewHolder> {
    private LayoutInflater inflater;
    private List<String> data;
    private OnChatAttachmentClickListener listener;

    public OnChatAttachmentClickListener getListener() {
        return listener;
    }

    public void setListener(OnChatAttachmentClickListener listener) {
        this.listener = listener;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void addData(String uri){ this.data.add(uri); }

    public void addAllData(List<String> data) { this.data.addAll(data); }

    public void clearAllData(){ this.data.clear(); }

    /**
     * Removes the first element equal to uri, unlike the int overload below, which removes by
     * index.
     */
    public void clearData(String uri) { this.data.remove(uri); }

    /**
     * position must be from 0 to size minus one, or List.remove throws.
     */
    public void clearData(int position) { this.data.remove(position); }

    public ChatAttachmentsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.data = new ArrayList<>();
    }

    @NonNull
    @Override
    public ChatAttachmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_attachment_chat, parent, false);
        return new ChatAttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatAttachmentViewHolder holder, int position) {
        String title = data.get(position);
        holder.Title.setText(title);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected class ChatAttachmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView Title;
        private ImageView DeleteIcon;

        public ChatAttachmentViewHolder(@NonNull View itemView) {
            super(itemView);
            Title = itemView.findViewById(R.id.item_attachment_title);
            DeleteIcon = itemView.findViewById(R.id.item_attachment_close);

            Title.setOnClickListener(this);
            DeleteIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Both views share this handler and are told apart by comparing the clicked view with
            // the stored ones; a listener must be set before either is tapped.
            if(view.equals(Title)) {
                listener.onTitleAttachmentClick(getAdapterPosition());
            } else if(view.equals(DeleteIcon)) {
                listener.onDeleteAttachmentClick(getAdapterPosition());
            }
        }
    }

    public interface OnChatAttachmentClickListener {
        void onTitleAttachmentClick(int position);
        void onDeleteAttachmentClick(int position);
    }
}
