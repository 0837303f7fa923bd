/*
 * Protocol numbers that SendBarcodeDataService writes into the root element of each message.
 */
package com.fenrevio.touchreader.constants;

public class ConstantsAPP {
    public static short VERSAO_COMUNICACAO_APP = 1;
    public static short SOL_SEND_DATA = 1;
    public static short SOL_CHECK_IS_LISTENING = 2;
}
