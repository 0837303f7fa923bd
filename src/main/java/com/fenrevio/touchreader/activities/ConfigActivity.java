/*
 * Lets the user set the server address and port by typing them or by scanning a barcode whose
 * content is XML. onCreate inflates the layout, binds both text fields and fills them from
 * UtilPreferences, and salvarConfiguracoes writes the current field text back. A scan started from
 * escanear or scanAutoConfig returns through onActivityResult, where readContent parses the
 * scanned text into the fields. Scanned values are only stored once the user saves.
 */
package com.fenrevio.touchreader.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Xml;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrevio.touchreader.R;
import com.fenrevio.touchreader.guiutil.DialogsHelper;
import com.fenrevio.touchreader.guiutil.LoggerUtil;
import com.fenrevio.touchreader.guiutil.UtilPreferences;
import com.fenrevio.touchreader.intent.IntentIntegrator;
import com.fenrevio.touchreader.model.BarcodeData;
import com.fenrevio.touchreader.permissions.UtilCheckPermissions;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class ConfigActivity extends AppCompatActivity {

    private EditText txtIpServidor;
    private EditText txtPortaServidor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.activity_config);
        
        // initComponents must follow setContentView because findViewById searches the inflated
        // layout, and showData must follow initComponents or the fields would still be null.
        initComponents();
        showData();
    }

    /**
     * Inicializa os componentes
     */
    private void initComponents() {
        txtIpServidor = findViewById(R.id.txtIpServidor);
        txtPortaServidor = findViewById(R.id.txtPortaServidor);
    }

    /**
     * Mostra os dados salvos
     */
    private void showData() {
        txtIpServidor.setText(new UtilPreferences(this).getIpServidor());
        txtPortaServidor.setText(new UtilPreferences(this).getPortaServidor());
    }

    public void salvarConfiguracoes(View v) {
       // Text is stored as typed, with no validation. A blank value is saved too, and
       // MainActivity's sendInfo then treats it as not configured.
       String ipServidor = txtIpServidor.getText().toString();
       String portaServidor = txtPortaServidor.getText().toString();

        new UtilPreferences(this).setIpServidor(ipServidor);
        new UtilPreferences(this).setPortaServidor(portaServidor);

        Toast.makeText(this, getResources().getText(R.string.msgSalvo), Toast.LENGTH_LONG).show();
    }

    public void escanear(View v){
        // This only starts the permission request and does not wait for its answer, so the scan
        // begins right away whenever the clicked view is the scan button.
        getPermissions();
        if(v.getId()==R.id.scan_button){
            new IntentIntegrator(this).initiateScan();
        }
    }

    /**
     * Método utilizado para configuração automática através do leitor de código de barras
     */
    public void scanAutoConfig(View v) {
        getPermissions();
        if (v.getId() == R.id.scan_button) {
            new IntentIntegrator(this).initiateScan();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        BarcodeData scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null) {
            readContent(scanningResult);
        } else {
            Toast.makeText(getApplicationContext(),
                    "No scan data received!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lê o conteúdo formado pela leitura do código de barras e pega o ip e porta e coloca na configuração do app
     */
    private void readContent(BarcodeData content) {
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new ByteArrayInputStream(content.getOriginalBarcode().getBytes()), null);

            while (parser.next() != XmlPullParser.END_TAG && parser.getEventType() != XmlPullParser.END_DOCUMENT) {

                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                String name = parser.getName();

                if (name.equals("endereco")) {
                    // Only an element whose first child event is text is used. For an empty
                    // element nothing is set, and the loop's next call steps past its end tag.
                    if (parser.next() == XmlPullParser.TEXT) {
                        txtIpServidor.setText(parser.getText());
                        parser.nextTag();
                    }
                } else if (name.equals("porta")) {
                    if (parser.next() == XmlPullParser.TEXT) {
                        txtPortaServidor.setText(parser.getText());
                        parser.nextTag();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including malformed XML, is logged and shown in a dialog. Fields filled
            // before the error keep their new text.
            LoggerUtil.logError(getClass().getSimpleName(), getResources().getString(R.string.erro_leitura), e);
            DialogsHelper.showDialog(this, R.string.erro_leitura);
        }
    }

    public void getPermissions(){
        new UtilCheckPermissions().checkPermissions(this);
    }
}
