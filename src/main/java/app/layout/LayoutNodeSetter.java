package app.layout;

/** Sets one property of a layout node. */
public interface LayoutNodeSetter {
    void set(Object node, Object value);
}
