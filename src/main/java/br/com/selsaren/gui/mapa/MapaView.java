// Stand-in map view: no map library is named by the code, so the points are drawn on a plain View
// (each at its latitude/longitude, in its marker colour, with its title and labelled lines).
package br.com.selsaren.gui.mapa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import br.com.selsaren.MB.R;
import br.com.selsaren.mapa.FichaGPS;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each point at its latitude/longitude, scaled to the view, in its marker colour, with its
 * title in bold and its lines below it.
 */
public class MapaView extends View {

    private final Paint paintPonto = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintTexto = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<FichaGPS> pontos = new ArrayList<>();

    public MapaView(Context context) {
        this(context, null);
    }

    public MapaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintTexto.setColor(Color.BLACK);
        paintTexto.setTextSize(24f);
        setBackgroundColor(Color.rgb(232, 240, 224));
    }

    /** Pontos exibidos (somente os que têm posição) */
    public void setPontos(List<FichaGPS> pontos) {
        // The list is held as given. Every item must have a position, because onDraw reads
        // getPosicao() without a null check.
        this.pontos = pontos;
        invalidate();
    }

    public List<FichaGPS> getPontos() {
        return pontos;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // diz no topo o que esta vista é
        canvas.drawText(getContext().getString(R.string.MAPA_SUBSTITUTO), 8f, 28f, paintTexto);
        // With no points, only the header text is drawn.
        if (pontos.isEmpty()) return;

        // Limites das posições, com margem para os textos
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (FichaGPS f : pontos) {
            double[] p = f.getPosicao();
            minLat = Math.min(minLat, p[0]); maxLat = Math.max(maxLat, p[0]);
            minLon = Math.min(minLon, p[1]); maxLon = Math.max(maxLon, p[1]);
        }
        float margem = 40f;
        // Space is reserved at the right (200 px) and bottom (160 px) for the texts beside each
        // point. For example, a 1080 px width leaves 1080 - 80 - 200 = 800 px for the longitude
        // span.
        float largura = getWidth() - 2 * margem - 200f, altura = getHeight() - 2 * margem - 160f;
        for (FichaGPS f : pontos) {
            double[] p = f.getPosicao();
            // If every point has the same longitude, the division is skipped and the points are
            // centred horizontally.
            float x = margem + (maxLon == minLon ? largura / 2 : (float) ((p[1] - minLon) / (maxLon - minLon) * largura));
            // Latitude is inverted so that north is at the top. The extra 40 px keeps the points
            // below the header text drawn at y = 28.
            float y = margem + 40f + (maxLat == minLat ? altura / 2 : (float) ((maxLat - p[0]) / (maxLat - minLat) * altura));
            // The marker colour is used as the HSV hue, with full saturation and full brightness.
            paintPonto.setColor(Color.HSVToColor(new float[]{f.getCorMarcador(), 1f, 1f}));
            canvas.drawCircle(x, y, 14f, paintPonto);
            float ty = y - 4f;
            // The bold setting is reset right after the title, because the same paint also draws
            // the lines and the header.
            paintTexto.setFakeBoldText(true);
            canvas.drawText(f.getTitulo() == null ? "" : f.getTitulo(), x + 20f, ty, paintTexto);
            paintTexto.setFakeBoldText(false);
            for (String linha : f.getLinhas()) {
                // Each line sits 26 px below the previous one, just above the 24 px text size.
                ty += 26f;
                canvas.drawText(linha, x + 20f, ty, paintTexto);
            }
        }
    }
}
