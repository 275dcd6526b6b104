/*
 * Declares a Retrofit call that fetches a PrecoCorreiosServicosFullConsultas result for a given
 * service URL and a map of options.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas;

import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PrecoCorreiosServicosFullConsultas;

import retrofit2.Call;

import java.util.Map;

public interface APICorreiosEndPointsFullConsultas {
    Call<PrecoCorreiosServicosFullConsultas> getPreco(String serviceUrl, Map<String, Object> options);
}
