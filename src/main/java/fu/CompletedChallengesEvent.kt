package fu

/** Posted when a scan or rating completed adventure challenges; holds the completed challenges. */
class CompletedChallengesEvent(@JvmField val challenges: List<*>)
