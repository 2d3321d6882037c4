/*
 * Lists the two banner actions, skip and click, with lower-case constant names.
 */
package com.soltator.jsonModels

enum class BannerAction {
    skip,
    click,
}
