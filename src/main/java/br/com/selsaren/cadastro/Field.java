/*
 * Holds the configuration of one form field together with the value typed into it, and travels
 * between screens as a Parcelable. Identity rests on idObjeto alone: equals and hashCode both use
 * it, so a Field built by the id-only constructor or by criaFieldAuxiliar can find the configured
 * field in a list or hash set. The Parcel constructor and writeToParcel must read and write the
 * members in the same order and with the same types. Only titulo, tipoDado, consiste, obriga and
 * valorCampo can change after construction.
 */
package br.com.selsaren.cadastro;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One configured field of a form (a CONFIGCAMPO row) and the value typed into it. Two fields are
 * equal when they have the same idObjeto, so a Field built from an id alone finds the configured
 * one in a list.
 */
public class Field implements Parcelable {

    /** Codes of tipoDado: text, integer code, date, time, decimal number, choice group. */
    public static final int TIPO_TEXTO = 0;
    /**
     * Codes stored in tipoDado, read by the screens that draw and validate the field.
     */
    public static final int TIPO_INTEIRO = 2;
    public static final int TIPO_DATA = 3;
    public static final int TIPO_HORA = 4;
    public static final int TIPO_DECIMAL = 5;
    public static final int TIPO_OPCAO = 6;
    /** Shown but not editable. */
    public static final int TIPO_SOMENTE_LEITURA = 131072;
    /** Hidden: the row is gone and the field is not validated. */
    public static final int TIPO_OCULTO = 145000;

    private int idFicha;
    private int idTela;
    private int ordem;
    private int idObjeto;
    private String titulo;
    private int tipoDado;
    private int tamanho;
    private boolean consiste;
    private boolean obriga;
    private int pesquisa;
    private int pesquisaTelaFiltro;
    private boolean pesquisaOpcaoTodos;
    /**
     * Starts as "" rather than null, so toString and readers of a new Field get an empty value.
     */
    private String valorCampo = "";

    /**
     * Leaves every other member at zero, false or null; it is meant for equality lookups by id.
     */
    public Field(int idObjeto) {
        this.idObjeto = idObjeto;
    }

    public Field(int idFicha, int idTela, int ordem, int idObjeto, String titulo, int tipoDado, int tamanho,
                 boolean consiste, boolean obriga, int pesquisa, int pesquisaTelaFiltro, boolean pesquisaOpcaoTodos) {
        this.idFicha = idFicha;
        this.idTela = idTela;
        this.ordem = ordem;
        this.idObjeto = idObjeto;
        this.titulo = titulo;
        this.tipoDado = tipoDado;
        this.tamanho = tamanho;
        this.consiste = consiste;
        this.obriga = obriga;
        this.pesquisa = pesquisa;
        this.pesquisaTelaFiltro = pesquisaTelaFiltro;
        this.pesquisaOpcaoTodos = pesquisaOpcaoTodos;
    }

    /** Auxiliary field used to find a field by id. */
    public static Field criaFieldAuxiliar(int idObjeto, String valorCampo) {
        Field field = new Field(idObjeto);
        // The value is set as well, so the auxiliary can carry a value under that id.
        field.setValorCampo(valorCampo);
        return field;
    }

    /** Auxiliary field copying the lookup, type and size of a form field under another title. */
    public static Field criaFieldAuxiliar(int idObjeto, int pesquisa, int pesquisaTelaFiltro, boolean pesquisaOpcaoTodos,
                                          String titulo, int tipoDado, int tamanho) {
        // Ficha, screen and order are 0, and consiste and obriga are false. For example, the
        // import filter screen builds an integer field of size 5 with pesquisa 1 this way.
        return new Field(0, 0, 0, idObjeto, titulo, tipoDado, tamanho, false, false, pesquisa, pesquisaTelaFiltro, pesquisaOpcaoTodos);
    }

    public int getIdFicha() { return idFicha; }

    public int getIdTela() { return idTela; }

    public int getOrdem() { return ordem; }

    public int getIdObjeto() { return idObjeto; }

    public String getTitulo() { return titulo; }

    public void setTitulo(String titulo) { this.titulo = titulo; }

    public int getTipoDado() { return tipoDado; }

    public void setTipoDado(int tipoDado) { this.tipoDado = tipoDado; }

    public int getTamanho() { return tamanho; }

    public boolean getConsiste() { return consiste; }

    public void setConsiste(boolean consiste) { this.consiste = consiste; }

    public boolean getObriga() { return obriga; }

    public void setObriga(boolean obriga) { this.obriga = obriga; }

    public int getPesquisa() { return pesquisa; }

    public int getPesquisaTelaFiltro() { return pesquisaTelaFiltro; }

    public boolean getPesquisaOpcaoTodos() { return pesquisaOpcaoTodos; }

    public String getValorCampo() { return valorCampo; }

    public void setValorCampo(String valorCampo) { this.valorCampo = valorCampo; }

    @Override
    public boolean equals(Object o) {
        // Everything but idObjeto is ignored, so fields with id 502 and values "A" and "B" are
        // equal.
        return o instanceof Field && ((Field) o).idObjeto == idObjeto;
    }

    @Override
    public int hashCode() {
        // Returns the id, which keeps hashCode consistent with equals.
        return idObjeto;
    }

    @Override
    public String toString() {
        // For example, id 502 with value "A1" prints "502=A1".
        return idObjeto + "=" + valorCampo;
    }

    /**
     * Reads in the order writeToParcel writes; adding a member means changing both in the same
     * position.
     */
    protected Field(Parcel in) {
        idFicha = in.readInt();
        idTela = in.readInt();
        ordem = in.readInt();
        idObjeto = in.readInt();
        titulo = in.readString();
        tipoDado = in.readInt();
        tamanho = in.readInt();
        // Booleans travel as bytes, and any nonzero byte reads back as true.
        consiste = in.readByte() != 0;
        obriga = in.readByte() != 0;
        pesquisa = in.readInt();
        pesquisaTelaFiltro = in.readInt();
        pesquisaOpcaoTodos = in.readByte() != 0;
        valorCampo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that the Parcel constructor expects.
        dest.writeInt(idFicha);
        dest.writeInt(idTela);
        dest.writeInt(ordem);
        dest.writeInt(idObjeto);
        dest.writeString(titulo);
        dest.writeInt(tipoDado);
        dest.writeInt(tamanho);
        dest.writeByte((byte) (consiste ? 1 : 0));
        dest.writeByte((byte) (obriga ? 1 : 0));
        dest.writeInt(pesquisa);
        dest.writeInt(pesquisaTelaFiltro);
        dest.writeByte((byte) (pesquisaOpcaoTodos ? 1 : 0));
        dest.writeString(valorCampo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild a Field, or an array of them, from a Parcel such as an
     * Intent extra.
     */
    public static final Creator<Field> CREATOR = new Creator<Field>() {
        @Override
        public Field createFromParcel(Parcel in) {
            return new Field(in);
        }

        @Override
        public Field[] newArray(int size) {
            return new Field[size];
        }
    };
}
