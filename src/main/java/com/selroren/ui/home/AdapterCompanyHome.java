/*
 * Shows companies as cards with a name, a description and two images, and a tap opens
 * VendorActivity with that company in the "company" extra. Binding reads the list at the given
 * position and getItemCount returns its size, so changes to the list need to be reported to the
 * adapter before rows are bound again.
 */
package com.selroren.ui.home;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.selroren.R;
import com.selroren.pojo.Company;
import com.selroren.ui.vendor.VendorActivity;

import java.util.List;

public class AdapterCompanyHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Company> companies;

    public AdapterCompanyHome(Context context, List<Company> companies) {
        this.context = context;
        this.companies = companies;
    }

    /**
     * Puts the Company object itself into the extra, so Company must be a type an Intent extra
     * accepts.
     */
    private void onItemClicked(int position, View view) {
        context.startActivity(new Intent(context, VendorActivity.class).putExtra("company", companies.get(position)));
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderStore) {
            // The listener keeps the position value it had when this row was bound.
            holder.itemView.setOnClickListener(view -> onItemClicked(position, view));
            ViewHolderStore viewHolder = (ViewHolderStore) holder;
            viewHolder.title.setText(companies.get(position).getName());
            viewHolder.description.setText(companies.get(position).getDescription());
            // The logo and the large image both load the same cropped-logo URL. They differ only
            // in the error drawable: the launcher icon for the logo and the image drawable for the
            // card image.
            if (!TextUtils.isEmpty(companies.get(position).getCropped_logo()))
                Picasso.with(context).load(companies.get(position).getCropped_logo()).placeholder(R.drawable.image).error(R.mipmap.ic_launcher).into(viewHolder.logo);
            // With an empty URL both loads are skipped, and the views keep whatever drawable they
            // already hold.
            if (!TextUtils.isEmpty(companies.get(position).getCropped_logo()))
                Picasso.with(context).load(companies.get(position).getCropped_logo()).placeholder(R.drawable.image).error(R.drawable.image).into(viewHolder.image);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one, and attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_home_company, parent, false);
        return new ViewHolderStore(view);
    }

    class ViewHolderStore extends RecyclerView.ViewHolder {
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.description)
        TextView description;

        public ViewHolderStore(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
