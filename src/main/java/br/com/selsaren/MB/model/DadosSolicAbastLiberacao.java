/*
 * Holds one fuel supply request header and its item list as an Android Parcelable, so the request
 * can be handed between screens inside a Parcel. The main constructor fills the header and starts
 * an empty item list, which callers then grow with addItemSolicAbast. The Parcel constructor and
 * CREATOR rebuild the object by reading the fields in the same order writeToParcel writes them.
 * The description getters look codes up through table classes and show "-" when the lookup returns
 * nothing.
 */
package br.com.selsaren.MB.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.MB.table.TabExecutor;
import br.com.selsaren.MB.table.TabLocalTrab;
import br.com.selsaren.MB.table.TabOperacao;

import java.util.ArrayList;
import java.util.List;

public class DadosSolicAbastLiberacao implements Parcelable {
    private String id;
    private String dataI;
    private String horaI;
    private String codiPoma;
    private String codiEmprDocu;
    private String numeDocu;
    private String dataHora;
    private String codiEmpr;
    private String numeEqui;
    private String codiEspe;
    private String codiLotr;
    private String localizacao;
    private String codiOper;
    private String codiFuncSol;
    private String codiFuncLid;
    private String codiFuncSup;
    private String observacao;
    private String utilizaFoto;
    private String tirouFoto;
    /**
     * Created empty by both constructors, so it is not null after construction. The getter hands
     * out this same list, so a caller's changes to it show up here and in toString.
     */
    private List<DadosItemSolicAbast> listaItensSolicAbast;
    /**
     * Starts at 0 and changes only through setMenorNivel. It is not written to the Parcel, so a
     * copy rebuilt from a Parcel holds 0.
     */
    private int menorNivel;


    /**
     * Only stores the header values as given, with no checks. Items are added afterwards through
     * addItemSolicAbast.
     */
    public DadosSolicAbastLiberacao(String id, String dataI, String horaI, String codiPoma, String codiEmprDocu,
                                    String numeDocu, String dataHora, String codiEmpr, String numeEqui, String codiEspe,
                                    String codiLotr, String localizacao, String codiOper,
                                    String codiFuncSol, String codiFuncLid, String codiFuncSup, String observacao,
                                    String utilizaFoto, String tirouFoto) {
        this.id = id;
        this.dataI = dataI;
        this.horaI = horaI;
        this.codiPoma = codiPoma;
        this.codiEmprDocu = codiEmprDocu;
        this.numeDocu = numeDocu;
        this.dataHora = dataHora;
        this.codiEmpr = codiEmpr;
        this.numeEqui = numeEqui;
        this.codiEspe = codiEspe;
        this.codiLotr = codiLotr;
        this.localizacao = localizacao;
        this.codiOper = codiOper;
        this.codiFuncSol = codiFuncSol;
        this.codiFuncLid = codiFuncLid;
        this.codiFuncSup = codiFuncSup;
        this.observacao = observacao;
        this.utilizaFoto = utilizaFoto;
        this.tirouFoto = tirouFoto;

        this.listaItensSolicAbast = new ArrayList<>();
        this.menorNivel = 0;
    }

    public void addItemSolicAbast(DadosItemSolicAbast item) {
        this.listaItensSolicAbast.add(item);
    }

    public List<DadosItemSolicAbast> getListaDadosItemSolicAbast() {
        return this.listaItensSolicAbast;
    }


    // Retorna apenas o menor nível
    public int getMenorNivel() {
        return menorNivel;
    }

    public void setMenorNivel(int menorNivel) {
        this.menorNivel = menorNivel;
    }

    /**
     * Joins the code fields with "-" and leaves out any prefix that is null or blank. For example,
     * codiEspe "T", codiEmpr "1" and numeEqui "25" give "T-1-25", and if codiEmpr is "  " the
     * result is "T-25". numeEqui is appended without any check.
     */
    public String getFrota() {
        String retorno = "";

        if (codiEspe != null && codiEspe.trim().length() > 0)
            retorno += codiEspe + "-";

        if (codiEmpr != null && codiEmpr.trim().length() > 0)
            retorno += codiEmpr + "-";

        retorno += numeEqui;

        return retorno;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds the item block separately so that it comes after all header fields. The block is
        // empty when there is no list.
        if (listaItensSolicAbast != null) {
            stringBuilder.append("ITENS DA SOLICITACAO [\n");
            for (DadosItemSolicAbast itens : listaItensSolicAbast) {
                stringBuilder.append(itens.toString());
                stringBuilder.append("\n");
            }
            stringBuilder.append("]");
        }

        return "DadosSolicAbast {" +
                "\nid=" + id +
                "\ndataI=" + dataI +
                "\nhoraI=" + horaI +
                "\ncodiPoma=" + codiPoma +
                "\ncodiEmprDocu=" + codiEmprDocu +
                "\nnumeDocu=" + numeDocu +
                "\ndataHora=" + dataHora +
                "\ncodiEmpr=" + codiEmpr +
                "\nnumeEqui=" + numeEqui +
                "\ncodiEspe=" + codiEspe +
                "\ncodiLotr=" + codiLotr +
                "\nlocalizacao=" + localizacao +
                "\ncodiOper=" + codiOper +
                "\ncodiFuncSol=" + codiFuncSol +
                "\ncodiFuncLid=" + codiFuncLid +
                "\ncodiFuncSup=" + codiFuncSup +
                "\nobservacao=" + observacao +
                "\nutilizaFoto=" + utilizaFoto +
                "\ntirouFoto=" + tirouFoto +
                "\n" + stringBuilder;
    }

    public String getID() {
        return id;
    }

    public String getDataI() {
        return dataI;
    }

    public String getHoraI() {
        return horaI;
    }

    public String getCodiPoma() {
        return codiPoma;
    }

    public String getEmprDocu() {
        return codiEmprDocu;
    }

    public String getNumeDocu() {
        return numeDocu;
    }

    public String getDataHora() {
        return dataHora;
    }

    public String getCodiEspe() {
        return codiEspe;
    }

    public String getCodiEmpr() {
        return codiEmpr;
    }

    public String getNumeEqui() {
        return numeEqui;
    }

    public String getCodiLotr() {
        return codiLotr;
    }

    public String getLocalizacao() {
        return localizacao;
    }

    public String getCodiOper() {
        return codiOper;
    }

    public String getCodiFuncSol() {
        return codiFuncSol;
    }

    public String getCodiFuncLid() {
        return codiFuncLid;
    }

    public String getCodiFuncSup() {
        return codiFuncSup;
    }

    public String getObservacao() {
        return observacao;
    }

    /**
     * Creates a new TabEquipamento on every call and looks the model up by company and equipment
     * number. TextUtils.isEmpty is true for both null and "", so either one shows as "-".
     */
    public String getDescFrotaModelo() {
        TabEquipamento tabEquipamento = new TabEquipamento();
        String modeloDescricao = tabEquipamento.getDescricaoModelo(codiEmpr, numeEqui);

        return (TextUtils.isEmpty(modeloDescricao) ? "-" : modeloDescricao);
    }

    public String getDescLocal() {
        TabLocalTrab tabLocalTrab = new TabLocalTrab();
        String descricao = tabLocalTrab.getDescricao(codiLotr);

        return (TextUtils.isEmpty(descricao) ? "-" : descricao);
    }

    public String getDescOperacao() {
        TabOperacao tabOperacao = new TabOperacao();
        String descricao = tabOperacao.getDescricao(codiOper);

        return (TextUtils.isEmpty(descricao) ? "-" : descricao);
    }

    /**
     * The requester, supervisor and leader getters share the same executor lookup and differ only
     * in which employee code field they pass.
     */
    public String getDescSolicitante() {
        TabExecutor tabExecutor = new TabExecutor();
        String descricao = tabExecutor.getDescricao(codiFuncSol);

        return (TextUtils.isEmpty(descricao) ? "-" : descricao);
    }

    public String getDescSupervisor() {
        TabExecutor tabExecutor = new TabExecutor();
        String descricao = tabExecutor.getDescricao(codiFuncSup);

        return (TextUtils.isEmpty(descricao) ? "-" : descricao);
    }

    public String getDescLider() {
        TabExecutor tabExecutor = new TabExecutor();
        String descricao = tabExecutor.getDescricao(codiFuncLid);

        return (TextUtils.isEmpty(descricao) ? "-" : descricao);
    }

    /**
     * True only when utilizaFoto is "1" or "2" and tirouFoto is "3". For example, "2" with "3"
     * gives true, while "2" with null gives false. The isEmpty checks come before equals, so null
     * values do not throw.
     */
    public boolean solicitarFoto() {
        return ((!TextUtils.isEmpty(utilizaFoto) && utilizaFoto.equals("1")) ||
                (!TextUtils.isEmpty(utilizaFoto) && utilizaFoto.equals("2"))) &&
                !TextUtils.isEmpty(tirouFoto) && tirouFoto.equals("3");
    }

    /**
     * True only for utilizaFoto "1". That is a subset of the cases that let solicitarFoto return
     * true.
     */
    public boolean obrigaFoto() {
        return (!TextUtils.isEmpty(utilizaFoto) && utilizaFoto.equals("1"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match readFromParcel field for field. A field added to one method but
     * not the other shifts every later read. The items must be types that Parcel.writeList can
     * write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(dataI);
        dest.writeString(horaI);
        dest.writeString(codiPoma);
        dest.writeString(codiEmprDocu);
        dest.writeString(numeDocu);
        dest.writeString(dataHora);
        dest.writeString(codiEmpr);
        dest.writeString(numeEqui);
        dest.writeString(codiEspe);
        dest.writeString(codiLotr);
        dest.writeString(localizacao);
        dest.writeString(codiOper);
        dest.writeString(codiFuncSol);
        dest.writeString(codiFuncLid);
        dest.writeString(codiFuncSup);
        dest.writeString(observacao);
        dest.writeString(utilizaFoto);
        dest.writeString(tirouFoto);
        dest.writeList(listaItensSolicAbast);
    }

    public static final Parcelable.Creator<DadosSolicAbastLiberacao> CREATOR = new Parcelable.Creator<DadosSolicAbastLiberacao>() {

        public DadosSolicAbastLiberacao createFromParcel(Parcel in) {
            return new DadosSolicAbastLiberacao(in);
        }

        public DadosSolicAbastLiberacao[] newArray(int size) {
            return new DadosSolicAbastLiberacao[size];
        }
    };

    /**
     * Fills every field through readFromParcel. menorNivel keeps the int default 0.
     */
    public DadosSolicAbastLiberacao(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        dataI = in.readString();
        horaI = in.readString();
        codiPoma = in.readString();
        codiEmprDocu = in.readString();
        numeDocu = in.readString();
        dataHora = in.readString();
        codiEmpr = in.readString();
        numeEqui = in.readString();
        codiEspe = in.readString();
        codiLotr = in.readString();
        localizacao = in.readString();
        codiOper = in.readString();
        codiFuncSol = in.readString();
        codiFuncLid = in.readString();
        codiFuncSup = in.readString();
        observacao = in.readString();
        utilizaFoto = in.readString();
        tirouFoto = in.readString();
        // readList adds into an existing list, so the list is created first. This class's loader
        // is used to resolve the item classes.
        this.listaItensSolicAbast = new ArrayList<>();
        in.readList(listaItensSolicAbast, this.getClass().getClassLoader());
    }
}
