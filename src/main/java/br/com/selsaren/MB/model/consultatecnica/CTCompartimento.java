/*
 * Holds seven string values and a description for one entry. Every public accessor goes through
 * getValueField or setValueField, which select the backing field by an int code. The full
 * constructor routes each value through its setter and assigns descComp directly. The no-argument
 * constructor leaves the seven values null and descComp empty. toString reports the seven values
 * but not the description.
 */
package br.com.selsaren.MB.model.consultatecnica;

public class CTCompartimento {
    private String comp;
    private String reco;
    private String uso;
    private String desv;
    private String doc;
    private String data;
    private String lubr;

    /**
     * Constant variables, so they work as case labels in both switches; transient excludes them
     * from Java serialization.
     */
    private final transient int C_CODICOMP = 1;
    private final transient int C_PERIRECO = 2;
    private final transient int C_PERIUSO = 3;
    private final transient int C_PERIDESV = 4;
    private final transient int C_ULTDOC = 5;
    private final transient int C_ULTDATA = 6;
    private final transient int C_LUBR = 7;

    private String descComp = "";

    public CTCompartimento() { }

    /**
     * Parameter order differs from field order: descComp is seventh and lubr last. The eighth
     * argument therefore reaches lubr through setLubri, and the seventh becomes the description.
     */
    public CTCompartimento(String comp, String reco, String uso, String desv, String doc, String data, String descComp, String lubr) {
        setComp(comp);
        setReco(reco);
        setUso(uso);
        setDesv(desv);
        setDoc(doc);
        setData(data);
        setLubri(lubr);
        this.descComp = descComp;
    }

    private String getValueField(int p) {
        switch (p) {
            case C_CODICOMP:
                return comp;
            case C_PERIRECO:
                return reco;
            case C_PERIUSO:
                return uso;
            case C_PERIDESV:
                return desv;
            case C_ULTDOC:
                return doc;
            case C_ULTDATA:
                return data;
            case C_LUBR:
                return lubr;
            // Any code without a case returns an empty string; the public getters pass only the
            // seven defined codes.
            default:
                return "";
        }
    }

    private void setValueField(int p, String v) {
        switch (p) {
            case C_CODICOMP:
                comp = v;
                break;
            case C_PERIRECO:
                reco = v;
                break;
            case C_PERIUSO:
                uso = v;
                break;
            case C_PERIDESV:
                desv = v;
                break;
            case C_ULTDOC:
                doc = v;
                break;
            case C_ULTDATA:
                data = v;
                break;
            case C_LUBR:
                // This last case needs no break because the switch ends here. A case placed after
                // it would need a break added above it.
                lubr = v;
        }
    }

    public String getComp() {
        return getValueField(C_CODICOMP);
    }

    public void setComp(String comp) {
        setValueField(C_CODICOMP, comp);
    }

    public String getReco() {
        return getValueField(C_PERIRECO);
    }

    public void setReco(String reco) {
        setValueField(C_PERIRECO, reco);
    }

    public String getUso() {
        return getValueField(C_PERIUSO);
    }

    public void setUso(String uso) {
        setValueField(C_PERIUSO, uso);
    }

    public String getDesv() {
        return getValueField(C_PERIDESV);
    }

    public void setDesv(String desv) {
        setValueField(C_PERIDESV, desv);
    }

    public String getDoc() {
        return getValueField(C_ULTDOC);
    }

    public void setDoc(String doc) {
        setValueField(C_ULTDOC, doc);
    }

    public String getData() {
        return getValueField(C_ULTDATA);
    }

    public void setData(String data) {
        setValueField(this.C_ULTDATA, data);
    }

    public String getDescComp() {
        // Turns a null description into an empty string. The seven routed getters return null
        // unchanged, for example after the no-argument constructor.
        return (descComp != null ? descComp : "");
    }

    public String getLubr() {
        return getValueField(this.C_LUBR);
    }

    /**
     * This setter is named setLubri while its getter is getLubr. Tools that pair accessors by bean
     * property name therefore see lubr as read-only and lubri as write-only.
     */
    public void setLubri(String lubr) {
        setValueField(this.C_LUBR, lubr);
    }

    @Override
    public String toString() {
        return "InfoComp [comp: " + getComp() +
                " | reco: " + getReco() +
                " | uso.: " + getUso() +
                " | desv: " + getDesv() +
                " | doc.: " + getDoc() +
                " | data: " + getData() +
                " | lubr: " + getLubr() + "]";
    }
}
