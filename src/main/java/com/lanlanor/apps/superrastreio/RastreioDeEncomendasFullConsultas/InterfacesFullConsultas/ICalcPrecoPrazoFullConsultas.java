/*
 * Callback contract that receives a PrecoCorreioFullConsultas result through PrecoPrazo.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas;

import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PrecoCorreioFullConsultas;

public interface ICalcPrecoPrazoFullConsultas {
    void PrecoPrazo(PrecoCorreioFullConsultas preco);
}
