package app.di2;

/**
 * Declares no members; it only groups these interfaces under one type.
 */
public abstract class NavigationBase implements nv.c_2.c_3, rv.a_2 {
}
