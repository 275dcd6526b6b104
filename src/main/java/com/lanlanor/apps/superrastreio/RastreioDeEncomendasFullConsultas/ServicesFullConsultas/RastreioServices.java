/*
 * Reads a tracking code's type and origin from two static lookup tables filled once when the class
 * loads. The first two characters are looked up in SIGLAS and the last two in PAISES, both
 * upper-cased first so lower-case input matches. Neither lookup checks the characters in between
 * or the code's full length, so any string of two or more characters gets an answer. getSiglas
 * exposes the prefix table as a list of SiglaFullConsultas.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.ServicesFullConsultas;

import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.SiglaFullConsultas;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a tracking code tells by itself: its two-letter prefix gives the kind of object and its
 * two-letter suffix the country it comes from.
 */
public class RastreioServices {

    /**
     * Both lookups return this for a null or one-character code; getTipo also returns it for a
     * prefix missing from the table.
     */
    private static final String NAO_IDENTIFICADO = "Não identificado";

    /**
     * LinkedHashMap keeps insertion order, which getSiglas reproduces. The tables are kept apart
     * because some keys, such as CA and AR, name a prefix in one and a country in the other.
     */
    private static final Map<String, String> SIGLAS = new LinkedHashMap<>();
    private static final Map<String, String> PAISES = new LinkedHashMap<>();

    static {
        SIGLAS.put("AL", "Agentes de leitura");
        SIGLAS.put("AR", "Aviso de recebimento");
        SIGLAS.put("AS", "Encomenda PAC - Ação social");
        SIGLAS.put("CA", "Objeto internacional");
        SIGLAS.put("CB", "Objeto internacional");
        SIGLAS.put("CC", "Colis postaux");
        SIGLAS.put("CP", "Colis postaux");
        SIGLAS.put("DI", "Remessa econômica de talão ou cartão");
        SIGLAS.put("DU", "Encomenda e-SEDEX");
        SIGLAS.put("EA", "Objeto internacional EMS");
        SIGLAS.put("EC", "Encomenda PAC");
        SIGLAS.put("FA", "FAC registrado");
        SIGLAS.put("JA", "Carta registrada");
        SIGLAS.put("JB", "Carta registrada");
        SIGLAS.put("LA", "SEDEX com logística reversa simultânea");
        SIGLAS.put("LB", "e-SEDEX com logística reversa");
        SIGLAS.put("LS", "SEDEX logística reversa");
        SIGLAS.put("LV", "Logística reversa expressa");
        SIGLAS.put("LX", "Objeto internacional Packet Standard");
        SIGLAS.put("MA", "Serviços adicionais");
        SIGLAS.put("MB", "Telegrama de balcão");
        SIGLAS.put("MP", "Telegrama pré-pago");
        SIGLAS.put("NX", "Encomenda PAC normal");
        SIGLAS.put("PA", "Passaporte");
        SIGLAS.put("PR", "Reembolso postal");
        SIGLAS.put("RA", "Objeto registrado");
        SIGLAS.put("RB", "Carta registrada");
        SIGLAS.put("RE", "Registrado econômico");
        SIGLAS.put("RR", "Objeto internacional registrado");
        SIGLAS.put("SA", "SEDEX");
        SIGLAS.put("SS", "SEDEX físico");
        SIGLAS.put("SW", "e-SEDEX");
        SIGLAS.put("SX", "SEDEX 10");
        SIGLAS.put("TE", "Telegrama");
        SIGLAS.put("UA", "Objeto internacional não registrado");
        SIGLAS.put("VA", "Encomenda com valor declarado");
        SIGLAS.put("XM", "SEDEX Mundi");
        SIGLAS.put("XR", "Objeto internacional sujeito a tributação");

        PAISES.put("BR", "Nacional");
        PAISES.put("CN", "China");
        PAISES.put("HK", "Hong Kong");
        PAISES.put("SG", "Singapura");
        PAISES.put("US", "Estados Unidos");
        PAISES.put("GB", "Reino Unido");
        PAISES.put("DE", "Alemanha");
        PAISES.put("FR", "França");
        PAISES.put("ES", "Espanha");
        PAISES.put("PT", "Portugal");
        PAISES.put("IT", "Itália");
        PAISES.put("NL", "Holanda");
        PAISES.put("SE", "Suécia");
        PAISES.put("JP", "Japão");
        PAISES.put("KR", "Coreia do Sul");
        PAISES.put("MY", "Malásia");
        PAISES.put("CA", "Canadá");
        PAISES.put("AR", "Argentina");
    }

    /**
     * Builds a new list on each call, so a caller may sort or filter it without changing the
     * table.
     */
    public static List<SiglaFullConsultas> getSiglas() {
        List<SiglaFullConsultas> siglas = new ArrayList<>();
        for (Map.Entry<String, String> e : SIGLAS.entrySet()) {
            siglas.add(new SiglaFullConsultas(e.getKey(), e.getValue()));
        }
        return siglas;
    }

    /**
     * The meaning of the code's two-letter prefix, or "Não identificado".
     */
    public static String getTipo(String codigo) {
        if (codigo == null || codigo.length() < 2) return NAO_IDENTIFICADO;
        // For "sx123456789br" the prefix becomes "SX" and maps to "SEDEX 10"; a prefix missing
        // from the table, such as "ZZ", gives null and falls to the fallback below.
        String tipo = SIGLAS.get(codigo.substring(0, 2).toUpperCase());
        return tipo == null ? NAO_IDENTIFICADO : tipo;
    }

    /**
     * "Nacional" for a code ending in BR, the country for the other suffixes in the table, and
     * "Internacional" for any other suffix.
     */
    public static String getOrigem(String codigo) {
        // A null or one-character code gets "Não identificado" here, not "Internacional", which
        // only covers codes whose suffix is missing from the table.
        if (codigo == null || codigo.length() < 2) return NAO_IDENTIFICADO;
        // For "LX123456789CN" the suffix "CN" gives "China". For a two-character code such as
        // "CA", prefix and suffix are the same characters, so getTipo gives "Objeto internacional"
        // while this gives "Canadá".
        String origem = PAISES.get(codigo.substring(codigo.length() - 2).toUpperCase());
        return origem == null ? "Internacional" : origem;
    }
}
