/*
 * Holds six string values for one entry of a tracking result, with plain getters and setters and
 * no logic; unset fields read as null.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas;

import java.io.Serializable;

/**
 * Serializable is what lets FavoritosFragmentFullConsultas put an ArrayList of these into an
 * Intent extra, so every field must stay serializable for that to keep working, and all six are
 * String.
 */
public class PacoteFullConsultas implements Serializable {
    private String data;
    private String status;
    private String de;
    private String para;
    private String local;
    private String localAtual;

    public String getData() {
        return data;
    }

    public String getDe() {
        return de;
    }

    public String getLocal() {
        return local;
    }

    public String getLocalAtual() {
        return localAtual;
    }

    public String getPara() {
        return para;
    }

    public String getStatus() {
        return status;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDe(String de) {
        this.de = de;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setLocalAtual(String localAtual) {
        this.localAtual = localAtual;
    }

    public void setPara(String para) {
        this.para = para;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
