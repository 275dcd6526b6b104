/*
 * Says whether the rating prompt may still be shown. It returns true unless the "show_never" flag
 * in the "RatingDialog" preferences is stored as true.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class RatingDialogPrefs {

    private Context context;
    private SharedPreferences preferences;

    public RatingDialogPrefs (Context context){

        this.context=context;


    }

    public boolean shouldShowRating(){

        // The preferences are opened on each call, so the constructor only keeps the context.
        preferences = context.getSharedPreferences("RatingDialog",Context.MODE_PRIVATE);
        if(preferences.getBoolean("show_never",false)){
            return false;
        }else{
            return true;
        }

    }


}
