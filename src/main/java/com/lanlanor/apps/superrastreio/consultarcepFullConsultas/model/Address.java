/*
 * Serializable holder for one search result: street, neighborhood, a combined city/state string
 * and the cep. CepSearcher fills it and ResultAdapter reads it.
 */
package com.lanlanor.apps.superrastreio.consultarcepFullConsultas.model;

import java.io.Serializable;

public class Address implements Serializable {
    private String street;
    private String neighborhood;
    /**
     * Holds city and state already joined with a slash, not two separate values.
     */
    private String cityState;
    private String cep;

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getCityState() {
        return cityState;
    }

    public void setCityState(String cityState) {
        this.cityState = cityState;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }
}
