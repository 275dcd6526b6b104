/*
 * Maps the Servicos root element of the XML reply to a list of PrecoCorreioFullConsultas entries.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root (name = "Servicos")
public class PrecoCorreiosServicosFullConsultas {
    // With inline = true, the entries sit directly under Servicos with no wrapping list element.
    @ElementList(inline = true)
    private List<PrecoCorreioFullConsultas> precoCorreioFullConsultas;

    public List<PrecoCorreioFullConsultas> getPrecoCorreioFullConsultas() {
        return precoCorreioFullConsultas;
    }

    public void setPrecoCorreioFullConsultas(List<PrecoCorreioFullConsultas> precoCorreioFullConsultas) {
        this.precoCorreioFullConsultas = precoCorreioFullConsultas;
    }
}
