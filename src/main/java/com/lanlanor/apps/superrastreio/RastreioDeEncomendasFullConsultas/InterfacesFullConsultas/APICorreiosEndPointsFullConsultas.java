package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas;

import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PrecoCorreiosServicosFullConsultas;

import d.a_2;

import java.util.Map;

public interface APICorreiosEndPointsFullConsultas {
    /**
     * Price lookup against serviceUrl, parameterized by the entries in options.
     */
    a_2<PrecoCorreiosServicosFullConsultas> getPreco(String serviceUrl, Map<String, Object> options);
}
