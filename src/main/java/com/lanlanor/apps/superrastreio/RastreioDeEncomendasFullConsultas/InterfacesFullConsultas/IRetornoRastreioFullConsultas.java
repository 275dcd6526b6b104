package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas;

import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PacoteFullConsultas;

import java.util.List;

/**
 * Receives tracking results: the parsed packages plus the tracking code, the complement queried
 * with it (null when none) and the query's identifier.
 */
public interface IRetornoRastreioFullConsultas {
    void get(List<PacoteFullConsultas> pacotes, String codigo, String complemento, int identificador);
    void getSimpleLote(List<PacoteFullConsultas> pacotes, String codigo, String complemento, int identificador);
}
