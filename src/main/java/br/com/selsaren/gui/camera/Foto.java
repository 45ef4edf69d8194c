package br.com.selsaren.gui.camera;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * Uma foto de uma ficha: o nome (coluna NOME de FOTO e colunas FOTO_n do registro), o arquivo,
 * o tipo (1 botão da ficha, 1000 bomba, 2000 medidor), a posição (1 a 4, coluna FOTO_n) e a
 * escala e qualidade da ConfiguracaoOnline com que será gravada.
 * A foto foi tirada quando o arquivo existe.
 */
public class Foto implements Parcelable {

	private String nome;
	private String caminho;
	private long tipo;
	private int posicao;
	private int fatorEscala = 1;
	private int qualidade = 100;

	public Foto(String nome, File file, long tipo, int posicao) {
		this.nome = nome;
		this.caminho = file != null ? file.getAbsolutePath() : null;
		this.tipo = tipo;
		this.posicao = posicao;
	}

	protected Foto(Parcel in) {
		nome = in.readString();
		caminho = in.readString();
		tipo = in.readLong();
		posicao = in.readInt();
		fatorEscala = in.readInt();
		qualidade = in.readInt();
	}

	public String getNome() {
		return nome;
	}

	public File getFile() {
		return caminho != null ? new File(caminho) : null;
	}

	public long getTipo() {
		return tipo;
	}

	public void setTipo(long tipo) {
		this.tipo = tipo;
	}

	public int getPosicao() {
		return posicao;
	}

	/** Divisor das dimensões da foto tirada (ConfiguracaoOnline.getFotoResizeFactor); 1 ou menos mantém. */
	public int getFatorEscala() {
		return fatorEscala;
	}

	/** Qualidade JPEG da foto tirada (ConfiguracaoOnline.getFotoQualityFactor). */
	public int getQualidade() {
		return qualidade;
	}

	public void setCompressao(int fatorEscala, int qualidade) {
		this.fatorEscala = fatorEscala;
		this.qualidade = qualidade;
	}

	/** A foto foi tirada: o arquivo existe. */
	public boolean isTirada() {
		File f = getFile();
		return f != null && f.exists() && f.length() > 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(nome);
		dest.writeString(caminho);
		dest.writeLong(tipo);
		dest.writeInt(posicao);
		dest.writeInt(fatorEscala);
		dest.writeInt(qualidade);
	}

	public static final Creator<Foto> CREATOR = new Creator<Foto>() {
		@Override
		public Foto createFromParcel(Parcel in) {
			return new Foto(in);
		}

		@Override
		public Foto[] newArray(int size) {
			return new Foto[size];
		}
	};
}
