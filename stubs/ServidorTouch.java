/*
 * Stand-in do servidor que recebe os códigos do TouchReader (um programa de fora, que não faz parte
 * deste projeto): ouve neste computador, na porta dada na linha de comando, e imprime cada linha XML
 * que recebe. Partida: java stubs/ServidorTouch.java 3535
 */

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ServidorTouch {

    public static void main(String[] args) throws Exception {
        int porta = Integer.parseInt(args[0]);
        try (ServerSocket servidor = new ServerSocket(porta, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Ouvindo na porta " + porta);
            while (true) {
                try (Socket cliente = servidor.accept();
                        BufferedReader entrada = new BufferedReader(new InputStreamReader(cliente.getInputStream()))) {
                    String linha;
                    while ((linha = entrada.readLine()) != null) {
                        System.out.println(linha);
                    }
                }
            }
        }
    }
}
