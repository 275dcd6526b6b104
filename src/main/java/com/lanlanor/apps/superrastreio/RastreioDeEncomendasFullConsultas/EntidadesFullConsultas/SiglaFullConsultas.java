/*
 * Holds a tracking-code prefix and its meaning, set once in the constructor;
 * RastreioServices.getSiglas builds one per table entry, in table order, for display.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas;

/**
 * A tracking-code prefix and what it means.
 */
public class SiglaFullConsultas {
    private String sigla;
    private String descricao;

    public SiglaFullConsultas(String sigla, String descricao) {
        this.sigla = sigla;
        this.descricao = descricao;
    }

    public String getSigla() {
        return sigla;
    }

    public String getDescricao() {
        return descricao;
    }
}
