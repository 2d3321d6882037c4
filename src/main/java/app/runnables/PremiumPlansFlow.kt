package app.runnables

/** The premium plans flow; each [Entry] is one step whose [action] runs when it is reached. */
class PremiumPlansFlow {
    class Entry(val action: Runnable)
}
