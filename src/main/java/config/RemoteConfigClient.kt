package config

import abtesting.AbTestingException
import configcache.ConfigCache
import org.json.JSONArray

/**
 * Remote config: the activated and fetched config caches and the A/B-testing store that gets the
 * experiments of each fetched template.
 */
class RemoteConfigClient(val activatedConfigsCache: ConfigCache, val fetchedConfigsCache: ConfigCache, val abTesting: AbTesting?) {
    /** Keeps the running experiments; a new list replaces all earlier ones. */
    class AbTesting {
        @Volatile
        var experiments: List<Map<String, String>> = emptyList()
            private set

        @Throws(AbTestingException::class)
        fun replaceAllExperiments(list: List<Map<String, String>>) {
            for (experiment in list) {
                if (experiment["experimentId"].isNullOrEmpty()) {
                    throw AbTestingException("Experiment has no experimentId: $experiment")
                }
            }
            experiments = list
        }
    }

    companion object {
        /** Each JSON object of the array becomes a map of its string values. */
        @JvmStatic
        fun toExperimentList(array: JSONArray): List<Map<String, String>> {
            val list = ArrayList<Map<String, String>>(array.length())
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                val map = HashMap<String, String>()
                for (key in item.keys()) {
                    map[key] = item.getString(key)
                }
                list.add(map)
            }
            return list
        }
    }
}
