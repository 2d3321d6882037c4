package com.soltator.retrofit;

import java.lang.reflect.Type;

import converter.EnumConverter;

import retrofit2.Converter;

public final class EnumConverterFactory extends Converter.Factory {
    @Override
    public final Converter c(Type type) {
        if(type instanceof Class) {
            if(((Class)type).isEnum()) {
                return new EnumConverter();
            }
        }
        return null;
    }
}
