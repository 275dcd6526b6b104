/*
 * Turns an HTML page already parsed by jsoup into a list of tracking events, one for each row of
 * the first table after its header. The second cell of a row gives the status. The first cell
 * gives the date and, when it has a label, the place.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.parser;

import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PacoteFullConsultas;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class PacoteParser {

    public List<PacoteFullConsultas> parse(Document document) {
        List<PacoteFullConsultas> pacotes = new ArrayList<>();

        Elements table = document.select("table");

        // Only the first table is read; a page with no table makes get(0) throw
        // IndexOutOfBoundsException.
        Elements linhas = table.get(0).select("tr");

        // row 0 is the table header
        for (int i = 1; i < linhas.size(); i++) {
            Elements colunas = linhas.get(i).select("td");
            PacoteFullConsultas o = new PacoteFullConsultas();
            // This runs outside the try, so a row with fewer than two cells throws and ends the
            // whole parse.
            o.setStatus(colunas.get(1).text());
            try {
                // first cell holds "date<br>time<label>place</label>"
                o.setData(colunas.get(0).html().split("<label>")[0].replace("<br>", " "));
                o.setLocal(colunas.get(0).html().split("<label>")[1].split("</label>")[0]);
            } catch (Exception e2) {
                System.out.println("debug dom local cortado: " + e2.getMessage());
                o.setData(colunas.get(0).text());
                o.setLocal("");
            }
            System.out.println("debug dom local cortado: " + o.getLocal());

            pacotes.add(o);


        }
        return pacotes;

    }


}
