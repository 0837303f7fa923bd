/*
 * Sends one scanned barcode to the configured server as a single XML line over a new TCP
 * connection, off the UI thread. doInBackground builds the message with toXml, writes it and
 * closes the socket. Any failure is logged and kept in exception. The pre and post hooks do
 * nothing here, so a caller learns the outcome by overriding onPostExecute and calling
 * getException.
 */
package com.fenrevio.touchreader.services;

import android.content.Context;
import android.os.AsyncTask;

import com.fenrevio.touchreader.constants.ConstantsAPP;
import com.fenrevio.touchreader.guiutil.LoggerUtil;
import com.fenrevio.touchreader.model.BarcodeData;

import java.io.PrintStream;
import java.net.Socket;

public class SendBarcodeDataService extends AsyncTask<Integer, Integer, Boolean> {

    private BarcodeData barcode;
    private String ipServidor;
    private String portaServidor;
    private Context ctx;
    /**
     * Null unless doInBackground failed, and read only after the background step finishes.
     */
    private Throwable exception;

    public SendBarcodeDataService(Context ctx, BarcodeData barcode, String ipServidor, String portaServidor) {
        this.ctx = ctx;
        this.barcode = barcode;
        this.ipServidor = ipServidor;
        this.portaServidor = portaServidor;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Boolean result) {
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        try{
            String xml = toXml(barcode);
            // The port string is parsed here, so a non-numeric port throws NumberFormatException,
            // which the catch below records like a connection failure.
            Socket cliente = new Socket(ipServidor, new Integer(portaServidor));
            cliente.setSoTimeout(10000);
            PrintStream saida = new PrintStream(cliente.getOutputStream());
            saida.println(xml);
            saida.flush();
            cliente.close();
            return true;
        }catch(Throwable e){
            LoggerUtil.logError(getClass(), "Erro ao enviar codigo ao cliente", e);
            exception = e;
            return false;
        }
    }

    private String toXml(BarcodeData barcode){
        String xml = "";
        // With both constants at 1 this yields <touch version = "1" operation = "1">. The body
        // fields follow in the order original, processed, formatted, format.
        xml += "<touch version = " + '"' + ConstantsAPP.VERSAO_COMUNICACAO_APP + '"' + " operation = " + '"' + ConstantsAPP.SOL_SEND_DATA + '"' + ">";
        xml += "<originalCode>";
        xml += escapeXml(barcode.getOriginalBarcode());
        xml += "</originalCode>";
        xml += "<processedCode>";
        xml += escapeXml(barcode.getProcessedBarcode());
        xml += "</processedCode>";
        xml += "<formatedCode>";
        xml += escapeXml(barcode.getFormattedBarcode());
        xml += "</formatedCode>";
        xml += "<format>";
        xml += escapeXml(barcode.getFormat());
        xml += "</format>";
        xml += "</touch>";
        return xml;
    }

    /**
     * Escapa os caracteres especiais do XML; valores nulos viram "null"
     */
    private static String escapeXml(String value) {
        // The & replacement runs first so entities added afterwards are not escaped twice. For
        // example, a<b becomes a&lt;b, not a&amp;lt;b.
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * After a completed run, null means no throwable was caught.
     */
    public Throwable getException() {
        return exception;
    }
}
