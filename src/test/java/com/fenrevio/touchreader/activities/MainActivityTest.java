/*
 * Robolectric tests of the main screen's scan-and-send path. After the scanner answers, the code
 * is shown on screen and sent as one line of XML to the address and port held in UtilPreferences.
 * Each outcome ends in a toast, which is how the tests tell them apart: sent, missing address,
 * missing port, connection failure or no data. A local ServerSocket plays the receiving server.
 */
package com.fenrevio.touchreader.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.fenrevio.touchreader.LeitorFalso;
import com.fenrevio.touchreader.R;
import com.fenrevio.touchreader.guiutil.UtilPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A 44-digit bank slip barcode beginning with bank 001; UtilTipoCodigoBarrasTest traces the
     * lines expected from it.
     */
    private static final String BOLETO = "00193373700000001000500940144816060680935031";

    private Application app;
    private MainActivity activity;

    @Before
    public void iniciar() {
        app = RuntimeEnvironment.getApplication();
        // Granted because without it the scan tap only requests the permission, as the last test
        // shows.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        LeitorFalso.instalar();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the text of the toast that ends every scan in this activity; the format sent is
     * always ITF.
     */
    private String escanear(String codigo) throws InterruptedException {
        activity.findViewById(R.id.scan_button).performClick();
        LeitorFalso.responder(activity, codigo, "ITF");
        return LeitorFalso.esperarToast();
    }

    @Test
    public void boletoLidoChegaAoServidorComSuaLinhaDigitavel() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 1 on the loopback address allows
        // just this one local connection.
        try (ServerSocket servidor = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // If nothing connects, accept throws SocketTimeoutException after 10 s instead of
            // hanging.
            servidor.setSoTimeout(10000);
            new UtilPreferences(app).setIpServidor("127.0.0.1");
            new UtilPreferences(app).setPortaServidor(String.valueOf(servidor.getLocalPort()));

            // The send has already connected when the toast appears, so the connection waits in
            // the backlog until accept takes it.
            String toast = escanear(BOLETO);
            try (Socket cliente = servidor.accept()) {
                // The whole message must come as one line, since readLine stops at the first line
                // break or at the end of the stream.
                String linha = new BufferedReader(new InputStreamReader(cliente.getInputStream())).readLine();
                // The fields come in this order: the code as read, the 47-digit line, the same
                // line formatted in groups, and the format name.
                assertEquals("<touch version = \"1\" operation = \"1\"><originalCode>" + BOLETO + "</originalCode>"
                        + "<processedCode>00190500954014481606906809350314337370000000100</processedCode>"
                        + "<formatedCode>00190.50095  40144.816069  06809.350314  3  37370000000100</formatedCode>"
                        + "<format>ITF</format></touch>", linha);
            }
            assertEquals(app.getString(R.string.codigo_enviado), toast);
        }
        // The screen shows the formatted line, not the raw code.
        assertEquals("ITF", ((TextView) activity.findViewById(R.id.scan_format)).getText().toString());
        assertEquals("00190.50095  40144.816069  06809.350314  3  37370000000100",
                ((TextView) activity.findViewById(R.id.scan_content)).getText().toString());
    }

    @Test
    public void semEnderecoAvisaQueFaltaOServidor() throws Exception {
        // No address was saved, so nothing is sent.
        assertEquals(app.getString(R.string.msgInformarServidor), escanear(BOLETO));
    }

    @Test
    public void portaVaziaAvisaQueFaltaAPorta() throws Exception {
        new UtilPreferences(app).setIpServidor("127.0.0.1");
        // An empty string counts as a missing port.
        new UtilPreferences(app).setPortaServidor("");
        assertEquals(app.getString(R.string.msgInformarPorta), escanear(BOLETO));
    }

    @Test
    public void semNinguemOuvindoAvisaErroAoEnviar() throws Exception {
        int portaFechada;
        // Binding and closing at once gives a port nobody listens on, so the connection is
        // refused.
        try (ServerSocket servidor = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            portaFechada = servidor.getLocalPort();
        }
        new UtilPreferences(app).setIpServidor("127.0.0.1");
        new UtilPreferences(app).setPortaServidor(String.valueOf(portaFechada));
        assertEquals(app.getString(R.string.erro_enviar_codigo), escanear(BOLETO));
    }

    @Test
    public void leitorSemDadosAvisa() throws Exception {
        // No code means RESULT_CANCELED, and MainActivity shows this Portuguese message.
        assertEquals("O leitor não retornou dados!", escanear(null));
    }

    @Test
    public void semPermissaoDeInternetOToqueSoPedeAPermissao() {
        shadowOf(app).denyPermissions(Manifest.permission.INTERNET);
        activity.findViewById(R.id.scan_button).performClick();
        // The tap starts only the permission request; the null that follows proves the scanner was
        // never asked for.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Manifest.permission.INTERNET, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
