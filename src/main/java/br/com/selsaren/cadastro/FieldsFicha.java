package br.com.selsaren.cadastro;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.table.TabConfigCampo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * The configured fields of one form, grouped by screen: the header ficha (first id) gives the
 * pages 1 to 5 of its configuration, the item fichas that follow give the tabs 100, 200 and 300
 * in that order. It also holds the item rows saved in each tab and the photos taken.
 */
public class FieldsFicha implements Parcelable {

    /** Item tabs, in the order of the item fichas. */
    public static final int[] TELAS_ITEM = {100, 200, 300};
    /**
     * Search order of getField: header pages 1 to 5 first, then the item tabs.
     */
    private static final int[] TELAS = {1, 2, 3, 4, 5, 100, 200, 300};

    private int[] idFichas;
    private HashMap<Integer, ArrayList<Field>> fieldsTela = new HashMap<>();
    private HashMap<Integer, ArrayList<Hashtable<String, String>>> itens = new HashMap<>();
    private HashMap<Long, ArrayList<Foto>> fotos = new HashMap<>();

    public FieldsFicha(Context context, DBSqlDDL dbSqlDDL, int[] idFichas) {
        // A null id list acts as a form with no fichas, so every field gets screen 0 and is
        // dropped.
        this.idFichas = idFichas != null ? idFichas : new int[0];
        List<Field> campos = new TabConfigCampo(dbSqlDDL).getCampos(this.idFichas);
        // A null result leaves the form with no screens. getFieldsTela still answers with empty
        // lists.
        if (campos == null) {
            return;
        }
        for (Field field : campos) {
            int tela = getTelaFicha(field.getIdFicha(), field.getIdTela());
            // Fields of a ficha not in idFichas, or of a fourth item ficha, get 0 and are dropped.
            if (tela > 0) {
                getFieldsTela(tela).add(field);
            }
        }
        for (ArrayList<Field> lista : fieldsTela.values()) {
            // Collections.sort is stable, so fields with equal ordem keep the order the table
            // returned them in.
            Collections.sort(lista, (a, b) -> Integer.compare(a.getOrdem(), b.getOrdem()));
        }
    }

    /** Screen of a field: its configured page for the header ficha, the tab for an item ficha. */
    private int getTelaFicha(int idFicha, int pagina) {
        if (idFichas.length > 0 && idFichas[0] == idFicha) {
            // Pages are clamped to 1..5: page 0 or a negative page goes to 1, page 7 goes to 5.
            return pagina < 1 ? 1 : Math.min(pagina, 5);
        }
        // idFichas[1] maps to tab 100, [2] to 200 and [3] to 300, and later ids get no tab. A
        // header id repeated as an item matches the header test first.
        for (int i = 1; i < idFichas.length && i <= TELAS_ITEM.length; i++) {
            if (idFichas[i] == idFicha) {
                return TELAS_ITEM[i - 1];
            }
        }
        return 0;
    }

    /** Fields of a screen in display order; an empty list when the screen has none. */
    public ArrayList<Field> getFieldsTela(int tela) {
        // A miss stores a new empty list, so callers may add to the result. Asking for a screen
        // also puts it in the map and in the parcel.
        ArrayList<Field> lista = fieldsTela.get(tela);
        if (lista == null) {
            lista = new ArrayList<>();
            fieldsTela.put(tela, lista);
        }
        return lista;
    }

    /** First field with this id, header pages first, then the item tabs; null when absent. */
    public Field getField(int idObjeto) {
        for (int tela : TELAS) {
            ArrayList<Field> lista = fieldsTela.get(tela);
            if (lista == null) continue;
            for (Field field : lista) {
                if (field.getIdObjeto() == idObjeto) {
                    return field;
                }
            }
        }
        return null;
    }

    /** Values of the fields, in the order of the ids; null for an id that is not on the form. */
    public String[] recuperaValorFields(ArrayList<Integer> ids) {
        String[] valores = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            Field field = getField(ids.get(i));
            valores[i] = field != null ? field.getValorCampo() : null;
        }
        return valores;
    }

    /** Item ficha shown in tab 100, 200 or 300; 0 when the form has none there. */
    public int getIDFichaItem(int tela) {
        for (int i = 0; i < TELAS_ITEM.length; i++) {
            if (TELAS_ITEM[i] == tela) {
                // Tab 200 gives idFichas[2]. With only two ids it gives 0.
                return i + 1 < idFichas.length ? idFichas[i + 1] : 0;
            }
        }
        return 0;
    }

    public int localizaIndexFieldTela(int tela, int idObjeto) {
        // Matches by idObjeto alone and gives -1 when the field is not on that screen. As with
        // getFieldsTela, asking creates the screen if it is absent.
        return getFieldsTela(tela).indexOf(new Field(idObjeto));
    }

    /** Item rows saved in a tab, keyed by idObjeto. */
    public ArrayList<Hashtable<String, String>> getArrayListItem(int tela) {
        ArrayList<Hashtable<String, String>> lista = itens.get(tela);
        if (lista == null) {
            lista = new ArrayList<>();
            itens.put(tela, lista);
        }
        return lista;
    }

    public HashMap<Long, ArrayList<Foto>> getFotos() {
        return fotos;
    }

    public ArrayList<Foto> getFotos(long tipo) {
        // null when no list was stored for this type. Unlike the other getters, it creates
        // nothing.
        return fotos.get(tipo);
    }

    public void addFotos(long tipo, ArrayList<Foto> lista) {
        // Replaces any list already stored for the type.
        fotos.put(tipo, lista);
    }

    public void removeAllFoto() {
        fotos.clear();
    }

    @SuppressWarnings("unchecked")
    protected FieldsFicha(Parcel in) {
        idFichas = in.createIntArray();
        int qtd = in.readInt();
        for (int i = 0; i < qtd; i++) {
            int tela = in.readInt();
            fieldsTela.put(tela, in.createTypedArrayList(Field.CREATOR));
        }
        // The item rows travel as one Serializable, so their maps and contents must stay
        // serializable. The cast is unchecked.
        itens = (HashMap<Integer, ArrayList<Hashtable<String, String>>>) in.readSerializable();
        qtd = in.readInt();
        for (int i = 0; i < qtd; i++) {
            long tipo = in.readLong();
            fotos.put(tipo, in.readArrayList(Foto.class.getClassLoader()));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(idFichas);
        // The count goes first so the reader knows how many pairs follow. Each list carries its
        // own screen key, so the HashMap's order does not matter.
        dest.writeInt(fieldsTela.size());
        for (Integer tela : fieldsTela.keySet()) {
            dest.writeInt(tela);
            dest.writeTypedList(fieldsTela.get(tela));
        }
        dest.writeSerializable(itens);
        dest.writeInt(fotos.size());
        for (Long tipo : fotos.keySet()) {
            dest.writeLong(tipo);
            dest.writeList(fotos.get(tipo));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FieldsFicha> CREATOR = new Creator<FieldsFicha>() {
        @Override
        public FieldsFicha createFromParcel(Parcel in) {
            return new FieldsFicha(in);
        }

        @Override
        public FieldsFicha[] newArray(int size) {
            return new FieldsFicha[size];
        }
    };
}
