/*
 * FavoritoAdapter calls click with a tapped row's tracking code.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas;

public interface IFavoritoFullConsultas {
    void click(String codigo);
}
