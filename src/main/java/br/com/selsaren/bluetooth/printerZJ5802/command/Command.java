package br.com.selsaren.bluetooth.printerZJ5802.command;

/**
 * Comandos ESC/POS da impressora térmica ZJ-5802. O byte de parâmetro (índice 2) é alterado por
 * quem usa antes de enviar.
 */
public class Command {

	/** Inicializa a impressora (ESC @). */
	public static final byte[] ESC_Init = {0x1B, 0x40};

	/** Alinhamento (ESC a n): [2] = 0 esquerda, 1 centro, 2 direita. */
	public static final byte[] ESC_Align = {0x1B, 0x61, 0};

	/** Tamanho dos caracteres (GS ! n): [2] = 0 normal, 17 largura e altura duplas. */
	public static final byte[] GS_ExclamationMark = {0x1D, 0x21, 0};

	/** Negrito ligado (ESC E 1). */
	public static final byte[] FontBold = {0x1B, 0x45, 1};

	/** Negrito desligado (ESC E 0). */
	public static final byte[] FontNormal = {0x1B, 0x45, 0};

	/** Tabela de caracteres (ESC t n): [2] = 3 página de código 860 (português). */
	public static final byte[] ESC_t = {0x1B, 0x74, 3};

	/** Avança o papel e corta (GS V 66 n). */
	public static final byte[] GS_V_m_n = {0x1D, 0x56, 0x42, 0};

	/**
	 * Holds only constants. The arrays are shared, so a byte a caller sets at index 2 stays set
	 * for every later user until it is changed again.
	 */
	private Command() {
	}
}
