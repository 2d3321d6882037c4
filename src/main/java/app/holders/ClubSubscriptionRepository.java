package app.holders;

/**
 * A pending capture request's completion side, kept by the capture pipeline until the capture
 * has finished.
 */
public interface ClubSubscriptionRepository {
}
