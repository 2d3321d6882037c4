package app.premium.data

/** Instructions (dish guides) loaded from the API; the implementation holds the client and dispatcher. */
interface InstructRepository
