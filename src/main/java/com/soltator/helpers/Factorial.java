/*
 * Computes number! once at construction by multiplying 1 through number; zero or negative input
 * gives 1, and results past 12! wrap in int.
 */
package com.soltator.helpers;

public final class Factorial
{
    public final int number;
    public final int factorial;

    public Factorial(int number)
    {
        this.number = number;
        int fact = 1;
        for(int nummer = 1; nummer <= this.number; nummer++)
        {
            fact = fact * nummer;
        }
        this.factorial = fact;
    }
}
