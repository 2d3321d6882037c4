/*
 * Pairs a nullable count with a nullable score as a Java-serializable value.
 */
package com.soltator.jsonModels

import java.io.Serializable

data class Stats(val count: Int?, val score: Int?) : Serializable
