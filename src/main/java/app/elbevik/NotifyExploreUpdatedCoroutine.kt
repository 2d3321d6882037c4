package app.elbevik

// Tells observers that the explore results were updated.
internal suspend fun notifyExploreUpdated(viewModel: ExploreResultsViewModel) {
  // The value is always true, so only the emission itself signals an update.
  viewModel.priceEvents.emit(true);
}
