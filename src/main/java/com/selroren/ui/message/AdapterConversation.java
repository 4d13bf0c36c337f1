/*
 * Lists conversations in a RecyclerView, one row per conversation, each showing the name and
 * profile picture of the conversation's first user. Rows are inflated from row_conversation and
 * bound by position. A tap on a row opens MessageActivity with that user's id as the sellerId
 * extra, and that screen then asks the presenter for the conversation. The list is held by
 * reference, so the caller's later changes show after a notify call.
 */
package com.selroren.ui.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.selroren.R;
import com.selroren.pojo.Conversation;
import com.selroren.pojo.User;

import java.util.List;

public class AdapterConversation extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Conversation> conversations;
    private Context context;

    public AdapterConversation(Context context, List<Conversation> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read on every layout pass.
        return conversations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderConversation) {
            Conversation conversation = conversations.get(position);
            // Each conversation must carry at least one user; the user at index 0 is both the one
            // shown and the one a tap opens.
            final User user = conversation.getUsers().get(0);
            ViewHolderConversation viewHolderConversation = (ViewHolderConversation) holder;
            viewHolderConversation.name.setText(user.getName());

            // Unread conversations are bold and read ones normal. The style is made from the row's
            // typeface, so a recycled row never keeps the previous row's weight.
            viewHolderConversation.name.setTypeface(Typeface.create(viewHolderConversation.name.getTypeface(), conversations.get(position).isRead() ? Typeface.NORMAL : Typeface.BOLD));
            // With no picture URL the placeholder is set directly, which also replaces any picture
            // a recycled row still showed.
            if (!TextUtils.isEmpty(user.getProfile_pic_url()))
                Picasso.with(context).load(user.getProfile_pic_url()).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(viewHolderConversation.image);
            else
                viewHolderConversation.image.setImageResource(R.drawable.noimage);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The key sellerId is the one MessageActivity.onCreate checks to choose
                    // between creating a conversation and using a passed one.
                    context.startActivity(new Intent(context, MessageActivity.class).putExtra("sellerId", user.getId()));
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_conversation, parent, false);
        return new ViewHolderConversation(view);
    }

    class ViewHolderConversation extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.image)
        ImageView image;

        public ViewHolderConversation(View view) {
            super(view);
            // Fills the @BindView fields through the matching ViewBinding class, so name and image
            // are set before onBindViewHolder runs.
            ButterKnife.bind(this, view);
        }
    }
}
