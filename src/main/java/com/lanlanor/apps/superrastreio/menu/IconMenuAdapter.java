/*
 * Renders menu entries, each with a title and an icon, in a RecyclerView. It routes a tap either
 * to a fixed ScreenCallback action or to the entry's own Intent. Every row uses one view type and
 * one layout. The title string alone decides both the click action and the row's background color,
 * so the item list and the strings checked here must agree.
 */
package com.lanlanor.apps.superrastreio.menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.listeners.ScreenCallback;
import com.lanlanor.apps.superrastreio.model.ColoredMenuItem;

import java.util.ArrayList;
import java.util.List;

public class IconMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ColoredMenuItem> items = new ArrayList<>();
    Context context;
    ScreenCallback listener;
    TypedArray colors;

    /**
     * The context is kept so that a tap can start an entry's Intent.
     */
    public IconMenuAdapter(List<ColoredMenuItem> items, ScreenCallback listener, Context context) {
        colors = context.getResources().obtainTypedArray(R.array.menucolors);
        colors.recycle();
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is type 2, the only case onCreateViewHolder handles, so its null return is not
        // reached.
        return 2;
    }

    @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_itemfullconsultas, parent, false);
                return new IconViewHolder(v2);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 2:
                final IconViewHolder iconHolder = (IconViewHolder) holder;
                // Title, icon and intent are captured as finals so the click listener uses this
                // position's values. Each bind replaces any listener left on a recycled row.
                final String title = items.get(position).getTitle();
                final int icon = items.get(position).getIconRes();
                final Intent intent = items.get(position).getIntent();


                iconHolder.titleText.setText(title);
                iconHolder.icon.setImageResource(icon);

                iconHolder.button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Titles are matched case-insensitively against fixed labels, so changing
                        // a label in the item list changes which action runs. "Compartilhar App"
                        // maps to onShare, "Avaliar App" to onRate, "Atualizar App" to onUpdate
                        // and "Sair" to onExit.
                        if (title.equalsIgnoreCase("Compartilhar App")) {
                            listener.onShare();
                        } else {
                            if (title.equalsIgnoreCase("Avaliar App")) {
                                listener.onRate();
                            } else {
                                if (title.equalsIgnoreCase("Atualizar App")) {
                                    listener.onUpdate();
                                } else {
                                    if (title.equalsIgnoreCase("Sair")) {
                                        listener.onExit();
                                    } else {
                                        // Any title not matched above starts the entry's Intent
                                        // through the stored context; a null intent is passed on
                                        // as is.
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                });

                // Six titles get one background color: the four with listener actions, plus two
                // that start intents. Every other title gets the second color. Both branches set a
                // color on every bind, so a recycled row never keeps the previous entry's color.
                if (title.equalsIgnoreCase("Atualizar App") || title.equalsIgnoreCase("Mais Apps") || title.equalsIgnoreCase("Avaliar App") || title.equalsIgnoreCase("Compartilhar App") || title.equalsIgnoreCase("Pol\u00edtica de Privacidade") || title.equalsIgnoreCase("Sair")) {
                    iconHolder.button.setBackgroundColor(Color.parseColor("#5d7a7d"));
                } else {
                    iconHolder.button.setBackgroundColor(Color.parseColor("#ffae00"));

                }
break;

        }
    }

    /**
     * Holds the clickable container, the title text and the circular icon, each found once per
     * inflated row.
     */
    static class IconViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout button;
        public TextView titleText;
        public CircularImageView icon;


        public IconViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.name);
            button = v.findViewById(R.id.button);
            icon = v.findViewById(R.id.icon);


        }
    }

}
