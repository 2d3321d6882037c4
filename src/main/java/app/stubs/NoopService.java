package app.stubs;

import app.services.Service;

/** The registered service that adds nothing. */
public final class NoopService implements Service {
}
