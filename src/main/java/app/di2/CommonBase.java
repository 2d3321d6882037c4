package app.di2;

/**
 * Declares no members; it only groups these interfaces under one type.
 */
public abstract class CommonBase implements kv.a_2, ov.a_2.a_3, ov.c_2.c_3, rv.a_2 {
}
