/*
 * Resets per-user state on logout: it re-arms the premium onboarding questions, empties the
 * in-memory home menu cache, removes three stored home menu keys and deletes both home menu
 * tables.
 */
package app.subscription

import app.repository.HomeMenuRepositoryImpl

suspend fun clearUserData(useCase: LogoutUseCase) {
    // Setting this back to false lets shouldShowOnboardingQuestions consider the questions again
    // for the next user.
    useCase.premiumOnboardingQuestionsUseCase.questionsDismissed = false
    // Clear the cached home menu and its stored state
    val homeMenuUseCase = useCase.homeMenuUseCase
    homeMenuUseCase.cache.clear()
    // The cast throws ClassCastException if menuApi is any other implementation, so this reset
    // needs the HomeMenuRepositoryImpl one.
    val localDataSource = (homeMenuUseCase.menuApi as HomeMenuRepositoryImpl).localDataSource
    localDataSource.keyValueStore.remove("home_menu_items_session_count")
    localDataSource.keyValueStore.remove("home_menu_expand_state")
    localDataSource.keyValueStore.remove("user_segment")
    localDataSource.daoSession.homeMenuEntityDao.deleteAll()
    localDataSource.daoSession.homeMenuSegmentEntityDao.deleteAll()
}
