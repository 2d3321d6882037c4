package app.repository

/** Hands the home view models the repository that their announcement job reads from. */
class AnnouncementsUseCase(val repository: AnnouncementsRepository)
