package camera

import java.util.concurrent.Future

/** A camera request still in flight; dropping it cancels its [future]. */
class PendingRequest(val future: Future<*>)
