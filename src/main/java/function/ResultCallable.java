/*
 * Adds no members to Callable and only gives a result-producing task its own type.
 */
package function;

import java.util.concurrent.Callable;

public interface ResultCallable<R> extends Callable<R>  {

}
