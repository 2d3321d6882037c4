package maps;

/**
 * Marks a module class whose static provide methods the component calls to build a binding.
 */
public interface BindingFactory {
}
