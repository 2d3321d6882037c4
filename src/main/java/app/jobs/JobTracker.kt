package app.jobs

/** Marks the jobs of one camera session (the view model holds one for its lifetime). */
class JobTracker
