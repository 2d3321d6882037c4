package tracking

object TrackingConstants {
    /**
     * The account id that the billing code treats as premium without a store purchase. No real
     * account has a negative id, so no account is premium through it: the store check decides.
     */
    const val IMPR_TRACKING_CONTAINER_ID: Long = -1L
}
