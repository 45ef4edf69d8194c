/*
 * Holds five string values plus a description for one entry. Each public getter and setter goes
 * through getValueField or setValueField, which pick the backing field by an int code. Adding a
 * value therefore needs a new code constant and a case in both switches. A code without a case
 * reads as an empty string and is ignored on write. The no-argument constructor leaves the five
 * values null while descComb starts empty.
 */
package br.com.selsaren.MB.model.consultatecnica;

public class CTCombustivel {

    private String mate;
    private String capaTanq;
    private String consPadr;
    private String consReal;
    private String qtdAbast;

    /**
     * These are final with constant initializers, which makes them constant variables and lets
     * them serve as case labels. transient keeps them out of Java serialization.
     */
    private final transient int C_CODIMATE = 1;
    private final transient int C_CAPATANQ = 2;
    private final transient int C_CONSPADR = 3;
    private final transient int C_CONSREAL = 4;
    private final transient int C_QTDABAST = 5;

    /**
     * There is no setter, so only the full constructor can change this field; it stays empty after
     * the no-argument constructor.
     */
    private String descComb = "";

    public CTCombustivel() { }

    public CTCombustivel(String mate, String capaTanq, String consPadr, String consReal, String qtdAbast, String descComb) {
        setMate(mate);
        setCapaTanq(capaTanq);
        setConsPadr(consPadr);
        setConsReal(consReal);
        setQtdAbast(qtdAbast);
        this.descComb = descComb;
    }

    private String getValueField(int p) {
        switch (p) {
            case C_CODIMATE:
                return mate;
            case C_CAPATANQ:
                return capaTanq;
            case C_CONSPADR:
                return consPadr;
            case C_CONSREAL:
                return consReal;
            case C_QTDABAST:
                return qtdAbast;
            // Unknown codes yield an empty string rather than an exception. The public getters
            // pass only defined codes, so this branch is not reached from them.
            default:
                return "";
        }
    }

    private void setValueField(int p, String v) {
        switch (p) {
            case C_CODIMATE:
                mate = v;
                break;
            case C_CAPATANQ:
                capaTanq = v;
                break;
            case C_CONSPADR:
                consPadr = v;
                break;
            case C_CONSREAL:
                consReal = v;
                break;
            case C_QTDABAST:
                qtdAbast = v;
                break;
        }
    }

    public String getMate() {
        return getValueField(C_CODIMATE);
    }

    public void setMate(String mate) {
        setValueField(C_CODIMATE, mate);
    }

    public String getCapaTanq() {
        return getValueField(C_CAPATANQ);
    }

    public void setCapaTanq(String capaTanq) {
        setValueField(C_CAPATANQ, capaTanq);
    }

    public String getConsPadr() {
        return getValueField(C_CONSPADR);
    }

    public void setConsPadr(String consPadr) {
        setValueField(C_CONSPADR, consPadr);
    }

    public String getConsReal() {
        return getValueField(C_CONSREAL);
    }

    public void setConsReal(String consReal) {
        setValueField(C_CONSREAL, consReal);
    }

    public String getQtdAbast() {
        return getValueField(C_QTDABAST);
    }

    public void setQtdAbast(String qtdAbast) {
        setValueField(C_QTDABAST, qtdAbast);
    }

    public String getDescComb() {
        // A null description, as when the constructor receives null, comes back as an empty
        // string. The other getters return null exactly as stored.
        return (descComb != null ? descComb : "");
    }

    @Override
    public String toString() {
        // The description is left out, so two entries differing only in descComb print the same.
        return "InfoComb [mate: " + getMate()
                + " | capaTanq: " + getCapaTanq()
                + " | consPadr: " + getConsPadr()
                + " | consReal: " + getConsReal()
                + " | qtdAbast: " + getQtdAbast() + "]";
    }
}
