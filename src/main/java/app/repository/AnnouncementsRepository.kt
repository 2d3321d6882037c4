package app.repository

/** Where the in-app announcements come from (the backend, through [AnnouncementsRepositoryImpl]). */
interface AnnouncementsRepository
