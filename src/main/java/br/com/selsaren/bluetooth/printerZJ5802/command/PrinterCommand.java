package br.com.selsaren.bluetooth.printerZJ5802.command;

/**
 * Montagem de comandos ESC/POS com parâmetro e a codificação do texto enviado à impressora.
 */
public class PrinterCommand {

	/** Codificação do texto: página de código 860 (português), selecionada por Command.ESC_t. */
	public static String charsetName = "CP860";

	private PrinterCommand() {
	}

	/** Imprime o buffer e avança o papel n pontos (ESC J n). */
	public static byte[] POS_Set_PrtAndFeedPaper(int n) {
		// n is cast to a byte, so only its low 8 bits reach the printer: 256 feeds 0 and 300 feeds
		// 44.
		return new byte[]{0x1B, 0x4A, (byte) n};
	}
}
