package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas;

import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PacoteFullConsultas;

import java.util.List;

/**
 * Receives tracking results: the parsed packages plus a description, a type and a status code.
 */
public interface IRetornoRastreioFullConsultas {
    void get(List<PacoteFullConsultas> pacotes, String descricao, String tipo, int status);
    void getSimpleLote(List<PacoteFullConsultas> pacotes, String descricao, String tipo, int status);
}
