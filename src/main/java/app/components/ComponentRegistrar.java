package app.components;

import com.google.firebase.components.ComponentFactory;

/** A factory the component runtime calls to build an instance from its container. */
public interface ComponentRegistrar extends ComponentFactory<Object> {
}
