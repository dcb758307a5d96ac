/*
 * Shows the text of each NotificationHolder as one notification_item row, reading the caller's
 * list by reference on every bind and count.
 */
package com.garraNex.ChaturTV.Adepters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garraNex.ChaturTV.Holders.NotificationHolder;
import com.garraNex.ChaturTV.R;

import java.util.List;

/**
 * The user's notes, one a row.
 */
public class NotificationAdepter extends RecyclerView.Adapter<NotificationAdepter.ViewHolder> {
    List<NotificationHolder> list;
    Context context;

    public NotificationAdepter(List<NotificationHolder> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the RecyclerView's layout params
        // without attaching it; RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.notification_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null note leaves the TextView empty, because setText treats a null CharSequence as
        // empty text.
        holder.note.setText(list.get(position).getNote());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView note;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            note = itemView.findViewById(R.id.note);
        }
    }
}
