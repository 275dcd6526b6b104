/*
 * Holds fourteen string values, each written by its own setter and read back by its own getter
 * with no conversion, validation or defaults. Nothing is computed here, so any field that was
 * never set reads as null, and a caller must set every value it needs before passing the object
 * on. Unlike the other entity classes beside it, it is neither Serializable nor mapped to XML.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas;

public class CalcPrecoPrazoFullConsultas {
    private String CdEmpresa;
    private String Senha;
    private String CdServico;
    private String CepOrigem;
    private String CepDestino;
    /**
     * Every field is a String stored exactly as passed, including ones that look numeric, so
     * number format, units and ranges are left to whoever fills or reads it.
     */
    private String Peso;
    private String Formato;
    private String Comprimento;
    private String Altura;
    private String Largura;
    private String Diametro;
    private String MaoPropria;
    private String ValorDeclarado;
    private String CdAvisoRecebimento;

    public void setAltura(String altura) {
        // The fields start with a capital letter, so the lowercase parameter does not shadow them
        // and the plain assignment needs no this.
        Altura = altura;
    }

    public void setCdAvisoRecebimento(String cdAvisoRecebimento) {
        CdAvisoRecebimento = cdAvisoRecebimento;
    }

    public void setCdEmpresa(String cdEmpresa) {
        CdEmpresa = cdEmpresa;
    }

    public void setCdServico(String cdServico) {
        CdServico = cdServico;
    }

    public void setCepDestino(String cepDestino) {
        CepDestino = cepDestino;
    }

    public void setCepOrigem(String cepOrigem) {
        CepOrigem = cepOrigem;
    }

    public void setComprimento(String comprimento) {
        Comprimento = comprimento;
    }

    public void setDiametro(String diametro) {
        Diametro = diametro;
    }

    public void setFormato(String formato) {
        Formato = formato;
    }

    public void setLargura(String largura) {
        Largura = largura;
    }

    public void setMaoPropria(String maoPropria) {
        MaoPropria = maoPropria;
    }

    public void setPeso(String peso) {
        Peso = peso;
    }

    public void setSenha(String senha) {
        Senha = senha;
    }

    public void setValorDeclarado(String valorDeclarado) {
        ValorDeclarado = valorDeclarado;
    }

    public String getAltura() {
        return Altura;
    }

    public String getCdAvisoRecebimento() {
        return CdAvisoRecebimento;
    }

    public String getCdEmpresa() {
        return CdEmpresa;
    }

    public String getCdServico() {
        return CdServico;
    }

    public String getCepDestino() {
        return CepDestino;
    }

    public String getCepOrigem() {
        return CepOrigem;
    }

    public String getComprimento() {
        return Comprimento;
    }

    public String getDiametro() {
        return Diametro;
    }

    public String getFormato() {
        return Formato;
    }

    public String getLargura() {
        return Largura;
    }

    public String getMaoPropria() {
        return MaoPropria;
    }

    public String getPeso() {
        return Peso;
    }

    public String getSenha() {
        return Senha;
    }

    public String getValorDeclarado() {
        return ValorDeclarado;
    }

}
