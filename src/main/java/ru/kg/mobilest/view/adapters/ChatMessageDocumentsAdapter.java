/*
 * Lists a message's documents, given as Photo entries, with either a download icon or a completed
 * icon on each row. The constructor first gets the use-case component from ConsoleSTApplication
 * and has it inject contentProvider, so that component must exist before an adapter is created. On
 * each bind, the row's id is looked up through contentProvider. An entry found and marked isSaved
 * shows the completed icon and a shortened title; otherwise the row shows the download icon and
 * the raw photo string. Clicks on the download icon and on the title go to the listener with the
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

import javax.inject.Inject;

import ru.kg.mobilest.ConsoleSTApplication;
import ru.kg.mobilest.R;
import ru.kg.mobilest.dependencies.layers.UseCaseLayerComponent;
import ru.kg.mobilest.model.ContentProvider;
import ru.kg.mobilest.model.objects.Photo;

public class ChatMessageDocumentsAdapter extends RecyclerView.Adapter<ChatMessageDocumentsAdapter.MessageDocumentViewHolder> {
    @Inject
    protected ContentProvider contentProvider;

    protected UseCaseLayerComponent useCaseLayerComponent;
    private LayoutInflater inflater;
    private List<Photo> data;
    private OnMessageDocumentClickListener listener;

    public List<Photo> getData() {
        return data;
    }

    public void setData(List<Photo> data) {
        this.data = data;
    }

    public void setListener(OnMessageDocumentClickListener listener) {
        this.listener = listener;
    }

    public ChatMessageDocumentsAdapter(Context context) {
        // Injection comes first so that contentProvider is set before any row can be bound.
        this.provideInjection();
        this.inflater = LayoutInflater.from(context);
        this.data = new ArrayList<>();
    }

    private void provideInjection() {
        this.useCaseLayerComponent = ConsoleSTApplication.getUseCaseLayerComponent();
        this.useCaseLayerComponent.inject(this);
    }

    @NonNull
    @Override
    public MessageDocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageDocumentViewHolder(this.inflater.inflate(R.layout.item_message_document_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageDocumentViewHolder holder, int position) {
        String messageDocumentKey = data.get(position).id;
        String messageDocumentTitle = data.get(position).photo;
        // Saved state comes from the provider's copy looked up by id, not from the Photo in data;
        // a null result counts as not saved.
        Photo messageDocument = contentProvider.getPhotoByKey(messageDocumentKey);

        if (messageDocument != null && messageDocument.isSaved) {
            holder.CompleteIcon.setVisibility(View.VISIBLE);
            holder.DownloadIcon.setVisibility(View.INVISIBLE);

            // For "docs/report.v2.pdf", the last segment is "report.v2.pdf". The name is the text
            // before its first dot, "report", and the extension is the text after its last dot,
            // "pdf", so the title becomes "report.pdf". A segment with no dot keeps just the name.
            String messageDocumentFileName = getFileNameFromPath(messageDocumentTitle);
            String messageDocumentLastSegment = messageDocumentTitle.substring(messageDocumentTitle.lastIndexOf('/') + 1);
            String messageDocumentExtension = getExtensionFromPath(messageDocumentLastSegment);
            messageDocumentTitle = messageDocumentLastSegment.indexOf('.') < 0
                    ? messageDocumentFileName
                    : messageDocumentFileName + "." + messageDocumentExtension;

            holder.MessageDocumentTitle.setText(messageDocumentTitle);
        } else {
            // INVISIBLE keeps the icon's space in the layout; both icons are set in each branch
            // because rows are recycled.
            holder.CompleteIcon.setVisibility(View.INVISIBLE);
            holder.DownloadIcon.setVisibility(View.VISIBLE);

            holder.MessageDocumentTitle.setText(messageDocumentTitle);
        }
    }

    @Override
    public int getItemCount() { return this.data.size(); }

    public Photo getMessageDocument(int position) { return this.data.get(position); }

    /**
     * A string without a dot comes back whole, since lastIndexOf returns -1; this is why the bind
     * code checks for a dot first.
     */
    private String getExtensionFromPath(String path) { return path.substring(path.lastIndexOf('.') + 1); }

    private String getFileNameFromPath(String path) { return path.substring(path.lastIndexOf('/') + 1).split("\\.")[0]; }

    private boolean isDocumentImage(String fileExtension) { return fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("jpg"); }

    protected class MessageDocumentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView DownloadIcon;
        private ImageView CompleteIcon;
        private TextView MessageDocumentTitle;

        public MessageDocumentViewHolder(@NonNull View itemView) {
            super(itemView);

            this.DownloadIcon = itemView.findViewById(R.id.item_message_document_download);
            this.MessageDocumentTitle = itemView.findViewById(R.id.item_message_document_title);
            this.CompleteIcon = itemView.findViewById(R.id.item_message_document_complete);

            this.DownloadIcon.setOnClickListener(this);
            this.MessageDocumentTitle.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the download icon and the title have this listener set, so any other click here
            // comes from the title.
            if (v.equals(this.DownloadIcon)) {
                listener.onMessageDocumentDownloadClick(getAdapterPosition());
            } else {
                listener.onMessageDocumentTitleClick(getAdapterPosition());
            }
        }
    }

    public interface OnMessageDocumentClickListener {
        void onMessageDocumentTitleClick(int position);
        void onMessageDocumentDownloadClick(int position);
    }
}
