/*
 * Classifies a scanned barcode and fills in its processed and formatted forms. Utility codes are
 * tested before bank slips, and anything unrecognised is copied unchanged into both fields.
 */
package com.fenrevio.touchreader.util;

import com.fenrevio.touchreader.model.BarcodeData;

public class UtilTipoCodigoBarras {
	
	public static void detectaRetornaCodigoBarras(BarcodeData b) {
		if(UtilConvenio.isConvenio(b.getOriginalBarcode())){
			b.setProcessedBarcode( UtilConvenio.calculaLinha(b.getOriginalBarcode()) );
			b.setFormattedBarcode(UtilConvenio.formataConvenio(b.getProcessedBarcode()) );
			
		}else if(UtilBoleto.isBoleto(b.getOriginalBarcode())){
			b.setProcessedBarcode( UtilBoleto.calculaLinha(b.getOriginalBarcode()) );
			b.setFormattedBarcode(UtilBoleto.formataBoleto(b.getProcessedBarcode()) );
			
		}else{
			b.setProcessedBarcode(b.getOriginalBarcode());
			b.setFormattedBarcode(b.getProcessedBarcode());
		}
	}

}
