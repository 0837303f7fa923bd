/*
 * Unit tests of UtilTipoCodigoBarras.detectaRetornaCodigoBarras, which fills a BarcodeData's
 * processed and formatted lines from its digits. For a 44-digit convênio code, the third digit
 * picks the check-digit rule used for each 11-digit block. A bank slip becomes a 47-digit line in
 * five groups. Other codes keep the digits as read in both lines, and a convênio type not handled
 * throws.
 */
package com.fenrevio.touchreader.util;

import static org.junit.Assert.assertEquals;

import com.fenrevio.touchreader.model.BarcodeData;

import org.junit.Test;

public class UtilTipoCodigoBarrasTest {

	/**
	 * The format is always CODE_128, so every outcome here comes from the digits alone.
	 */
	private static BarcodeData detecta(String codigo) {
		BarcodeData b = new BarcodeData("CODE_128", codigo);
		UtilTipoCodigoBarras.detectaRetornaCodigoBarras(b);
		return b;
	}

	private static void assertLinhas(String processada, String formatada, BarcodeData b) {
		assertEquals(processada, b.getProcessedBarcode());
		assertEquals(formatada, b.getFormattedBarcode());
	}

	@Test
	public void convenioDeTipo6UsaModulo10() {
		// Third digit 6 picks modulo 10: the 44 digits split into four blocks of 11, each followed
		// by its check digit, 48 digits in all; 83640000001 gets 1.
		assertLinhas("836400000011234567890129345678901231456789012345",
				"83640000001-1  23456789012-9  34567890123-1  45678901234-5",
				detecta("83640000001234567890123456789012345678901234"));
	}

	@Test
	public void convenioDeTipo8UsaModulo11() {
		// Third digit 8 picks modulo 11; the first block, 82890000001, gets 6.
		assertLinhas("828900000016234567890128345678901235456789012341",
				"82890000001-6  23456789012-8  34567890123-5  45678901234-1",
				detecta("82890000001234567890123456789012345678901234"));
	}

	@Test
	public void boletoGanhaLinhaDigitavelEmGrupos() {
		// Traced: bank 001 and currency 9 plus free-field digits 05009 give 00190.50095 with check
		// digit 5. The next ten free-field digits and the last ten follow, each with its own
		// check. Then come the barcode's check digit 3, the 3737 and the amount 0000000100.
		assertLinhas("00190500954014481606906809350314337370000000100",
				"00190.50095  40144.816069  06809.350314  3  37370000000100",
				detecta("00193373700000001000500940144816060680935031"));
	}

	@Test
	public void outrosCodigosFicamComoLidos() {
		// EAN-13; 44 dígitos com 8 e 0 no início (nem convênio, nem banco da lista); banco com 43 dígitos
		for (String codigo : new String[] { "7891234567895", "80640000001234567890123456789012345678901234",
				"0019337370000000100050094014481606068093503" }) {
			assertLinhas(codigo, codigo, detecta(codigo));
		}
	}

	@Test(expected = RuntimeException.class)
	public void convenioDeTipoDesconhecidoNaoTemLinha() {
		// Third digit 5 is none of the handled convênio types.
		detecta("83540000001234567890123456789012345678901234");
	}
}
