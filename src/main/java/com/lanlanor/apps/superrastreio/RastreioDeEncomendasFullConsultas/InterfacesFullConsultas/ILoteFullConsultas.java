/*
 * LoteAdapter calls remover with a row's item when its remove control is clicked; the implementer
 * does the actual removal.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas;

import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.EncomendaFavoritaFullConsultas;

public interface ILoteFullConsultas {
    void remover(EncomendaFavoritaFullConsultas item);
}
