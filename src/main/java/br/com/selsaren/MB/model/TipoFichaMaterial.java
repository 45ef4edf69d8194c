/*
 * Pairs an int tipo with an int codimate as a value object. equals and hashCode both use the two
 * fields, so instances can act as map or set keys, as long as neither field is changed through a
 * setter while stored. compareTo sorts by codimate.
 */
package br.com.selsaren.MB.model;

public class TipoFichaMaterial implements Comparable<TipoFichaMaterial> {
    public final static int C_FICHA_ABASTECIMENTO = 1;
    public final static int C_FICHA_LUBRIFICACAO = 2;
    private int tipo;
    private int codimate;

    public TipoFichaMaterial(int tipo, int codimate) {
        this.tipo = tipo;
        this.codimate = codimate;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setCodimate(int codimate) {
        this.codimate = codimate;
    }

    public int getTipo() {
        return tipo;
    }

    public int getCodimate() {
        return codimate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TipoFichaMaterial that = (TipoFichaMaterial) o;
        if (this.tipo != that.tipo)
            return false;
        return (this.codimate == that.codimate);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal objects always hash alike.
        // For example, tipo 1 and codimate 10 give 31*1+10 = 41.
        int result = this.tipo;
        result = 31 * result + this.codimate;
        return result;
    }

    @Override
    public String toString() {
        return "{ Tipo: " + tipo + " - Mate: " + codimate + " }";
    }

    @Override
    public int compareTo(TipoFichaMaterial t)
    {
        // Orders by codimate alone and never reads tipo. For example, codimate 10 against 7
        // returns 3, so 10 sorts after 7.
        return (this.codimate - t.getCodimate());
    }
}
