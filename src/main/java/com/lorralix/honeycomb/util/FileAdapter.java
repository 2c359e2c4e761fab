/*
 * Binds a list of ProductClass items to RecyclerView rows, inflating layout_product_item and
 * showing each product's name. Every ViewHolder listens to its own row and forwards both clicks
 * and long clicks to the single ItemClickListener, with a flag telling them apart.
 */
package com.lorralix.honeycomb.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.bean.ProductClass;

import java.util.List;

/**
 * One row per promotional product. A click or long click reports the row's position in the
 * given list.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

    /**
     * The list is stored without a copy, so callers that change it must also call the adapter's
     * notify methods.
     */
    List<ProductClass> productList;
    Context mContext;
    ItemClickListener itemClickListener;

    public FileAdapter(List<ProductClass> productList, Context mContext, ItemClickListener itemClickListener) {
        this.productList = productList;
        this.mContext = mContext;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params without attaching it;
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the name is bound; a recycled row gets its text overwritten here.
        holder.txtProductName.setText(productList.get(position).getProductName());
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView txtProductName;

        ViewHolder(View itemView) {
            super(itemView);
            txtProductName = itemView.findViewById(R.id.txtProductName);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being removed
            // or laid out, so listeners should check for -1 before indexing the list.
            itemClickListener.onClick(view, getAdapterPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            itemClickListener.onClick(view, getAdapterPosition(), true);
            // Returning true consumes the long press, so a plain click is not also delivered for
            // it.
            return true;
        }
    }
}
