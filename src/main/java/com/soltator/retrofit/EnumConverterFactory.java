/*
 * A Retrofit converter factory that turns enum values into strings through EnumConverter wherever
 * Retrofit needs a string form of a parameter, such as a query or path value.
 */
package com.soltator.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import converter.EnumConverter;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class EnumConverterFactory extends Converter.Factory {
    @Override
    public final Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Parameterized and other non-Class types get null, which tells Retrofit to try the next
        // factory.
        if(type instanceof Class) {
            if(((Class)type).isEnum()) {
                return new EnumConverter();
            }
        }
        return null;
    }
}
