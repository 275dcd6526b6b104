package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas;

import com.orm.SugarRecord;

/**
 * A tracking code typed before, kept for the autocomplete list.
 */
public class CodigoFullConsultas extends SugarRecord {
    private String codigo;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }
}
