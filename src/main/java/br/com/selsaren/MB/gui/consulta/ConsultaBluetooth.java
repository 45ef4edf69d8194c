/*
 * Serves a Bluetooth-based consultation screen by choosing a database helper from a stored
 * consultation id and passing title, list, display-field and detail requests to it. The id is
 * fixed at construction or restored from a Parcel. On every call, configuraDBConsulta maps it to a
 * new DBLavagem for 3 or a new DBManutencao for 5. getListaItens first loads rows through
 * Global.recuperaDadosBT from file names supplied by ConfiguracaoOnlineMB, then hands them to the
 * helper's getConsultaBT.
 */
package br.com.selsaren.MB.gui.consulta;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBLavagem;
import br.com.selsaren.MB.database.DBManutencao;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.gui.consulta.ConsultaBT;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.gui.consulta.DadosDetalheConsulta;
import br.com.selsaren.util.Global;

import java.util.ArrayList;

public class ConsultaBluetooth implements ConsultaBT {

    /**
     * Lets Android rebuild the object from a Parcel through the private constructor, which reads
     * back the single int that writeToParcel wrote.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public ConsultaBluetooth createFromParcel(Parcel source) {
            return new ConsultaBluetooth(source);
        }

        @Override
        public ConsultaBluetooth[] newArray(int size) {
            return new ConsultaBluetooth[size];
        }
    };
    /**
     * Consultation id that selects the database helper; it stays -1 until set, and -1 matches no
     * case in configuraDBConsulta.
     */
    private int idConsulta;


    public ConsultaBluetooth() {
        this.idConsulta = -1;
    }

    /**
     * Starts at the -1 default, then overwrites it with the int read from the Parcel.
     */
    private ConsultaBluetooth(Parcel in) {
        this.idConsulta = -1;
        readFromParcel(in);
    }

    public ConsultaBluetooth(int id) {
        this.idConsulta = id;
    }

    /**
     * Builds a fresh helper on each call: 3 gives DBLavagem, 5 gives DBManutencao, and any other
     * id, including the default -1, returns null.
     */
    private DBConsulta configuraDBConsulta() {
        DBConsulta dados = null;

        switch (idConsulta) {
            case 3:
                dados = new DBLavagem();
                break;
            case 5:
                dados = new DBManutencao();
                break;
        }

        return dados;
    }

    /**
     * The id argument is not read; the title comes from the helper chosen by the field.
     */
    @Override
    public String getTituloConsulta(Context ctx, int id) {
        return configuraDBConsulta().getTituloConsulta(ctx);
    }

    /**
     * Unlike the other getters, this branches on the id argument to pick which files to load,
     * while the helper that parses them still comes from the field, so the two are expected to
     * match.
     */
    @Override
    public ArrayList<DadosConsulta> getListaItens(Context ctx, int id) throws Exception {
        ArrayList<ArrayList<String>> dadosArquivo;
        ConfiguracaoOnlineMB configOnline = new ConfiguracaoOnlineMB();

        switch (id) {
            case 3:
                // Id 3 reads the one file that getArquivoEnvio returns for that id; a null result
                // becomes an exception carrying a localized message.
                dadosArquivo = Global.recuperaDadosBT(ctx, configOnline.getArquivoEnvio(id));
                if (dadosArquivo == null) {
                    throw new Exception(ctx.getString(R.string.CONSULTA_ERRO_DADOS_NULL));
                } else {
                    return configuraDBConsulta().getConsultaBT(ctx, dadosArquivo);
                }
            case 5:
                // Id 5 gathers the names for indexes 0, 1 and 2 and loads them together in a
                // single call.
                String[] vetor = new String[3];
                vetor[0] = configOnline.getArquivoEnvio(0);
                vetor[1] = configOnline.getArquivoEnvio(1);
                vetor[2] = configOnline.getArquivoEnvio(2);

                dadosArquivo = Global.recuperaDadosBT(ctx, vetor);
                if (dadosArquivo == null) {
                    throw new Exception(ctx.getString(R.string.CONSULTA_ERRO_DADOS_NULL));
                } else {
                    return configuraDBConsulta().getConsultaBT(ctx, dadosArquivo);
                }
            default:
                // Any other id raises a localized invalid-id error instead of returning an empty
                // list.
                throw new Exception(ctx.getString(R.string.CONSULTA_ERRO_ID_INVALIDO));
        }
    }

    /**
     * As with getTituloConsulta, getCamposExibicao and getDetalhes ignore the id argument and rely
     * on the field.
     */
    @Override
    public DadosConsulta getCamposExibicao(Context ctx, int id) {
        return configuraDBConsulta().getCamposExibicaoBT(ctx);
    }

    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhes(Context ctx, int id, DadosConsulta item) {
        return configuraDBConsulta().getDetalhesBT(ctx, item);
    }

    protected void readFromParcel(Parcel in) {
        this.idConsulta = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only idConsulta; readFromParcel must read that same single int, in the same
        // order.
        dest.writeInt(this.idConsulta);
    }
}
