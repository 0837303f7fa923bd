/*
 * Builds the 48-digit typed line for utility-style payment barcodes and formats it for display.
 * calculaLinha splits the digits into four blocks of eleven and appends a check digit to each,
 * choosing modulo 10 or modulo 11 from UtilCalculoModulo by the third digit. formataConvenio then
 * prints each block with its digit after a dash. isConvenio recognises these codes by a leading
 * '8'.
 */
package com.fenrevio.touchreader.util;

public class UtilConvenio {

	public UtilConvenio() {
	}

	public static String calculaLinha(String barra) {
		// There is no length check, so fewer than 33 digits makes substring throw; with 44 digits,
		// cp4 holds the last eleven.
		barra = barra.replaceAll("[^0-9]", "");
		String cp1 = barra.substring(0, 11);
		String cp2 = barra.substring(11, 22);
		String cp3 = barra.substring(22, 33);
		String cp4 = barra.substring(33);
		// the third digit selects modulo 10 ('6', '7') or modulo 11 ('8', '9')
		char tipoCalculo = barra.charAt(2);
		
		if (tipoCalculo == '6') {
			return cp1 + new UtilCalculoModulo().modulo10(cp1) + cp2 + new UtilCalculoModulo().modulo10(cp2)
					+ cp3 + new UtilCalculoModulo().modulo10(cp3) + cp4 + new UtilCalculoModulo().modulo10(cp4);
		}
		if (tipoCalculo == '7') {
			return cp1 + new UtilCalculoModulo().modulo10(cp1) + cp2 + new UtilCalculoModulo().modulo10(cp2)
					+ cp3 + new UtilCalculoModulo().modulo10(cp3) + cp4 + new UtilCalculoModulo().modulo10(cp4);
		}
		if (tipoCalculo == '8') {
			return cp1 + new UtilCalculoModulo().modulo11(cp1) + cp2 + new UtilCalculoModulo().modulo11(cp2)
					+ cp3 + new UtilCalculoModulo().modulo11(cp3) + cp4 + new UtilCalculoModulo().modulo11(cp4);
		}
		if (tipoCalculo == '9') {
			return cp1 + new UtilCalculoModulo().modulo11(cp1) + cp2 + new UtilCalculoModulo().modulo11(cp2)
					+ cp3 + new UtilCalculoModulo().modulo11(cp3) + cp4 + new UtilCalculoModulo().modulo11(cp4);
		}

		// Any third digit from 0 to 5 ends here with an unchecked exception, not a null.
		throw new RuntimeException("Tipo calculo modulo convenio nao identificado.");
	}

	public static String formataConvenio(String code) {
		return code.substring(0, 11) + "-" + code.substring(11, 12) + "  "
				+ code.substring(12, 23) + "-" + code.substring(23, 24) + "  "
				+ code.substring(24, 35) + "-" + code.substring(35, 36) + "  "
				+ code.substring(36, 47) + "-" + code.substring(47);
	}

	/**
	 * Requires 44 characters, with '8' first and a second digit of 1-7 or 9.
	 */
	static boolean isConvenio(String barcode) {
		boolean encontrado = false;
		if (barcode.length() == 44) {
			char[] data = barcode.toCharArray();
			if ((data[0] == '8') && 
					((data[1] == '1') || (data[1] == '2') || (data[1] == '3')
							|| (data[1] == '4') || (data[1] == '5')
							|| (data[1] == '6') || (data[1] == '7')
							|| (data[1] == '9')))
				encontrado = true;
		}
		return encontrado;
	}
}
