package experiments

/** The search screen experiment. */
object SearchExperiment {
    /** How search results are grouped into categories in each variant. */
    enum class CategoryConfig {
        VARIANT_A,
        VARIANT_B,
    }
}
