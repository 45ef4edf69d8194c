/*
 * Gives typed access to the views of the lista_consulta_tecnica layout so callers do not repeat id
 * lookups and casts. The two inflate overloads inflate that layout and pass the resulting root to
 * bind. bind looks up every child view by resource id in a fixed order and either builds the
 * binding with all of them or throws, naming the first id it could not find. All fields are final
 * and set once by the private constructor, so an instance exists only through bind and every field
 * holds a non-null view from that one tree.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import br.com.selsaren.MB.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot. Each instance
 * is tied to the single view tree given to bind, so binding another inflation of the layout needs
 * a new instance.
 */
public final class ListaConsultaTecnicaBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout, and the object getRoot returns.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The first view bind looks up, so it decides the error message when the layout contains none of
   * the expected ids.
   */
  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Looked up by the platform id android.R.id.empty rather than an app id, so the layout must use
   * that framework id for this view.
   */
  @NonNull
  public final TextView empty;

  /**
   * This button and the next are only found and stored here; nothing in this class attaches
   * listeners to them.
   */
  @NonNull
  public final Button listaConsultaTecnicaBtConsultar;

  @NonNull
  public final Button listaConsultaTecnicaBtSair;

  @NonNull
  public final ScrollView listaConsultaTecnicaCabecalho;

  @NonNull
  public final LinearLayout listaConsultaTecnicaLlAbas;

  @NonNull
  public final SwitchCompat listaConsultaTecnicaSwitch;

  /**
   * Each of the thirteen TableRow fields has a TextView field with the same suffix (AnoFabr,
   * AnoModelo, Chassi and so on), but bind finds the row and the text view as two independent
   * lookups by separate ids.
   */
  @NonNull
  public final TableRow listaConsultaTecnicaTrAnoFabr;

  @NonNull
  public final TableRow listaConsultaTecnicaTrAnoModelo;

  @NonNull
  public final TableRow listaConsultaTecnicaTrChassi;

  @NonNull
  public final TableRow listaConsultaTecnicaTrFrota;

  @NonNull
  public final TableRow listaConsultaTecnicaTrHodo;

  @NonNull
  public final TableRow listaConsultaTecnicaTrHori;

  @NonNull
  public final TableRow listaConsultaTecnicaTrMedidor;

  @NonNull
  public final TableRow listaConsultaTecnicaTrModelo;

  @NonNull
  public final TableRow listaConsultaTecnicaTrOper;

  @NonNull
  public final TableRow listaConsultaTecnicaTrPlaca;

  @NonNull
  public final TableRow listaConsultaTecnicaTrSetor;

  @NonNull
  public final TableRow listaConsultaTecnicaTrSituFrota;

  @NonNull
  public final TableRow listaConsultaTecnicaTrVida;

  @NonNull
  public final TextView listaConsultaTecnicaTvAnoFabr;

  @NonNull
  public final TextView listaConsultaTecnicaTvAnoModelo;

  @NonNull
  public final TextView listaConsultaTecnicaTvChassi;

  /**
   * This field and DadosFrota2 come from two distinct ids and are separate views, not two
   * references to one view.
   */
  @NonNull
  public final TextView listaConsultaTecnicaTvDadosFrota;

  @NonNull
  public final TextView listaConsultaTecnicaTvDadosFrota2;

  /**
   * This field and DatahoraNenhumaInfo, together with the two DadosFrota fields, are the only
   * TextViews without a matching TableRow field.
   */
  @NonNull
  public final TextView listaConsultaTecnicaTvDatahoraGerada;

  @NonNull
  public final TextView listaConsultaTecnicaTvDatahoraNenhumaInfo;

  @NonNull
  public final TextView listaConsultaTecnicaTvFrota;

  @NonNull
  public final TextView listaConsultaTecnicaTvHodo;

  @NonNull
  public final TextView listaConsultaTecnicaTvHori;

  @NonNull
  public final TextView listaConsultaTecnicaTvMedidor;

  @NonNull
  public final TextView listaConsultaTecnicaTvModelo;

  @NonNull
  public final TextView listaConsultaTecnicaTvOper;

  @NonNull
  public final TextView listaConsultaTecnicaTvPlaca;

  @NonNull
  public final TextView listaConsultaTecnicaTvSetor;

  @NonNull
  public final TextView listaConsultaTecnicaTvSituFrota;

  @NonNull
  public final TextView listaConsultaTecnicaTvVida;

  /**
   * The pager and the TabLayout below are only looked up; nothing in this class links the tabs to
   * the pager's pages.
   */
  @NonNull
  public final ViewPager listaConsultaTecnicaViewpager;

  /**
   * Not found by id: bind fills it by casting the root view, so it is the same object as rootView
   * and getRoot().
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TabLayout tablayout;

  /**
   * Parameters are positional and many share a type, so swapping two TableRow or TextView
   * arguments here or at the call in bind still compiles but stores views in the wrong fields; the
   * order must match the call exactly.
   */
  private ListaConsultaTecnicaBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull TextView empty,
      @NonNull Button listaConsultaTecnicaBtConsultar, @NonNull Button listaConsultaTecnicaBtSair,
      @NonNull ScrollView listaConsultaTecnicaCabecalho,
      @NonNull LinearLayout listaConsultaTecnicaLlAbas,
      @NonNull SwitchCompat listaConsultaTecnicaSwitch,
      @NonNull TableRow listaConsultaTecnicaTrAnoFabr,
      @NonNull TableRow listaConsultaTecnicaTrAnoModelo,
      @NonNull TableRow listaConsultaTecnicaTrChassi, @NonNull TableRow listaConsultaTecnicaTrFrota,
      @NonNull TableRow listaConsultaTecnicaTrHodo, @NonNull TableRow listaConsultaTecnicaTrHori,
      @NonNull TableRow listaConsultaTecnicaTrMedidor,
      @NonNull TableRow listaConsultaTecnicaTrModelo, @NonNull TableRow listaConsultaTecnicaTrOper,
      @NonNull TableRow listaConsultaTecnicaTrPlaca, @NonNull TableRow listaConsultaTecnicaTrSetor,
      @NonNull TableRow listaConsultaTecnicaTrSituFrota,
      @NonNull TableRow listaConsultaTecnicaTrVida,
      @NonNull TextView listaConsultaTecnicaTvAnoFabr,
      @NonNull TextView listaConsultaTecnicaTvAnoModelo,
      @NonNull TextView listaConsultaTecnicaTvChassi,
      @NonNull TextView listaConsultaTecnicaTvDadosFrota,
      @NonNull TextView listaConsultaTecnicaTvDadosFrota2,
      @NonNull TextView listaConsultaTecnicaTvDatahoraGerada,
      @NonNull TextView listaConsultaTecnicaTvDatahoraNenhumaInfo,
      @NonNull TextView listaConsultaTecnicaTvFrota, @NonNull TextView listaConsultaTecnicaTvHodo,
      @NonNull TextView listaConsultaTecnicaTvHori,
      @NonNull TextView listaConsultaTecnicaTvMedidor,
      @NonNull TextView listaConsultaTecnicaTvModelo, @NonNull TextView listaConsultaTecnicaTvOper,
      @NonNull TextView listaConsultaTecnicaTvPlaca, @NonNull TextView listaConsultaTecnicaTvSetor,
      @NonNull TextView listaConsultaTecnicaTvSituFrota,
      @NonNull TextView listaConsultaTecnicaTvVida,
      @NonNull ViewPager listaConsultaTecnicaViewpager, @NonNull FrameLayout rootContainer,
      @NonNull TabLayout tablayout) {
    // Plain assignments with no checks; non-null values are guaranteed only because bind returns
    // early to the exception path when any lookup fails.
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.empty = empty;
    this.listaConsultaTecnicaBtConsultar = listaConsultaTecnicaBtConsultar;
    this.listaConsultaTecnicaBtSair = listaConsultaTecnicaBtSair;
    this.listaConsultaTecnicaCabecalho = listaConsultaTecnicaCabecalho;
    this.listaConsultaTecnicaLlAbas = listaConsultaTecnicaLlAbas;
    this.listaConsultaTecnicaSwitch = listaConsultaTecnicaSwitch;
    this.listaConsultaTecnicaTrAnoFabr = listaConsultaTecnicaTrAnoFabr;
    this.listaConsultaTecnicaTrAnoModelo = listaConsultaTecnicaTrAnoModelo;
    this.listaConsultaTecnicaTrChassi = listaConsultaTecnicaTrChassi;
    this.listaConsultaTecnicaTrFrota = listaConsultaTecnicaTrFrota;
    this.listaConsultaTecnicaTrHodo = listaConsultaTecnicaTrHodo;
    this.listaConsultaTecnicaTrHori = listaConsultaTecnicaTrHori;
    this.listaConsultaTecnicaTrMedidor = listaConsultaTecnicaTrMedidor;
    this.listaConsultaTecnicaTrModelo = listaConsultaTecnicaTrModelo;
    this.listaConsultaTecnicaTrOper = listaConsultaTecnicaTrOper;
    this.listaConsultaTecnicaTrPlaca = listaConsultaTecnicaTrPlaca;
    this.listaConsultaTecnicaTrSetor = listaConsultaTecnicaTrSetor;
    this.listaConsultaTecnicaTrSituFrota = listaConsultaTecnicaTrSituFrota;
    this.listaConsultaTecnicaTrVida = listaConsultaTecnicaTrVida;
    this.listaConsultaTecnicaTvAnoFabr = listaConsultaTecnicaTvAnoFabr;
    this.listaConsultaTecnicaTvAnoModelo = listaConsultaTecnicaTvAnoModelo;
    this.listaConsultaTecnicaTvChassi = listaConsultaTecnicaTvChassi;
    this.listaConsultaTecnicaTvDadosFrota = listaConsultaTecnicaTvDadosFrota;
    this.listaConsultaTecnicaTvDadosFrota2 = listaConsultaTecnicaTvDadosFrota2;
    this.listaConsultaTecnicaTvDatahoraGerada = listaConsultaTecnicaTvDatahoraGerada;
    this.listaConsultaTecnicaTvDatahoraNenhumaInfo = listaConsultaTecnicaTvDatahoraNenhumaInfo;
    this.listaConsultaTecnicaTvFrota = listaConsultaTecnicaTvFrota;
    this.listaConsultaTecnicaTvHodo = listaConsultaTecnicaTvHodo;
    this.listaConsultaTecnicaTvHori = listaConsultaTecnicaTvHori;
    this.listaConsultaTecnicaTvMedidor = listaConsultaTecnicaTvMedidor;
    this.listaConsultaTecnicaTvModelo = listaConsultaTecnicaTvModelo;
    this.listaConsultaTecnicaTvOper = listaConsultaTecnicaTvOper;
    this.listaConsultaTecnicaTvPlaca = listaConsultaTecnicaTvPlaca;
    this.listaConsultaTecnicaTvSetor = listaConsultaTecnicaTvSetor;
    this.listaConsultaTecnicaTvSituFrota = listaConsultaTecnicaTvSituFrota;
    this.listaConsultaTecnicaTvVida = listaConsultaTecnicaTvVida;
    this.listaConsultaTecnicaViewpager = listaConsultaTecnicaViewpager;
    this.rootContainer = rootContainer;
    this.tablayout = tablayout;
  }

  /**
   * Covariant override: the ViewBinding contract returns View, while this returns the concrete
   * FrameLayout root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience for the case without a parent. With no parent, LayoutInflater cannot turn the
   * layout root's layout_ attributes into LayoutParams, so the caller that later adds the view
   * supplies them.
   */
  @NonNull
  public static ListaConsultaTecnicaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the parent is never touched on
    // this path.
    return inflate(inflater, null, false);
  }

  /**
   * Main entry point. The parent is used for LayoutParams during inflation, and attachment is
   * handled separately below.
   */
  @NonNull
  public static ListaConsultaTecnicaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater returns the parent instead
    // of the layout root when attaching. bind needs the layout root to find its children and to
    // cast it to FrameLayout.
    View root = inflater.inflate(R.layout.lista_consulta_tecnica, parent, false);
    // Attaching manually after inflation gives the same result as inflating with attachToRoot
    // true, while keeping root as the layout's own top view.
    if (attachToParent) {
      // Precondition: with attachToParent true, parent must be non-null, or this call throws
      // NullPointerException before any binding is built.
      parent.addView(root);
    }
    // bind runs after attachment, so if a required view is missing, the exception is thrown with
    // root already added to parent.
    return bind(root);
  }

  /**
   * Works on any inflated instance of this layout, for example one inflated elsewhere. It throws
   * NullPointerException naming the first missing id, and it throws ClassCastException if a found
   * view or the root has an unexpected type.
   */
  @NonNull
  public static ListaConsultaTecnicaBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    // Every break leaves this block with id still holding the id that failed, and control jumps
    // past the return to the exception code. Reaching the return therefore means every lookup
    // succeeded.
    missingId: {
      id = R.id.content_container;
      // findChildViewById is generic and the cast to the declared type happens at this assignment,
      // so a view that exists with the id but has another class fails with ClassCastException, not
      // the missing-view message.
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // Lookups stop at the first miss. For example, if content_container is found but no view
      // carries android.R.id.empty, id holds this value when the break runs, and the message names
      // the framework resource (android:id/empty).
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_bt_consultar;
      Button listaConsultaTecnicaBtConsultar = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaBtConsultar == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_bt_sair;
      Button listaConsultaTecnicaBtSair = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaBtSair == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_cabecalho;
      ScrollView listaConsultaTecnicaCabecalho = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaCabecalho == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_ll_abas;
      LinearLayout listaConsultaTecnicaLlAbas = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaLlAbas == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_switch;
      // SwitchCompat comes from AppCompat, so the layout must use that class (or a subclass) for
      // this id, or the assignment cast fails.
      SwitchCompat listaConsultaTecnicaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaSwitch == null) {
        break missingId;
      }

      // From here the TableRow ids are looked up in alphabetical order of their suffixes, followed
      // by the TextView ids. That order, not layout order, decides which missing id is reported
      // when several are absent.
      id = R.id.lista_consulta_tecnica_tr_ano_fabr;
      TableRow listaConsultaTecnicaTrAnoFabr = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTrAnoFabr == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tr_ano_modelo;
      TableRow listaConsultaTecnicaTrAnoModelo = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTrAnoModelo == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tr_chassi;
      TableRow listaConsultaTecnicaTrChassi = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTrChassi == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tr_frota;
      TableRow listaConsultaTecnicaTrFrota = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTrFrota == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tr_hodo;
      TableRow listaConsultaTecnicaTrHodo = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTrHodo == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tr_hori;
      TableRow listaConsultaTecnicaTrHori = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTrHori == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tr_medidor;
      TableRow listaConsultaTecnicaTrMedidor = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTrMedidor == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tr_modelo;
      TableRow listaConsultaTecnicaTrModelo = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTrModelo == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tr_oper;
      TableRow listaConsultaTecnicaTrOper = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTrOper == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tr_placa;
      TableRow listaConsultaTecnicaTrPlaca = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTrPlaca == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tr_setor;
      TableRow listaConsultaTecnicaTrSetor = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTrSetor == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tr_situ_frota;
      TableRow listaConsultaTecnicaTrSituFrota = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTrSituFrota == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tr_vida;
      TableRow listaConsultaTecnicaTrVida = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTrVida == null) {
        break missingId;
      }

      // TextView lookups start here, after all TableRows, so a missing row is always reported
      // before a missing text view.
      id = R.id.lista_consulta_tecnica_tv_ano_fabr;
      TextView listaConsultaTecnicaTvAnoFabr = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvAnoFabr == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tv_ano_modelo;
      TextView listaConsultaTecnicaTvAnoModelo = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvAnoModelo == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tv_chassi;
      TextView listaConsultaTecnicaTvChassi = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvChassi == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tv_dados_frota;
      TextView listaConsultaTecnicaTvDadosFrota = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvDadosFrota == null) {
        break missingId;
      }

      // The id ending in _2 is distinct from dados_frota above, and both must be present for bind
      // to succeed.
      id = R.id.lista_consulta_tecnica_tv_dados_frota_2;
      TextView listaConsultaTecnicaTvDadosFrota2 = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvDadosFrota2 == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tv_datahora_gerada;
      TextView listaConsultaTecnicaTvDatahoraGerada = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvDatahoraGerada == null) {
        break missingId;
      }

      // Like the other fields, this view is required even if the screen shows it only in some
      // states; its absence from the layout makes bind throw.
      id = R.id.lista_consulta_tecnica_tv_datahora_nenhuma_info;
      TextView listaConsultaTecnicaTvDatahoraNenhumaInfo = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvDatahoraNenhumaInfo == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tv_frota;
      TextView listaConsultaTecnicaTvFrota = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvFrota == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tv_hodo;
      TextView listaConsultaTecnicaTvHodo = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvHodo == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tv_hori;
      TextView listaConsultaTecnicaTvHori = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvHori == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tv_medidor;
      TextView listaConsultaTecnicaTvMedidor = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvMedidor == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tv_modelo;
      TextView listaConsultaTecnicaTvModelo = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvModelo == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tv_oper;
      TextView listaConsultaTecnicaTvOper = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvOper == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tv_placa;
      TextView listaConsultaTecnicaTvPlaca = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvPlaca == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tv_setor;
      TextView listaConsultaTecnicaTvSetor = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvSetor == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tv_situ_frota;
      TextView listaConsultaTecnicaTvSituFrota = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvSituFrota == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_tv_vida;
      TextView listaConsultaTecnicaTvVida = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvVida == null) {
        break missingId;
      }

      // The last prefixed id. The ViewPager class here is the androidx.viewpager one, so the
      // layout must declare that class for the cast to succeed.
      id = R.id.lista_consulta_tecnica_viewpager;
      ViewPager listaConsultaTecnicaViewpager = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaViewpager == null) {
        break missingId;
      }

      // The cast happens before the tablayout lookup. If the root is not a FrameLayout, bind
      // throws ClassCastException here even when tablayout is also missing, and the missing-id
      // message is never produced.
      FrameLayout rootContainer = (FrameLayout) rootView;

      // The only id besides content_container and the framework empty id without the
      // lista_consulta_tecnica prefix, and it is looked up last.
      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      // rootView is cast a second time for the first argument, so rootView and rootContainer in
      // the new binding are the same FrameLayout.
      return new ListaConsultaTecnicaBinding((FrameLayout) rootView, contentContainer, empty,
          listaConsultaTecnicaBtConsultar, listaConsultaTecnicaBtSair, listaConsultaTecnicaCabecalho,
          listaConsultaTecnicaLlAbas, listaConsultaTecnicaSwitch, listaConsultaTecnicaTrAnoFabr,
          listaConsultaTecnicaTrAnoModelo, listaConsultaTecnicaTrChassi, listaConsultaTecnicaTrFrota,
          listaConsultaTecnicaTrHodo, listaConsultaTecnicaTrHori, listaConsultaTecnicaTrMedidor,
          listaConsultaTecnicaTrModelo, listaConsultaTecnicaTrOper, listaConsultaTecnicaTrPlaca,
          listaConsultaTecnicaTrSetor, listaConsultaTecnicaTrSituFrota, listaConsultaTecnicaTrVida,
          listaConsultaTecnicaTvAnoFabr, listaConsultaTecnicaTvAnoModelo, listaConsultaTecnicaTvChassi,
          listaConsultaTecnicaTvDadosFrota, listaConsultaTecnicaTvDadosFrota2,
          listaConsultaTecnicaTvDatahoraGerada, listaConsultaTecnicaTvDatahoraNenhumaInfo,
          listaConsultaTecnicaTvFrota, listaConsultaTecnicaTvHodo, listaConsultaTecnicaTvHori,
          listaConsultaTecnicaTvMedidor, listaConsultaTecnicaTvModelo, listaConsultaTecnicaTvOper,
          listaConsultaTecnicaTvPlaca, listaConsultaTecnicaTvSetor, listaConsultaTecnicaTvSituFrota,
          listaConsultaTecnicaTvVida, listaConsultaTecnicaViewpager, rootContainer, tablayout);
    }
    // Reached only through a break, with id set to the failed lookup. getResourceName turns it
    // into the package:type/entry form, which names the view in the message more usefully than the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, matching the @NonNull promise on every field: a binding is
    // never returned with any field null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
