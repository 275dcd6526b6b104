/*
 * Shows tracking events in a RecyclerView, picking one of two row layouts per event. Events with a
 * non-null origin use the forwarded layout, which shows origin and destination; all others use the
 * regular layout, which shows date, status and a location. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder checks the
 * holder's class to fill it. The list given to the constructor is kept as is, and a null list
 * yields zero rows.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PacoteFullConsultas;

import java.util.ArrayList;
import java.util.List;

public class PacoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty default is always replaced by the constructor argument, which may be null; only
     * getItemCount guards against null.
     */
    private List<PacoteFullConsultas> items = new ArrayList<>();

    public PacoteAdapter(List<PacoteFullConsultas> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks for a position and the other
        // methods never touch the list.
        return items == null ? 0 : items.size();
    }

    // 2 = forwarded package (has origin), 1 = regular tracking event
    @Override
    public int getItemViewType(int position) {
        return (items.get(position).getDe() != null) ? 2 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type i comes from getItemViewType, so it is only ever 1 (regular layout) or 2
        // (forwarded layout).
        if (i == 1) {
            View v1 = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.rastreio_itemfullconsultas, viewGroup, false);
            return new ItemViewHolder(v1);
        } else if (i == 2) {
            View v2 = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.rastreio_item_encaminhadofullconsultas, viewGroup, false);
            return new ForwardedViewHolder(v2);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        PacoteFullConsultas objectClass = items.get(i);

        // This dispatches on the holder's class, not on the view type; any holder that is not an
        // ItemViewHolder is cast as a forwarded one.
        if (viewHolder instanceof ItemViewHolder) {

            ItemViewHolder v = (ItemViewHolder) viewHolder;
            v.data.setText(objectClass.getData());
            v.status.setText(objectClass.getStatus());
            // Details and description are hidden on every bind, so this layout never shows them,
            // even in a recycled row.
            v.details.setVisibility(View.GONE);
            v.description.setVisibility(View.GONE);

            // The current location is preferred and the plain location is the fallback. For
            // example, localAtual "" with local "X" gives "X", and both null gives "".
            String localText = "";

            if (objectClass.getLocalAtual() != null && !objectClass.getLocalAtual().isEmpty()) {
                localText = objectClass.getLocalAtual();
            } else if (objectClass.getLocal() != null && !objectClass.getLocal().isEmpty()) {
                localText = objectClass.getLocal();
            }

            // Visibility is set in both branches because the holder may be recycled from a row
            // whose location state was different.
            if (localText.isEmpty()) {
                v.local.setVisibility(View.GONE);
            } else {
                v.local.setVisibility(View.VISIBLE);
            }

            // The text is set even when the view is hidden, so a recycled row never keeps a
            // previous event's location.
            v.local.setText(localText);

        } else {

            ForwardedViewHolder v = (ForwardedViewHolder) viewHolder;
            v.data.setText(objectClass.getData());
            v.status.setText(objectClass.getStatus());
            v.de.setText(objectClass.getDe());
            v.para.setText(objectClass.getPara());

        }
    }


    /**
     * Holder for regular events; each view is looked up once when the row is created, not on every
     * bind.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView status, data, details, local, description;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            status = itemView.findViewById(R.id.txtstatus);
            data = itemView.findViewById(R.id.txtdata);
            details = itemView.findViewById(R.id.txtdetalhes);
            local = itemView.findViewById(R.id.txtlocal);
            description = itemView.findViewById(R.id.descricaoitem);

        }
    }

    /**
     * Holder for forwarded rows, with origin and destination fields in place of the location.
     */
    static class ForwardedViewHolder extends RecyclerView.ViewHolder {

        public TextView status, data, de, para;

        public ForwardedViewHolder(@NonNull View itemView) {
            super(itemView);

            status = itemView.findViewById(R.id.txtstatus);
            data = itemView.findViewById(R.id.txtdata);
            de = itemView.findViewById(R.id.txtde);
            para = itemView.findViewById(R.id.txtpara);

        }
    }

}
