package loading;

/** The loader for plain Java objects. */
public class ObjectLoader extends BaseObjectLoader {
}
