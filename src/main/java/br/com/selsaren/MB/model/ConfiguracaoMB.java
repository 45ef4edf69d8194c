/*
 * Extends the base configuration with 72 more settings, each stored as a String and exposed only
 * through a read-only getter. The class has no setters and no constructor, so nothing in it
 * assigns a value, and each getter returns null until its field is filled from outside these
 * methods. Flags and numbers are both kept as raw text, which leaves parsing and comparison to
 * whoever reads them. getQtdConfig reports the base count plus these 72, so the total covers every
 * setting the class adds.
 */
package br.com.selsaren.MB.model;

import br.com.selsaren.model.Configuracao;

public class ConfiguracaoMB extends Configuracao{
    /**
     * No field has an initializer, so each starts as null. A caller comparing a flag must put the
     * literal first or check for null before calling a method on the value.
     */
    private String habilita_turno;
    private String habilita_operacao;
    private String habilita_edicao;
    private String limite_tanque;
    private String habilita_ponto;
    private String utiliza_compartimento;
    private String libera_lubrificante;
    private String consiste_qtdlubr;
    private String trava_troca;
    private String trava_remonta;
    private String utiliza_filtro;
    private String trava_medicao;
    private String exibe_medicao;
    private String exibe_capacidade;
    /**
     * Limits are kept as text: a caller that needs a number must parse it and decide how to treat
     * null or non-numeric text, since nothing here validates the value.
     */
    private String max_horimetro;
    private String max_hodometro;
    private String utiliza_usu_exec;
    private String tipo_ponto_abastecimento;
    private String informa_empresa;
    private String empresa_padrao;
    private String utiliza_comb_padrao;
    private String carrega_leitura_inicial;
    private String calcula_leitura_final;
    private String apontar_abastecimento;
    private String apontar_lubrificacao;
    private String apontar_filtro;
    private String consistir_setor;
    private String tipo_filtro_comb;
    private String tipo_filtro_lubr;
    private String descr_equipamento;
    private String filtrar_equip_setor;
    private String consistir_setor_ponto;
    private String filtrar_setor_ponto;
    private String habilitar_lavagem;
    private String habilitar_leitura_medidor;
    private String habilitar_manutencao_basica;
    private String exibir_validacao_motorista;
    private String utilizar_qrcode_empr_equi;
    private String utilizar_qrcode_motorista;
    private String imprimir_manutencao_basica;
    private String habilita_login_combustivel;
    private String habilita_login_bomba;
    private String utiliza_usu_moto;
    private String exibe_medicao_desc_pesq;
    private String exibir_consulta_tecnica_mb;
    /**
     * A numeric setting held as text, such as "2"; conversion and range checks are left to the
     * reader.
     */
    private String numero_casa_decimal_qtd_comb;
    private String json_consulta_tecnica_mb;
    private String opcao_sorteio_foto_bomba;
    private String habilitar_solic_abastec;
	private String opcao_sorteio_ft_solic_abastec;
	private String obrigar_foto_solic_abastec;
	private String importar_ft_solic_abastec;
	private String permite_informar_amostragem;
	/**
	 * Held as text like the rest; any conversion to a number, and any handling of null, happens
	 * outside this class.
	 */
	private String fator_escala_foto;
	private String obrigar_foto_manut_medidor;
	private String habilitar_transf_setor;
    private String utiliza_assinatura;
    private String utiliza_texto_assinatura;
    private String texto_assinatura;
    private String utilizar_nfc_empr_equi;
    private String utilizar_nfc_motorista;
    private String utilizar_nfc_executor;
	private String obriga_foto_ficha_mb_comb;
	private String obriga_foto_ficha_mb_lubr;
	private String obriga_foto_ficha_mb_filt;
    private String consiste_consumo_comb;
    private String tipo_msg_consumo_comb;
    private String obriga_foto_consumo_comb_erro;
    private String habilitar_abastecimento;
    private String exibir_consulta_consumo;
    private String utiliza_validacao_placa;
    private String valida_PA_leitura_bomba_aberta;

    /**
     * 72 equals the number of fields declared in this class, from habilita_turno through
     * valida_PA_leitura_bomba_aberta, so adding or removing a field needs this constant changed to
     * match. With a base count of N, the result is N + 72.
     */
    @Override
    public int getQtdConfig() {
        return super.getQtdConfig() + 72;
    }

    /**
     * Getters follow no strict field order; each one returns its field unchanged, null included.
     */
    public String getConsiste_consumo_comb() {
        return consiste_consumo_comb;
    }

	public String getObriga_foto_consumo_comb_erro() {
		return obriga_foto_consumo_comb_erro;
	}

	/**
	 * These one-line getters behave the same as the longer ones below: no copy, no default, and
	 * null passed straight through.
	 */
	public String getHabilita_turno() { return habilita_turno; }

    public String getHabilita_operacao() { return habilita_operacao; }

    public String getHabilita_edicao() { return habilita_edicao; }

    public String getLimite_tanque() { return limite_tanque; }

    public String getUtiliza_compartimento() { return utiliza_compartimento; }

    public String getLibera_lubrificante() { return libera_lubrificante; }

    public String getConsiste_qtdlubr() { return consiste_qtdlubr; }

    public String getTrava_troca() { return trava_troca; }

    public String getTrava_remonta() { return trava_remonta; }

    public String getUtiliza_filtro() { return utiliza_filtro; }

    public String getHabilita_ponto() {
        return habilita_ponto;
    }

    public String getTrava_medicao() {
        return trava_medicao;
    }

    public String getExibe_medicao() {
        return exibe_medicao;
    }

    public String getExibe_capacidade() {
        return exibe_capacidade;
    }

    public String getMax_horimetro() {
        return max_horimetro;
    }

    public String getMax_hodometro() {
        return max_hodometro;
    }

    public String getUtiliza_usu_exec() {
        return utiliza_usu_exec;
    }

    public String getTipo_ponto_abastecimento() {
        return tipo_ponto_abastecimento;
    }

    public String getInforma_empresa() {
        return informa_empresa;
    }

    public String getEmpresa_padrao() {
        return empresa_padrao;
    }
    
    public String getUtiliza_comb_padrao() {
        return utiliza_comb_padrao;
    }
    
    /**
     * No trimming or case change is applied, so " 1" and "1" stay distinct values for the caller.
     */
    public String getCarrega_leitura_inicial() { return carrega_leitura_inicial; }

    public String getCalcula_leitura_final() {return calcula_leitura_final; }

    public String getApontar_abastecimento() {
        return apontar_abastecimento;
    }

    public String getApontar_lubrificacao() {
        return apontar_lubrificacao;
    }

    public String getApontar_filtro() {
        return apontar_filtro;
    }

    public String getConsistir_setor() {
        return consistir_setor;
    }

    public String getTipo_filtro_comb() {
        return tipo_filtro_comb;
    }

    public String getTipo_filtro_lubr() {
        return tipo_filtro_lubr;
    }

    public String getDescr_equipamento() {
        return descr_equipamento;
    }

    public String getFiltrar_equip_setor() {
        return filtrar_equip_setor;
    }

    public String getConsistir_setor_ponto() {
        return consistir_setor_ponto;
    }

    public String getFiltrar_setor_ponto() {
        return filtrar_setor_ponto;
    }

    public String getHabilitar_lavagem() {
        return habilitar_lavagem;
    }

    public String getHabilitar_leitura_medidor() {
        return habilitar_leitura_medidor;
    }

    public String getHabilitar_manutencao_basica() {
        return habilitar_manutencao_basica;
    }

    public String getExibir_validacao_motorista() {
        return exibir_validacao_motorista;
    }

    public String getUtilizar_qrcode_empr_equi() {
        return utilizar_qrcode_empr_equi;
    }

    public String getUtilizar_qrcode_motorista() {
        return utilizar_qrcode_motorista;
    }

    public String getImprimir_manutencao_basica() {
        return imprimir_manutencao_basica;
    }

    public String getHabilita_login_combustivel() {
        return habilita_login_combustivel;
    }

    public String getHabilita_login_bomba() {
        return habilita_login_bomba;
    }

    public String getUtiliza_usu_moto() {
        return utiliza_usu_moto;
    }

    public String getExibe_medicao_desc_pesq() {
        return exibe_medicao_desc_pesq;
    }

    public String getExibir_consulta_tecnica_mb() {
        return exibir_consulta_tecnica_mb;
    }

    /**
     * Returned as stored text; the reader must convert it and handle null before using it as a
     * number.
     */
    public String getNumero_casa_decimal_qtd_comb() {
        return numero_casa_decimal_qtd_comb;
    }

    /**
     * Returned without parsing. If it is handed to ConfigConsultaTecnica.loadFromJson, null or
     * empty yields all six options off and any ';' is read as ','.
     */
    public String getJson_consulta_tecnica_mb() {
        return json_consulta_tecnica_mb;
    }

    public String getOpcao_sorteio_foto_bomba() {
        return opcao_sorteio_foto_bomba;
    }

    public String getHabilitar_solic_abastec() {
        return habilitar_solic_abastec;
    }

    public String getOpcao_sorteio_ft_solic_abastec() {
		return opcao_sorteio_ft_solic_abastec;
	}

    public String getObrigar_foto_solic_abastec() {
		return obrigar_foto_solic_abastec;
	}

	public String getImportar_ft_solic_abastec() {
		return importar_ft_solic_abastec;
	}
	
	public String getPermite_informar_amostragem() {
		return permite_informar_amostragem;
	}

	public String getFator_escala_foto() {
		return fator_escala_foto;
	}

	public String getObrigar_foto_manut_medidor() {
	    return obrigar_foto_manut_medidor;
    }

    public String getHabilitar_transf_setor() {
		return habilitar_transf_setor;
	}

    public String getUtiliza_assinatura(){
    return utiliza_assinatura;
}
    public String getUtiliza_texto_assinatura(){
        return utiliza_texto_assinatura;
    }

    /**
     * May be null even when utiliza_texto_assinatura holds a value, since nothing here links the
     * two fields.
     */
    public String getTexto_assinatura(){
        return texto_assinatura;
    }

    /*configurações NFC*/
    public String getUtilizar_nfc_empr_equi(){
        return utilizar_nfc_empr_equi;
    }

    public String getUtilizar_nfc_motorista() {
        return utilizar_nfc_motorista;
    }

    public String getUtilizar_nfc_executor() {
        return utilizar_nfc_executor;
    }

	public String getObriga_foto_ficha_mb_comb() {
		return obriga_foto_ficha_mb_comb;
	}

	public String getObriga_foto_ficha_mb_lubr() {
		return obriga_foto_ficha_mb_lubr;
	}

	public String getObriga_foto_ficha_mb_filt() {
		return obriga_foto_ficha_mb_filt;
	}

    public String getTipo_msg_consumo_comb() {
        return tipo_msg_consumo_comb;
    }

    public String getHabilitar_abastecimento() {
        return habilitar_abastecimento;
    }

    public String getExibir_consulta_consumo() {
        return exibir_consulta_consumo;
    }

	public String getUtiliza_validacao_placa() {
		return utiliza_validacao_placa;
	}

	/**
	 * Last of the 72 getters; a new setting needs its own field above, a getter, and a matching
	 * increase of the count in getQtdConfig.
	 */
	public String getValida_PA_leitura_bomba_aberta() {
		return valida_PA_leitura_bomba_aberta;
	}
}
