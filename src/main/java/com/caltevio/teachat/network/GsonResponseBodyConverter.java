/*
 * Turns an HTTP response body into a value of type T by reading it as JSON through a Gson
 * TypeAdapter.
 */
package com.caltevio.teachat.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        // Lenient mode lets the reader accept JSON that strict parsing would reject, such as
        // unquoted names or single-quoted strings.
        jsonReader.setLenient(true);
        try {
            return adapter.read(jsonReader);

        } finally {
            // Closing in finally releases the body even when read throws.
            value.close();
        }
    }
}
