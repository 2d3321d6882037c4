package updates

/** Posted on the event bus once a vintage's data was saved again, so screens showing it reload. */
class VintageRefreshEvent(val vintageId: Long?)
