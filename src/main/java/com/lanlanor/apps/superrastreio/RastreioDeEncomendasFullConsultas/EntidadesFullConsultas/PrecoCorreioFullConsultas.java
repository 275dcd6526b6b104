/*
 * Receives one service entry of an XML reply through the Simple XML framework, which fills the
 * annotated private fields by reflection from the child elements of a cServico element. Each value
 * stays the raw element text, so amounts and flags are Strings that callers must parse themselves,
 * and every element is optional. The accessors only copy values in and out.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Simple matches this name against the element tag, and the inline list in
 * PrecoCorreiosServicosFullConsultas uses it to recognise each cServico entry.
 */
@Root(name = "cServico")
public class PrecoCorreioFullConsultas implements Serializable{
    /**
     * Every element has required = false, so a reply missing any of them still parses with that
     * field left null, and the getters here can return null even when parsing succeeded.
     */
    @Element (name = "Codigo", required = false)
    private String Codigo;
    @Element(name = "Valor", required = false)
    private String Valor;
    @Element(name = "ValorAvisoRecebimento", required = false)
    private String ValorAvisoRecebimento;
    @Element(name = "ValorValorDeclarado", required = false)
    private String ValorValorDeclarado;
    @Element(name = "ValorMaoPropria", required = false)
    private String ValorMaoPropria;
    @Element(name = "EntregaDomiciliar", required = false)
    private String EntregaDomiciliar;
    @Element(name = "EntregaSabado", required = false)
    private String EntregaSabado;
    @Element(name = "PrazoEntrega", required = false)
    private String PrazoEntrega;
    @Element(name = "ValorSemAdicionais", required = false)
    private String ValorSemAdicionais;
    @Element (name = "obsFim", required = false)
    private String obsFim;
    @Element (name = "MsgErro", required = false)
    private String MsgErro;
    /**
     * Erro is read like any other element and nothing here interprets it, so checking whether a
     * reply carries an error is up to the code that reads this object.
     */
    @Element (name = "Erro", required = false)
    private String Erro;

    public String getErro() {
        return Erro;
    }

    public void setErro(String erro) {
        Erro = erro;
    }

    public String getCodigo() {
        return Codigo;
    }

    public String getEntregaDomiciliar() {
        return EntregaDomiciliar;
    }

    public String getEntregaSabado() {
        return EntregaSabado;
    }

    public String getPrazoEntrega() {
        return PrazoEntrega;
    }

    public String getValor() {
        return Valor;
    }

    public String getValorAvisoRecebimento() {
        return ValorAvisoRecebimento;
    }

    public String getValorMaoPropria() {
        return ValorMaoPropria;
    }

    public String getValorSemAdicionais() {
        return ValorSemAdicionais;
    }

    public String getValorValorDeclarado() {
        return ValorValorDeclarado;
    }

    public void setCodigo(String codigo) {
        Codigo = codigo;
    }

    public void setEntregaDomiciliar(String entregaDomiciliar) {
        EntregaDomiciliar = entregaDomiciliar;
    }

    public void setEntregaSabado(String entregaSabado) {
        EntregaSabado = entregaSabado;
    }

    public void setPrazoEntrega(String prazoEntrega) {
        PrazoEntrega = prazoEntrega;
    }

    public void setValor(String valor) {
        Valor = valor;
    }

    public void setValorAvisoRecebimento(String valorAvisoRecebimento) {
        ValorAvisoRecebimento = valorAvisoRecebimento;
    }

    public void setValorMaoPropria(String valorMaoPropria) {
        ValorMaoPropria = valorMaoPropria;
    }

    public void setValorSemAdicionais(String valorSemAdicionais) {
        ValorSemAdicionais = valorSemAdicionais;
    }

    public void setValorValorDeclarado(String valorValorDeclarado) {
        ValorValorDeclarado = valorValorDeclarado;
    }
}
