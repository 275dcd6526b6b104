/*
 * Shows ItemCalcValorPrazoFullConsultas entries as rows of description and value, and every row
 * uses the same layout. A null list shows no rows. A null entry gets view type 0 but the same row
 * layout, which is left unbound and keeps its default texts.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.ItemCalcValorPrazoFullConsultas;

import java.util.ArrayList;
import java.util.List;

public class CalcPrazoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ItemCalcValorPrazoFullConsultas> items = new ArrayList<>();

    public CalcPrazoAdapter(List<ItemCalcValorPrazoFullConsultas> lst) {
        // The caller's list is kept by reference, so later changes to it appear after a notify
        // call.
        this.items = lst;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks a null entry; onBindViewHolder checks for null itself rather than relying
        // on this type.
        return items.get(position) == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored here because both types use the same row layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lst_calc_prazo_valorfullconsultas, parent, false);
        return new PrazoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ItemCalcValorPrazoFullConsultas item = items.get(position);

        // A null entry (type 0) keeps the row's empty texts.
        if (holder instanceof PrazoViewHolder && item != null) {
            PrazoViewHolder mHolder = (PrazoViewHolder) holder;
            mHolder.descriptionText.setText(item.getDescricao());
            mHolder.valueText.setText(item.getValor());

        }
    }

    static class PrazoViewHolder extends RecyclerView.ViewHolder {
        public TextView descriptionText, valueText;


        public PrazoViewHolder(View v) {
            super(v);
            descriptionText = v.findViewById(R.id.txtdescricao);
            valueText = v.findViewById(R.id.txtvalor);

        }
    }
}
