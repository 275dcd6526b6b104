package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.Normalizer;

public class ConexaoUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean isConectado(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Drops accents, so "Não" becomes "Nao", for the search filters.
     */
    public static String normalizar(String texto) {
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
