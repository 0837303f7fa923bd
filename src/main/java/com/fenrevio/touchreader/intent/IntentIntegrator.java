/*
 * Starts the external barcode scanner and turns its answer into a BarcodeData, handing both steps
 * to ZXing's class of the same simple name. An instance is bound to the Activity that starts the
 * scan. That Activity later passes the requestCode, resultCode and Intent it receives to the
 * static parseActivityResult, which needs no instance. Only a reading with contents gets its
 * processed and formatted lines filled in by UtilTipoCodigoBarras.
 */
package com.fenrevio.touchreader.intent;

import android.app.Activity;
import android.content.Intent;

import com.fenrevio.touchreader.model.BarcodeData;
import com.fenrevio.touchreader.util.UtilTipoCodigoBarras;
import com.google.zxing.integration.android.IntentResult;

/**
 * Chama o aplicativo leitor de código de barras e lê a sua resposta, através do IntentIntegrator
 * do ZXing.
 */
public class IntentIntegrator {

    /**
     * Written with its full package name because this class's own simple name is also
     * IntentIntegrator.
     */
    private final com.google.zxing.integration.android.IntentIntegrator integrador;

    public IntentIntegrator(Activity activity) {
        integrador = new com.google.zxing.integration.android.IntentIntegrator(activity);
    }

    /**
     * Inicia o leitor; se nenhum leitor estiver instalado, o ZXing oferece a sua instalação.
     */
    public void initiateScan() {
        integrador.initiateScan();
    }

    /**
     * Devolve o código lido, com as linhas processada e formatada já preenchidas, ou null quando o
     * leitor não retornou dados.
     */
    public static BarcodeData parseActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult resultado = com.google.zxing.integration.android.IntentIntegrator
                .parseActivityResult(requestCode, resultCode, intent);
        // ZXing gives null when the requestCode is not its own, and null contents when the scanner
        // returned without RESULT_OK, as LeitorFalso does for a null code.
        if (resultado == null || resultado.getContents() == null) {
            return null;
        }
        BarcodeData barcode = new BarcodeData(resultado.getFormatName(), resultado.getContents());
        // The BarcodeData is filled in place and the return value is not used. A convênio code of
        // a type UtilTipoCodigoBarrasTest calls unknown makes this throw a RuntimeException, which
        // reaches the caller.
        UtilTipoCodigoBarras.detectaRetornaCodigoBarras(barcode);
        return barcode;
    }
}
