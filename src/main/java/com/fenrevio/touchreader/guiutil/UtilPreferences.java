/*
 * Stores the server address and port as strings in the app's private shared preferences, one key
 * each. Every instance opens the same file, so callers create one per use. The address reads as
 * null until saved, while the port reads as "3535".
 */
package com.fenrevio.touchreader.guiutil;

import android.content.Context;
import android.content.SharedPreferences;

public class UtilPreferences {
    private SharedPreferences preferences;
    private final String IP_SERVIDOR = "ipservidor";
    private final String PORTA_SERVIDOR = "portaservidor";
    private final String PORTA_SERVIDOR_DEFAULT = "3535";

    public UtilPreferences(Context context) {
        preferences = context.getSharedPreferences("com.fenrevio.touchreader", Context.MODE_PRIVATE);
    }

    public void setIpServidor(String ipServidor){
        // commit writes synchronously, and its success flag is ignored here and in the port
        // setter.
        preferences.edit().putString(this.IP_SERVIDOR, ipServidor).commit();
    }

    public void setPortaServidor(String portaServidor) {
        preferences.edit().putString(this.PORTA_SERVIDOR, portaServidor).commit();
    }

    public String getIpServidor(){
        return preferences.getString(this.IP_SERVIDOR, null);
    }

    public String getPortaServidor() {
        return preferences.getString(this.PORTA_SERVIDOR, this.PORTA_SERVIDOR_DEFAULT);
    }

}
