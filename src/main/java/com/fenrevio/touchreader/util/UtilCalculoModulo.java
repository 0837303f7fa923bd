package com.fenrevio.touchreader.util;

/**
 * Computes one check digit for a digit string, using modulo-10 or modulo-11 weighting taken from
 * the rightmost digit.
 */
public class UtilCalculoModulo {

	public int modulo10(String numero) {
		numero = numero.replaceAll("[^0-9]", "");
		int soma = 0;
		int peso = 2;
		for (int i = numero.length() - 1; i >= 0; i--) {
			int calculo = Integer.valueOf(numero.substring(i, i + 1)).intValue() * peso;
			// A product of 10 or more is replaced by its digit sum, so 7*2=14 becomes 5.
			if (calculo >= 10) {
				calculo = 1 + (calculo - 10);
			}
			soma += calculo;
			if (peso == 2) {
				peso = 1;
			} else {
				peso = 2;
			}
		}
		int digito = 10 - soma % 10;
		if (digito == 10) {
			digito = 0;
		}
		return digito;
	}

	public int modulo11(String numero) {
		numero = numero.replaceAll("[^0-9]", "");
		int soma = 0;
		int peso = 2;
		int base = 9;
		for (int i = numero.length() - 1; i >= 0; i--) {
			int calculo = Integer.valueOf(numero.substring(i, i + 1)).intValue() * peso;
			soma += calculo;
			if (peso < base) {
				peso++;
			} else {
				peso = 2;
			}
		}

		// Weights cycle 2..9, and results of 9, 10 or 11 become 0. For "12": 2*2 + 1*3 = 7, and
		// 11-7 = 4.
		int digito = 11 - soma % 11;

		if (digito >= 9) {
			digito = 0;
		}
		return digito;
	}
}
