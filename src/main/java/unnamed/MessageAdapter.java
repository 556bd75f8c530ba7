/*
 * Serves a RecyclerView in one of two modes chosen by the constructor. Built with a message list
 * and fragment, it shows each message's title, text and optional image from item_mensagem. Built
 * with a context and URL array, it shows one center-cropped, full-size image per URL, loaded by
 * Glide. Every method picks the mode by testing whether urls is non-null.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.mensagens.MensagemFragment;

import java.util.ArrayList;

/**
 * The messages screen's list: each stored message with its title, text and, when it has one, its
 * image. Built with image URLs instead, the search screen's slides: one full-size image each.
 */
public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<MessageRecord> messages;
    public MensagemFragment fragment;

    public MessageAdapter(ArrayList<MessageRecord> messages, MensagemFragment fragment) {
        this.messages = messages;
        this.fragment = fragment;
    }

    public Context context;
    public String[] urls;

    public MessageAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (urls != null) {
            // Slide mode builds its view in code, filling the parent, so no layout is inflated for
            // it.
            ImageView slide = new ImageView(context);
            slide.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            slide.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
            // hold the view.
            return new RecyclerView.ViewHolder(slide) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mensagem, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (urls != null) {
            // Glide loads asynchronously, replacing whatever image a recycled slide showed before.
            Glide.with(context).load(urls[position]).into((ImageView) holder.itemView);
            return;
        }
        MessageRecord message = messages.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tituloMensagem)).setText(message.titulo);
        ((TextView) holder.itemView.findViewById(R.id.textoMensagem)).setText(message.mensagem);
        ImageView image = holder.itemView.findViewById(R.id.imagemMensagem);
        // Setting a null bitmap clears the old image of a recycled row. GONE then removes the
        // image's space when the message has no icon.
        image.setImageBitmap(message.largeIcon);
        image.setVisibility(message.largeIcon != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return urls != null ? urls.length : messages.size();
    }
}
