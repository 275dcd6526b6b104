package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas;

/**
 * One label and value row of the price and delivery-time result.
 */
public class ItemCalcValorPrazoFullConsultas {
    private String descricao;
    private String valor;

    public ItemCalcValorPrazoFullConsultas(String descricao, String valor) {
        this.descricao = descricao;
        this.valor = valor;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getValor() {
        return valor;
    }
}
