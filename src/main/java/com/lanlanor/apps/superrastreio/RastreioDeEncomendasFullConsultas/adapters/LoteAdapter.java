/*
 * Lists a batch's items as description and upper-cased code, each with a remove control that only
 * reports the item to the ILoteFullConsultas listener; the adapter never changes its own list. A
 * null entry gets type 0 and a LoteEmptyViewHolder, which inflates the same row layout but binds
 * nothing, so the layout's default texts stay.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.EncomendaFavoritaFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas.ILoteFullConsultas;

import java.util.ArrayList;
import java.util.List;

public class LoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<EncomendaFavoritaFullConsultas> items = new ArrayList<>();
    private ILoteFullConsultas listener;
    private Context context;

    public LoteAdapter(List<EncomendaFavoritaFullConsultas> items, Context context, ILoteFullConsultas l) {
        // Kept by reference; the listener's owner must change this list and notify the adapter for
        // a removal to show.
        this.items = items;
        this.context = context;
        listener = l;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get type 0 and are bound as blank rows.
        return items.get(position) == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate lst_lotefullconsultas; only the holder class differs, and that
        // decides whether the row gets bound.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lst_lotefullconsultas, parent, false);
            return new LoteEmptyViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lst_lotefullconsultas, parent, false);
            return new LoteViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EncomendaFavoritaFullConsultas item = items.get(position);
        // Only non-null items reach a LoteViewHolder, so item is never null inside this block.
        if (holder instanceof LoteViewHolder) {
            LoteViewHolder loteHolder = (LoteViewHolder) holder;
            loteHolder.descriptionText.setText(item.getDescricao());
            // getCodigo must be non-null; the code is shown upper-cased.
            loteHolder.codeText.setText(item.getCodigo().toUpperCase());

            loteHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reports the item; the row stays until the listener removes it and
                    // refreshes the adapter.
                    listener.remover(item);
                }
            });
        }
    }

    static class LoteViewHolder extends RecyclerView.ViewHolder {
        /**
         * btnremover is held as a TextView, so in this layout it must be a TextView or a subclass
         * of it.
         */
        public TextView descriptionText, codeText, removeButton;

        public LoteViewHolder(View v) {
            super(v);
            descriptionText = v.findViewById(R.id.txtdescricao);
            codeText = v.findViewById(R.id.txtcodigo);
            removeButton = v.findViewById(R.id.btnremover);
        }
    }

    /**
     * Holder for a null entry; it keeps no view references and nothing is bound to it.
     */
    static class LoteEmptyViewHolder extends RecyclerView.ViewHolder {
        public LoteEmptyViewHolder(View v) {
            super(v);
        }
    }
}
