package deferred;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

/** Crashlytics' breadcrumb source, under the name callers use. */
public interface ItemSink extends BreadcrumbSource {
}
