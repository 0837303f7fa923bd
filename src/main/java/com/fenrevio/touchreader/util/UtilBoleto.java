/*
 * Turns a 44-digit bank-slip barcode into its 47-digit typed line and lays that line out for
 * display. calculaLinha reorders the barcode digits into five fields and appends a modulo-10 check
 * digit from UtilCalculoModulo to each of the first three. formataBoleto then splits the 47
 * characters into dotted, space-separated groups. isBoleto decides whether a scanned code belongs
 * here by matching its first three characters against the bank codes built by getListaBancos.
 * Banco pairs one code with a name, and its equality depends on the code alone.
 */
package com.fenrevio.touchreader.util;

import java.util.LinkedList;
import java.util.List;

public class UtilBoleto {

	/**
	 * Every non-digit is stripped first, so separators in the input are ignored; any count other
	 * than 44 digits returns null rather than throwing.
	 */
	public static String calculaLinha(String barra) {
		barra = barra.replaceAll("[^0-9]", "");
		if (barra.length() != 44)
			return null;
		// Field 1 takes the leading four digits (0-3) plus positions 19-23, nine digits in all;
		// fields 2 and 3 take the last twenty digits as two runs of ten.
		String cp1 = barra.substring(0, 4) + barra.substring(19, 20) + barra.substring(20, 24);
		String cp2 = barra.substring(24, 29) + barra.substring(29, 34);
		String cp3 = barra.substring(34, 39) + barra.substring(39, 44);
		// cp4 is the single digit at position 4 and cp5 the fourteen digits 5-18; neither gets a
		// new check digit, both are copied to the end.
		String cp4 = barra.substring(4, 5);
		String cp5 = barra.substring(5, 19);
		// Each check digit is one character from 0 to 9, so the result has 9+1 + 10+1 + 10+1 + 1 +
		// 14 = 47 digits, exactly the length formataBoleto slices.
		String v1 = String.valueOf(new UtilCalculoModulo().modulo10(cp1));
		String v2 = String.valueOf(new UtilCalculoModulo().modulo10(cp2));
		String v3 = String.valueOf(new UtilCalculoModulo().modulo10(cp3));
		return cp1 + v1 + cp2 + v2 + cp3 + v3 + cp4 + cp5;
	}

	/**
	 * Checks the raw string length, not a digit-stripped one, then compares its first three
	 * characters with each bank code. Every listed code has three characters, so endsWith acts as
	 * an exact match here: "2379..." matches "237". The loop stops at the first hit, and any other
	 * length returns false.
	 */
	static boolean isBoleto(String barcode) {
		boolean encontrado = false;
		if (barcode.length() == 44) {
			for (Banco banco : getListaBancos()) {
				if (banco.nrBanco.endsWith(barcode.substring(0, 3))) {
					encontrado = true;
					break;
				}
			}
		}
		return encontrado;
	}
	
	/**
	 * Builds a new list on every call, so callers never share one instance. Some codes appear more
	 * than once ("000", "394"); because isBoleto stops at the first match, the duplicates don't
	 * change its answer. The "999" entry means codes starting with 999 are also accepted.
	 */
	private static List<Banco> getListaBancos() {
		List<Banco> lista = new LinkedList<Banco>();
		lista.add(new Banco("246", "Banco ABC Brasil S.A."));
		lista.add(new Banco("025", "Banco Alfa S.A."));
		lista.add(new Banco("641", "Banco Alvorada S.A."));
		lista.add(new Banco("029", "Banco Banerj S.A."));
		lista.add(new Banco("000", "Banco Bankpar S.A."));
		lista.add(new Banco("740", "Banco Barclays S.A."));
		lista.add(new Banco("107", "Banco BBM S.A."));
		lista.add(new Banco("031", "Banco Beg S.A."));
		lista.add(new Banco("739", "Banco BGN S.A."));
		lista.add(new Banco("096", "Banco BM&F de Servicos de Liquidacao e Custodia S.A"));
		lista.add(new Banco("318", "Banco BMG S.A."));
		lista.add(new Banco("752", "Banco BNP Paribas Brasil S.A."));
		lista.add(new Banco("248", "Banco Boavista Interatl\u00e2ntico S.A."));
		lista.add(new Banco("218", "Banco Bonsucesso S.A."));
		lista.add(new Banco("065", "Banco Bracce S.A."));
		lista.add(new Banco("036", "Banco Bradesco BBI S.A."));
		lista.add(new Banco("204", "Banco Bradesco Cartoes S.A."));
		lista.add(new Banco("394", "Banco Bradesco Financiamentos S.A."));
		lista.add(new Banco("237", "Banco Bradesco S.A."));
		lista.add(new Banco("225", "Banco Brascan S.A."));
		lista.add(new Banco("208", "Banco BTG Pactual S.A."));
		lista.add(new Banco("044", "Banco BVA S.A."));
		lista.add(new Banco("263", "Banco Cacique S.A."));
		lista.add(new Banco("473", "Banco Caixa Geral - Brasil S.A."));
		lista.add(new Banco("040", "Banco Cargill S.A."));
		lista.add(new Banco("233", "Banco Cifra S.A."));
		lista.add(new Banco("745", "Banco Citibank S.A."));
		lista.add(new Banco("215", "Banco Comercial e de Investimento Sudameris S.A."));
		lista.add(new Banco("756", "Banco Cooperativo do Brasil S.A. - BANCOOB"));
		lista.add(new Banco("748", "Banco Cooperativo Sicredi S.A."));
		lista.add(new Banco("222", "Banco Credit Agricole Brasil S.A."));
		lista.add(new Banco("505", "Banco Credit Suisse (Brasil) S.A."));
		lista.add(new Banco("229", "Banco Cruzeiro do Sul S.A."));
		lista.add(new Banco("000", "Banco CSF S.A."));
		lista.add(new Banco("003", "Banco da Amazonia S.A."));
		lista.add(new Banco("083", "Banco da China Brasil S.A."));
		lista.add(new Banco("707", "Banco Daycoval S.A."));
		lista.add(new Banco("024", "Banco de Pernambuco S.A. - BANDEPE"));
		lista.add(new Banco("456", "Banco de Tokyo-Mitsubishi UFJ Brasil S.A."));
		lista.add(new Banco("214", "Banco Dibens S.A."));
		lista.add(new Banco("047", "Banco do Estado de Sergipe S.A."));
		lista.add(new Banco("037", "Banco do Estado do Para S.A."));
		lista.add(new Banco("041", "Banco do Estado do Rio Grande do Sul S.A."));
		lista.add(new Banco("004", "Banco do Nordeste do Brasil S.A."));
		lista.add(new Banco("265", "Banco Fator S.A."));
		lista.add(new Banco("224", "Banco Fibra S.A."));
		lista.add(new Banco("626", "Banco Ficsa S.A."));
		lista.add(new Banco("000", "Banco Fidis S.A."));
		lista.add(new Banco("394", "Banco Finasa BMC S.A."));
		lista.add(new Banco("612", "Banco Guanabara S.A."));
		lista.add(new Banco("063", "Banco Ibi S.A. Banco Multiplo"));
		lista.add(new Banco("604", "Banco Industrial do Brasil S.A."));
		lista.add(new Banco("320", "Banco Industrial e Comercial S.A."));
		lista.add(new Banco("653", "Banco Indusval S.A."));
		lista.add(new Banco("249", "Banco Investcred Unibanco S.A."));
		lista.add(new Banco("184", "Banco Itau BBA S.A."));
		lista.add(new Banco("479", "Banco ItauBank S.A"));
		lista.add(new Banco("000", "Banco Itaucard S.A."));
		lista.add(new Banco("376", "Banco J. P. Morgan S.A."));
		lista.add(new Banco("074", "Banco J. Safra S.A."));
		lista.add(new Banco("217", "Banco John Deere S.A."));
		lista.add(new Banco("600", "Banco Luso Brasileiro S.A."));
		lista.add(new Banco("389", "Banco Mercantil do Brasil S.A."));
		lista.add(new Banco("746", "Banco Modal S.A."));
		lista.add(new Banco("045", "Banco Opportunity S.A."));
		lista.add(new Banco("079", "Banco Original do Agronegocio S.A."));
		lista.add(new Banco("623", "Banco Panamericano S.A."));
		lista.add(new Banco("611", "Banco Paulista S.A."));
		lista.add(new Banco("643", "Banco Pine S.A."));
		lista.add(new Banco("638", "Banco Prosper S.A."));
		lista.add(new Banco("747", "Banco Rabobank International Brasil S.A."));
		lista.add(new Banco("356", "Banco Real S.A."));
		lista.add(new Banco("633", "Banco Rendimento S.A."));
		lista.add(new Banco("072", "Banco Rural Mais S.A."));
		lista.add(new Banco("453", "Banco Rural S.A."));
		lista.add(new Banco("422", "Banco Safra S.A."));
		lista.add(new Banco("033", "Banco Santander (Brasil) S.A."));
		lista.add(new Banco("250", "Banco Schahin S.A."));
		lista.add(new Banco("749", "Banco Simples S.A."));
		lista.add(new Banco("366", "Banco Societe Generale Brasil S.A."));
		lista.add(new Banco("637", "Banco Sofisa S.A."));
		lista.add(new Banco("012", "Banco Standard de Investimentos S.A."));
		lista.add(new Banco("464", "Banco Sumitomo Mitsui Brasileiro S.A."));
		lista.add(new Banco("082", "Banco Topazio S.A."));
		lista.add(new Banco("634", "Banco Tri\u00e2ngulo S.A."));
		lista.add(new Banco("655", "Banco Votorantim S.A."));
		lista.add(new Banco("610", "Banco VR S.A."));
		lista.add(new Banco("119", "Banco Western Union do Brasil S.A."));
		lista.add(new Banco("370", "Banco WestLB do Brasil S.A."));
		lista.add(new Banco("000", "Banco Yamaha Motor S.A."));
		lista.add(new Banco("021", "BANESTES S.A. Banco do Estado do Espirito Santo"));
		lista.add(new Banco("719", "Banif-Banco Internacional do Funchal (Brasil)S.A."));
		lista.add(new Banco("755", "Bank of America Merrill Lynch Banco Multiplo S.A."));
		lista.add(new Banco("073", "BB Banco Popular do Brasil S.A."));
		lista.add(new Banco("078", "BES Investimento do Brasil S.A.-Banco de Investimento"));
		lista.add(new Banco("069", "BPN Brasil Banco Multiplo S.A."));
		lista.add(new Banco("070", "BRB - Banco de Brasilia S.A."));
		lista.add(new Banco("104", "Caixa Economica Federal"));
		lista.add(new Banco("477", "Citibank S.A."));
		lista.add(new Banco("081", "Concordia Banco S.A."));
		lista.add(new Banco("487", "Deutsche Bank S.A. - Banco Alemao"));
		lista.add(new Banco("064", "Goldman Sachs do Brasil Banco Multiplo S.A."));
		lista.add(new Banco("062", "Hipercard Banco Multiplo S.A."));
		lista.add(new Banco("399", "HSBC Bank Brasil S.A."));
		lista.add(new Banco("492", "ING Bank N.V."));
		lista.add(new Banco("652", "Itau Unibanco Holding S.A."));
		lista.add(new Banco("341", "Itau Unibanco S.A."));
		lista.add(new Banco("488", "JPMorgan Chase Bank"));
		lista.add(new Banco("751", "Scotiabank Brasil S.A. Banco Multiplo"));
		lista.add(new Banco("000", "Standard Chartered Bank (Brasil) S/A\u2013Bco Invest."));
		lista.add(new Banco("409", "UNIBANCO - Uniao de Bancos Brasileiros S.A."));
		lista.add(new Banco("230", "Unicard Banco Multiplo S.A."));
		lista.add(new Banco("999", "OUTROS."));
		lista.add(new Banco("001", "BANCO DO BRASIL"));
		return lista;
	}

	/**
	 * Pairs a three-digit bank code with a name; hashCode and equals use only the code, so two
	 * entries with the same code and different names are equal.
	 */
	static class Banco {

		private String nrBanco;
		private String descricao;

		public Banco(String nrBanco, String descricao) {
			this.nrBanco = nrBanco;
			this.descricao = descricao;
		}

		@Override
		public int hashCode() {
			return nrBanco.hashCode();
		}

		/**
		 * A String holding the same code also compares equal, so new Banco("237",
		 * ...).equals("237") is true.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof Banco) {
				Banco banco = (Banco) obj;
				return nrBanco.equals(banco.nrBanco);
			}
			if (obj instanceof String) {
				return nrBanco.equals(obj);
			}
			return false;
		}
	}

	/**
	 * Expects the 47-character output of calculaLinha. The groups are 5.5, 5.6 and 5.6, then the
	 * single digit at index 32, then the remaining fourteen, each separated by two spaces; a
	 * shorter string throws StringIndexOutOfBoundsException.
	 */
	static String formataBoleto(String code) {
		return code.substring(0, 5) + "." + code.substring(5, 10) + "  " + code.substring(10, 15) + "." + code.substring(15, 21) + "  " + code.substring(21, 26) + "." + code.substring(26, 32) + "  " + code.substring(32, 33) + "  " + code.substring(33);
	}
}
