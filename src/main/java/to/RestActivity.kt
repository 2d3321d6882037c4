package to

import com.soltator.activities.BaseActivity
import com.soltator.retrofit.SoltatorGoRestInterface

/** A screen that talks to the REST API through the injected [api] client. */
abstract class RestActivity : BaseActivity() {
    lateinit var api: SoltatorGoRestInterface
}
