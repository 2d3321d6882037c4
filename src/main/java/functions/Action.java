package functions;

/** An action run when its consent row is clicked. */
public interface Action extends Runnable {
}
