/*
 * Abstract type with no members combining three interfaces with GeneratedComponent.
 */
package app.di2;

public abstract class CompositeBase implements rq.a_2, br.q_2, br.r_2, dagger.hilt.internal.GeneratedComponent {
}
