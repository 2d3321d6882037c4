package loader

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the For-you feed's load work, one job at a time. A refresh shuts [executor] down and puts
 * a fresh loader in its place (CampaignCallback id 22).
 */
class FeedLoader {
    @JvmField val executor: ExecutorService = Executors.newSingleThreadExecutor()
}
