package converter;

import com.google.gson.annotations.SerializedName;

import retrofit2.Converter;

/** Writes an enum as its JSON name: the @SerializedName value when there is one, else name(). */
public final class EnumConverter implements Converter<Enum<?>, String> {

    @Override
    public String convert(Enum<?> value) {
        try {
            SerializedName name = value.getDeclaringClass().getField(value.name()).getAnnotation(SerializedName.class);
            return name != null ? name.value() : value.name();
        } catch (NoSuchFieldException e) {
            return value.name();
        }
    }
}
