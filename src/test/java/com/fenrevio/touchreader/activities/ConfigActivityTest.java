/*
 * Robolectric tests of the settings screen, each opened the way a user reaches it, through
 * MainActivity's settings menu item. The fields can be typed in and saved with btnSalvar, or
 * filled from a scanned XML code without saving. A code that is not readable XML shows an error
 * dialog, and a cancelled scan shows a toast.
 */
package com.fenrevio.touchreader.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrevio.touchreader.LeitorFalso;
import com.fenrevio.touchreader.R;
import com.fenrevio.touchreader.guiutil.UtilPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    private Application app;
    private ConfigActivity config;

    /**
     * Runs before every test, so each test starts from a fresh ConfigActivity with the scanner
     * installed.
     */
    @Before
    public void abrirPeloMenu() {
        app = RuntimeEnvironment.getApplication();
        LeitorFalso.instalar();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent aberta = shadowOf(main).getNextStartedActivity();
        // Checks that the menu item starts ConfigActivity; Robolectric only records the intent, so
        // the activity is then built from it.
        assertEquals(ConfigActivity.class.getName(), aberta.getComponent().getClassName());
        config = Robolectric.buildActivity(ConfigActivity.class, aberta).setup().get();
    }

    private String campo(int id) {
        return ((EditText) config.findViewById(id)).getText().toString();
    }

    /**
     * The format sent is always QR_CODE; what the tests vary is the content.
     */
    private void escanear(String codigo) {
        config.findViewById(R.id.scan_button).performClick();
        LeitorFalso.responder(config, codigo, "QR_CODE");
    }

    @Test
    public void salvarGuardaOsCamposComoDigitados() throws Exception {
        // Defaults before anything is saved: a blank address and port 3535.
        assertEquals("", campo(R.id.txtIpServidor));
        assertEquals("3535", campo(R.id.txtPortaServidor));
        ((EditText) config.findViewById(R.id.txtIpServidor)).setText("127.0.0.1");
        ((EditText) config.findViewById(R.id.txtPortaServidor)).setText("4000");
        config.findViewById(R.id.btnSalvar).performClick();

        // Read through a new UtilPreferences, so the values must have been persisted, not just
        // kept on the screen.
        assertEquals("127.0.0.1", new UtilPreferences(app).getIpServidor());
        assertEquals("4000", new UtilPreferences(app).getPortaServidor());
        assertEquals(app.getString(R.string.msgSalvo), LeitorFalso.esperarToast());
    }

    @Test
    public void codigoXmlPreencheOsCampos() throws Exception {
        escanear("<config><endereco>127.0.0.2</endereco><porta>4040</porta></config>");
        assertEquals("127.0.0.2", campo(R.id.txtIpServidor));
        assertEquals("4040", campo(R.id.txtPortaServidor));
        // Scanning only fills the fields; nothing is saved until btnSalvar is tapped.
        assertNull(new UtilPreferences(app).getIpServidor());

        // Sem elemento raiz em volta, a leitura chega ao fim do documento e precisa parar; se ela
        // travar, o vigia encerra a JVM dos testes para que a execução falhe em vez de ficar presa.
        Thread vigia = new Thread(() -> {
            try {
                Thread.sleep(30000);
            } catch (InterruptedException e) {
                return;
            }
            System.err.println("A leitura de <endereco> sem raiz travou.");
            // halt ends the JVM at once, since a failed assertion here could not stop a thread
            // stuck in the parser.
            Runtime.getRuntime().halt(1);
        });
        // As a daemon, the watchdog never keeps the JVM alive after the tests end.
        vigia.setDaemon(true);
        vigia.start();
        try {
            escanear("<endereco>127.0.0.3</endereco>");
        } finally {
            // The interrupt wakes the sleep with InterruptedException, so the watchdog returns
            // without halting.
            vigia.interrupt();
        }
        assertEquals("127.0.0.3", campo(R.id.txtIpServidor));
    }

    @Test
    public void codigoIlegivelMostraDialogoDeErro() throws Exception {
        // A 13-digit EAN is not XML, so reading it fails.
        escanear("7891234567895");
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        assertEquals(app.getString(R.string.erro_leitura),
                ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void leitorSemDadosAvisa() throws Exception {
        escanear(null);
        // The settings screen's message for a cancelled scan is in English, unlike MainActivity's
        // Portuguese one.
        assertEquals("No scan data received!", LeitorFalso.esperarToast());
    }
}
