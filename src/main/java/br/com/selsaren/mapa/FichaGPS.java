/*
 * Holds one map marker: title, hue, up to four labelled text values and a position kept as text,
 * all fixed at construction. getLinhas pairs labels with values by index, and getPosicao parses
 * the coordinates, answering null instead of throwing when they are missing, malformed or out of
 * range.
 */
package br.com.selsaren.mapa;

/**
 * Um ponto do mapa: registro gravado com a posição GPS, título, linhas rotuladas e cor do marcador.
 */
public class FichaGPS {

    /**
     * Cores dos marcadores (matiz, 0 a 360)
     */
    public static final float C_MARKER_RED = 0.0f;
    public static final float C_MARKER_ORANGE = 30.0f;
    public static final float C_MARKER_YELLOW = 60.0f;
    public static final float C_MARKER_GREEN = 120.0f;
    public static final float C_MARKER_BLUE = 240.0f;
    public static final float C_MARKER_VIELET = 270.0f;

    private final String titulo;
    /**
     * Entries past the fourth are never read; the array is stored as given, not copied.
     */
    private final String[] labels;
    private final String documento;
    private final String dataHora;
    private final String descricao;
    private final String descricao2;
    private final String latitude;
    private final String longitude;
    private final float corMarcador;

    public FichaGPS(String titulo, String[] labels, String documento, String dataHora, String descricao,
                    String descricao2, String latitude, String longitude, float corMarcador) {
        this.titulo = titulo;
        this.labels = labels;
        this.documento = documento;
        this.dataHora = dataHora;
        this.descricao = descricao;
        this.descricao2 = descricao2;
        this.latitude = latitude;
        this.longitude = longitude;
        this.corMarcador = corMarcador;
    }

    public String getTitulo() {
        return titulo;
    }

    public float getCorMarcador() {
        return corMarcador;
    }

    /**
     * Linhas "rótulo: valor" na ordem documento, data/hora, descrição, descrição 2; rótulo nulo = sem linha
     */
    public String[] getLinhas() {
        String[] valores = {documento, dataHora, descricao, descricao2};
        java.util.ArrayList<String> linhas = new java.util.ArrayList<>();
        // Stops at the shorter of labels and the four values, so a null or empty labels array
        // yields an empty result; for example labels {"Doc", null, "Obs"} with descricao null
        // gives "Doc: " plus the documento value, then "Obs: ".
        for (int i = 0; labels != null && i < labels.length && i < valores.length; i++) {
            if (labels[i] != null)
                linhas.add(labels[i] + ": " + (valores[i] == null ? "" : valores[i]));
        }
        return linhas.toArray(new String[0]);
    }

    /**
     * Posição {latitude, longitude}, ou null quando o registro não tem posição válida
     */
    public double[] getPosicao() {
        try {
            // A comma decimal is accepted, so " -23,55 " parses as -23.55; a null latitude or
            // longitude throws here and lands in the catch.
            double lat = Double.parseDouble(latitude.trim().replace(',', '.'));
            double lon = Double.parseDouble(longitude.trim().replace(',', '.'));
            // parseDouble accepts "NaN" and "Infinity"; the NaN test and the 90/180 bounds reject
            // both.
            if (Double.isNaN(lat) || Double.isNaN(lon) || Math.abs(lat) > 90 || Math.abs(lon) > 180)
                return null;
            return new double[]{lat, lon};
        } catch (Exception e) {
            return null;
        }
    }
}
