package app.useranalysis;

/**
 * A user's activity counts, as the user analysis reads them. purchaseOrderCount may be null.
 */
public final class UserAnalysisModel {
	public final int ratingsCount;
	public final int reviewsCount;
	public final Integer purchaseOrderCount;
	public final int wishlistCount;
	public final int userVintagesCount;

	public UserAnalysisModel(int ratingsCount, int reviewsCount, Integer purchaseOrderCount, int wishlistCount, int userVintagesCount) {
		this.ratingsCount = ratingsCount;
		this.reviewsCount = reviewsCount;
		this.purchaseOrderCount = purchaseOrderCount;
		this.wishlistCount = wishlistCount;
		this.userVintagesCount = userVintagesCount;
	}
}
