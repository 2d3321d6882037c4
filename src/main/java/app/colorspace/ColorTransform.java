package app.colorspace;

/** A transfer function of a colour space, applied to one component. */
public interface ColorTransform {
    double transform(double value);
}
