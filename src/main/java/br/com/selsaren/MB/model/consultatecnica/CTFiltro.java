/*
 * Holds eight string values and a description for one entry, with every public accessor routed
 * through getValueField or setValueField by an int code. The no-argument constructor sets
 * everything, description included, to empty strings. The full constructor passes each value
 * through its setter and assigns descFiltro directly, storing nulls as given. A new value needs a
 * code constant and a matching case in both switches, or it reads as empty and writes are dropped.
 */
package br.com.selsaren.MB.model.consultatecnica;

public class CTFiltro {
    private String filt;
    private String reco;
    private String uso;
    private String desv;
    private String doc;
    private String data;
    private String tipo;
    private String info;

    /**
     * Constant variables, usable as case labels; transient keeps them out of Java serialization.
     */
    private final transient int C_CODIFILT = 1;
    private final transient int C_PERIRECO = 2;
    private final transient int C_PERIUSO = 3;
    private final transient int C_PERIDESV = 4;
    private final transient int C_ULTDOC = 5;
    private final transient int C_ULTDATA = 6;
    private final transient int C_TIPO = 7;
    private final transient int C_INFO = 8;

    private String descFiltro = "";

    /**
     * Because every field starts as an empty string, getters on a default instance never return
     * null and string concatenation shows empty text rather than "null".
     */
    public CTFiltro() {
        this.filt = "";
        this.reco = "";
        this.uso = "";
        this.desv = "";
        this.doc = "";
        this.data = "";
        this.tipo = "";
        this.info = "";
        this.descFiltro = "";
    }

    /**
     * descFiltro has no setter, so this constructor is the only place besides the default one that
     * can set it.
     */
    public CTFiltro(String filt, String reco, String uso, String desv, String doc, String data, String tipo, String info, String descFiltro) {
        setFilt(filt);
        setReco(reco);
        setUso(uso);
        setDesv(desv);
        setDoc(doc);
        setData(data);
        setTipo(tipo);
        setInfo(info);
        this.descFiltro = descFiltro;
    }

    private String getValueField(int p) {
        switch (p) {
            case C_CODIFILT:
                return filt;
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
            case C_TIPO:
                return tipo;
            case C_INFO:
                return info;
            // Unknown codes read as an empty string; the public getters only pass the eight
            // defined codes.
            default:
                return "";
        }
    }

    private void setValueField(int p, String v) {
        switch (p) {
            case C_CODIFILT:
                filt = v;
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
            case C_TIPO:
                tipo = v;
                break;
            case C_INFO:
                info = v;
                break;
        }
    }

    public String getFilt() {
        return getValueField(C_CODIFILT);
    }

    public void setFilt(String filt) {
        setValueField(C_CODIFILT, filt);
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
        setValueField(C_ULTDATA, data);
    }

    public String getTipo() {
        return getValueField(C_TIPO);
    }

    public void setTipo(String tipo) {
        setValueField(C_TIPO, tipo);
    }

    public String getInfo() {
        return getValueField(C_INFO);
    }

    public void setInfo(String info) {
        setValueField(C_INFO, info);
    }

    public String getDescFiltro() {
        // Guards against a null passed to the full constructor by returning an empty string
        // instead; the routed getters do not do this.
        return (descFiltro != null ? descFiltro : "");
    }

    @Override
    public String toString() {
        // Lists the eight routed values in code order and leaves out descFiltro.
        return "InfoFilt [filt: " + getFilt() +
                " | reco: " + getReco() +
                " | uso.: " + getUso() +
                " | desv: " + getDesv() +
                " | doc.: " + getDoc() +
                " | data: " + getData() +
                " | tipo: " + getTipo() +
                " | info: " + getInfo() + "]";
    }
}
