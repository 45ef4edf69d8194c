/*
 * An immutable record of codiMoto, desc, senha and codiBarra, compared by value.
 */
package br.com.selsaren.MB.model

data class Motorista(val codiMoto:String, val desc:String, val senha:String, val codiBarra:String)
