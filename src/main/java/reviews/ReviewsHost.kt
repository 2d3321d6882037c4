package reviews

/** The screen that hosts a wine's review tabs; the tabs keep it as their owner. */
interface ReviewsHost
