/*
 * Dialog-styled activity with two buttons, one opening ListaSolicAbast and the other
 * TelaFiltroImportaSolicAbast. Each button finishes this menu after starting its target, so Back
 * skips it and returns to the screen below.
 */
package br.com.selsaren.MB.gui.menus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.gui.ListaSolicAbast;
import br.com.selsaren.MB.gui.TelaFiltroImportaSolicAbast;
import br.com.selsaren.gui.cadastro.BaseActivity;

public class MenuSolicAbast extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A touch outside the dialog-styled window does not close it, so the user must pick an
        // option or go back.
        setFinishOnTouchOutside(false);

        setContentView(R.layout.menu_solic_abast);

        setToolBarInActivityAsDialog(R.id.toolbar, R.string.MENU_SOLIC_ABAST, -1);

        Button botaoAbrir = (Button)findViewById(R.id.menu_bt_solic_abast);
        Button botaoImportar = (Button)findViewById(R.id.menu_bt_importa_solic_abast);

        // The listener fields are initialized when the object is constructed, before onCreate
        // runs, so they are never null here.
        botaoAbrir.setOnClickListener(btAbrirClick);
        botaoImportar.setOnClickListener(btImportarClick);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    View.OnClickListener btAbrirClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(getContext(), ListaSolicAbast.class));
            // Finishing right after starting the target removes this menu from the back stack.
            finish();
        }
    };

    View.OnClickListener btImportarClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(getContext(), TelaFiltroImportaSolicAbast.class));
            finish();
        }
    };

}
