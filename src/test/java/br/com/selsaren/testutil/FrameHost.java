package br.com.selsaren.testutil;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableRow;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.gui.configuracao.Configuracao;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.gui.menus.MenuPrincipal;
import br.com.selsaren.stubs.ServidorWS;

/**
 * The Android host under Robolectric for the start-up screens: starts each activity the app asks
 * for, runs the main looper while background work (web service) goes on, and saves a PNG of a
 * screen when a screens directory is given.
 */
public final class FrameHost {

    public final Application app = RuntimeEnvironment.getApplication();
    public final ServidorWS servidor;
    private final File telas;
    private int seq;

    /** @param telas directory for the PNGs, or null for none */
    public FrameHost(File telas) throws Exception {
        this.telas = telas;
        // Port 0 makes the system pick a free port when the server starts. primeiroInicio reads it
        // back with getPorta(), so no fixed port is assumed anywhere.
        this.servidor = ServidorWS.start(0);
        // as on a device: starting an activity the manifest doesn't declare fails; the device has a camera app
        shadowOf(app).checkActivities(true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    public void fecha() {
        // Call after each test. Until the HttpServer is stopped, its port stays bound and its
        // thread keeps running.
        servidor.stop();
    }

    /** Starts the activity of the intent (an implicit intent is resolved like the system does). */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T inicia(Intent intent) throws Exception {
        ComponentName c = intent.getComponent();
        if (c == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no activity for " + intent, ri);
            c = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            // A copy with the component set, so the caller's intent is left unchanged and
            // buildActivity gets an explicit component.
            intent = new Intent(intent).setComponent(c);
        }
        // The class comes from the component name, so the cast to T is unchecked. A mismatch shows
        // up only as a ClassCastException where the caller assigns the result.
        Class<T> classe = (Class<T>) Class.forName(c.getClassName());
        ActivityController<T> ctl = Robolectric.buildActivity(classe, intent).setup();
        T act = ctl.get();
        // Drains the work posted during create/resume before the screen is drawn and returned.
        roda();
        salva(act, classe.getSimpleName());
        return act;
    }

    /** Waits for the next activity the app asks for, and starts it. */
    public <T extends Activity> T segue(long timeoutMs) throws Exception {
        // One-element array so the lambda can hand the intent out.
        final Intent[] proxima = new Intent[1];
        // getNextStartedActivity removes the intent it returns. Starts come out in order, each
        // once, so an older unconsumed start is returned before a newer one.
        aguarda(() -> (proxima[0] = shadowOf(app).getNextStartedActivity()) != null, timeoutMs);
        return inicia(proxima[0]);
    }

    /** Runs the main looper until the condition holds. */
    public void aguarda(BooleanSupplier condicao, long timeoutMs) throws InterruptedException {
        // Wall-clock time, because the background threads run in real time, not on the paused
        // looper clock. A timeoutMs of 0 or less fails without checking.
        long fim = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < fim) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean()) {
                return;
            }
            // Gives the background work time to post its result to the main looper.
            Thread.sleep(20);
        }
        fail("timeout waiting for the app");
    }

    public void roda() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** PNG of the activity's window, and of the dialog shown over it. */
    public void salva(Activity act, String nome) {
        if (telas == null) {
            return;
        }
        roda();
        desenha(act.getWindow().getDecorView(), nome);
        // The latest dialog may belong to an earlier screen, so it is drawn only while it is still
        // showing.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            desenha(d.getWindow().getDecorView(), nome + "-dialogo");
        }
    }

    private void desenha(View v, String nome) {
        // A window that has not been laid out is measured at 720 wide and up to 1280 high, e.g. a
        // form 900 tall gives a 720x900 image.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        // Still empty: no file is written and seq is not advanced.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return;
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        telas.mkdirs();
        // Two-digit prefix in save order, e.g. the third capture of Login is "03-Login.png".
        File f = new File(telas, String.format("%02d-%s.png", ++seq, nome));
        try (FileOutputStream o = new FileOutputStream(f)) {
            // PNG is lossless, so the quality of 100 is ignored.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** First start: settings screen pointed at the stand-in, registration and sync, login screen. */
    public Login primeiroInicio() throws Exception {
        inicia(new Intent(app, SismaMB.class));
        Configuracao conf = segue(2000);
        ((EditText) conf.findViewById(R.id.configuracao_et_host)).setText("127.0.0.1");
        ((EditText) conf.findViewById(R.id.configuracao_et_porta)).setText(String.valueOf(servidor.getPorta()));
        conf.findViewById(R.id.configuracao_bt_salvar).performClick();
        segue(2000); // the app is opened again: registration and sync
        // Longer wait: the next screen starts only after registration and the full sync.
        return segue(60000);
    }

    /** First start, then login as the stand-in's user: the main menu. */
    public <T extends Activity> T entraNoMenu() throws Exception {
        digitaLogin(primeiroInicio(), "ADMIN", "1234", "1", "1", "1");
        return segue(2000);
    }

    /** Types into the login screen the fields it shows and presses Enter. */
    public void digitaLogin(Login login, String usuario, String senha, String empresa, String ponto, String turno) {
        campo(login, R.id.login_row_usuario).setText(usuario);
        ((EditText) login.findViewById(R.id.login_et_senha)).setText(senha);
        campo(login, R.id.login_row_empresa).setText(empresa);
        campo(login, R.id.login_row_ponto).setText(ponto);
        campo(login, R.id.login_row_turno).setText(turno);
        login.findViewById(R.id.login_bt_entrar).performClick();
        roda();
    }

    /** Taps the item of the main menu's grid that has the label, as a person does. */
    public void tocaGrade(Activity menu, int idLabel) {
        GridView gv = menu.findViewById(R.id.gv);
        String label = app.getString(idLabel);
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            if (label.equals(((MenuPrincipal.ItemMenu) gv.getAdapter().getItem(i)).getLabel())) {
                gv.setSelection(i); // scrolled into view
                // Advances the looper clock so the scroll and relayout from setSelection take
                // place before the child is looked up.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The grid has child views only for visible items, so the child index is the
                // position minus the first visible one.
                gv.getChildAt(i - gv.getFirstVisiblePosition()).performClick();
                roda();
                return;
            }
        }
        fail("no grid item " + label);
    }

    /** Opens the main menu's drawer and taps one of its entries. */
    public void tocaMenuLateral(Activity menu, int idItem) {
        ((DrawerLayout) menu.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        roda();
        View item = menu.findViewById(idItem);
        // Fails when the entry is hidden instead of clicking a view a person could not reach.
        assertTrue(item.isShown());
        item.performClick();
        roda();
    }

    private static EditText campo(Activity a, int idRow) {
        // Every form row uses the same id for its field, so the EditText is looked up inside the
        // given row only.
        TableRow row = a.findViewById(idRow);
        return row.findViewById(R.id.cadastro_linha_et);
    }
}
