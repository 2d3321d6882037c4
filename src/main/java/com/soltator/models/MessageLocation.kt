/*
 * Four places a message can appear, named in lower case.
 */
package com.soltator.models

enum class MessageLocation {
    banner,
    success,
    confirm,
    answer
}
