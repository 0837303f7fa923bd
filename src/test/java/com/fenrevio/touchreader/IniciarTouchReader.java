/*
 * Takes its inputs from system properties: endereco and porta for the settings screen, codigo for
 * the scanner's answer, and formato, which defaults to CODE_128. No assertion is made, so the
 * printed lines are the whole outcome. An absent codigo makes the scanner answer as cancelled.
 */
package com.fenrevio.touchreader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrevio.touchreader.activities.ConfigActivity;
import com.fenrevio.touchreader.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Partida do app no Robolectric, o seu hospedeiro aqui (fora dos testes; ver README): abre a
 * MainActivity como o launcher, concede INTERNET como o Android na instalação e faz o papel do
 * leitor de código de barras. Salva endereco e porta pela tela de configurações, toca em Escanear
 * com o codigo (e formato) dados e imprime o que a tela e o último toast mostram.
 */
@RunWith(RobolectricTestRunner.class)
public class IniciarTouchReader {

    @Test
    public void iniciar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without INTERNET granted, tapping Scan only requests the permission and never starts the
        // scanner, as MainActivityTest checks.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        LeitorFalso.instalar();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start and resume, so the views exist before the clicks below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        // Robolectric only records the intent the menu item starts, so ConfigActivity is built
        // from that intent by hand.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) config.findViewById(R.id.txtIpServidor)).setText(System.getProperty("endereco"));
        ((EditText) config.findViewById(R.id.txtPortaServidor)).setText(System.getProperty("porta"));
        config.findViewById(R.id.btnSalvar).performClick();
        System.out.println("configurações: " + ShadowToast.getTextOfLatestToast());
        // esperarToast returns as soon as any toast exists, so the save toast must be cleared here
        // or it would be printed as the send result.
        ShadowToast.reset();
        config.finish();

        main.findViewById(R.id.scan_button).performClick();
        // With no codigo property the code is null, and LeitorFalso answers RESULT_CANCELED.
        LeitorFalso.responder(main, System.getProperty("codigo"), System.getProperty("formato", "CODE_128"));
        // Waits up to 10 s for the toast that ends the send, running the main looper while it
        // waits.
        String toast = LeitorFalso.esperarToast();
        System.out.println("scan_format: " + ((TextView) main.findViewById(R.id.scan_format)).getText());
        System.out.println("scan_content: " + ((TextView) main.findViewById(R.id.scan_content)).getText());
        System.out.println("toast: " + toast);
    }
}
