package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.parser;

import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PacoteFullConsultas;

import java.util.ArrayList;
import java.util.List;

import org.b.c.c_2;
import org.jsoup.nodes.f;

public class PacoteParser {

    /**
     * Row 0 of the first table is skipped, and each later row needs at least two cells.
     */
    public List<PacoteFullConsultas> parse(f document) {
        List<PacoteFullConsultas> pacotes = new ArrayList<>();

        c_2 table = document.b("table");

        c_2 linhas = table.get(0).a("tr");

        // row 0 is the table header
        for (int i = 1; i < linhas.size(); i++) {
            c_2 colunas = linhas.get(i).a("td");
            PacoteFullConsultas o = new PacoteFullConsultas();
            o.setStatus(colunas.get(1).r());
            // If the cell has no "<label>", index [1] throws and the catch falls back to the
            // cell's other text with an empty place. Example:
            // "12/05<br>10:30<label>CURITIBA</label>" gives data "12/05 10:30" and local
            // "CURITIBA".
            try {
                // first cell holds "date<br>time<label>place</label>"
                o.setData(colunas.get(0).u().split("<label>")[0].replace("<br>", " "));
                o.setLocal(colunas.get(0).u().split("<label>")[1].split("</label>")[0]);
            } catch (Exception e2) {
                System.out.println("debug dom local cortado: " + e2.getMessage());
                o.setData(colunas.get(0).r());
                o.setLocal("");
            }
            System.out.println("debug dom local cortado: " + o.getLocal());

            pacotes.add(o);


        }
        return pacotes;

    }


}
