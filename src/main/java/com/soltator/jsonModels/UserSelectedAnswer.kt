/*
 * Holds the answer IDs picked for one question and that question's type, as a Java-serializable
 * value.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserSelectedAnswer(@SerializedName("question_id") val questionId: Int? = null,
                              @SerializedName("answer_ids") val answerIds: List<Int>? = null,
                              val questionType: String? = null) : Serializable
