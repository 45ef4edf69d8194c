/*
 * An immutable record of codiempr, numeimpl and descricao, all strings, compared by value.
 */
package br.com.selsaren.MB.model

data class Implemento (val codiempr:String, val numeimpl:String, val descricao:String)
