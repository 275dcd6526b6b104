/*
 * Shows NotificationItem entries as labelled buttons in a RecyclerView and reports a tapped entry
 * to a NotificationListener. All rows share one view type and one layout. Binding sets the label
 * and attaches a click listener that passes the bound item object, not its position.
 */
package com.lanlanor.apps.superrastreio.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.listeners.NotificationListener;
import com.lanlanor.apps.superrastreio.model.NotificationItem;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NotificationItem> items = new ArrayList<>();
    Context context;
    NotificationListener listener;

    public MenuAdapter(List<NotificationItem> notificationItems, NotificationListener listener, Context context) {
        this.context = context;
        this.items = notificationItems;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is type 2, the only case onCreateViewHolder inflates, so its null return is
        // not reached.
        return 2;
    }

    @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intermenu, parent, false);
                return new ButtonViewHolder(v2);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 2:
                final ButtonViewHolder buttonHolder = (ButtonViewHolder) holder;
                // The item is captured at bind time. If the list changes without a rebind, a tap
                // still reports the item that was shown. Each bind replaces the listener left on a
                // recycled row.
                final NotificationItem item = items.get(position);
                buttonHolder.nameText.setText(item.getLabel());
                buttonHolder.button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                            listener.onItemClicked(item);


                    }
                });
break;

        }
    }

    /**
     * Caches the clickable container and its label text, looked up once per inflated row.
     */
    static class ButtonViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout button;

        public TextView nameText;

        public ButtonViewHolder(View v) {
            super(v);
            button = v.findViewById(R.id.button);

            nameText = v.findViewById(R.id.name);


        }
    }

}
