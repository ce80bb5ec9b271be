/*
 * Shows a plain String as a title row in a MultiType list. onCreateViewHolder inflates the title
 * layout and keeps its TextView in the holder. onBindViewHolder then copies each string into that
 * view.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder.homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.mediaconvergence.R;

import me.drakeet.multitype.ItemViewBinder;

public final class TitleViewBinder extends ItemViewBinder<String, TitleViewBinder.TitleViewHolder> {

    @NonNull
    @Override
    public final TitleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // gives the row its layout params.
        View itemView = inflater.inflate(R.layout.title_item_layout, parent, false);

        return new TitleViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(@NonNull TitleViewHolder holder, @NonNull String item) {
        holder.titleView.setText(item);
    }

    final class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            // The view is looked up once per holder, so each bind only sets the text.
            titleView = view.findViewById(R.id.tv_title);
        }
    }
}
