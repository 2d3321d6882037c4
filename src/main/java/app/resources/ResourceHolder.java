package app.resources;

public final class ResourceHolder {
    private ResourceHolder() {
    }

    /** Something that holds memory or a handle until it is released. */
    public interface Resource {
        void release();
    }

    /** Carries one resource to whoever releases it. */
    public static final class Wrapper {
        public final Resource resource;

        public Wrapper(Resource resource) {
            this.resource = resource;
        }
    }
}
