/*
 * Holds name and winery, with optional country, region, comments, type id and grape list.
 */
package com.soltator.requestbodies

class LightWineBody(var name: String, var light_winery: String, var light_country: String?, var light_region: String?, var comments: String?, var type_id: Int?, var grapes: List<Long>?)
