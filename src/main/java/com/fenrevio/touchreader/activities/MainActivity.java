/*
 * Main screen where a scan button starts a barcode scan. The result is shown in two text views and
 * sent through SendBarcodeDataService to the server saved in UtilPreferences. The options menu
 * opens ConfigActivity to change that server. Sending runs on a background task, and a toast
 * reports how it ended.
 */
package com.fenrevio.touchreader.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.touchreader.R;
import com.fenrevio.touchreader.guiutil.UtilPreferences;
import com.fenrevio.touchreader.intent.IntentIntegrator;
import com.fenrevio.touchreader.model.BarcodeData;
import com.fenrevio.touchreader.permissions.UtilCheckPermissions;
import com.fenrevio.touchreader.services.SendBarcodeDataService;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView formatTxt, contentTxt;
    private Button scanBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        scanBtn = findViewById(R.id.scan_button);
        formatTxt = findViewById(R.id.scan_format);
        contentTxt = findViewById(R.id.scan_content);
        scanBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When the permission is missing, this click only requests it, so the user must tap again
        // after granting it to start the scan.
        if (!new UtilCheckPermissions().hasPermissions(this)) {
            new UtilCheckPermissions().checkPermissions(this);
        } else {
            if (v.getId() == R.id.scan_button) {
                new IntentIntegrator(this).initiateScan();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        BarcodeData scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null) {
            // Both views are filled before sending, so the scan stays visible even when no server
            // is set or sending fails.
            formatTxt.setText(scanningResult.getFormat());
            contentTxt.setText(scanningResult.getFormattedBarcode());
            sendInfo(scanningResult);
        } else {
            Toast.makeText(getApplicationContext(),
                    "O leitor não retornou dados!", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendInfo(BarcodeData b) {
        String ipServidor = new UtilPreferences(this).getIpServidor();
        String portaServidor = new UtilPreferences(this).getPortaServidor();

        // The address is checked before the port. The port getter falls back to 3535, so the port
        // message shows only when a blank port was saved.
        if (ipServidor == null || ipServidor.trim().length() == 0) {
            Toast.makeText(this, getResources().getText(R.string.msgInformarServidor), Toast.LENGTH_LONG).show();
        } else if (portaServidor == null || portaServidor.trim().length() == 0) {
            Toast.makeText(this, getResources().getText(R.string.msgInformarPorta), Toast.LENGTH_LONG).show();
        } else {
            // execute(0) passes an argument that doInBackground ignores. The socket work runs off
            // the UI thread, and this onPostExecute runs back on it.
            new SendBarcodeDataService(this, b, ipServidor, portaServidor) {

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);

                    // Success is judged by whether the task stored an exception, not by the
                    // Boolean result, which is false exactly when an exception was stored.
                    if (getException() != null) {
                        Toast.makeText(MainActivity.this, R.string.erro_enviar_codigo, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MainActivity.this, R.string.codigo_enviado, Toast.LENGTH_LONG).show();
                    }
                }

            }.execute(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true only for the settings item. Returning false for any other item lets normal
        // menu handling continue.
        boolean foiSelecionado;

        if (item.getItemId() == R.id.action_settings) {
            goToConfigActivity();
            foiSelecionado = true;
        } else {
            foiSelecionado = false;
        }
        return foiSelecionado;
    }

    private void goToConfigActivity() {
        startActivity(new Intent(MainActivity.this, ConfigActivity.class));
    }
}
