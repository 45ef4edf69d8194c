/*
 * Holds a generation timestamp string and an ordered list of CTFrota entries, and builds two fixed
 * sample trees of that data. Entries go in through either addFrota overload and come out through
 * getListFrota, which hands back the same list the object appends to. Both sample builders create
 * a fresh ConsultaTecnicaMB rather than filling this one: one spreads child records across seven
 * entries, the other packs one record of each child kind into a single entry. Every value, numeric
 * or timestamp, is carried as a String with no parsing or validation.
 */
package br.com.selsaren.MB.model.consultatecnica;

import java.util.ArrayList;

/**
 * Plain mutable holder with no constructor logic, so a new instance starts with no timestamp and
 * an empty list.
 */
public class ConsultaTecnicaMB {
    /**
     * Null until setDataHoraGeracao is called; stored exactly as given, so its format is whatever
     * the caller supplies (the samples use day/month/year hour:minute).
     */
    private String                                  dataHoraGeracao;
    /**
     * final keeps the list reference fixed for the object's lifetime, so callers of getListFrota
     * and addFrota work on one shared list; its contents still change, and duplicate or null
     * entries are accepted because ArrayList allows both.
     */
    private final ArrayList<CTFrota>                listFrota = new ArrayList<>();

    public String getDataHoraGeracao() {
        return dataHoraGeracao;
    }

    public void setDataHoraGeracao(String dataHoraGeracao) {
        this.dataHoraGeracao = dataHoraGeracao;
    }

    /**
     * Appends the given instance itself, not a copy, so later changes to that CTFrota show through
     * this list; insertion order is kept.
     */
    public void addFrota(CTFrota frota) {
        listFrota.add(frota);
    }

    /**
     * Shortcut that builds a new CTFrota, sets only these three fields and appends it; no other
     * field of that entry is set here.
     */
    public void addFrota(String espe, String empr, String equi) {
        CTFrota frota = new CTFrota();

        frota.setEspe(espe);
        frota.setEmpr(empr);
        frota.setEqui(equi);

        listFrota.add(frota);
    }

    /**
     * Returns the internal list, not a copy, so adding to or removing from it changes this object
     * directly.
     */
    public ArrayList<CTFrota> getListFrota() {
        return listFrota;
    }

    /**
     * Ignores this instance and returns a separate object whose list holds seven entries in
     * insertion order: frota, frotaA to frotaE, then frotaF. The first six each get one child
     * record of a different kind, and frotaF gets two of every kind, so consumers see both single
     * and repeated children.
     */
    public ConsultaTecnicaMB getObjetosExemplo() {
        ConsultaTecnicaMB transMB;
        CTFrota frota;

        transMB = new ConsultaTecnicaMB();

        transMB.setDataHoraGeracao("01/10/2020 14:15");

        // Only this entry gets the full set of scalar fields; the six entries built below set just
        // espe, empr and equi.
        frota = new CTFrota();

        frota.setEspe("1");
        frota.setEmpr("5");
        frota.setEqui("1050");

        frota.setIdClop("15");
        frota.setIdMode("25");

        frota.setCodiMedi("1");

        frota.setCodiSieq("3");
        frota.setCodiDiv3("5");

        frota.setAnoFabri("2000");
        frota.setAnoModel("2001");

        frota.setNumeChas("ABC-52000-TESTE");
        frota.setPlaca("CVB-1000");

        frota.setMediHodo("500.85");
        frota.setMediHori("725.25");
        frota.setVida("900.35");

        CTFrota frotaA = new CTFrota();

        frotaA.setEspe("1");
        frotaA.setEmpr("15");
        frotaA.setEqui("1200");

        CTFrota frotaB = new CTFrota();

        frotaB.setEspe("1");
        frotaB.setEmpr("10");
        frotaB.setEqui("900");

        CTFrota frotaC = new CTFrota();

        frotaC.setEspe("1");
        frotaC.setEmpr("15");
        frotaC.setEqui("1250");

        CTFrota frotaD = new CTFrota();

        frotaD.setEspe("1");
        frotaD.setEmpr("50");
        frotaD.setEqui("1555");

        CTFrota frotaE = new CTFrota();

        frotaE.setEspe("1");
        frotaE.setEmpr("60");
        frotaE.setEqui("1915");

        CTFrota frotaF = new CTFrota();

        frotaF.setEspe("1");
        frotaF.setEmpr("65");
        frotaF.setEqui("1970");

        // In the sample compartment and filter records desv equals uso minus reco, for example
        // 1150 - 1000 = 150 here and 4550 - 4000 = 550 for compFrotaFB; this class stores the
        // strings as written and never computes or checks that relation, so edited samples keep it
        // only if written that way.
        CTCompartimento compFrotaA = new CTCompartimento();

        compFrotaA.setComp("500");
        compFrotaA.setReco("1000");
        compFrotaA.setUso("1150");
        compFrotaA.setDesv("150");

        compFrotaA.setDoc("125850");

        compFrotaA.setData("28/09/2020 16:35");

        CTCompartimento compFrotaFA = new CTCompartimento();

        compFrotaFA.setComp("600");
        compFrotaFA.setReco("2000");
        compFrotaFA.setUso("2250");
        compFrotaFA.setDesv("250");

        compFrotaFA.setDoc("125875");

        compFrotaFA.setData("28/09/2020 16:43");

        CTCompartimento compFrotaFB = new CTCompartimento();

        compFrotaFB.setComp("700");
        compFrotaFB.setReco("4000");
        compFrotaFB.setUso("4550");
        compFrotaFB.setDesv("550");

        compFrotaFB.setDoc("125880");

        compFrotaFB.setData("28/09/2020 17:00");

        // Variable suffixes do not always match the entry each record ends up on: compFrotaA goes
        // to frota, filFrotaB to frotaA and combFrotaC to frotaB, while prevFrotaC, transFrotaD
        // and ofFrotaE do go to frotaC, frotaD and frotaE.
        CTFiltro filFrotaB = new CTFiltro();

        filFrotaB.setFilt("100");
        filFrotaB.setReco("6000");
        filFrotaB.setUso("6150");
        filFrotaB.setDesv("150");

        filFrotaB.setDoc("125890");

        filFrotaB.setData("28/09/2020 20:35");
        filFrotaB.setTipo("T.F.");
        filFrotaB.setInfo("Teste A");

        CTFiltro filFrotaFA = new CTFiltro();

        filFrotaFA.setFilt("200");
        filFrotaFA.setReco("7000");
        filFrotaFA.setUso("7150");
        filFrotaFA.setDesv("150");

        filFrotaFA.setDoc("125893");

        filFrotaFA.setData("28/09/2020 20:50");
        filFrotaFA.setTipo("T.F.");
        filFrotaFA.setInfo("Teste B");

        CTFiltro filFrotaFB = new CTFiltro();

        filFrotaFB.setFilt("300");
        filFrotaFB.setReco("8000");
        filFrotaFB.setUso("8150");
        filFrotaFB.setDesv("150");

        filFrotaFB.setDoc("125897");

        filFrotaFB.setData("28/09/2020 21:50");
        filFrotaFB.setTipo("T.F.");
        filFrotaFB.setInfo("Teste C");

        CTCombustivel combFrotaC = new CTCombustivel();

        combFrotaC.setMate("500");
        combFrotaC.setCapaTanq("60");

        combFrotaC.setConsPadr("9.85");
        combFrotaC.setConsReal("8.05");

        combFrotaC.setQtdAbast("40.55");

        CTCombustivel combFrotaFA = new CTCombustivel();

        combFrotaFA.setMate("525");
        combFrotaFA.setCapaTanq("75");

        combFrotaFA.setConsPadr("13.5");
        combFrotaFA.setConsReal("12.75");

        combFrotaFA.setQtdAbast("41.05");

        CTCombustivel combFrotaFB = new CTCombustivel();

        combFrotaFB.setMate("530");
        combFrotaFB.setCapaTanq("40");

        combFrotaFB.setConsPadr("15");
        combFrotaFB.setConsReal("14.75");

        combFrotaFB.setQtdAbast("36.5");

        CTPreventiva prevFrotaC = new CTPreventiva();

        prevFrotaC.setPlano("5000");
        prevFrotaC.setCodiUnid("5");
        prevFrotaC.setCodiSetr("15");

        prevFrotaC.setPeriUso("7500.5");
        prevFrotaC.setPeriDesv("300.55");

        prevFrotaC.setData("01/01/2021 08:00");

        // Together with prevFrotaC and prevFrotaFB this gives periDesv samples that are positive,
        // negative and zero, so code reading that field meets all three signs.
        CTPreventiva prevFrotaFA = new CTPreventiva();

        prevFrotaFA.setPlano("3500");
        prevFrotaFA.setCodiUnid("7");
        prevFrotaFA.setCodiSetr("21");

        prevFrotaFA.setPeriUso("75");
        prevFrotaFA.setPeriDesv("-250");

        prevFrotaFA.setData("01/01/2021 08:35");

        CTPreventiva prevFrotaFB = new CTPreventiva();

        prevFrotaFB.setPlano("500");
        prevFrotaFB.setCodiUnid("9");
        prevFrotaFB.setCodiSetr("650");

        prevFrotaFB.setPeriUso("1000");
        prevFrotaFB.setPeriDesv("0");

        prevFrotaFB.setData("01/01/2021 08:55");

        CTTransferencia transFrotaD = new CTTransferencia();

        transFrotaD.setCodiDiv3("250");
        // periodo is one string holding both ends of a range joined by " - "; qtdDia is set on its
        // own and is not computed from that range.
        transFrotaD.setPeriodo("20/12/2020 15:50 - 21/12/2020 08:50");

        transFrotaD.setQtdDia("1.25");

        CTTransferencia transFrotaFA = new CTTransferencia();

        transFrotaFA.setCodiDiv3("300");
        transFrotaFA.setPeriodo("20/12/2020 19:00 - 22/12/2020 16:50");

        transFrotaFA.setQtdDia("2.60");

        CTTransferencia transFrotaFB = new CTTransferencia();

        transFrotaFB.setCodiDiv3("315");
        transFrotaFB.setPeriodo("20/12/2020 21:00 - 24/12/2020 08:50");

        transFrotaFB.setQtdDia("5.15");

        CTOficina ofFrotaE = new CTOficina();

        // div2NumeOS packs two parts separated by a slash into one string; the preOS samples use
        // both "0" here and in ofFrotaFA and "1" in ofFrotaFB.
        ofFrotaE.setDiv2NumeOS("1/9000500");
        ofFrotaE.setPreOS("0");

        ofFrotaE.setDhAbre("20/12/2020 16:05");
        ofFrotaE.setDhPrevisao("20/12/2020 21:30");
        ofFrotaE.setDhFecha("20/12/2020 22:45");

        ofFrotaE.setCodiPoma("15");
        ofFrotaE.setCodiSetr("30");

        CTOficina ofFrotaFA = new CTOficina();

        ofFrotaFA.setDiv2NumeOS("1/9001250");
        ofFrotaFA.setPreOS("0");

        ofFrotaFA.setDhAbre("22/12/2020 16:05");
        ofFrotaFA.setDhPrevisao("22/12/2020 21:30");
        ofFrotaFA.setDhFecha("23/12/2020 23:45");

        ofFrotaFA.setCodiPoma("50");
        ofFrotaFA.setCodiSetr("75");

        CTOficina ofFrotaFB = new CTOficina();

        ofFrotaFB.setDiv2NumeOS("1/9051250");
        ofFrotaFB.setPreOS("1");

        ofFrotaFB.setDhAbre("22/12/2020 16:05");
        ofFrotaFB.setDhPrevisao("23/12/2020 18:30");
        ofFrotaFB.setDhFecha("23/12/2020 18:45");

        ofFrotaFB.setCodiPoma("80");
        ofFrotaFB.setCodiSetr("90");

        // Children are attached only after every record is filled in; this pairing, not the
        // variable names, decides which entry receives each record.
        frota.addCTCompartimento(compFrotaA);
        frotaA.addCTFiltro(filFrotaB);
        frotaB.addCTCombustivel(combFrotaC);
        frotaC.addCTPreventiva(prevFrotaC);
        frotaD.addCTTransferencia(transFrotaD);
        frotaE.addCTOficina(ofFrotaE);

        // frotaF gets two records of each of the six kinds, with the FA record always added before
        // the FB one.
        frotaF.addCTCompartimento(compFrotaFA);
        frotaF.addCTCompartimento(compFrotaFB);
        frotaF.addCTFiltro(filFrotaFA);
        frotaF.addCTFiltro(filFrotaFB);
        frotaF.addCTCombustivel(combFrotaFA);
        frotaF.addCTCombustivel(combFrotaFB);
        frotaF.addCTPreventiva(prevFrotaFA);
        frotaF.addCTPreventiva(prevFrotaFB);
        frotaF.addCTTransferencia(transFrotaFA);
        frotaF.addCTTransferencia(transFrotaFB);
        frotaF.addCTOficina(ofFrotaFA);
        frotaF.addCTOficina(ofFrotaFB);

        // The order of these calls is the order in which getListFrota returns the entries.
        transMB.addFrota(frota);
        transMB.addFrota(frotaA);
        transMB.addFrota(frotaB);
        transMB.addFrota(frotaC);
        transMB.addFrota(frotaD);
        transMB.addFrota(frotaE);
        transMB.addFrota(frotaF);

        return transMB;
    }

    /**
     * Uses the same timestamp, the same first entry and the same six child records, value for
     * value, as getObjetosExemplo, but hangs all six off that single entry; like the other builder
     * it ignores this instance and returns a new object.
     */
    public ConsultaTecnicaMB getObjetoExemplo() {
        ConsultaTecnicaMB transMB;
        CTFrota frota;

        transMB = new ConsultaTecnicaMB();

        transMB.setDataHoraGeracao("01/10/2020 14:15");

        frota = new CTFrota();

        frota.setEspe("1");
        frota.setEmpr("5");
        frota.setEqui("1050");

        frota.setIdClop("15");
        frota.setIdMode("25");

        frota.setCodiMedi("1");

        frota.setCodiSieq("3");
        frota.setCodiDiv3("5");

        frota.setAnoFabri("2000");
        frota.setAnoModel("2001");

        frota.setNumeChas("ABC-52000-TESTE");
        frota.setPlaca("CVB-1000");

        frota.setMediHodo("500.85");
        frota.setMediHori("725.25");
        frota.setVida("900.35");

        CTCompartimento compFrotaA = new CTCompartimento();

        compFrotaA.setComp("500");
        compFrotaA.setReco("1000");
        compFrotaA.setUso("1150");
        compFrotaA.setDesv("150");

        compFrotaA.setDoc("125850");

        compFrotaA.setData("28/09/2020 16:35");

        CTFiltro filFrotaB = new CTFiltro();

        filFrotaB.setFilt("100");
        filFrotaB.setReco("6000");
        filFrotaB.setUso("6150");
        filFrotaB.setDesv("150");

        filFrotaB.setDoc("125890");

        filFrotaB.setData("28/09/2020 20:35");
        filFrotaB.setTipo("T.F.");
        filFrotaB.setInfo("Teste A");

        CTCombustivel combFrotaC = new CTCombustivel();

        combFrotaC.setMate("500");
        combFrotaC.setCapaTanq("60");

        combFrotaC.setConsPadr("9.85");
        combFrotaC.setConsReal("8.05");

        combFrotaC.setQtdAbast("40.55");

        CTPreventiva prevFrotaC = new CTPreventiva();

        prevFrotaC.setPlano("5000");
        prevFrotaC.setCodiUnid("5");
        prevFrotaC.setCodiSetr("15");

        prevFrotaC.setPeriUso("7500.5");
        prevFrotaC.setPeriDesv("300.55");

        prevFrotaC.setData("01/01/2021 08:00");

        CTTransferencia transFrotaD = new CTTransferencia();

        transFrotaD.setCodiDiv3("250");
        transFrotaD.setPeriodo("20/12/2020 15:50 - 21/12/2020 08:50");

        transFrotaD.setQtdDia("1.25");

        CTOficina ofFrotaE = new CTOficina();

        ofFrotaE.setDiv2NumeOS("1/9000500");
        ofFrotaE.setPreOS("0");

        ofFrotaE.setDhAbre("20/12/2020 16:05");
        ofFrotaE.setDhPrevisao("20/12/2020 21:30");
        ofFrotaE.setDhFecha("20/12/2020 22:45");

        ofFrotaE.setCodiPoma("15");
        ofFrotaE.setCodiSetr("30");

        // Unlike the seven-entry builder, every child goes onto frota here, whatever suffix its
        // variable name carries.
        frota.addCTCompartimento(compFrotaA);
        frota.addCTFiltro(filFrotaB);
        frota.addCTCombustivel(combFrotaC);
        frota.addCTPreventiva(prevFrotaC);
        frota.addCTTransferencia(transFrotaD);
        frota.addCTOficina(ofFrotaE);

        // The returned list holds exactly this one entry.
        transMB.addFrota(frota);

        return transMB;
    }
}
