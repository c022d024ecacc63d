/*
 * Supplies the JSON body converter used for HTTP calls, so every caller gets the same
 * fastjson-based factory.
 */
package converter;

import com.quadalio.qfim.http.converter.FastJsonConverterFactory;

import retrofit2.Converter;

/**
 * The default body converter: JSON through fastjson.
 */
public final class ConverterFactories {

    private ConverterFactories() {
    }

    public static Converter.Factory create() {
        return FastJsonConverterFactory.create();
    }
}
