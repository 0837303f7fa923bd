/*
 * Plays the scanner app for Robolectric tests. instalar registers a scanning activity, responder
 * answers the request that the activity under test recorded, and esperarToast polls for the toast
 * that ends the work. Call instalar before the scan tap and responder only after it, since
 * responder consumes the pending request.
 */
package com.fenrevio.touchreader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Faz o papel do aplicativo leitor de código de barras: fica instalado para o intent de leitura e
 * responde com o código dado. Também espera o toast que o envio em segundo plano mostra.
 */
public class LeitorFalso {

    /**
     * The scan action that ZXing's integrator puts on its intent; responder checks that the
     * pending request carries it.
     */
    private static final String ACAO_LEITURA = "com.google.zxing.client.android.SCAN";

    public static void instalar() {
        ComponentName leitor = new ComponentName("com.google.zxing.client.android", "CaptureActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // ZXing looks for an activity able to handle the scan intent before starting it; without
        // this registration it offers to install a scanner instead.
        pm.addActivityIfNotPresent(leitor);
        IntentFilter filtro = new IntentFilter(ACAO_LEITURA);
        // An intent only matches a filter that holds all of its categories, and ZXing's scan
        // intent carries CATEGORY_DEFAULT.
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(leitor, filtro);
    }

    /**
     * Responde ao pedido de leitura que a activity fez; um código null é o leitor voltando sem dados.
     */
    public static void responder(Activity activity, String codigo, String formato) {
        ShadowActivity sombra = shadowOf(activity);
        // Takes the oldest unanswered startActivityForResult. If the tap started nothing this is
        // null, and the next line fails with a NullPointerException.
        ShadowActivity.IntentForResult pedido = sombra.getNextStartedActivityForResult();
        assertEquals(ACAO_LEITURA, pedido.intent.getAction());
        Intent resposta = new Intent();
        // SCAN_RESULT and SCAN_RESULT_FORMAT are the extras ZXing reads the contents and the
        // format name from.
        resposta.putExtra("SCAN_RESULT", codigo);
        resposta.putExtra("SCAN_RESULT_FORMAT", formato);
        // The result reaches the activity's onActivityResult for the recorded request. A null code
        // gives RESULT_CANCELED, so ZXing reports null contents.
        sombra.receiveResult(pedido.intent, codigo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, resposta);
    }

    public static String esperarToast() throws InterruptedException {
        // The deadline is 10 s. Work posted to the main thread, such as the toast after a send on
        // another thread, only runs when the looper is idled here.
        long limite = System.currentTimeMillis() + 10000;
        // A toast shown earlier ends the loop at once, so a caller that has already seen a toast
        // must reset ShadowToast first.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < limite) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // On timeout this still returns whatever getTextOfLatestToast gives, and the caller's
        // assertEquals fails.
        return ShadowToast.getTextOfLatestToast();
    }
}
