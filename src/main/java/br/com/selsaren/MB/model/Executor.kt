/*
 * An immutable record of codiExec, desc and codiBarra, with equality by value.
 */
package br.com.selsaren.MB.model

data class Executor(val codiExec:String, val desc:String, val codiBarra:String)
