/*
 * Shows a chat's messages, choosing for each position between a sent and a received layout by
 * comparing the message's sender id with the stored user profile. The current user is read once,
 * as JSON from the user_profile preference, when the adapter is built. The recipient is set later
 * through setRecipient and appears only on received rows. Text messages show their body; any other
 * type shows the image, and a tap on it opens ImageDetailActivity with that one picture.
 */
package com.selroren.ui.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.google.gson.Gson;
import com.selroren.R;
import com.selroren.app.Preferences;
import com.selroren.app.Utilities;
import com.selroren.pojo.Messages;
import com.selroren.pojo.Sliders;
import com.selroren.pojo.User;
import com.selroren.ui.product.detail.ImageDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    private List<Messages> messages;
    private Context context;
    private User currentUser;
    private User recipient;
    private Preferences preferences;

    public MessageAdapter(Context context, List<Messages> messages) {
        this.context = context;
        this.messages = messages;
        preferences = new Preferences(context);
        // The stored profile must be present when the adapter is built: Gson gives null for a null
        // or empty string, and getItemViewType reads this user's id.
        currentUser = new Gson().fromJson(preferences.getPreferences("user_profile"), User.class);
    }

    public void setRecipient(User recipient) {
        // No notify is done here; MessageActivity calls notifyDataSetChanged right after setting
        // it, so bound received rows pick up the name.
        this.recipient = recipient;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        Messages message = messages.get(position);
        // The comparison starts from the current user's id, so a message with a null user_id
        // counts as received. Example: with current id 7, a message by 7 is sent and one by 9 is
        // received.
        if (currentUser.getId().equals(message.getUser_id())) {
            // If the current user is the sender of the message
            return VIEW_TYPE_MESSAGE_SENT;
        } else {
            // If some other user sent the message
            return VIEW_TYPE_MESSAGE_RECEIVED;
        }
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Messages message = messages.get(position);

        // Switches on the holder's type, which onCreateViewHolder built from the same
        // getItemViewType value, so each cast matches.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_MESSAGE_SENT:
                ((SentViewHolder) holder).bind(message);
                break;
            case VIEW_TYPE_MESSAGE_RECEIVED:
                ((ReceivedViewHolder) holder).bind(message);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_sent, parent, false);
            return new SentViewHolder(view);
        }
        if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_received, parent, false);
            return new ReceivedViewHolder(view);
        }
        // getItemViewType returns only the two types above, so this line is not reached.
        return null;
    }

    private class ReceivedViewHolder extends RecyclerView.ViewHolder {
        TextView bodyView;
        TextView timeView, nameView;
        ImageView profileImageView;
        ImageView imageView;

        ReceivedViewHolder(View itemView) {
            super(itemView);
            bodyView = itemView.findViewById(R.id.text_message_body);
            timeView = itemView.findViewById(R.id.text_message_time);
            nameView = itemView.findViewById(R.id.text_message_name);
            profileImageView = itemView.findViewById(R.id.image_message_profile);
            // Views are looked up by id once per holder and reused on every bind.
            imageView = itemView.findViewById(R.id.image);
        }

        private void openImage(Messages message, View view) {
            // The gallery gets a one-item list holding an empty first value and the message image,
            // opened at position 0.
            Sliders sliders = new Sliders("", message.getImage());
            List<Sliders> slidersList = new ArrayList<>();
            slidersList.add(sliders);
            // The list is put as Serializable, and ImageDetailActivity reads it back from the
            // gallery extra.
            context.startActivity(new Intent(context, ImageDetailActivity.class)
                    .putExtra("gallery", (Serializable) slidersList)
                    .putExtra("position", 0));
        }

        void bind(Messages message) {
            // The type must be non-null; any value other than "text" is treated as an image.
            if (message.getType().equals("text")) {
                bodyView.setText(message.getBody());
                bodyView.setVisibility(View.VISIBLE);
                // Both visibilities are set on every bind because holders are recycled between
                // text and image messages.
                imageView.setVisibility(View.GONE);
            } else {
                Picasso.with(context).load(message.getImage()).into(imageView);
                imageView.setVisibility(View.VISIBLE);
                bodyView.setVisibility(View.GONE);
                // Text rows keep this listener, but their image view is gone and so cannot be
                // tapped.
                imageView.setOnClickListener(view -> openImage(message, view));
            }
            timeView.setText(Utilities.formatDateTime(message.getCreated_at()));
            // Name and picture come from the single recipient rather than the message, and are set
            // only once a recipient is known.
            if (recipient != null) {
                nameView.setText(recipient.getName());
                if (!TextUtils.isEmpty(recipient.getProfile_pic_url()))
                    Picasso.with(context).load(recipient.getProfile_pic_url()).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(profileImageView);
            }
        }
    }

    private class SentViewHolder extends RecyclerView.ViewHolder {
        TextView bodyView;
        TextView timeView;
        ImageView imageView;

        SentViewHolder(View itemView) {
            super(itemView);
            bodyView = itemView.findViewById(R.id.text_message_body);
            timeView = itemView.findViewById(R.id.text_message_time);
            imageView = itemView.findViewById(R.id.image);
        }

        private void openImage(Messages message, View view) {
            Sliders sliders = new Sliders("", message.getImage());
            List<Sliders> slidersList = new ArrayList<>();
            slidersList.add(sliders);
            context.startActivity(new Intent(context, ImageDetailActivity.class)
                    .putExtra("gallery", (Serializable) slidersList)
                    .putExtra("position", 0));
        }

        void bind(Messages message) {
            // Same layout rules as ReceivedViewHolder.bind, without the sender's name and picture.
            if (message.getType().equals("text")) {
                bodyView.setText(message.getBody());
                bodyView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            } else {
                Picasso.with(context).load(message.getImage()).into(imageView);
                imageView.setVisibility(View.VISIBLE);
                bodyView.setVisibility(View.GONE);
                imageView.setOnClickListener(view -> openImage(message, view));
            }
            timeView.setText(Utilities.formatDateTime(message.getCreated_at()));
        }
    }
}
